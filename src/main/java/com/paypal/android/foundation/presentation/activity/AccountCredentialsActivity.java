package com.paypal.android.foundation.presentation.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import bolts.Task;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.AccountCredentialsSecurityMetadata;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.core.model.ServiceMessage;
import com.paypal.android.foundation.i18n.FoundationI18n;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.AccountCredentialsChallengeParams;
import com.paypal.android.foundation.presentation.KeepMeLoggedInConsentHelper;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.AuthCodeUtils;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;
import com.paypal.android.foundation.presentation.config.PresentationConfig;
import com.paypal.android.foundation.presentation.event.CompletedAccountCredentialEvent;
import com.paypal.android.foundation.presentation.event.CompletedAccountRecoveryEvent;
import com.paypal.android.foundation.presentation.event.CompletedOnboardingEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentAccountCredentialEvent;
import com.paypal.android.foundation.presentation.fragment.CredentialsFragment;
import com.paypal.android.foundation.presentation.fragment.FoundationBaseFragment;
import com.paypal.android.foundation.presentation.fragment.FullScreenErrorFragment;
import com.paypal.android.foundation.presentation.fragment.LoginOptionsFragment;
import com.paypal.android.foundation.presentation.fragment.RememberedUserFingerprintFragment;
import com.paypal.android.foundation.presentation.fragment.RememberedUserFragment;
import com.paypal.android.foundation.presentation.fragment.RememberedUserPasswordLoginFragment;
import com.paypal.android.foundation.presentation.fragment.RememberedUserPinLoginFragment;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.AuthCodeWebViewParams;
import com.paypal.android.foundation.presentation.policy.AdsSecurityPolicy;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.LoginTypesEnum;
import com.paypal.android.foundation.presentation.state.RememberedUserState;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;
import com.paypal.android.foundation.presentationcore.views.RobotoTextView;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * This activity is used for adding credentials to access a PayPal account. The credentials type can be:
 * <li>Email (or user alias) and password</li>
 * <li>Phone and password</li>
 * <li>Phone and PIN</li>
 * <li>Biometric (fingerprint) for remembered users</li>
 * The primary actions are:
 * <li>Providing the logic to switch between the different type of login credentials</li>
 * <li>Control other regular actions such as create an account, forgot password, etc</li>
 * <li>Provide the challenge parameters to a concrete account credentials implementation fragment.</li>
 */
public class AccountCredentialsActivity extends FoundationPresentationActivity<AccountCredentialsChallengeParams>
        implements CredentialsFragment.CredentialsFragmentListener,
        FullScreenErrorFragment.FullScreenErrorFragmentListener,
        LoginOptionsFragment.LoginOptionsFragmentListener,
        RememberedUserFingerprintFragment.RememberedUserFingerprintFragmentListener,
        RememberedUserPasswordLoginFragment.RememberedUserPasswordLoginFragmentListener,
        RememberedUserPinLoginFragment.RememberedUserPinLoginFragmentListener,
        CommonDialogFragment.CommonDialogFragmentListener {


    private static final DebugLogger L = DebugLogger.getLogger(AccountCredentialsActivity.class);

    private static final String STATE_ACTION_BAR_VISIBLE = "ACTION_BAR_VISIBLE";

    private boolean mActionBarVisible;

    private boolean mIsPhonePasswordLoginTab;
    /**
     * This request code is used to identify the data incoming from account onboarding activity.
     */
    private static final int REQUEST_CODE_NATIVE_SIGN_UP = 1;
    private static final int PASSWORD_RECOVERY_REQUEST_CODE = 2;

    // Native address to open PayPal app onboarding screen.
    private static final String NATIVE_SIGNUP_LINK =
            "paypal://onboarding? {version :1.0}";

    // Fallback link for creating account via Mobile Web.
    private static final String DEFAULT_SIGNUP_LINK =
            "https://www.paypal.com/%s/signup/account";

    private LoginTypesEnum loginType;
    private EventSubscriber subscriber;

    private AdsSecurityPolicy mAdsSecurityPolicy;

    /**
     * Flag to indicate that the locale formatters are initialized which happens in background thread.
     */
    static boolean localeFormattersInitialized;
    private static String FRAGMENT_TAG_KEY = "FRAGMENT_TAG_KEY";
    private static String FRAGMENT_BUNDLE_KEY = "FRAGMENT_BUNDLE_KEY";
    /**
     * Helper for developer configuration
     */
    private DeveloperConfigActivity.DeveloperConfigHelper mDebugConfigHelper;

    /**
     * The intent extras win over saved state. If FRAGMENT_TAG_KEY is "LOGIN_OPTIONS_FRAGMENT" and
     * a bundle is present, login options are shown even on recreation. Only a fresh start (null
     * savedInstanceState) picks the fragment by account state. On recreation the fragment manager
     * restores the previous fragment, and only the action bar flag is reapplied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the login options fragment if it was requested through the intent
        Intent intent = getIntent();
        String fragTag = intent.getStringExtra(FRAGMENT_TAG_KEY);
        Bundle fragParams = intent.getBundleExtra(FRAGMENT_BUNDLE_KEY);
        // Both extras must be present. A tag without a bundle falls through to the other branches.
        if (fragTag != null && fragParams != null && fragTag.equals("LOGIN_OPTIONS_FRAGMENT")) {
            onClickLoginOption(fragParams);
        } else if (savedInstanceState == null) {
            showFragmentByAccountState();
        } else if (savedInstanceState.getBoolean(STATE_ACTION_BAR_VISIBLE)) {
            showFullLoginActionBar();
        }
        subscribeAndRegisterToEvents();
        mDebugConfigHelper = DeveloperConfigActivity.DeveloperConfigHelper.createDeveloperConfigHelper();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Show failure message if available in challenge param when resuming the activity.
        if (challengeParams != null && challengeParams.getFailureMessage() != null) {
            showFailureMessage(challengeParams.getFailureMessage());
        }

        // Attestation data is refreshed only when it is not valid, so repeated resumes do not
        // request it again.
        if (!FoundationCore.getDeviceCompatibilityAssessor().hasValidAttestationData()) {
            FoundationCore.getDeviceCompatibilityAssessor().refreshAttestationData();
        }

        loadAdsPolicy();
    }

    /**
     * This runs on every resume, but the fragment is picked from the current remembered-user
     * state only when the container holds no fragment yet. A screen that is already showing is
     * left in place rather than replaced with a new instance.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (getCurrentFragmentByTag("remembered.fingerprint.login.fragment") == null
                && getSupportFragmentManager().findFragmentById(R.id.credentials_container) == null) {
            // Present the fragment once the fragment lifecycle state is safe to change the UI
            showFragmentByAccountState();
        }
    }

    private void loadAdsPolicy() {
        // Each call builds a new policy and drops the previous one. A null challenge id is passed
        // when there are no challenge params.
        mAdsSecurityPolicy = new AdsSecurityPolicy(this);
        mAdsSecurityPolicy.applyPolicy(challengeParams == null ? null : challengeParams.getAdsChallengeId());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clear the failure message from challenge parameters
        if (challengeParams != null) {
            // This clears the message once the activity is hidden, so onResume does not show it
            // again when the user comes back.
            challengeParams.clearFailureMessage();
        }
    }

    /**
     * The event's challenge params replace the current ones. The ADS policy is rebuilt only when
     * the new params carry a failure message, which picks up their ADS challenge id.
     */
    private void subscribeAndRegisterToEvents() {
        subscriber = new EventSubscriber() {
            public void onEvent(PresentAccountCredentialEvent event) {
                // A new challenge means the previous attempt has ended, so the spinner is hidden
                // before anything else.
                hideProgressIndicator();

                CommonContracts.requireNonNull(challengeParams);
                challengeParams = event.getChallengeParams();
                FailureMessage failureMessage = challengeParams.getFailureMessage();
                if (failureMessage != null) {
                    showFailureMessage(failureMessage);
                    loadAdsPolicy();
                }
            }
        };

        subscriber.register();
        registerEventListeners();
    }

    private void registerEventListeners() {
        // These observer names must match the ones removed in unRegisterEventListeners.
        Events.addObserver(this, "fingerprintLoginChallengeInprogress", new BroadcastReceiver() {
            @Override
            public void onReceive(Context inContext, Intent inIntent) {
                showProgressIndicator();
            }
        });
        // The protocol is matched case-insensitively against each BiometricProtocol's MFS auth
        // value. Native biometric and the two FIDO protocols build different credential types.
        Events.addObserver(this, "fingerprintLoginChallengeCompleted", new BroadcastReceiver() {
            @Override
            public void onReceive(Context inContext, Intent inIntent) {
                hideProgressIndicator();
                String protocol = inIntent.getStringExtra("fingerprintBiometricProtocol");
                String biometricMessage = inIntent.getStringExtra("fingerprintBiometricMessage");
                AccountCredentials accountCredentials = null;
                if (BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue().equalsIgnoreCase(protocol)) {
                    accountCredentials = AccountCredentials.createCredentialsWithNativeBiometric(biometricMessage);
                } else if (BiometricProtocol.FIDO_UAF.getMfsAuthValue().equalsIgnoreCase(protocol) ||
                        BiometricProtocol.FIDO_OSTP.getMfsAuthValue().equalsIgnoreCase(protocol)) {
                    accountCredentials = AccountCredentials.createCredentialsWithFido(protocol, biometricMessage);
                } else {
                    CommonContracts.ensureShouldNeverReachHere();
                }
                onLoginWithCredentials(accountCredentials);
            }
        });
    }

    private void unRegisterEventListeners() {
        Events.removeObserver(this, "fingerprintLoginChallengeInprogress");
        Events.removeObserver(this, "fingerprintLoginChallengeCompleted");
    }

    @Override
    public void onDestroy() {
        // This releases the subscriber and both observers registered from onCreate before the
        // superclass tears down.
        subscriber.unregister();
        unRegisterEventListeners();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_credentials;
    }

    /**
     * Replace current fragment by the adequate {@link FoundationBaseFragment} type based on the selected account
     * authentication type. In case that the device is already remembered would use the active authentication
     * credentials for the active profile. <br/> If not, would
     * present the complete default credentials fragment ({@link CredentialsFragment}.
     */
    private void showFragmentByAccountState() {
        // The order of precedence is fingerprint, then PIN (only if PIN consent was accepted),
        // then remembered password, then the full credentials form. "Remembered" means the
        // remembered account id is non-empty.
        Boolean isUserRemembered = isUserRemembered(
                AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountId());
        if (isUserRemembered && isFingerprintAvailable()) {
            RememberedUserFingerprintFragment remUserFragment = RememberedUserFingerprintFragment.newInstance();
            safeFragmentReplace(R.id.credentials_container, remUserFragment,
                    "remembered.fingerprint.login.fragment");

        } else if (isUserRemembered && AuthRememberedStateManager.getInstance().getPinUserState().getEnablePinConsentAccepted()) {
            RememberedUserPinLoginFragment remUserPinFragment = new RememberedUserPinLoginFragment();
            safeFragmentReplace(R.id.credentials_container, remUserPinFragment,
                    "REMEMBERED_PIN_LOGIN_FRAGMENT");

        } else if (isUserRemembered) {
            RememberedUserPasswordLoginFragment remUserPassFragment = new RememberedUserPasswordLoginFragment();
            safeFragmentReplace(R.id.credentials_container, remUserPassFragment,
                    "REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
        } else {
            CredentialsFragment credentialsFragment = new CredentialsFragment();
            safeFragmentReplace(R.id.credentials_container, credentialsFragment, "CREDENTIALS_FRAGMENT");
            if (!localeFormattersInitialized) {
                Task.callInBackground(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        return setupLocaleFormatters();
                    }

                    public Void setupLocaleFormatters() throws Exception {
                        FoundationI18n.setupFormatters(getApplicationContext(), Locale.getDefault(),
                                Locale.getDefault().getCountry());
                        return null;
                    }
                });
                // The flag is static, so formatter setup is scheduled at most once per process,
                // not once per activity instance. It is set right after scheduling, without
                // waiting for the background task to finish.
                localeFormattersInitialized = true;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only true is written. Restoration treats a missing key as false.
        if (mActionBarVisible) {
            outState.putBoolean(STATE_ACTION_BAR_VISIBLE, true);
        }
    }

    /**
     * Listen the {@link FailureMessage} presented by the credentials fragments.
     */
    @Override
    public void onFailureMessage(FailureMessage failureMessage) {
        super.showFailureMessage(failureMessage);
    }

    /**
     * Show the full navigation bar in the action bar.
     */
    private void showFullLoginActionBar() {
        mActionBarVisible = true;
        showActionBar(null, null, true);
    }


    /**
     * True only when the biometric module exists, reports availability, and the remembered
     * biometric state is present and enrolled. Any null along the way yields false.
     */
    private boolean isFingerprintAvailable() {
        return  FoundationBiometric.getInstance() != null && FoundationBiometric.getInstance().isBiometricAvailable() &&
                AuthRememberedStateManager.getInstance().getBiometricUserState() != null?
                AuthRememberedStateManager.getInstance().getBiometricUserState().hasEnrolled():false;
    }

    private Boolean isUserRemembered(String accountId) {
        // TextUtils.isEmpty also treats null as empty. A null or "" account id both count as not
        // remembered.
        if (accountId != null && !TextUtils.isEmpty(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * @return Boolean flag to indicate whether kmli should be shown on the login page or not.
     */
    public Boolean shouldShowKmliCheckBox(){
        // The params must request KMLI, and the consent helper must allow it during login.
        if(challengeParams != null && challengeParams.showKmli()
                && KeepMeLoggedInConsentHelper.canShowKmliConsentWhileLogin()){
            return true;
        }
        return false;
    }

    /**
     * @return Boolean flag to indicate whether kmli expire dialog should be shown from login page or not.
     */
    public Boolean shouldShowKmliExpiryDialog(){
        // All four conditions must hold. The remembered state is null-checked before KMLI support
        // is read from it.
        if(challengeParams != null && challengeParams.hasKmliExpired()
                && AuthRememberedStateManager.getInstance().getRememberedUserState() != null
                && AuthRememberedStateManager.getInstance().getRememberedUserState().getKmliSupported()
                && AccountState.getInstance().getKmliState()){
            return true;
        }
        return false;
    }


    /**
     * Unbind the remembered user from the device and show the full credentials form to switch accounts.
     */
    @Override
    public void onSwitchUser() {
        // The device is unbound before the credentials form is shown, so the form starts with no
        // remembered account. The login mode is reset to the non-phone mode, and the ADS policy is
        // rebuilt for the new form.
        AuthRememberedStateManager.getInstance().unbindUserFromDevice();
        CredentialsFragment credentialsFragment = new CredentialsFragment();
        safeFragmentReplace(R.id.credentials_container, credentialsFragment, "CREDENTIALS_FRAGMENT");
        AuthRememberedStateManager.getInstance().getRememberedUserState().persistPhonePasswordLoginType(false);
        loadAdsPolicy();
    }

    /**
     * Logic for using the device fingerprint to perform the login. Will display the
     * {@link RememberedUserFingerprintFragment}.
     */
    @Override
    public void onLoginWithFingerprint() {
        RememberedUserFingerprintFragment remUserFragment = RememberedUserFingerprintFragment.newInstance();
        safeFragmentReplace(R.id.credentials_container, remUserFragment,
                "remembered.fingerprint.login.fragment");
    }

    /**
     * Logic for using the device PIN to perform the login. Will display the
     * {@link RememberedUserPinLoginFragment}.
     */
    @Override
    public void onLoginWithPin() {
        RememberedUserPinLoginFragment remUserFragment = new RememberedUserPinLoginFragment();
        safeFragmentReplace(R.id.credentials_container, remUserFragment, "REMEMBERED_PIN_LOGIN_FRAGMENT");
    }

    /**
     * Logic for using the user password to perform the login. Will display the
     * {@link RememberedUserPasswordLoginFragment}.
     */
    @Override
    public void onLoginWithPassword() {
        RememberedUserPasswordLoginFragment remUserFragment = new RememberedUserPasswordLoginFragment();
        safeFragmentReplace(R.id.credentials_container, remUserFragment,
                "REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
    }


    /**
     * Logic for selecting Additional Login Options. Will display the
     * {@link LoginOptionsFragment}.
     */
    @Override
    public void onClickLoginOption(Bundle params) {
        LoginOptionsFragment remUserFragment = new LoginOptionsFragment();
        remUserFragment.setArguments(params);
        safeFragmentReplace(R.id.credentials_container, remUserFragment,
                "LOGIN_OPTIONS_FRAGMENT");
    }

    /**
     * Check the credential type and perform the async login according to the information provided.
     */
    @Override
    public void onLoginWithCredentials(AccountCredentials credentials) {

        // Hide any error bar in case there was a previous failure message.
        super.hideErrorBar();

        // Only email-password and phone-password persist the username along with the phone/email
        // mode. PIN and biometric logins leave the persisted username untouched. Unknown types
        // leave loginType null.
        String adsStatus = null;
        switch (credentials.getType()) {
            case EMAIL_PASSWORD:
                loginType = LoginTypesEnum.EMAIL_PASSWORD_LOGIN_TYPE;
                persistLoginUsernameAndType(credentials.getUsername(), false);
                break;
            case PHONE_PIN:
                loginType = LoginTypesEnum.PIN_LOGIN_TYPE;
                break;
            case PHONE_PASSWORD:
                loginType = LoginTypesEnum.PHONE_PASSWORD_LOGIN_TYPE;
                persistLoginUsernameAndType(credentials.getPhone(), true);
                break;
            case NATIVE_BIOMETRIC:
                loginType = LoginTypesEnum.FINGERPRINT_LOGIN_TYPE;
                //No user name and password needs to store in persistence
                break;
            default:
                loginType = null;
                break;
        }

        // User started a new login, clear any previous failure message.
        if (challengeParams != null) {
            // Clearing here stops onResume from showing the previous attempt's failure again while
            // this attempt is in flight.
            challengeParams.clearFailureMessage();
        }

        showProgressIndicator();
        AccountCredentialsSecurityMetadata secureDataToDispatch =
                AccountCredentialsSecurityMetadata.createAccountCredentialSecureMetadata(getPrimaryEmail(), credentials);

        // The ADS loader status is sampled at submit time. With no policy or loader, the metadata
        // gets a null status.
        if(mAdsSecurityPolicy!=null && mAdsSecurityPolicy.getAdsLoader() != null) {
            adsStatus = mAdsSecurityPolicy.getAdsLoader().getStatus().toString();
            L.debug("ADS loader status: %s", adsStatus);
        } else {
            L.debug("ADS loader status: null AdsSecurityPolicy or AdsWebViewLoader");
        }

        secureDataToDispatch.setAdsCreatePageData(adsStatus);
        // An login attempt event is posted
        post(new CompletedAccountCredentialEvent(secureDataToDispatch));
    }

    protected void persistLoginUsernameAndType(@NonNull String username, boolean isPhonePasswordMode) {
        RememberedUserState remState = AuthRememberedStateManager.getInstance().getRememberedUserState();
        remState.persistLoginUserName(username);
        remState.persistPhonePasswordLoginType(isPhonePasswordMode);
    }

    /**
     * Show the Loading indicator. In the case of remembered user and session restoring it is sent to
     * the current fragment.
     * In other case it is sent to the view stack.
     */
    @Override
    public void showProgressIndicator() {
        // The lookup order is remembered password, remembered PIN, then full credentials. The
        // first one found gets the indicator. Fingerprint, login options and full-screen error
        // screens fall back to the activity-level indicator. hideProgressIndicator and
        // displayFailureMessage use the same order, so show and hide reach the same view.
        FoundationBaseFragment baseFragment = getCurrentFragmentByTag("REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
        if (baseFragment == null) {
            baseFragment = getCurrentFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");
            if (baseFragment == null) {
                baseFragment = getCurrentFragmentByTag("CREDENTIALS_FRAGMENT");
                if (baseFragment == null) {
                    super.showProgressIndicator();
                    return;
                }
            }
        }
        baseFragment.showProgressIndicator();
    }

    @Override
    public void hideProgressIndicator() {
        FoundationBaseFragment baseFragment = getCurrentFragmentByTag("REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
        if (baseFragment == null) {
            baseFragment = getCurrentFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");
            if (baseFragment == null) {
                baseFragment = getCurrentFragmentByTag("CREDENTIALS_FRAGMENT");
                if (baseFragment == null) {
                    super.hideProgressIndicator();
                    return;
                }
            }
        }
        baseFragment.hideProgressIndicator();
    }

    @Override
    public void onBiometricKeyInvalidated() {
        // Stored native registrations are wiped and re-enrollment is flagged before the fallback
        // screen is shown.
        AuthRememberedStateManager.getInstance().getBiometricUserState().wipeAllNativeBiometricRegistration();
        AuthRememberedStateManager.getInstance().getBiometricUserState().persistNativeBiometricReEnrollment(true);
        onBiometricCancel();
    }

    @Override
    public void onBiometricCancel() {
        // After a cancelled biometric challenge go to the PIN login if a PIN is established, else to the password login.
        AccountPermissions accountPermissions = AccountInfo.getInstance().getAccountPermissions();
        // The PIN screen needs known account permissions with an established PIN. Missing
        // permissions lead to the password screen.
        if(accountPermissions != null && accountPermissions.isPinEstablished()) {
            RememberedUserPinLoginFragment remUserPinFragment = new RememberedUserPinLoginFragment();
            safeFragmentReplace(R.id.credentials_container, remUserPinFragment, "REMEMBERED_PIN_LOGIN_FRAGMENT");
        } else {
        RememberedUserPasswordLoginFragment remUserPassFragment = new RememberedUserPasswordLoginFragment();
        safeFragmentReplace(R.id.credentials_container, remUserPassFragment,
                "REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
        }
    }

    /**
     * Dismissal is flagged before finishing. The same intent then starts a fresh instance.
     */
    private void restartActivity(Intent intent) {
        super.setDismissPresentation(true);
        finish();
        startActivity(intent);
    }


    @Override
    public void hideErrorBar() {
        super.hideErrorBar();
    }


    @Override
    public void onBackPressed() {
        // Back from login options restarts the activity instead of popping the fragment. The other
        // screens use default back handling.
        LoginOptionsFragment loFragment = (LoginOptionsFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_OPTIONS_FRAGMENT");
        if (loFragment != null ) {
            //Restart and reload the activity
            Intent intent = getIntent();
            String fragTag = intent.getStringExtra(FRAGMENT_TAG_KEY);
            Bundle fragParams = intent.getBundleExtra(FRAGMENT_BUNDLE_KEY);
            if (fragTag != null && fragParams != null) {
                if (fragTag.equals("LOGIN_OPTIONS_FRAGMENT")) {
                    // The extras are removed from the same Intent object that is restarted, so the
                    // new instance goes through showFragmentByAccountState instead of reopening
                    // login options.
                    getIntent().removeExtra(FRAGMENT_TAG_KEY);
                    getIntent().removeExtra(FRAGMENT_BUNDLE_KEY);
                }
            }
            restartActivity(getIntent());
        } else {
            super.onBackPressed();
        }


    }

    /**
     * Button listener for account on boarding. Opens the native on boarding link if an app can handle it,
     * otherwise launches the sign up link in the browser.
     */
    @Override
    public void onClickSignup() {
        Intent nativeLinkPresenter = new Intent(Intent.ACTION_VIEW, Uri.parse(NATIVE_SIGNUP_LINK));

        //Launch in mobile web if no app handles the native on boarding link
        if (nativeLinkPresenter.resolveActivity(getPackageManager()) != null) {
            // A result returns under REQUEST_CODE_NATIVE_SIGN_UP, which must stay distinct from
            // PASSWORD_RECOVERY_REQUEST_CODE.
            startActivityForResult(nativeLinkPresenter, REQUEST_CODE_NATIVE_SIGN_UP);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format(DEFAULT_SIGNUP_LINK, MiscUtils.getLocaleCountryCode())));
            startActivity(intent);
        }
    }


    /**
     * Posts the {@link CompletedOnboardingEvent} or {@link CompletedAccountRecoveryEvent} when the
     * native sign up or the password recovery finished successfully.
     *
     * {@inheritDoc}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.debug("inside onActivityResult: requestCode=%s, resultCode=%s ", requestCode, resultCode);

        switch (requestCode) {

            case REQUEST_CODE_NATIVE_SIGN_UP:
                if (resultCode == RESULT_OK) {
                    L.debug("posting onBoard completed event");
                    post(new CompletedOnboardingEvent());
                }
                break;

            case PASSWORD_RECOVERY_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    //If password recovery is successful, then post a event.
                    L.debug("posting account recovery complete event");
                    post(new CompletedAccountRecoveryEvent());
                }
                break;
        }
    }

    /*
     * Present the password recovery in the web view when enabled, otherwise
     * launch the password recovery link in the browser.
     */
    @Override
    public void onClickForgotPasswordLink(String country, Bundle bundle, boolean isPhonePasswordLoginTabSelected) {
        // This must be stored first, because getReturnURI reads it while building both URLs below.
        mIsPhonePasswordLoginTab = isPhonePasswordLoginTabSelected;

        boolean debugEnableKillSwitch = false;
        // The developer override only applies in debuggable builds. In release builds the remote
        // config alone decides.
        if (FoundationCore.appInfo().isDebuggable()) {
            debugEnableKillSwitch =
                    DeveloperConfigState.getInstance().isAllowPasswordRecoveryWebView();
        }

        if (PresentationConfig.getInstance().getPasswordRecoveryConfig().isWebViewEnable() || debugEnableKillSwitch) {
            AuthCodeUtils authCodeUtils = new AuthCodeUtils();
            String uri = getForgotPasswordUrl();

            L.debug("Presenting forgot password mWebView.");
            Intent intent = new Intent(getApplicationContext(), AccountRecoveryActivity.class);
            intent.putExtra("auth_code_params", new AuthCodeWebViewParams(bundle, uri,
                    authCodeUtils.getAccountRecoveryRequestBody(country, FoundationPayPalCore.serviceConfig()
                            .getFirstPartyClientId()), getReturnURI()));
            L.debug("Starting activity : AccountRecoveryActivity");
            // The result returns to onActivityResult under PASSWORD_RECOVERY_REQUEST_CODE.
            startActivityForResult(intent, PASSWORD_RECOVERY_REQUEST_CODE);

        } else {
            String uri = getForgotPasswordUrl();
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            startActivity(intent);
        }

    }

    @Override
    public void onClickFullScreenErrorOkay() {
        // Clear the failure message from challenge parameters
        challengeParams.clearFailureMessage();
        // going to the previously presented fragment
        showFragmentByAccountState();
    }

    @Override
    protected void showFailureMessage(FailureMessage failureMessage) {
        // Some security failures are handled by dedicated screens
        if (failureMessage instanceof SecurityFailureMessage) {
            SecurityFailureMessage failureMessageWithCpt =
                    (SecurityFailureMessage) failureMessage;
            switch (failureMessageWithCpt.getCode()) {
                case TwoFaLockedSoftToken: {
                    Intent intent = new Intent(this, TwoFaLockedAccountActivity.class);
                    startActivity(intent);
                    return;
                }
                case TwoFaNoSoftToken: {
                    Intent intent = new Intent(this, TwoFaNoSoftTokenActivity.class);
                    startActivity(intent);
                    return;
                }
                case MaxLoginAttemptsExceeded: {
                    // Log the message
                    TrackerUtil.trackOnCredentialsError(failureMessageWithCpt.getCode().name(),
                            failureMessageWithCpt.getMessage(),
                            failureMessageWithCpt.getClientCpt());
                    showAccountLockedFragment(failureMessageWithCpt);
                    return;
                }
                case UnboundDeviceFailure: {
                    handleUnboundDeviceFailure(failureMessageWithCpt);
                    return;
                }
            }
        }

        // errorCode starts as "" so the AuthenticationFailure comparison below still works for
        // message types that match none of the branches. cpt is set only for security failures.
        String errorCode = "";
        String cpt = null;

        if (failureMessage instanceof ClientMessage) {
            errorCode = ((ClientMessage) failureMessage).getCode().toString();
        } else if (failureMessage instanceof SecurityFailureMessage) {
            errorCode = ((SecurityFailureMessage) failureMessage).getCode().toString();
            cpt = ((SecurityFailureMessage) failureMessage).getClientCpt();
        } else if (failureMessage instanceof ServiceMessage) {
            errorCode = ((ServiceMessage) failureMessage).getCode().toString();
        }

        // Log the message
        TrackerUtil.trackOnCredentialsError(errorCode, failureMessage.getMessage(), cpt);

        // An authentication failure is not displayed while KMLI has expired. It is still tracked
        // above.
        if (errorCode.equalsIgnoreCase(ClientMessage.Code.AuthenticationFailure.toString())) {
            // If Kmli has expired, do not display error message
            if (challengeParams != null && challengeParams.hasKmliExpired() == true) {
                return;
            }
        }

        displayFailureMessage(failureMessage);
    }

    /**
     * Handle the unbound device failure by invalidating the native biometric registration.
     *
     * @param failureMessageWithCpt can be unbound fail or any other
     */
    private void handleUnboundDeviceFailure(FailureMessage failureMessageWithCpt) {
        // This does nothing unless native biometric is enrolled and is the active protocol, so
        // FIDO registrations are not touched. Tracking happens before the registration is wiped.
        boolean isNativeBioAvailable = isFingerprintAvailable();
        if (isNativeBioAvailable && FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
            trackUnBoundDeviceFailure(failureMessageWithCpt);
            onBiometricKeyInvalidated();
        }
    }

    private void trackUnBoundDeviceFailure(@NonNull FailureMessage failureMessageWithCpt) {
        CommonContracts.requireNonNull(failureMessageWithCpt);
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.ERROR_CODE.getValue(), failureMessageWithCpt.getErrorCode());
        usageData.put(UsageTrackerDynamicKeys.ERROR_MESSAGE.getValue(), failureMessageWithCpt.getMessage());
        UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_REMOTEFAIL_UNBOUND_DEVICE.publish(usageData);
    }

    /**
     * @param failureMessage
     * Display the corresponding failure message according to the available view layers.
     * If any {@link RememberedUserFragment} implementation is shown would be delivered to it for display.
     * In any other case would be displayed in the error bar.
     */
    private void displayFailureMessage(FailureMessage failureMessage) {
        FoundationBaseFragment baseFragment = getCurrentFragmentByTag("REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
        if (baseFragment == null) {
            baseFragment = getCurrentFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");
            if (baseFragment == null){
                baseFragment = getCurrentFragmentByTag("CREDENTIALS_FRAGMENT");
                if (baseFragment == null) {
                    super.showFailureMessage(failureMessage);
                    return;
                }
            }
        }
        baseFragment.onFailureMessage(failureMessage);
    }

    /**
     * This returns null when no fragment has the tag. Any fragment added under one of these tags
     * must be a FoundationBaseFragment, or the cast fails.
     */
    private FoundationBaseFragment getCurrentFragmentByTag(String fragmentTag) {
        return (FoundationBaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    // Show account locked full screen error message
    private void showAccountLockedFragment(SecurityFailureMessage failureMessageWithCpt) {
        // Hide the action bar when the account is locked.
        hideActionBar();
        FullScreenErrorFragment fragment = new FullScreenErrorFragment();
        Bundle params = new FullScreenErrorFragment.FullScreenErrorBundleBuilder().createBundle(failureMessageWithCpt);
        fragment.setArguments(params);
        safeFragmentReplace(R.id.credentials_container, fragment,
                "FULL_SCREEN_ERROR_FRAGMENT");
    }

    /**
     * Find views and bind listeners to the custom KMLI expiry dialog's view
     * @param view KMLI expiry dialog's view
     */
    @Override
    public void accessViewAndBindData(View view) {
        RobotoTextView notNow = (RobotoTextView) view.findViewById(R.id.kmli_expiry_dialog_not_now);
        RobotoTextView turnItOn = (RobotoTextView) view.findViewById(R.id.kmli_expiry_dialog_turn_it_on);
        KmliExpriyDialogOnClickListener kmliExpiryDialogOnClickListener = new KmliExpriyDialogOnClickListener();
        notNow.setOnClickListener(kmliExpiryDialogOnClickListener);
        turnItOn.setOnClickListener(kmliExpiryDialogOnClickListener);
    }

    class KmliExpriyDialogOnClickListener implements View.OnClickListener {
        private KmliExpriyDialogOnClickListener() {}

        @Override
        public void onClick(View v) {
            // One listener serves both dialog buttons, told apart by view id. The password
            // fragment is checked before the PIN fragment, and only a visible one is updated. The
            // dialog found under "kmli_expiry" is dismissed in every case.
            CommonDialogFragment commonDialogFragment = (CommonDialogFragment) getSupportFragmentManager().findFragmentByTag("kmli_expiry");
            int clickedId = v.getId();
            FoundationBaseFragment baseFragment = getCurrentFragmentByTag("REMEMBERED_PASSWORD_LOGIN_FRAGMENT");
            FoundationBaseFragment basePinFragment = getCurrentFragmentByTag("REMEMBERED_PIN_LOGIN_FRAGMENT");
            if (baseFragment != null && baseFragment.isVisible()) {
                setKmliCheckBoxValueInCurrentFragment(clickedId, baseFragment);
            } else if(basePinFragment != null && basePinFragment.isVisible()){
                setKmliCheckBoxValueInCurrentFragment(clickedId, basePinFragment);
            }
            commonDialogFragment.dismiss();
        }
    }

    /**
     * Both remembered fragments are cast to RememberedUserFragment. Any fragment registered under
     * these tags must implement it.
     */
    private void setKmliCheckBoxValueInCurrentFragment(int clickedId, FoundationBaseFragment baseFragment) {
        if(baseFragment != null && baseFragment.isVisible()){
            if (clickedId == R.id.kmli_expiry_dialog_turn_it_on) {
                ((RememberedUserFragment)baseFragment).setKmliCheckBoxValue(true);
            } else if (clickedId == R.id.kmli_expiry_dialog_not_now) {
                ((RememberedUserFragment)baseFragment).setKmliCheckBoxValue(false);
            }
        }
    }

    /**
     * Developer configuration check
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The helper may be null. The event is always passed to super, so this never consumes the
        // key.
        if (mDebugConfigHelper != null) {
            mDebugConfigHelper.listenKeyUpEvent(keyCode, this);
        }
        return super.onKeyUp(keyCode, event);
    }

    @Nullable
    private String getPrimaryEmail() {
        // Business sub-accounts are identified by their alias. All other accounts use the primary
        // email. Either value may be null.
        if(AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountType() != null
                && AccountProfile.Type.BusinessSubAccount.equals
                (AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountType())) {
            return  AuthRememberedStateManager.getInstance().getRememberedUserState().getUserAlias();
        } else {
            return AuthRememberedStateManager.getInstance().getRememberedUserState().getPrimaryEmail();
        }
    }

    protected String getForgotPasswordUrl(){
        // The separator is "&", so the base URL must already contain a query string.
        return  new AuthCodeUtils().getForgotPasswordURL() + "&redirectUri=" + getReturnURI();
    }


    protected String getReturnURI(){
        // The phone-tab value carries an extra query parameter as plain text. The email-tab value
        // goes through DataUtils.encodeString.
        String passwordRecoveryReturnUrl = mIsPhonePasswordLoginTab ? "/passwordrecovery&passwordRecoveryByPhoneEnabled"
                + "=true" : DataUtils.encodeString("/passwordrecovery");
        return passwordRecoveryReturnUrl;
    }
}
