/*
 * Drives the login form, which has an email-or-phone field, a password field and a login button.
 * Every edit to either field hides the error bar through the hosting activity and re-checks
 * whether the button may be enabled. A login click builds phone or email AccountCredentials,
 * disables the inputs and hands the credentials to the activity. onFailureMessage re-enables the
 * inputs. Feature flags decide whether the phone/email toggle and the signup link are shown. Once
 * the biometric component reports FIDO UAF, either immediately or after an observed init event,
 * leftover biometric states are cleaned up. That observer is removed in onDestroyView.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.FoundationPresentation;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.config.UserDeviceFeatureStatus;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;

public class CredentialsFragment extends FoundationBaseFragment implements View.OnClickListener {
    public static final String CREDENTIALS_FRAGMENT_TAG = "CREDENTIALS_FRAGMENT";

    /**
     * Listener callbacks for login credential input
     */
    public interface CredentialsFragmentListener {
        /**
         * @param accountCredentials account credentials for auth library to login with.
         */
        public void onLoginWithCredentials(final AccountCredentials accountCredentials);

        /**
         * notify the callback to handle the click of signup button
         */
        public void onClickSignup();

        /**
         * @param emailId         account id
         * @param forgotPwdBundle extra data
         * @param isPhoneNumber   set if the user values are a phone number
         */
        public void onClickForgotPasswordLink(String emailId, Bundle forgotPwdBundle, boolean isPhoneNumber);

        /**
         * This will hide the error bar
         */
        public void hideErrorBar();

        /**
         * Called when a failure happens
         *
         * @param failureMessage failure message can have multiple fault in it.
         */
        public void onFailureMessage(FailureMessage failureMessage);
    }

    /**
     * Accepts letters, digits, underscore and hyphen. Because of the trailing *, it also matches
     * an empty string, so callers check emptiness separately.
     */
    private static final String NAME_PATTERN = "[0-9a-zA-Z_-]*";
    private static final String EMAIL_PATTERN = "^\\S+@\\S+\\.\\S+$";
    /**
     * With 0 the length test in validateFields always passes, and only the emptiness check stops
     * an empty password.
     */
    private static final int MINIMUM_PASSWORD_LENGTH = 0;
    private EditText mInputEmailOrPhone;
    private EditText mInputPasswordOrPin;
    private Button mLoginButton;
    private Drawable mLoginButtonBackground;
    private ProgressBar mProgressIndicator;
    private CredentialsFragmentListener mListener;
    private TextView mloginTypeOption;
    /**
     * Starts false, meaning email mode; only onClickLoginTypeOption flips it.
     */
    private boolean isLoginMethodPhone;
    /**
     * Set by the focus listener or by onClick when in phone mode, and read by onClick to build
     * phone credentials.
     */
    private PhoneNumber phoneNumber;

    /**
     * Attached to both inputs. It calls mListener, so onAttach must have run before any text
     * changes.
     */
    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mListener.hideErrorBar();
            validateFields();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        View root = View.inflate(getActivity(), R.layout.credentials_fragment, null);
        mInputEmailOrPhone = (EditText) root.findViewById(R.id.email_or_phone_input);
        mInputPasswordOrPin = (EditText) root.findViewById(R.id.password_or_pin_input);
        mLoginButton = (Button) root.findViewById(R.id.login_button);
        // Saved so hideProgressIndicator can put back the button background that
        // showProgressIndicator replaces with a flat color.
        mLoginButtonBackground = mLoginButton.getBackground();
        mProgressIndicator = (ProgressBar) root.findViewById(R.id.credentials_progress_indicator);
        TextView forgotLink = (TextView) root.findViewById(R.id.auth_forgot_link);
        TextView signupLink = (TextView) root.findViewById(R.id.signup_link_text);
        mloginTypeOption = (TextView) root.findViewById(R.id.login_type_option);

        mInputPasswordOrPin.addTextChangedListener(mTextChangedListener);
        mInputEmailOrPhone.addTextChangedListener(mTextChangedListener);
        String hint = getResources().getString(R.string.hint_email);
        mInputEmailOrPhone.setHint(hint);
        mLoginButton.setOnClickListener(this);
        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageTrackerKeys.LOGIN_FULLLOGIN_FORGOT_PWD.publish();
                String emailOrPhone = null;
                // Guards every step so a missing field or text passes null instead of throwing;
                // otherwise the trimmed text is passed.
                if (mInputEmailOrPhone != null && (mInputEmailOrPhone.getText() != null) && mInputEmailOrPhone.getText().toString() != null) {
                    emailOrPhone = mInputEmailOrPhone.getText().toString().trim();
                }
                // The Bundle given to onCreateView is reused as the extra data, and it is null
                // when the fragment is created for the first time.
                mListener.onClickForgotPasswordLink(emailOrPhone, savedInstanceState, isLoginMethodPhone);
            }
        });

        // When phone login is off, the signup link is moved below loginAndSignUp, centered and
        // padded, since the login type option is hidden below.
        if (!UserDeviceFeatureStatus.isPhonePasswordLoginEnabled()) {
            RelativeLayout.LayoutParams signUpRelativeLayout = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            signUpRelativeLayout.addRule(RelativeLayout.BELOW, R.id.loginAndSignUp);
            signUpRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int padding = (int) getResources().getDimension(R.dimen.padding_medium);
            signupLink.setPadding(padding, padding, padding, padding);
            signupLink.setLayoutParams(signUpRelativeLayout);
        }

        mInputEmailOrPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // In phone mode, gaining or losing focus reformats parsable text. For example,
                // country code 1 and number 4085551234 become "+1 4085551234 ". The setText call
                // fires the text watcher again, which re-validates.
                String phoneNumberText = null;
                if (isLoginMethodPhone) {
                    if (mInputEmailOrPhone.getText() != null) {
                        phoneNumberText = mInputEmailOrPhone.getText().toString();
                    }
                    if (!TextUtils.isEmpty(phoneNumberText)) {
                        phoneNumber = PhoneUtils.composePhone(phoneNumberText);
                        if (phoneNumber != null) {
                            String countryCallingCode = String.format("%s", phoneNumber.getCountryCallingCode());
                            String nationalNumber = String.format("%s", phoneNumber.getNumber());
                            if (!TextUtils.isEmpty(countryCallingCode)
                                    && !TextUtils.isEmpty(nationalNumber)) {
                                mInputEmailOrPhone.setText(String.format("+%s %s ", countryCallingCode, nationalNumber));
                            }
                        }
                    }
                }
            }
        });

        // The signup link gets a click action only when onboarding is allowed; otherwise it is
        // removed from the layout.
        if (FoundationPresentation.getLoginPageAttributes().isOnboardingAllowed()) {
            signupLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageTrackerKeys.LOGIN_FULLLOGIN_SIGNUP.publish();
                    mListener.onClickSignup();
                }
            });
        } else {
            signupLink.setVisibility(View.GONE);
        }

        if (UserDeviceFeatureStatus.isPhonePasswordLoginEnabled()) {
            mloginTypeOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickLoginTypeOption();
                }
            });
        } else {
            mloginTypeOption.setVisibility(View.GONE);
        }
        setPasswordFieldLayout(forgotLink, mInputPasswordOrPin);
        setEmailFieldLayout();
        // Runs once with the freshly inflated, empty fields, so the login button starts disabled.
        validateFields();

        if (FoundationBiometric.getInstance().isBiometricAvailable()
                && BiometricProtocol.FIDO_UAF.equals(FoundationBiometric.getInstance().getProtocol())) {
            // FIDO is already available, so leftover biometric states can be cleaned up right away
            FoundationPresentation.cleanupLeftoverBiometricStates();
        } else {
            // Initialization requires time to initialize and detect fingerprint status
            observeBiometricInitCompletedEvent();
        }

        return root;
    }

    private void onClickLoginTypeOption() {
        // Clearing the field fires the text watcher, which disables login until a new value is
        // typed.
        mInputEmailOrPhone.setText("");
        String hint;
        String loginTypeOptionLabelName;
        // Each branch switches to the other mode. The label then offers the mode that is not
        // active, for example "phone" while in email mode.
        if (isLoginMethodPhone) {
            UsageTrackerKeys.LOGIN_FULLLOGIN_EMAIL.publish();
            hint = getResources().getString(R.string.hint_email);
            loginTypeOptionLabelName = getResources().getString(R.string.login_option_phone_text);
            mInputEmailOrPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            isLoginMethodPhone = false;
        } else {
            UsageTrackerKeys.LOGIN_FULLLOGIN_PHONE.publish();
            hint = getResources().getString(R.string.hint_email_phone);
            loginTypeOptionLabelName = getResources().getString(R.string.login_option_email_text);
            // Combines the text and phone input classes with a bitwise OR.
            mInputEmailOrPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_CLASS_PHONE);
            isLoginMethodPhone = true;
        }

        mInputEmailOrPhone.setHint(hint);
        mloginTypeOption.setText(loginTypeOptionLabelName);
    }

    private void observeBiometricInitCompletedEvent() {
        // Registered under this fragment and the event name; onDestroyView removes it with the
        // same pair.
        Events.addObserver(this, "EVENT_BiometricInitCompleted", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (FoundationBiometric.getInstance().isBiometricAvailable()
                        && BiometricProtocol.FIDO_UAF.equals(FoundationBiometric.getInstance().getProtocol())) {
                    FoundationPresentation.cleanupLeftoverBiometricStates();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        UsageTrackerKeys.LOGIN_FULLLOGIN.publish();
    }

    @Override
    public void onDestroyView() {
        Events.removeObserver(this, "EVENT_BiometricInitCompleted");
        super.onDestroyView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Unlike the PIN fragments, there is no null check here, so a null cast result only shows
        // up later when a callback uses mListener.
        mListener = (CredentialsFragmentListener) getActivity();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_button) {
            MiscUtils.dismissKeyboard(getActivity(), mInputEmailOrPhone);
            String loginName = mInputEmailOrPhone.getText().toString().trim();

            AccountCredentials accountCredentials = null;
            // Parses again at click time so text typed after the last focus change is used.
            if (isLoginMethodPhone && !TextUtils.isEmpty(loginName)) {
                phoneNumber = PhoneUtils.composePhone(loginName);
            }
            // Phone credentials need both AccountCredentials to treat the name as a phone number
            // and a parsed phoneNumber. Every other case, including aliases, falls back to email
            // credentials.
            if (AccountCredentials.isUsernameAPhoneNumber(loginName) && phoneNumber != null) {
                // Rebuilds "+<code> <number> " and then lets PhoneUtils turn it into international
                // format.
                String loginNumber = String.format("+%s %s ", phoneNumber.getCountryCallingCode(), phoneNumber.getNumber());
                loginNumber = PhoneUtils.getFormattedInternationalPhoneNumber(loginNumber);
                accountCredentials
                        = AccountCredentials.createCredentialsWithPhonePassword(loginNumber, mInputPasswordOrPin.getText().toString());
            } else {
                accountCredentials
                        = AccountCredentials.createCredentialsWithEmailPassword(loginName, mInputPasswordOrPin.getText().toString());
            }

            UsageTrackerKeys.LOGIN_FULLLOGIN_LOGIN.publish();
            // The inputs stay disabled until something calls enableInputFields, for example
            // onFailureMessage.
            disableInputFields();

            mListener.onLoginWithCredentials(accountCredentials);
        }
    }

    private void setEmailFieldLayout() {
        if (isRightToLeft()) {
            mInputEmailOrPhone.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            mInputEmailOrPhone.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    public void enableInputFields() {
        mInputEmailOrPhone.setEnabled(true);
        mLoginButton.setEnabled(true);
        mInputPasswordOrPin.setEnabled(true);
    }

    public void disableInputFields() {
        mInputEmailOrPhone.setEnabled(false);
        mLoginButton.setEnabled(false);
        mInputPasswordOrPin.setEnabled(false);
    }

    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        enableInputFields();
        mListener.onFailureMessage(failureMessage);
    }

    private void validateFields() {
        String emailOrPhone = mInputEmailOrPhone.getText().toString().trim();
        String password = mInputPasswordOrPin.getText().toString();

        boolean passwordIsValid = (password.length() >= MINIMUM_PASSWORD_LENGTH) &&
                isValidUserName(emailOrPhone) &&
                !TextUtils.isEmpty(emailOrPhone) &&
                !TextUtils.isEmpty(password);

        mLoginButton.setEnabled(passwordIsValid);
    }

    private boolean isValidUserName(String userName) {
        // With alias login, any name passes here, but validateFields still rejects an empty one.
        if (FoundationPresentation.getLoginPageAttributes().isAliasLoginAllowed()) {
            // alias name can be of any format
            return true;
        } else {
            if (!((!TextUtils.isEmpty(userName)) && (userName.matches(EMAIL_PATTERN) || userName.matches(NAME_PATTERN)))) {
                // name or email is invalid
                if (UserDeviceFeatureStatus.isPhonePasswordLoginEnabled()) {
                    if(TextUtils.isEmpty(userName)){
                        return false;
                    }
                    return PhoneUtils.isValidNumber(userName);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void showProgressIndicator() {
        // Announces the progress state for accessibility, then shows the spinner and swaps the
        // button label and background.
        announceAccessibilityForProgressIndicator();
        mProgressIndicator.setVisibility(View.VISIBLE);
        mLoginButton.setText(getResources().getString(R.string.login_in_progress_placeholder));
        mLoginButton.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.button_light_primary_background)));
    }

    @Override
    public void hideProgressIndicator() {
        // Reverses showProgressIndicator and restores the background saved in onCreateView.
        mProgressIndicator.setVisibility(View.GONE);
        mLoginButton.setText(getResources().getString(R.string.login_button_text));
        mLoginButton.setBackgroundDrawable(mLoginButtonBackground);
    }
}
