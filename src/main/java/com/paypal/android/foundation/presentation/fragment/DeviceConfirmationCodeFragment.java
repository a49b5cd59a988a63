/*
 * Shows the screen where the user types a device confirmation code. The next button is enabled
 * only while the code field is non-empty. A click shows a spinner, disables the button and passes
 * the code to the hosting activity, whose listener also handles resend requests and supplies the
 * phone number shown in the message. onResume resets the spinner, refreshes the message and
 * re-validates. A failure hides the spinner and re-validates. While the spinner is visible, text
 * changes skip validation, so the button stays disabled until the request ends.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;

public class DeviceConfirmationCodeFragment extends FoundationBaseFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "DEVICE_CONFIRMATION_CODE_FRAGMENT";

    public interface DeviceConfirmationCodeFragmentListener {
        /**
         * Called when a confirmation code has been input and the confirm
         * button has been clicked
         *
         * @param confirmationCode the entered confirmation code
         */
        public void onCodeSubmit(@NonNull String confirmationCode);

        /**
         * Called when the user requests to resend the confirmation code to their
         * device
         */
        public void onResendConfirmationCode();

        /**
         * Gets the device to confirm
         *
         * @return the phone number of the device, or null
         */
        public PhoneNumber getPhoneNumber();
    }

    /**
     * Set in onAttach from the activity; clicks are ignored when it is null.
     */
    private DeviceConfirmationCodeFragmentListener mListener;
    private EditText mConfirmationCode;
    private TextView mResendCode;
    private TextView mSubmitButton;
    private ProgressBar mProgressIndicator;
    private TextView mEnterCodeText;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.device_confirmation_code_fragment, null);
        mConfirmationCode = (EditText) root.findViewById(R.id.confirmation_code_input);
        mResendCode = (TextView) root.findViewById(R.id.device_confirmation_resend_code);
        mSubmitButton = (TextView) root.findViewById(R.id.confirm_code_button);
        mProgressIndicator = (ProgressBar) root.findViewById(R.id.device_confirmation_code_progress_indicator);
        mEnterCodeText = (TextView) root.findViewById(R.id.device_confirmation_code_message_text);
        mResendCode.setOnClickListener(this);
        mSubmitButton.setOnClickListener(this);
        mConfirmationCode.addTextChangedListener(mTextChangedListener);
        UsageTrackerKeys.DEVICE_CONFIRM_ENTERCODE.publish();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the spinner before validateFields so the button state reflects only the code text.
        hideProgressIndicator();
        updateEnterCodeText();
        validateFields();
    }

    private void updateEnterCodeText() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Casts the activity directly rather than using mListener, and does nothing when the
            // fragment has no activity.
            DeviceConfirmationCodeFragmentListener deviceConfirmationCodeFragmentListener = (DeviceConfirmationCodeFragmentListener) fragmentActivity;
            PhoneNumber phoneNumber = deviceConfirmationCodeFragmentListener.getPhoneNumber();
            // Stays empty when no phone number is known, so the message is still built with a
            // blank number.
            String formattedNumber = "";
            if (phoneNumber != null) {
                formattedNumber = PhoneUtils.getFormattedInternationalPhoneNumber(phoneNumber.toString());
            }
            // The resource string is the format pattern, with the formatted number as its only
            // argument.
            String messageText = String.format(getString(R.string.device_confirmation_code_message_text), formattedNumber);
            mEnterCodeText.setText(messageText);
        }
    }

    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Skipping validation during a request keeps the button that onClick disabled from
            // being re-enabled by typing.
            if (mProgressIndicator.getVisibility() != View.VISIBLE) {
                validateFields();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mListener = (DeviceConfirmationCodeFragmentListener) getActivity();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.confirm_code_button) {
            // The spinner is shown first, and the button is disabled, before the listener is
            // called.
            showProgressIndicator();
            disableSubmitButton();
            UsageTrackerKeys.DEVICE_CONFIRM_ENTERCODE_NEXT.publish();
            String confirmationCode = mConfirmationCode.getText().toString();
            if (mListener != null) {
                mListener.onCodeSubmit(confirmationCode);
            }

        } else if (id == R.id.device_confirmation_resend_code) {
            UsageTrackerKeys.DEVICE_CONFIRM_ENTERCODE_RESENDCODE.publish();
            if (mListener != null) {
                mListener.onResendConfirmationCode();
            }
        }
    }

    private final void disableSubmitButton() {
        mSubmitButton.setEnabled(false);
    }

    private final void validateFields() {
        // Any character, even a space, counts as a code.
        boolean confirmationCodeIsValid = !TextUtils.isEmpty(mConfirmationCode.getText());
        mSubmitButton.setEnabled(confirmationCodeIsValid);
    }

    @Override
    public void showProgressIndicator() {
        mProgressIndicator.setVisibility(View.VISIBLE);
        // Clears the button label so only the spinner shows while the request runs.
        mSubmitButton.setText("");
    }

    @Override
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
        mSubmitButton.setText(getResources().getString(R.string.next_text));
    }

    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        // Re-validates after hiding the spinner, so a code that is still typed re-enables the
        // button for another try.
        super.onFailureMessage(failureMessage);
        hideProgressIndicator();
        validateFields();
    }
}
