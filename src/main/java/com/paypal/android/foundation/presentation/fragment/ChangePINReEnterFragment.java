/*
 * Second step of the PIN change. It reads the first PIN and its required length from the arguments
 * set by the host, and enables Submit once the retyped text reaches that length. Submit hands both
 * strings to the host, which does the comparison. A ChangePINFailureEvent received on EventBus
 * clears the retyped field, and the text watcher then disables Submit again.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.event.ChangePINFailureEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.views.RobotoButton;

/**
 * Second step of the PIN change: the user re-enters the PIN; both go to the host for comparison.
 */
public class ChangePINReEnterFragment extends BasePINFragment {

    /**
     * Argument keys, as ChangePINActivity puts them.
     */
    public static final String CHANGE_PIN_REENTER_FRAGMENT_KEY = "CHANGE_PIN_REENTER_FRAGMENT_KEY";
    public static final String CHANGE_PIN_REENTER_LENGTH_KEY = "CHANGE_PIN_REENTER_LENGTH_KEY";

    private EditText mReenterInputPin;
    private RobotoButton mSubmitButton;
    /**
     * The PIN from the first step, kept only so it can be passed back next to the retyped one.
     */
    private String mPin;
    private int mPinLength;
    private ChangePinReEnterFragmentListener mListener;
    private EventSubscriber mEventSubscriber;

    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, with mPinLength 4, Submit turns on at the fourth digit and turns off
            // again if a digit is deleted.
            mSubmitButton.setEnabled(mReenterInputPin.getText().length() >= mPinLength);
        }
    };

    /**
     * The hosting activity must implement this.
     */
    public interface ChangePinReEnterFragmentListener {
        void onChangePinReEnterSubmit(@NonNull String pin1, @NonNull String pin2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // The arguments must hold both keys, as set by the activity that creates this fragment.
        mPin = extras.getString(CHANGE_PIN_REENTER_FRAGMENT_KEY);
        mPinLength = extras.getInt(CHANGE_PIN_REENTER_LENGTH_KEY);

        // Reuses the re-enter layout from the create-PIN flow, so the view ids below come from
        // that layout.
        View root = inflater.inflate(R.layout.create_pin_reenter_fragment, container, false);
        mReenterInputPin = (EditText) root.findViewById(R.id.create_pin_renter_pin_input_label);
        mReenterInputPin.addTextChangedListener(mTextChangedListener);
        mSubmitButton = (RobotoButton) root.findViewById(R.id.create_pin_renter_button);
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(new SafeClickListener(this));

        // The previous subscriber is replaced, so a recreated view never has two subscribers
        // clearing fields.
        if (mEventSubscriber != null) {
            mEventSubscriber.unregister();
        }
        mEventSubscriber = new EventSubscriber() {
            public void onEvent(ChangePINFailureEvent event) {
                // Clearing the field fires the text watcher, which disables Submit until the PIN
                // is retyped.
                mReenterInputPin.setText("");
            }
        };
        mEventSubscriber.register();

        UsageTrackerKeys.CHANGE_PIN_REENTER.publish();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (ChangePinReEnterFragmentListener) getActivity();
        CommonContracts.requireNonNull(mListener);
    }

    @Override
    public void onDestroy() {
        if (mEventSubscriber != null) {
            mEventSubscriber.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onSafeClick(View view) {
        if (view.getId() == R.id.create_pin_renter_button) {
            UsageTrackerKeys.CHANGE_PIN_REENTER_NEXT.publish();
            MiscUtils.dismissKeyboard(getActivity(), mReenterInputPin);
            // Disabled before the host is called, so a second tap can't resubmit. Only a later
            // text change turns it back on.
            mSubmitButton.setEnabled(false);
            // pin1 is the first-step PIN and pin2 is the retyped one; this order is what the host
            // receives.
            mListener.onChangePinReEnterSubmit(mPin, mReenterInputPin.getText().toString());
        }
    }
}
