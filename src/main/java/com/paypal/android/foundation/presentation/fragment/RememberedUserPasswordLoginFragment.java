/*
 * Password step for a remembered user: it reuses the base class's identity display and kmli
 * handling, collects a password and hands login, login-option and forgot-password requests to the
 * host activity. The host must implement RememberedUserPasswordLoginFragmentListener, which
 * onAttach casts it to. The login button is enabled only while the password field is non-empty.
 * Submitting disables both inputs, and onFailureMessage re-enables them and shakes the field.
 * onResume rebinds the remembered user data each time the fragment resumes.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.LoginOptionAttributes;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.LoginTypesEnum;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;

/**
 * Remembered user login fragment.
 */
public class RememberedUserPasswordLoginFragment extends RememberedUserFragment implements View.OnClickListener {

    /**
     * The base class also looks this tag up to tell whether the password screen is visible when
     * choosing usage events.
     */
    public static final String REMEMBERED_PASSWORD_LOGIN_FRAGMENT_TAG = "REMEMBERED_PASSWORD_LOGIN_FRAGMENT";

    private EditText mInputPassword;
    private TextView mLoginButton;
    private ProgressBar mProgressIndicator;
    private RememberedUserPasswordLoginFragmentListener mListener;

    /**
     * Re-evaluates the login button on every edit of the password.
     */
    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            validateFields();
        }
    };

    public interface RememberedUserPasswordLoginFragmentListener {
        void onLoginWithCredentials(AccountCredentials accountCredentials);

        void onClickLoginOption(Bundle parameters);

        void onClickForgotPasswordLink(String username, Bundle savedInstanceState, boolean isPhoneLogin);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.remembered_user_password_login_fragment, null);

        mInputPassword = (EditText) view.findViewById(R.id.password_login_input);

        mLoginButton = (TextView) view.findViewById(R.id.remembered_password_login_next);
        mProgressIndicator = (ProgressBar) view.findViewById(R.id.remembered_login_progress_indicator);

        final TextView forgotLink = (TextView) view.findViewById(R.id.auth_forgot_link);

        mLoginButton.setOnClickListener(this);
        mInputPassword.addTextChangedListener(mTextChangedListener);

        bindLoginOptionTextView(view);

        // Must run before setupKmliExpiryDialog below, so that showing the expiry dialog can
        // uncheck the box and record the opt-out.
        setupKmliCheckBox(view);

        forgotLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.RELOGIN_PWD_FORGOT_PWD.publish();
                // Passes the unmasked identifier and the phone flag. The savedInstanceState
                // captured from onCreateView is passed along.
                mListener.onClickForgotPasswordLink(getUserName(false),
                        savedInstanceState,
                        AuthRememberedStateManager.getInstance().getRememberedUserState().isPhonePasswordLoginType());
            }
        });

        setPasswordFieldLayout(forgotLink, mInputPassword);
        // Disables the login button at start, since the password field begins empty.
        validateFields();
        setupKmliExpiryDialog();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UsageTrackerKeys.RELOGIN_PWD.publish();
        // Rebinding on each resume picks up changes to the remembered state; bindView does nothing
        // while getView is null.
        bindView();
    }

    private void bindView() {
        final View view = getView();
        if (view != null) {
            bindRememberedUserData(view);
        }
    }

    private void bindLoginOptionTextView(View view) {
        ImageView loginOptionTextView = (ImageView) view.findViewById(R.id.login_options_link);

        loginOptionTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.RELOGIN_PWD_OPTIONS.publish();
                Bundle bundle = new Bundle();
                // The option bundle records whether the remembered login is phone or email based.
                LoginTypesEnum loginTypeEnum = AuthRememberedStateManager.getInstance().getRememberedUserState().isPhonePasswordLoginType() ? LoginTypesEnum.PHONE_PASSWORD_LOGIN_TYPE :
                        LoginTypesEnum.EMAIL_PASSWORD_LOGIN_TYPE;
                bundle.putParcelable("login_option_attributes", new LoginOptionAttributes(loginTypeEnum));
                mListener.onClickLoginOption(bundle);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException when the host activity does not implement the listener.
        mListener = (RememberedUserPasswordLoginFragmentListener) getActivity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.remembered_password_login_next) {
            UsageTrackerKeys.RELOGIN_PWD_LOGIN.publish();
            // Uses the unmasked identifier; a phone number is normalised to international format
            // before the phone credentials are built.
            String userName = getUserName(false);
            String userPassword = mInputPassword.getText().toString();
            final AccountCredentials accountCredentials;
            if (!AccountCredentials.isUsernameAPhoneNumber(userName)) {
                accountCredentials = AccountCredentials.createCredentialsWithEmailPassword(userName, userPassword);
            } else {
                String normalizedUserName = PhoneUtils.getFormattedInternationalPhoneNumber(userName);
                accountCredentials = AccountCredentials.createCredentialsWithPhonePassword(normalizedUserName, userPassword);
            }

            // Inputs are disabled before the listener runs, so a second tap cannot submit again
            // while the login is pending.
            disableInputFields();
            mListener.onLoginWithCredentials(accountCredentials);
        }
    }

    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        enableInputFields();
        super.startHapticFeedback(mInputPassword);
    }

    public void enableInputFields() {
        mInputPassword.setEnabled(true);
        mLoginButton.setEnabled(true);
    }

    public void disableInputFields() {
        mInputPassword.setEnabled(false);
        mLoginButton.setEnabled(false);
    }

    private void validateFields() {
        // Only emptiness is checked; any non-empty password enables the button.
        boolean isPasswordNotEmpty = !TextUtils.isEmpty(mInputPassword.getText());
        mLoginButton.setEnabled(isPasswordNotEmpty);
    }

    @Override
    public void showProgressIndicator() {
        announceAccessibilityForProgressIndicator();
        mProgressIndicator.setVisibility(View.VISIBLE);
        mLoginButton.setText(getResources().getString(R.string.login_in_progress_placeholder));
    }

    @Override
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
        mLoginButton.setText(getResources().getString(R.string.login_link_text));
    }

}
