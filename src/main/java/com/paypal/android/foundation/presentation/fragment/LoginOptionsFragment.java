/*
 * Lists the re-login choices for a remembered user: switch user, fingerprint, PIN, password and
 * forgot password. onCreateView reads a LoginOptionAttributes parcel from the arguments, shows and
 * wires only the rows it enables, then hides the soft keyboard. onResume publishes the page
 * impression and fills in the remembered-user data. Each row click publishes its own tracker key
 * and then calls the matching method on the host activity, which onAttach casts to
 * LoginOptionsFragmentListener.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.LoginOptionAttributes;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

public class LoginOptionsFragment extends RememberedUserFragment {

    /**
     * Set in onAttach; the row click handlers call it directly, so the host activity must
     * implement the interface.
     */
    private LoginOptionsFragmentListener mListener;

    public static final String LOGIN_OPTIONS_FRAGMENT_TAG = "LOGIN_OPTIONS_FRAGMENT";

    public interface LoginOptionsFragmentListener {
        void onSwitchUser();
        /**
         * Receives the user id, this fragment's arguments bundle, and whether the remembered user
         * logs in with a phone password.
         */
        void onClickForgotPasswordLink(String userId, Bundle remeberedUserData, boolean loginType);
        void onLoginWithPassword();
        void onLoginWithPin();
        void onLoginWithFingerprint();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Track login method page impression
        UsageTrackerKeys.RELOGIN_OPTIONS.publish();

        // Runs after the impression on every resume, so the remembered-user data is bound again
        // each time the screen returns.
        bindView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Listeners are bound here because they depend only on the arguments; remembered-user data
        // is bound later in onResume, once getView() returns the view.
        View fragmentView = inflater.inflate(R.layout.login_options_fragment, null);

        bindListeners(fragmentView, getArguments());

        hideSoftInputKeyboard(fragmentView);

        return fragmentView;
    }

    private void bindView() {
        View fragmentView = getView();
        if (fragmentView != null) {
            bindRememberedUserData(fragmentView);
        }
    }

    private void hideSoftInputKeyboard(View fragmentView) {
        // Returns early when there is no activity or view, since the input method service comes
        // from the activity.
        if (getActivity() == null || fragmentView == null) {
            return;
        }
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
        inputMethodManager.hideSoftInputFromWindow(fragmentView.getWindowToken(), 0);
    }

    /**
     * For each option row, the matching flag in LoginOptionAttributes decides whether the row is
     * made visible and given a click handler. Rows whose flag is false keep the layout's
     * visibility and get no handler. When the bundle holds no attributes, no row is touched.
     */
    private void bindListeners(final View fragmentView, final Bundle bundle) {
        // Read under the key "login_option_attributes"; bundle must be non-null because
        // getParcelable is called on it directly.
        LoginOptionAttributes loginOptionAttributes = bundle.getParcelable("login_option_attributes");

        if (loginOptionAttributes != null) {
            LinearLayout loginOptionSwitchUserParentBox = (LinearLayout) fragmentView.findViewById(R.id.login_option_switch_user);

            if (loginOptionAttributes.isShowSwitchUserOption()) {
                loginOptionSwitchUserParentBox.setVisibility(View.VISIBLE);
                loginOptionSwitchUserParentBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UsageTrackerKeys.RELOGIN_OPTIONS_SWITCHUSER.publish();
                        LoginOptionsFragment.this.mListener.onSwitchUser();
                    }
                });
            }

            LinearLayout fingerPrintParentBox = (LinearLayout) fragmentView.findViewById(R.id.login_option_login_with_fingerprint);
            if (loginOptionAttributes.isShowLoginWithFingerprintOption()) {
                fingerPrintParentBox.setVisibility(View.VISIBLE);
                fingerPrintParentBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Native and non-native fingerprint choices publish different tracker keys
                        // before making the same listener call.
                        if(FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
                            UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_OPTIONS.publish();
                        }else{
                            UsageTrackerKeys.RELOGIN_FINGERPRINT_OPTIONS.publish();
                        }
                        LoginOptionsFragment.this.mListener.onLoginWithFingerprint();
                    }
                });
            }

            LinearLayout loginOptionLoginWithPinParentBox = (LinearLayout) fragmentView.findViewById(R.id.login_option_login_with_pin);
            if (loginOptionAttributes.isShowLoginWithPinOption()) {
                loginOptionLoginWithPinParentBox.setVisibility(View.VISIBLE);
                loginOptionLoginWithPinParentBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UsageTrackerKeys.RELOGIN_OPTIONS_PIN.publish();
                        LoginOptionsFragment.this.mListener.onLoginWithPin();
                    }
                });
            }

            LinearLayout loginOptionLoginWithPasswordParentBox = (LinearLayout) fragmentView.findViewById(R.id.login_option_login_with_password);
            if (loginOptionAttributes.isShowLoginWithPasswordOption()) {
                loginOptionLoginWithPasswordParentBox.setVisibility(View.VISIBLE);
                loginOptionLoginWithPasswordParentBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UsageTrackerKeys.RELOGIN_OPTIONS_PWD.publish();
                        LoginOptionsFragment.this.mListener.onLoginWithPassword();
                    }
                });
            }

            LinearLayout loginOptionForgotPasswordParentBox = (LinearLayout) fragmentView.findViewById(R.id.login_option_forgot_password);
            if (loginOptionAttributes.isShowForgotPasswordOption()) {
                loginOptionForgotPasswordParentBox.setVisibility(View.VISIBLE);
                loginOptionForgotPasswordParentBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UsageTrackerKeys.RELOGIN_OPTIONS_FORGOT_PWD.publish();
                        // The login type is read from the remembered-user state at click time, not
                        // when the view was built.
                        LoginOptionsFragment.this.mListener.onClickForgotPasswordLink(LoginOptionsFragment.this.getUserName(false), bundle,
                                AuthRememberedStateManager.getInstance().getRememberedUserState().isPhonePasswordLoginType());
                    }
                });
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException when the host activity does not implement
        // LoginOptionsFragmentListener.
        mListener = (LoginOptionsFragmentListener) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Toggles the keyboard: shows it implicitly when it is hidden, and hides it only if it was
     * shown implicitly. Needs an attached activity.
     */
    protected void showSoftwareKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
            getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 
            InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
