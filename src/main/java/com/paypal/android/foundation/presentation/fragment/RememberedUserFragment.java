/*
 * Shows a remembered user's name, identifier and avatar on a re-login screen, and manages the
 * keep-me-logged-in (kmli) checkbox, its learn-more screen and its expiry dialog. Subclasses call
 * bindRememberedUserData, setupKmliCheckBox and setupKmliExpiryDialog while building their view.
 * setupKmliCheckBox must run before setKmliCheckBoxValue or onActivityResult, because both use
 * mKmliCheckBox without a null check. Every change of the checkbox, whether by a click, by the
 * learn-more result or by the expiry dialog, writes the same three values: the remember-me flag
 * and the kmli and opt-out states in AccountState. getUserName picks the identifier from the
 * remembered state and falls back to the current account profile.
 */
package com.paypal.android.foundation.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.FoundationPresentation;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.Utils.PhoneUtils;
import com.paypal.android.foundation.presentation.activity.AccountCredentialsActivity;
import com.paypal.android.foundation.presentation.activity.KeepMeLoggedInConsentLearnMoreActivity;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.PhoneNumber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.RememberedUserState;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.utils.UIUtils;
import com.paypal.android.foundation.presentationcore.utils.image.ImageProvider;

/**
 * Remembered user fragment.
 */
public abstract class RememberedUserFragment extends FoundationBaseFragment {

    /**
     * Tag under which showKmliExpiryDialog adds the dialog to the fragment manager.
     */
    public static final String KMLI_EXPIRY_DIALOG_FRAGMENT_TAG = "kmli_expiry";
    private static DebugLogger L = DebugLogger.getLogger(RememberedUserFragment.class);
    /**
     * Vibration length in milliseconds, passed to Vibrator.vibrate in startHapticFeedback.
     */
    private static final long DURATION = 500;
    /**
     * Matched in onActivityResult to recognise the result of the learn-more screen.
     */
    private static final int KMLI_LEARN_MORE_REQUEST_CODE = 101;
    /**
     * Passed to the image provider together with the avatar URL.
     */
    private final String IMAGE_TRANSFORMATION_KEY = "circle-image";

    private ImageView mKmliLearnMore;
    private CheckBox mKmliCheckBox;

    /**
     * The identifier comes from getUserName(true), so it is shown masked. Both text views are made
     * visible even when the stored values are null or empty.
     */
    public void bindRememberedUserData(View rootView) {
        TextView userNameTextView = (TextView) rootView.findViewById(R.id.remembered_display_name);
        TextView emailTextView = (TextView) rootView.findViewById(R.id.remembered_email);

        final String displayName = AuthRememberedStateManager.getInstance().getRememberedUserState().getDisplayName();
        final String emailOrPhoneNumber = getUserName(true);
        final String imageURL = AuthRememberedStateManager.getInstance().getRememberedUserState().getPhotoUrl();

        userNameTextView.setText(displayName);
        userNameTextView.setVisibility(View.VISIBLE);
        emailTextView.setText(emailOrPhoneNumber);
        emailTextView.setVisibility(View.VISIBLE);
        bindProfileImageFromUrl(rootView, imageURL);
    }

    /**
     * The default avatar is swapped for the profile image only when both a URL and an image
     * provider exist; otherwise both views stay as the layout defines them.
     */
    private void bindProfileImageFromUrl(View rootView, String imageURL) {
        ImageProvider imageProvider = FoundationPresentation.getAssetManager().getImageProvider();
        if (imageURL != null && imageProvider != null) {
            final ImageView profileImageView = (ImageView) rootView.findViewById(R.id.remembered_login_avatar);
            final ImageView defaultProfileImageView = (ImageView) rootView.findViewById(R.id.remembered_login_default_avatar);
            defaultProfileImageView.setVisibility(View.GONE);
            profileImageView.setVisibility(View.VISIBLE);
            imageProvider.setImage(imageURL, profileImageView, IMAGE_TRANSFORMATION_KEY);
        }
    }

    /**
     * The checkbox and learn-more icon become visible only when the host is an
     * AccountCredentialsActivity whose shouldShowKmliCheckBox is true. The listeners are attached
     * either way.
     */
    protected void setupKmliCheckBox(final View rootView) {
        mKmliCheckBox = (CheckBox) rootView.findViewById(R.id.kmli_check_box);
        mKmliLearnMore = (ImageView) rootView.findViewById(R.id.kmli_learn_more);
        if (getActivity() instanceof AccountCredentialsActivity) {
            L.debug("shouldShowKmliCheckBox %s", ((AccountCredentialsActivity) getActivity()).shouldShowKmliCheckBox());
            if (((AccountCredentialsActivity) getActivity()).shouldShowKmliCheckBox()) {
                mKmliCheckBox.setVisibility(View.VISIBLE);
                mKmliLearnMore.setVisibility(View.VISIBLE);
                // Only a stored true state changes the box; a false state leaves the layout's
                // default checked value.
                if (AccountState.getInstance().getKmliState()) {
                    mKmliCheckBox.setChecked(true);
                }
            }
        }

        mKmliCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CompoundButton toggles itself before its click listener runs, so isChecked
                // already holds the new value here.
                if (mKmliCheckBox.isChecked()) {
                    // Instrumentation runs before the state writes and picks its event from
                    // whichever login fragment is visible.
                    instrumentKmliCheckBoxChecked(rootView);
                    FoundationPayPalCore.setRememberMe(true);
                    AccountState.getInstance().setKmliState(true);
                    AccountState.getInstance().setKmliOptOutState(false);
                } else {
                    instrumentKmliCheckBoxUnchecked(rootView);
                    FoundationPayPalCore.setRememberMe(false);
                    AccountState.getInstance().setKmliState(false);
                    AccountState.getInstance().setKmliOptOutState(true);
                }
            }
        });

        mKmliLearnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instrumentKmliLearnMoreIconClicked(rootView);
                // Learn more.
                Intent intent = new Intent();
                intent.setClass(getActivity(), KeepMeLoggedInConsentLearnMoreActivity.class);
                // Started from this fragment, so the result returns to onActivityResult below,
                // which checks or unchecks the box.
                startActivityForResult(intent, KMLI_LEARN_MORE_REQUEST_CODE);
            }
        });
    }

    /**
     * The dialog is shown only when the host is an AccountCredentialsActivity that reports it
     * should be; any other host shows nothing.
     */
    protected void setupKmliExpiryDialog() {
        if (getActivity() instanceof AccountCredentialsActivity) {
            L.debug("shouldShowKmliExpiryDialog %s", ((AccountCredentialsActivity) getActivity()).shouldShowKmliExpiryDialog());
            if (((AccountCredentialsActivity) getActivity()).shouldShowKmliExpiryDialog()) {
                showKmliExpiryDialog();
            }
        }
    }

    /**
     * Sets the box and writes the same three values as the click handler, but publishes no usage
     * event. Calling it before setupKmliCheckBox fails on the null checkbox.
     */
    public void setKmliCheckBoxValue(boolean value) {
        if (value) {
            mKmliCheckBox.setChecked(true);
            FoundationPayPalCore.setRememberMe(true);
            AccountState.getInstance().setKmliState(true);
            AccountState.getInstance().setKmliOptOutState(false);
        } else {
            mKmliCheckBox.setChecked(false);
            FoundationPayPalCore.setRememberMe(false);
            AccountState.getInstance().setKmliState(false);
            AccountState.getInstance().setKmliOptOutState(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK checks the box and RESULT_CANCELED unchecks it; leaving the learn-more screen
        // without setting a result also yields RESULT_CANCELED. Other result codes change nothing.
        if (requestCode == KMLI_LEARN_MORE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                setKmliCheckBoxValue(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                setKmliCheckBoxValue(false);
            }
        }
    }

    /**
     * Publishes the password event when the password fragment is visible, otherwise the PIN event
     * when the PIN fragment is visible; when neither is visible nothing is published. The two
     * instrument methods below follow the same order.
     */
    private void instrumentKmliLearnMoreIconClicked(View rootView) {
        Fragment passwordFragment = getFragmentManager().findFragmentByTag(RememberedUserPasswordLoginFragment.REMEMBERED_PASSWORD_LOGIN_FRAGMENT_TAG);
        Fragment pinFragment = getFragmentManager().findFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");

        if (passwordFragment != null && passwordFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PWD_LEARNMORE.publish();
        } else if (pinFragment != null && pinFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PIN_LEARNMORE.publish();
        }
    }

    private void instrumentKmliCheckBoxUnchecked(View rootView) {
        Fragment passwordFragment = getFragmentManager().findFragmentByTag(RememberedUserPasswordLoginFragment.REMEMBERED_PASSWORD_LOGIN_FRAGMENT_TAG);
        Fragment pinFragment = getFragmentManager().findFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");

        if (passwordFragment != null && passwordFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PWD_CHECKBOX_UNCHECKED.publish();
        } else if (pinFragment != null && pinFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PIN_CHECKBOX_UNCHECKED.publish();
        }
    }

    private void instrumentKmliCheckBoxChecked(View rootView) {
        Fragment passwordFragment = getFragmentManager().findFragmentByTag(RememberedUserPasswordLoginFragment.REMEMBERED_PASSWORD_LOGIN_FRAGMENT_TAG);
        Fragment pinFragment = getFragmentManager().findFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");

        if (passwordFragment != null && passwordFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PWD_CHECKBOX_CHECKED.publish();
        } else if (pinFragment != null && pinFragment.isVisible()) {
            UsageTrackerKeys.ONETOUCH_KMLI_RELOGIN_PIN_CHECKBOX_CHECKED.publish();
        }
    }

    /**
     * The shake plays on the given view only while this fragment has a view, but the vibration
     * runs regardless.
     */
    protected void startHapticFeedback(View view) {
        // do a quick shake action of the input views
        View v = getView();
        if (v != null) {
            Animation animation = AnimationUtils.loadAnimation(v.getContext(), R.anim.shake);
            view.startAnimation(animation);
        }

        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(DURATION);
    }

    @Override
    protected void setupStatusBar(View view) {
        // Colours the status bar with the end colour of the remembered-login background.
        UIUtils.setStatusBarColor(getActivity().getWindow(), true, getActivity().getResources().getColor(R.color.remembered_login_background_end_color));
    }

    /**
     * Unchecking first also clears remember-me and records the opt-out; this step is skipped when
     * setupKmliCheckBox has not run.
     */
    protected void showKmliExpiryDialog() {

        if (mKmliCheckBox != null) {
            setKmliCheckBoxValue(false);
        }

        CommonDialogFragment commonDialogFragment = CommonDialogFragment.newInstance(R.layout.kmli_expiry_dialog_view);
        commonDialogFragment.show(getFragmentManager(), KMLI_EXPIRY_DIALOG_FRAGMENT_TAG);
    }

    /**
     * For the phone-password login type the primary phone is used, replaced by the cleaned login
     * name when one exists, and masked with the default region's calling code when mask is true.
     * If both are empty, the stored login type is switched to email and the code falls through.
     * Business sub-accounts then use the alias from the state or the profile; every other account
     * type uses the primary email from the state or the profile. The result can be null or empty
     * when no source has a value.
     */
    protected String getUserName(boolean mask) {
        RememberedUserState state = AuthRememberedStateManager.getInstance().getRememberedUserState();
        String retUserName;

        if (state.isPhonePasswordLoginType()) {
            final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            // Computed on every phone call, but only used when mask is true.
            int countryCode = phoneUtil.getCountryCodeForRegion(MiscUtils.getDefaultCountryCode());
            retUserName = state.getPrimaryPhone();
            String loginName = state.getLoginUserName();
            if (!TextUtils.isEmpty(loginName)) {
                retUserName = stripLeadingZeroesAndNonDigits(loginName);
            }

            if (!TextUtils.isEmpty(retUserName)) {
                if (mask) {
                    PhoneNumber phoneNumber = new PhoneNumber(retUserName, Integer.toString(countryCode));
                    retUserName = PhoneUtils.getMaskedPhoneNumber(phoneNumber);
                }
                return retUserName;
            }

            // No phone number is available, so fall back to the email user name.
            AuthRememberedStateManager.getInstance().getRememberedUserState().persistPhonePasswordLoginType(false);

        }

        AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();

        // A null account type takes the email branch.
        if (state.getAccountType() != null && AccountProfile.Type.BusinessSubAccount.equals(state.getAccountType())) {
            retUserName = state.getUserAlias();
            if (TextUtils.isEmpty(retUserName)) {
                if (accountProfile != null) {
                    retUserName = accountProfile.getUserAlias();
                }
            }

        } else {
            retUserName = state.getPrimaryEmail();
            if (TextUtils.isEmpty(retUserName)) {
                final Email email = accountProfile == null ? null : accountProfile.getPrimaryEmail();
                if (email != null) {
                    retUserName = email.getEmailAddress();
                }
            }
        }
        return retUserName;
    }

    /**
     * Trims, removes leading zeros, then removes every non-digit. Example: " 0044 20 1234" becomes
     * "442012340"? No: it becomes "0044 20 1234" after trim, "44 20 1234" after the zero strip,
     * and "44201234" after the digit pass. Zeros behind a non-digit stay: "+0044" keeps its zeros
     * and ends as "0044". Null is returned unchanged.
     */
    private String stripLeadingZeroesAndNonDigits(String phone) {
        String tempPhone = phone;
        if (tempPhone != null) {
            String strippedPhone = tempPhone.trim().replaceFirst("^0*", "");
            strippedPhone = strippedPhone.replaceAll("\\D","");
            return strippedPhone;
        } else {
            return tempPhone;
        }
    }
}
