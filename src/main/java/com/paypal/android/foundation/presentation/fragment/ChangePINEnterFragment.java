/*
 * Collects the new PIN in the first step of a PIN change. The Next button is enabled only while
 * the typed length is at least the required length, which starts at 6 and becomes 4 once
 * onClickMinDialog runs. Next passes the PIN and the current length to the host activity. Clicks
 * go through SafeClickListener, so BasePINFragment accepts them only while the fragment is
 * resumed. An EventBus subscriber created with each view clears the field on
 * ChangePINFailureEvent. It is unregistered before it is replaced and again in onDestroy.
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
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.event.ChangePINFailureEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.views.RobotoButton;

/**
 * First step of the PIN change: the user enters the new PIN. A link offers a 4-digit PIN instead
 * of the default length; the host's min-PIN dialog calls {@link #onClickMinDialog()} on "yes".
 */
public class ChangePINEnterFragment extends BasePINFragment {

    private static final int DEFAULT_PIN_LENGTH = 6;
    private static final int MIN_PIN_LENGTH = 4;

    private EditText mInputPin;
    private RobotoButton mNextButton;
    private View mSwitchDigitLink;
    /**
     * Only onClickMinDialog changes this value, and it is sent to the host together with the PIN
     * so the host knows which length was chosen.
     */
    private int mPinLength = DEFAULT_PIN_LENGTH;
    private ChangePinEnterFragmentListener mListener;
    private EventSubscriber mEventSubscriber;

    /**
     * Runs on every edit, so the state of Next always follows the current text length.
     */
    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validatePINEntry();
        }
    };

    /**
     * The hosting activity must implement this.
     */
    public interface ChangePinEnterFragmentListener {
        /**
         * Called with the entered PIN and the PIN length in force.
         */
        void onChangePinEnterSubmit(@NonNull String pin, int pinLength);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SafeClickListener safeClickListener = new SafeClickListener(this);
        View root = inflater.inflate(R.layout.change_pin_enter_fragment, container, false);

        mInputPin = (EditText) root.findViewById(R.id.change_pin_input);
        mInputPin.addTextChangedListener(mTextChangedListener);
        mNextButton = (RobotoButton) root.findViewById(R.id.change_pin_next_button);
        // Starts disabled because the field starts empty.
        mNextButton.setEnabled(false);
        mNextButton.setOnClickListener(safeClickListener);
        mSwitchDigitLink = root.findViewById(R.id.change_pin_switch_digit);
        mSwitchDigitLink.setOnClickListener(safeClickListener);

        // onCreateView can run again for the same fragment instance, for example on return from
        // the back stack. The old subscriber is dropped here so that only one subscriber is
        // active, and it is the one holding the current views.
        if (mEventSubscriber != null) {
            mEventSubscriber.unregister();
        }
        mEventSubscriber = new EventSubscriber() {
            // Clearing the text fires the text watcher, so Next is disabled again until the PIN is
            // retyped.
            public void onEvent(ChangePINFailureEvent event) {
                mInputPin.setText("");
            }
        };
        mEventSubscriber.register();

        UsageData usageData = new UsageData();
        Bundle args = getArguments();
        // The traffic source goes into the page-view data only when the "tsrce" argument is
        // present.
        if (args != null && args.getString("tsrce") != null) {
            usageData.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), args.getString("tsrce"));
        }
        UsageTrackerKeys.CHANGE_PIN_ENTER.publish(usageData);
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ChangePinEnterFragmentListener, or this cast throws
        // ClassCastException.
        mListener = (ChangePinEnterFragmentListener) getActivity();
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
        int id = view.getId();
        if (id == R.id.change_pin_next_button) {
            UsageTrackerKeys.CHANGE_PIN_ENTER_NEXT.publish();
            MiscUtils.dismissKeyboard(getActivity(), mInputPin);
            // Sends the text exactly as typed. With a length of 6, "12345" keeps Next disabled,
            // while "123456" and anything longer enable it.
            mListener.onChangePinEnterSubmit(mInputPin.getText().toString(), mPinLength);
        } else if (id == R.id.change_pin_switch_digit) {
            UsageTrackerKeys.CHANGE_PIN_SWITCH_DIGIT.publish();
            UsageTrackerKeys.CHANGE_PIN_SWITCH_DIGIT_ALERT.publish();
            // Shows the 4-digit offer under the tag "min_pin_dialog"; when the user answers yes,
            // the host calls onClickMinDialog.
            CommonDialogFragment.newInstance(R.layout.changepin_fourpin_dialog_view)
                    .show(getFragmentManager(), "min_pin_dialog");
        }
    }

    /**
     * Switches the entry to a 4-digit PIN; the typed text is cleared and the link is hidden.
     */
    public void onClickMinDialog() {
        // After this, a cleared field needs 4 digits instead of 6 to enable Next, and the hidden
        // link can't switch the length again.
        mPinLength = MIN_PIN_LENGTH;
        mSwitchDigitLink.setVisibility(View.GONE);
        mInputPin.setText("");
        validatePINEntry();
    }

    private void validatePINEntry() {
        // Uses >= rather than ==, so input longer than the required length is also accepted.
        mNextButton.setEnabled(mInputPin.getText().length() >= mPinLength);
    }
}
