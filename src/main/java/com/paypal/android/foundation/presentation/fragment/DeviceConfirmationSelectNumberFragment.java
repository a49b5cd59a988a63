package com.paypal.android.foundation.presentation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;

/**
 * Screen where users enter or confirm the number a confirmation text is sent to. The host activity
 * must implement DeviceConfirmationSelectNumberFragmentListener, and the fragment must be created
 * with an arguments Bundle, which is read here without null checks.
 */
public class DeviceConfirmationSelectNumberFragment extends FoundationBaseFragment implements View.OnClickListener {

    public static final String KEY_CONFIRMATION_RATIONALE_MESSAGE = "confirmationRationaleMessage";
    public static final String KEY_ALLOW_PHONE_NUMBER_CHANGE = "allowPhoneNumberChange";
    public static final String KEY_UNCONFIRMED_PHONE_NUMBER = "unconfirmedPhoneNumber";
    public static final String FRAGMENT_TAG = "DEVICE_CONFIRMATION_SELECT_NUMBER_FRAGMENT";
    private static final String KEY_USE_DEVICE_PHONE_NUMBER = "useDevicePhoneNumber";
    private static final String KEY_PHONE_NUMBER = "modelPhoneNumber";

    private static final DebugLogger L = DebugLogger.getLogger(DeviceConfirmationSelectNumberFragment.class.getName());

    private PhoneNumber mPhoneNumber;
    private EditText mInputPhoneNumber;
    private TextView mEnterPhoneText;
    private ProgressBar mProgressIndicator;
    private TextView mSubmitButton;
    private TextView mChangeNumber;
    // Flag to keep track whether we auto-populate with user's number on the device
    private boolean mUseDevicePhoneNumber;

    /**
     * Listener to activity.
     */
    private DeviceConfirmationSelectNumberFragmentListener mListener;

    /**
     * Only the composed number and the device-number flag are saved; a passed-in unconfirmed
     * number is not. On restore, mPhoneNumber alone drives the prefill, and the device is not
     * inspected again.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHONE_NUMBER, mPhoneNumber);
        outState.putBoolean(KEY_USE_DEVICE_PHONE_NUMBER, mUseDevicePhoneNumber);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The traffic source is only forwarded to usage tracking. It may be null.
        String trafficSource = getArguments().getString("tsrce");
        // If this is the first time the fragment shows up,
        // try looking for a phone number on the device that may be used to pre-populate the view.
        // Use the saved phone number otherwise.
        String unconfirmedPhoneNumber = "";
        if (savedInstanceState != null) {
            mPhoneNumber = (PhoneNumber) savedInstanceState.getParcelable(KEY_PHONE_NUMBER);
            mUseDevicePhoneNumber = savedInstanceState.getBoolean(KEY_USE_DEVICE_PHONE_NUMBER);
        } else {
            // getString returns null when the key is absent, and TextUtils.isEmpty treats null and
            // "" alike. When a number is passed in, mPhoneNumber stays null and
            // mUseDevicePhoneNumber stays false.
            unconfirmedPhoneNumber = getArguments().getString(KEY_UNCONFIRMED_PHONE_NUMBER);
            // Ignore the device number if we were passed one.
            if (TextUtils.isEmpty(unconfirmedPhoneNumber)) {
                mPhoneNumber = inspectAvailablePhoneNumber();
                mUseDevicePhoneNumber = mPhoneNumber != null;
            }
        }

        // With a null parent, the root's XML layout params are not resolved against the container.
        View view = inflater.inflate(R.layout.device_confirmation_select_number_fragment, null);

        // Set up the buttons and indicators.
        mProgressIndicator = (ProgressBar) view.findViewById(R.id.device_confirmation_select_number_progress_indicator);
        // Change Number link
        mChangeNumber = (TextView) view.findViewById(R.id.device_confirmation_change_number);
        // Send text button
        mSubmitButton = (TextView) view.findViewById(R.id.send_text_button);
        mSubmitButton.setOnClickListener(this);
        // Message text
        mEnterPhoneText = (TextView) view.findViewById(R.id.device_confirmation_select_number_message_text);
        // Must run after mEnterPhoneText is assigned. Without a rationale argument, the layout's
        // default text stays.
        updateConfirmationRationaleMessageIfPassedIn();

        mInputPhoneNumber = (EditText) view.findViewById(R.id.phone_number_input);
        // The watcher is attached before the setText calls below, so each call re-runs validation.
        // That in turn needs mSubmitButton to be assigned already.
        mInputPhoneNumber.addTextChangedListener(mTextChangedListener);

        // If we were passed an unconfirmed phone number, use it to fill in the field.
        if (!TextUtils.isEmpty(unconfirmedPhoneNumber)) {
            // A passed number is used as-is without trying to parse or validate it.
            mInputPhoneNumber.setText(unconfirmedPhoneNumber);
        } else if (mPhoneNumber != null) {
            // The calling code and the national number are joined with no separator before
            // formatting, e.g. "1" + "4085551234" gives "14085551234".
            String formattedPhoneNumber =
                    PhoneUtils.getFormattedInternationalPhoneNumber(mPhoneNumber.getCountryCallingCode() + mPhoneNumber.getNumber());
            mInputPhoneNumber.setText(formattedPhoneNumber);
        } else {
            mInputPhoneNumber.setText("");
        }

        // Based on the field text rather than mPhoneNumber, so a passed-in number also counts as
        // set.
        boolean isPhoneNumberSet = !TextUtils.isEmpty(mInputPhoneNumber.getText());
        L.debug("Use device phone number: %s", mUseDevicePhoneNumber);

        // If we got an unconfirmed phone number from the host or picked up a number from
        // the device, we try to auto-populate the field and give users the option of
        // changing it. Otherwise, we require them to enter their number.
        if (isPhoneNumberSet) {
            // Don't allow users to edit the field directly. If the unconfirmed number was passed
            // in and users aren't allowed to change it, also hide the change number link.
            mInputPhoneNumber.setFocusable(false);
            // A device or account prefill always offers the change link. The allow flag, which
            // defaults to true, only matters for a passed-in number.
            if (mUseDevicePhoneNumber || isPhoneNumberChangeAllowed()) {
                mChangeNumber.setVisibility(View.VISIBLE);
                mChangeNumber.setOnClickListener(this);
            } else {
                mChangeNumber.setVisibility(View.GONE);
            }
        } else {
            // Also restores focusability, since the prefilled branch turns it off.
            focusOnInputField();
            mChangeNumber.setVisibility(View.GONE);
        }
        // Tracking
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), trafficSource);
        // Reports "true" only for a device or account prefill. A passed-in number reports "false".
        usageData.put(UsageTrackerDynamicKeys.DEVICE_CONFIRM_PHONE_PREFILLED.getValue(), Boolean.toString(mUseDevicePhoneNumber));
        UsageTrackerKeys.DEVICE_CONFIRM_ENTERPHONE.publish(usageData);
        return view;
    }

    /**
     * Looks at the device's own number first, then at the preferred mobile phone of the logged-in
     * account. Returns null when neither yields a number.
     */
    @Nullable
    private PhoneNumber inspectAvailablePhoneNumber() {
        PhoneNumber phoneNumber = PhoneUtils.getDevicePhoneNumber(getActivity());
        // try logged in account
        if (phoneNumber == null && AccountInfo.getInstance().getAccountProfile() != null) {
            final Phone phone = PhoneUtils.getPreferredMobilePhone(AccountInfo.getInstance().getAccountProfile().getPhones());

            if (phone != null) {
                String countryCallingCode = phone.getCountryCallingCode();
                // A null code would be concatenated as the text "null", so it becomes "" first.
                countryCallingCode = TextUtils.isEmpty(countryCallingCode) ? "" : countryCallingCode;
                String fullPhone = countryCallingCode + phone.getPhoneNumber();
                phoneNumber = PhoneUtils.composePhone(fullPhone);
            }
        }
        return phoneNumber;
    }

    /**
     * Defaults to true when the argument is absent.
     */
    boolean isPhoneNumberChangeAllowed() {
        return getArguments().getBoolean(KEY_ALLOW_PHONE_NUMBER_CHANGE, true);
    }

    private void updateConfirmationRationaleMessageIfPassedIn() {
        Bundle args = getArguments();
        String confirmationRationaleMessage = args.getString(KEY_CONFIRMATION_RATIONALE_MESSAGE);
        if (confirmationRationaleMessage != null) {
            mEnterPhoneText.setText(confirmationRationaleMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a submit left pending is reset and the user can
        // retry.
        hideProgressIndicator();
        validateInputPhoneNumberAndUpdateSubmitButton();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity doesn't implement the listener.
        mListener = (DeviceConfirmationSelectNumberFragmentListener) getActivity();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.send_text_button) {
            // Disabled first so a second tap can't submit twice. It is re-enabled by onResume,
            // onFailureMessage or the failure branch below.
            disableSubmitButton();
            showProgressIndicator();
            UsageTrackerKeys.DEVICE_CONFIRM_ENTERPHONE_SENDTEXT.publish();

            // The submit button is disabled while the phone field is empty, but the text in the
            // field may still not compose into a phone number, so we check again:
            String fullPhone = mInputPhoneNumber.getText().toString();
            PhoneNumber phoneNumber = PhoneUtils.composePhone(fullPhone);
            if (phoneNumber != null) {
                mListener.onPhoneNumberSubmit(phoneNumber);
            } else {
                // Restores the button label and enabled state before the host is told about the
                // error.
                hideProgressIndicator();
                validateInputPhoneNumberAndUpdateSubmitButton();
                mListener.onValidationError();
            }
        } else if (viewId == R.id.device_confirmation_change_number) {
            UsageTrackerKeys.DEVICE_CONFIRM_ENTERPHONE_CHANGENUMBER.publish();
            updateScreenOnChangeNumber();
        }
    }

    /**
     * Disables the SUBMIT button so that users can't click it again until they have entered a phone number again.
     */
    private final void disableSubmitButton() {
        mSubmitButton.setEnabled(false);
    }

    /**
     * Resets the number field so users can manually enter their phone number instead of the
     * auto-populated one.
     */
    private final void updateScreenOnChangeNumber() {
        // Clearing the model and the flag means a later save and restore won't bring back the old
        // prefill.
        mUseDevicePhoneNumber = false;
        mPhoneNumber = null;
        mInputPhoneNumber.setText("");
        mInputPhoneNumber.setHint(R.string.device_confirmation_enter_phone_number);
        mInputPhoneNumber.setEnabled(true);
        mChangeNumber.setVisibility(View.GONE);
        disableSubmitButton();
        focusOnInputField();
    }

    private final void focusOnInputField() {
        mInputPhoneNumber.setFocusable(true);
        mInputPhoneNumber.setFocusableInTouchMode(true);
        mInputPhoneNumber.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputPhoneNumber, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Validates phone number for non-empty string text, and enables submit button if valid phone number
     */
    private final void validateInputPhoneNumberAndUpdateSubmitButton() {
        // Only checks for non-empty text. Whether the text composes into a number is checked at
        // submit time.
        final boolean isInputPhoneNumberValid = !TextUtils.isEmpty(mInputPhoneNumber.getText());
        mSubmitButton.setEnabled(isInputPhoneNumberValid);
    }

    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        super.onFailureMessage(failureMessage);
        // Let users try again after a failure.
        hideProgressIndicator();
        // Leaving the phone field empty will deactivate the SUBMIT button
        validateInputPhoneNumberAndUpdateSubmitButton();
    }

    @Override
    public void showProgressIndicator() {
        mProgressIndicator.setVisibility(View.VISIBLE);
        // The label is cleared while the indicator shows. hideProgressIndicator restores it.
        mSubmitButton.setText("");
    }

    @Override
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
        mSubmitButton.setText(getResources().getString(R.string.send_text));
    }

    /**
     * A listener to let hosting activities know when users take an action and submit or cancel the fragment.
     */
    public interface DeviceConfirmationSelectNumberFragmentListener {
        void onPhoneNumberSubmit(@NonNull PhoneNumber phoneNumber);

        void onValidationError();
    }

    /**
     * Field input changed listener to trigger validation of Phone Number on text changes.
     */
    private final PhoneNumberFormattingTextWatcher mTextChangedListener =
            new PhoneNumberFormattingTextWatcher() {
                // super is called so the formatter's own handling still runs before validation.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    validateInputPhoneNumberAndUpdateSubmitButton();
                }
            };
}
