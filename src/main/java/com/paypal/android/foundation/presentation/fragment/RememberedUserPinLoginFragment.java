/*
 * Handles relogin for a remembered user with the phone PIN. Login is enabled while the field is
 * not empty. A tap builds phone-PIN credentials from the default country code, the remembered
 * primary phone and the typed PIN, locks the field and button, and passes the credentials to the
 * host. The host then calls showProgressIndicator, hideProgressIndicator and onFailureMessage as
 * the request moves along. A failure re-enables and clears the field. The base class sets up the
 * KMLI checkbox and expiry dialog.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.LoginOptionAttributes;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.LoginTypesEnum;
import com.paypal.android.foundation.presentationcore.utils.TextChangedListener;

/**
 * Remembered user login with the phone PIN of the remembered account.
 */
public class RememberedUserPinLoginFragment extends RememberedUserFragment implements View.OnClickListener {

    private EditText mInputPin;
    private TextView mLoginButton;
    private ProgressBar mProgressIndicator;
    private RememberedUserPinLoginFragmentListener mListener;

    private TextChangedListener mTextChangedListener = new TextChangedListener() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Any non-empty text enables Login; there is no length check, so a single digit is
            // enough.
            mLoginButton.setEnabled(!TextUtils.isEmpty(mInputPin.getText()));
        }
    };

    public interface RememberedUserPinLoginFragmentListener {
        void onLoginWithCredentials(AccountCredentials accountCredentials);

        void onClickLoginOption(Bundle parameters);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.remembered_user_pin_login_fragment, container, false);

        mInputPin = (EditText) view.findViewById(R.id.pin_login_input);
        mInputPin.addTextChangedListener(mTextChangedListener);
        mLoginButton = (TextView) view.findViewById(R.id.remembered_pin_login_next);
        mLoginButton.setOnClickListener(this);
        // Starts disabled because the field starts empty.
        mLoginButton.setEnabled(false);
        mProgressIndicator = (ProgressBar) view.findViewById(R.id.remembered_login_progress_indicator);

        view.findViewById(R.id.login_options_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTrackerKeys.RELOGIN_PIN_OPTIONS.publish();
                Bundle bundle = new Bundle();
                // Marks the bundle with the PIN login type, so the host knows which login screen
                // opened the options.
                bundle.putParcelable("login_option_attributes", new LoginOptionAttributes(LoginTypesEnum.PIN_LOGIN_TYPE));
                mListener.onClickLoginOption(bundle);
            }
        });

        // Base-class setup that runs after the layout is inflated, because it works on this view.
        setupKmliCheckBox(view);
        setupKmliExpiryDialog();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        UsageTrackerKeys.RELOGIN_PIN.publish();
        if (getView() != null) {
            // Rebinds the remembered user data on every resume; getView is null when no view has
            // been created.
            bindRememberedUserData(getView());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement RememberedUserPinLoginFragmentListener, or this cast
        // throws ClassCastException.
        mListener = (RememberedUserPinLoginFragmentListener) getActivity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.remembered_pin_login_next) {
            UsageTrackerKeys.RELOGIN_PIN_LOGIN.publish();
            // The phone number is read from the remembered-state singleton at tap time rather than
            // when the view is created.
            String phone = AuthRememberedStateManager.getInstance().getRememberedUserState().getPrimaryPhone();
            AccountCredentials accountCredentials = AccountCredentials.createCredentialsWithPhonePin(
                    MiscUtils.getDefaultCountryCode(), phone, mInputPin.getText().toString());
            // Both controls stay locked while the request runs. Only onFailureMessage unlocks the
            // field.
            mInputPin.setEnabled(false);
            mLoginButton.setEnabled(false);
            mListener.onLoginWithCredentials(accountCredentials);
        }
    }

    /**
     * On failure the PIN is cleared, input is enabled again and the field shakes.
     */
    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        // Clearing the field fires the text watcher, so Login stays disabled until a new PIN is
        // typed.
        mInputPin.setEnabled(true);
        mInputPin.setText("");
        super.startHapticFeedback(mInputPin);
    }

    @Override
    public void showProgressIndicator() {
        announceAccessibilityForProgressIndicator();
        mProgressIndicator.setVisibility(View.VISIBLE);
        // The button label changes to the in-progress text; hideProgressIndicator restores the
        // login text.
        mLoginButton.setText(getResources().getString(R.string.login_in_progress_placeholder));
    }

    @Override
    public void hideProgressIndicator() {
        mProgressIndicator.setVisibility(View.GONE);
        // Only the label and the progress bar change here; whether the button is enabled is left
        // to the text watcher.
        mLoginButton.setText(getResources().getString(R.string.login_link_text));
    }
}
