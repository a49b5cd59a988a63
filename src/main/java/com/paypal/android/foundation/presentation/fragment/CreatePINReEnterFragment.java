/*
 * Shows the screen where the user types the new PIN a second time. onCreateView reads the first
 * PIN and the required length from the fragment arguments. Each text change re-checks whether
 * enough characters were typed and enables or disables the submit button. A safe click on that
 * button passes both the stored first PIN and the re-entered text to the hosting activity, which
 * onAttach requires to implement CreatePinReEnterFragmentListener. A subscriber registered in
 * onCreateView clears the input whenever a CreatePINFailureEvent arrives, and onDestroy
 * unregisters it.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.event.CreatePINFailureEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;
import com.paypal.android.foundation.presentationcore.utils.safeclick.SafeClickListener;
import com.paypal.android.foundation.presentationcore.views.RobotoButton;

import java.lang.ref.WeakReference;

/**
 * This allows user re enter the PIN for account login and submit it together with the PIN set previously
 */
public class CreatePINReEnterFragment extends BasePINFragment {

    public static final String CREATE_PIN_REENTER_FRAGMENT_TAG = "CREATE_PIN_REENTER_FRAGMENT";
    public static final String CREATE_PIN_REENTER_FRAGMENT_KEY = "CREATE_PIN_REENTER_FRAGMENT_KEY";
    /**
     * Argument key for the required PIN length. It is read with getInt, so a missing entry yields
     * 0, and with 0 the length check in validatePINEntry passes for any text once the text
     * changes.
     */
    public static final String CREATE_PIN_REENTER_LENGTH_KEY = "CREATE_PIN_REENTER_LENGTH_KEY";

    private EditText mReenterInputPin;
    private RobotoButton mSubmitButton;
    private WeakReference<Context> contextWeakReference = null;
    private String mPin = null;
    /**
     * The default of 6 is replaced in onCreateView by the value from the arguments.
     */
    private int mPinLength = 6;

    private CreatePinReEnterFragmentListener mListener;
    private EventSubscriber mEventSubscriber;

    /**
     * Runs on every edit of the input, so the submit button always matches the current text
     * length.
     */
    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validatePINEntry();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View.OnClickListener safeClickListener = new SafeClickListener(this);
        Context context = getActivity();
        // Kept so onSafeClick can hand a context to dismissKeyboard.
        this.contextWeakReference = new WeakReference<Context>(context);
        View root = inflater.inflate(R.layout.create_pin_reenter_fragment, null);

        mReenterInputPin = (EditText) root.findViewById(R.id.create_pin_renter_pin_input_label);
        mReenterInputPin.setOnClickListener(safeClickListener);
        mReenterInputPin.addTextChangedListener(mTextChangedListener);
        // Focuses the field and asks the input method to show the keyboard, so typing can start at
        // once.
        mReenterInputPin.requestFocus();
        mReenterInputPin.setFocusable(true);
        mReenterInputPin.setImeOptions(EditorInfo.IME_ACTION_DONE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mReenterInputPin, InputMethodManager.SHOW_IMPLICIT);

        //INITIALIZING PIN
        Bundle extras = getArguments();
        // The arguments must carry both keys before the view is created, because they are only
        // read here.
        mPin = extras.getString(CREATE_PIN_REENTER_FRAGMENT_KEY);
        mPinLength = extras.getInt(CREATE_PIN_REENTER_LENGTH_KEY);
        mSubmitButton = (RobotoButton) root.findViewById(R.id.create_pin_renter_button);
        // Starts disabled; only validatePINEntry enables it after text is typed.
        mSubmitButton.setEnabled(false);
        mSubmitButton.setOnClickListener(safeClickListener);

        // A recreated view would otherwise leave an earlier subscriber registered, so the old one
        // is dropped before a new one is made.
        if (mEventSubscriber != null) {
            mEventSubscriber.unregister();
        }
        mEventSubscriber = new EventSubscriber() {
            // Clearing the text fires the text watcher, so after a failure the empty field (length
            // 0 < 6) also disables the submit button.
            public void onEvent(final CreatePINFailureEvent event) {
                clearPINText();
            }
        };
        mEventSubscriber.register();

        UsageTrackerKeys.CREATE_PIN_REENTER.publish();
        return root;
    }

    private void clearPINText() {
        mReenterInputPin.setText("");
    }

    private void validatePINEntry() {
        String pin = mReenterInputPin.getText().toString();
        // With mPinLength 6, "12345" keeps the button disabled, while "123456" and any longer text
        // enable it, because the test is >= rather than ==.
        mSubmitButton.setEnabled(pin.length() >= mPinLength);
    }

    @Override
    public void onSafeClick(View view) {
        int id = view.getId();
        // Only the submit button acts; clicks on the input field fall through with no effect.
        if(id == R.id.create_pin_renter_button) {
            MiscUtils.dismissKeyboard(contextWeakReference.get(), mReenterInputPin);
            UsageTrackerKeys.CREATE_PIN_REENTER_CREATE.publish();
            if (null != mListener) {
                // Disabled before the callback so the same PIN is not submitted twice; typing
                // again re-enables it through validatePINEntry.
                mSubmitButton.setEnabled(false);
                mListener.onCreatePinReEnterSubmit(mPin, mReenterInputPin.getText().toString());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the activity does not implement the listener,
        // and requireNonNull rejects a null activity.
        mListener = (CreatePinReEnterFragmentListener) getActivity();
        CommonContracts.requireNonNull(mListener);
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateView.
        mEventSubscriber.unregister();
        super.onDestroy();
    }

    /**
     * Required Listener for CreatePINReEnterFragment
     *  1) onCreatePinReEnterSubmit - this method is called when the re-entered PIN is submitted
     */
    public static interface CreatePinReEnterFragmentListener {
        /**
         * pin1 is the PIN from the arguments and pin2 is the re-entered text; comparing them is
         * left to the implementer.
         */
        public void onCreatePinReEnterSubmit(String pin1, String pin2);
    }
}
