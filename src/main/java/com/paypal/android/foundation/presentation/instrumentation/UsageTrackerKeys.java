/*
 * Sends usage-tracking events, each named by a fixed key string, through a shared UsageTracker
 * singleton. Each enum constant holds one key string, and publish sends that key together with
 * optional UsageData to the tracker's trackWithKey. The first publish call from any constant
 * registers fifteen tracker plugins with the tracker, each built with the application context from
 * FoundationCore. A static flag shared by all constants makes sure that registration block runs
 * only once per class load. After that, every publish just checks the key, fills in empty data
 * when none is given, and hands both to the tracker.
 */
package com.paypal.android.foundation.presentation.instrumentation;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;

/**
 * One constant per trackable event, and each carries the literal key string that is sent to the
 * tracker. Callers pick a constant and call publish on it rather than passing raw strings around.
 * Java assigns ordinal() and the order of values() by declaration order, so inserting a constant
 * in the middle shifts the ordinals of every constant after it.
 */
public enum UsageTrackerKeys {
    /**
     * Many keys follow a pattern of colon-separated page segments with an optional '|' suffix
     * naming a user action on that page, as in "login:fulllogin" and its action
     * "login:fulllogin|forgotpwd". The separators are not uniform across the enum, though, so code
     * that reads these strings back must not assume a single scheme.
     */
    LOGIN_FULLLOGIN("login:fulllogin"),
    LOGIN_ERROR("login:error"),
    LOGIN_SUCCESS("login:success"),
    LOGIN_FULLSCREEN_ERROR("login:fullscreenerror"),
    LOGIN_FULLSCREEN_ERROR_OK("login:fullscreenerror|ok"),
    LOGIN_FULLLOGIN_FORGOT_PWD("login:fulllogin|forgotpwd"),
    LOGIN_FULLLOGIN_SIGNUP("login:fulllogin|signup"),
    LOGIN_FULLLOGIN_LOGIN("login:fulllogin|login"),
    LOGIN_FULLLOGIN_BACK("login:fulllogin|back"),
    LOGIN_FULLLOGIN_PHONE("login:fulllogin|phoneLogin"),
    LOGIN_FULLLOGIN_EMAIL("login:fulllogin|emailLogin"),
    /**
     * These two values end in a trailing colon. publish sends getValue() exactly as stored and
     * appends nothing, so the trailing colon is part of the key that reaches the tracker.
     */
    ADS_APPLICABLE("ads:applicable:"),
    ADS_PREFETCH("ads:prefetch:"),
    ADS_PREFETCH_SUCCESS("ads:prefetch:success"),
    ADS_PREFETCH_FAIL("ads:prefetch:fail"),
    SECURITY_CAPTCHA_SHOW("security:adschlng:webview"),
    SECURITY_CAPTCHA_SUCCESS("security:adschlng:webview|success"),
    SECURITY_CAPTCHA_FAIL("security:adschlng:webview|fail"),
    SECURITY_CAPTCHA_CANCEL("security:adschlng:webview|cancel"),
    RELOGIN_PIN("relogin:pin"),
    RELOGIN_PIN_LOGIN("relogin:pin|login"),
    RELOGIN_PIN_OPTIONS("relogin:pin|options"),
    RELOGIN_PWD("relogin:pwd"),
    RELOGIN_PWD_LOGIN("relogin:pwd|login"),
    RELOGIN_PWD_FORGOT_PWD("relogin:pwd|forgotpwd"),
    RELOGIN_PWD_OPTIONS("relogin:pwd|options"),
    RELOGIN_FINGERPRINT("relogin:fingerprintlogin"),
    RELOGIN_FINGERPRINT_OPTIONS("relogin:fingerprintlogin|options"),
    RELOGIN_NATIVE_FINGERPRINT_OPTIONS("relogin:nativefingerprintlogin|options"),
    RELOGIN_NATIVE_FINGERPRINT("relogin:nativefingerprintlogin"),
    RELOGIN_NATIVE_FINGERPRINT_CANCEL("relogin:nativefingerprintlogin|cancel"),
    RELOGIN_NATIVE_FINGERPRINT_SPINNER("relogin:nativefingerprintlogin:spinner"),
    RELOGIN_NATIVE_FINGERPRINT_ONDEVICESUCCESS("relogin:nativefingerprintlogin:ondevicesuccess"),
    RELOGIN_NATIVE_FINGERPRINT_ONDEVICEFAIL("relogin:nativefingerprintlogin:ondevicefail"),
    RELOGIN_NATIVE_FINGERPRINT_REMOTEFAIL("relogin:nativefingerprintlogin:remotefail"),
    RELOGIN_NATIVE_FINGERPRINT_REMOTEFAIL_UNBOUND_DEVICE("relogin:nativefingerprintlogin:remotefail|unboundDevice"),
    RELOGIN_OPTIONS("relogin:options"),
    RELOGIN_OPTIONS_FORGOT_PWD("relogin:options|forgotpwd"),
    RELOGIN_OPTIONS_PIN("relogin:options|pin"),
    RELOGIN_OPTIONS_PWD("relogin:options|pwd"),
    RELOGIN_OPTIONS_SWITCHUSER("relogin:options|switchuser"),
    TURNON_PIN_DECISION("pin:enable:decision"),
    TURNON_PIN_DECISION_TURNON("pin:enable:decision|turnon"),
    TURNON_PIN_DECISION_NOTNOW("pin:enable:decision|notnow"),
    TURNON_PIN_SUCCESS("pin:enable:decision:success"),
    TURNON_PIN_DECISION_CHANGEPIN("pin:enable:decision|changepin"),
    CHANGE_PIN_ENTER("pin:change:enterpin"),
    CHANGE_PIN_ENTER_NEXT("pin:change:enterpin|next"),
    CHANGE_PIN_REENTER("pin:change:reenterpin"),
    CHANGE_PIN_REENTER_NEXT("pin:change:reenterpin|next"),
    CHANGE_PIN_SUCCESS("pin:change:success"),
    CHANGE_PIN_SUCCESS_OK("pin:change:success|ok"),
    CHANGE_PIN_SWITCH_DIGIT("pin:change:enterpin|switchDigit"),
    CHANGE_PIN_SWITCH_DIGIT_ALERT("pin:change:switchDigitAlert"),
    CHANGE_PIN_SWITCH_DIGIT_ALERT_YES("pin:change:switchDigitAlert|yes"),
    CHANGE_PIN_SWITCH_DIGIT_ALERT_NO("pin:change:switchDigitAlert|no"),
    CREATE_PIN_CONSENT("createpin:consent"),
    CREATE_PIN_CONSENT_NOT_NOW("createpin:consent|notnow"),
    CREATE_PIN_CONSENT_CONFIRM("createpin:consent|confirm"),
    CREATE_PIN_ENTER("createpin:enterpin"),
    CREATE_PIN_ENTER_NEXT("createpin:enterpin|next"),
    CREATE_PIN_ENTER_BACK("createpin:enterpin|back"),
    CREATE_PIN_REENTER("createpin:reenterpin"),
    CREATE_PIN_REENTER_CREATE("createpin:reenterpin|create"),
    CREATE_PIN_REENTER_BACK("createpin:reenterpin|back"),
    CREATE_PIN_SUCCESS("createpin:success"),
    CREATE_PIN_SUCCESS_OK("createpin:success_ok"),
    CREATE_PIN_SWITCH_DIGIT("createpin:enterpin|switchDigit"),
    CREATE_PIN_SWITCH_DIGIT_ALERT("createpin:switchDigitAlert"),
    CREATE_PIN_SWITCH_DIGIT_ALERT_YES("createpin:switchDigitAlert|yes"),
    CREATE_PIN_SWITCH_DIGIT_ALERT_NO("createpin:switchDigitAlert|no"),
    CREATE_PIN_ENTERPIN_ERROR("createpin:enterpin|error"),
    CREATE_PIN_REENTERPIN_ERROR("createpin:reenterpin|error"),
    LINK_FINGERPRINT_DECISION("linkfingerprint:decision"),
    LINK_FINGERPRINT_DECISION_TURNON("linkfingerprint:decision|turnon"),
    LINK_FINGERPRINT_DECISION_NOTNOW("linkfingerprint:decision|notnow"),
    LINK_FINGERPRINT_SUCCESS("linkfingerprint:success"),
    LINK_FINGERPRINT_FAILURE("linkfingerprint:failure"),
    LINK_FINGERPRINT_SPINNER("linkfingerprint:spinner"),
    LINK_NATIVE_FINGERPRINT_DECISION("linknativefingerprint:decision"),
    LINK_NATIVE_FINGERPRINT_DECISION_TURNON("linknativefingerprint:decision|turnon"),
    LINK_NATIVE_FINGERPRINT_DECISION_NOTNOW("linknativefingerprint:decision|notnow"),
    LINK_NATIVE_FINGERPRINT_SUCCESS("linknativefingerprint:success"),
    LINK_NATIVE_FINGERPRINT_ONDEVICE_FAILURE("linknativefingerprint:ondevicefail"),
    LINK_NATIVE_FINGERPRINT_REMOTE_FAILURE("linknativefingerprint:remotefail"),
    LINK_NATIVE_FINGERPRINT_SPINNER("linknativefingerprint:spinner"),
    LINK_NATIVE_FINGERPRINT_CANCEL("linknativefingerprint|cancel"),
    /**
     * These four keys use underscores or a bare word and have no colon or pipe at all. This is one
     * reason a key cannot be split on ':' and still be expected to yield a page path.
     */
    SINGLE_PAYMENT_NATIVE("singlepayment_native"),
    SINGLE_PAYMENT_NATIVE_CHECKOUT("singlepayment_native_checkout"),
    SINGLE_PAYMENT_WEB("singlepayment_web"),
    FUTURE_PAYMENT("futurepayment"),
    ONETOUCH_KMLI_CONSENT("onetouchkmli:consent"),
    ONETOUCH_KMLI_CONSENT_TURNON("onetouchkmli:consent|turnon"),
    ONETOUCH_KMLI_CONSENT_NOTNOW("onetouchkmli:consent|notnow"),
    ONETOUCH_KMLI_RELOGIN_PWD_LEARNMORE("onetouchkmli:relogin:pwd|kmli_learnmore"),
    ONETOUCH_KMLI_RELOGIN_PIN_LEARNMORE("onetouchkmli:relogin:pin|kmli_learnmore"),
    ONETOUCH_KMLI_RELOGIN_PWD_CHECKBOX_CHECKED("onetouchkmli:relogin:pwd:kmli_checkbox|checked"),
    ONETOUCH_KMLI_RELOGIN_PWD_CHECKBOX_UNCHECKED("onetouchkmli:relogin:pwd:kmli_checkbox|unchecked"),
    ONETOUCH_KMLI_RELOGIN_PIN_CHECKBOX_CHECKED("onetouchkmli:relogin:pin:kmli_checkbox|checked"),
    ONETOUCH_KMLI_RELOGIN_PIN_CHECKBOX_UNCHECKED("onetouchkmli:relogin:pin:kmli_checkbox|unchecked"),
    FUTURE_PAYMENT_CONSENT("futurepayment:consent"),
    FUTURE_PAYMENT_CONSENT_AGREE("futurepayment:consent|agree"),
    FUTURE_PAYMENT_CONSENT_DISAGREE("futurepayment:consent|disagree"),
    SINGLE_PAYMENT_WEBVIEW("singlepayment:webview"),
    SINGLE_PAYMENT_WEBVIEW_SUCCESS("singlepayment:webview:success"),
    SINGLE_PAYMENT_WEBVIEW_CANCEL("singlepayment:webview:cancel"),
    SINGLE_PAYMENT_WEBVIEW_DIALOG_YES("singlepayment:webview:dialog|yes"),
    SINGLE_PAYMENT_WEBVIEW_DIALOG_NO("singlepayment:webview:dialog|no"),
    BILLING_AGREEMENT_WEBVIEW("billingagreement:webview"),
    BILLING_AGREEMENT_WEBVIEW_SUCCESS("billingagreement:webview:success"),
    BILLING_AGREEMENT_WEBVIEW_CANCEL("billingagreement:webview:cancel"),
    BILLING_AGREEMENT_WEBVIEW_DIALOG_YES("billingagreement:webview:dialog|yes"),
    BILLING_AGREEMENT_WEBVIEW_DIALOG_NO("billingagreement:webview:dialog|no"),
    /**
     * The ATO keys use a double colon "::" after the prefix, as do the login call-us dialog, 2FA,
     * CIP KYC, step-up and account-recovery groups below. The key strings are compared exactly, so
     * a single colon would name a different key.
     */
    ATO_AUTHORIZATION("ato::authorization"),
    ATO_AUTHORIZATION_NOTME("ato::authorization|notme"),
    ATO_AUTHORIZATION_YES("ato::authorization|yes"),
    ATO_SUCCESS("ato::success"),
    ATO_SUCCESS_OK("ato::success|ok"),
    ATO_CONFIRMONLINE("ato::confirmonline"),
    ATO_CONFIRMONLINE_OK("ato::confirmonline|ok"),
    ATO_TIMEOUT("ato::timeout"),
    ATO_TIMEOUT_CALL("ato::timeout|call"),
    ATO_TIMEOUT_CHANGE_PWD("ato::timeout|changepwd"),
    ATO_2LAFAILONWEB("ato::2lafailonweb"),
    ATO_2LAFAILONWEB_CALL("ato::2lafailonweb|call"),
    ATO_2LAFAILONWEB_CHANGE_PWD("ato::2lafailonweb|changepwd"),
    ATO_ATODENIED("ato::atodenied"),
    ATO_ATODENIED_CALL("ato::atodenied|call"),
    ATO_ATODENIED_CHANGE_PWD("ato::atodenied|changepwd"),
    ATO_CONFIRMONWEB("ato::confirmonweb"),
    ATO_CONFIRMONWEB_CALL("ato::confirmonweb|call"),
    ATO_CONFIRMONWEB_CHANGE_PWD("ato::confirmonweb|changepwd"),
    LOGIN_CALLUSDIALOG("login::callusdialog"),
    LOGIN_CALLUSDIALOG_CALL("login::callusdialog|call"),
    LOGIN_CALLUSDIALOG_CANCEL("login::callusdialog|cancel"),
    /**
     * The constants are spelled TWOFA because a Java identifier cannot begin with a digit, while
     * the key values themselves start with "2fa".
     */
    TWOFA_MULTIPLENUM("2fa::multiplenum"),
    TWOFA_MULTIPLENUM_SENDTXT("2fa::multiplenum|sendtxt"),
    TWOFA_ENTERTWOFACODE("2fa::enter2facode"),
    TWOFA_ENTERTWOFACODE_SENDCODE("2fa::enter2facode|sendcode"),
    TWOFA_ENTERTWOFACODE_NEXT("2fa::enter2facode|next"),
    TWOFA_ACCTLOCKED("2fa::acctlocked"),
    TWOFA_ACCTLOCKED_UNLOCK("2fa::acctlocked|unlock"),
    TWOFA_NOSOFTKEY("2fa::nosoftkey"),
    TWOFA_NOSOFTKEY_GETNEWSECURITYKEY("2fa::nosoftkey|getnewsecuritykey"),
    CIP_KYC_INTERSTITIAL("authcipkyc::interstitial"),
    CIP_KYC_INTERSTITIAL_NEXT("authcipkyc::interstitial|next"),
    CIP_KYC_INTERSTITIAL_NOTNOW("authcipkyc::interstitial|notnow"),
    CIP_KYC_WEBVIEW("authcipkyc::webview"),
    CIP_KYC_WEBVIEW_SUCCESS("authcipkyc::webview:success"),
    CIP_KYC_FAILURE("authcipkyc::failure"),
    CIP_KYC_FAILURE_CALLUS("authcipkyc::failure|callus"),
    CIP_KYC_FAILURE_GOTO_IDENTITY("authcipkyc::failure|identity"),
    STEPUP_INTERSTITIAL("authstepup::interstitial"),
    STEPUP_INTERSTITIAL_NEXT("authstepup::interstitial|next"),
    STEPUP_INTERSTITIAL_NOTNOW("authstepup::interstitial|notnow"),
    STEPUP_WEBVIEW("authstepup::webview"),
    STEPUP_WEBVIEW_SUCCESS("authstepup::webview:success"),
    STEPUP_FAILURE("authstepup::failure"),
    STEPUP_FAILURE_CALLUS("authstepup::failure|callus"),
    /**
     * The biometric keys come in success/failure pairs for each stage, with the stage named in the
     * middle segments. For example, the device result of a blanket deregistration is sent as
     * "biometric:dereg:blanket:device:success" or "biometric:dereg:blanket:device:failure".
     */
    BIOMETRIC_PREBIND_SERVICE_SUCCESS("biometric:prebind:service:success"),
    BIOMETRIC_PREBIND_SERVICE_FAILURE("biometric:prebind:service:failure"),
    BIOMETRIC_BIND_DEVICE_SUCCESS("biometric:bind:device:success"),
    BIOMETRIC_BIND_DEVICE_FAILURE("biometric:bind:device:failure"),
    BIOMETRIC_PRELOGIN_SERVICE_SUCCESS("biometric:prelogin:service:success"),
    BIOMETRIC_PRELOGIN_SERVICE_FAILURE("biometric:prelogin:service:failure"),
    BIOMETRIC_LOGIN_DEVICE_SUCCESS("biometric:login:device:success"),
    BIOMETRIC_LOGIN_DEVICE_FAILURE("biometric:login:device:failure"),
    BIOMETRIC_PREUNBIND_SERVICE_SUCCESS("biometric:preunbind:service:success"),
    BIOMETRIC_PREUNBIND_SERVICE_FAILURE("biometric:preunbind:service:failure"),
    BIOMETRIC_BLANKET_DEREGISTRATION_DEVICE_SUCCESS("biometric:dereg:blanket:device:success"),
    BIOMETRIC_BLANKET_DEREGISTRATION_DEVICE_FAILURE("biometric:dereg:blanket:device:failure"),
    BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_SUCCESS("biometric:dereg:regular:device:success"),
    BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_FAILURE("biometric:dereg:regular:device:failure"),
    BIOMETRIC_PREUNBIND_DEREGISTRATION_DEVICE_SUCCESS("biometric:dereg:preunbind:device:success"),
    BIOMETRIC_PREUNBIND_DEREGISTRATION_DEVICE_FAILURE("biometric:dereg:preunbind:device:failure"),
    DEVICE_CONFIRM_CONSENT("devconf:consent"),
    DEVICE_CONFIRM_CONSENT_NOTNOW("devconf:consent|notnow"),
    DEVICE_CONFIRM_CONSENT_CONFIRM("devconf:consent|confirm"),
    DEVICE_CONFIRM_ENTERPHONE("devconf:enterphone"),
    DEVICE_CONFIRM_ENTERPHONE_ERROR("devconf:enterphone:error"),
    DEVICE_CONFIRM_ENTERPHONE_SENDTEXT("devconf:enterphone|sendtext"),
    DEVICE_CONFIRM_ENTERPHONE_CHANGENUMBER("devconf:enterphone|changenumber"),
    DEVICE_CONFIRM_ENTERPHONE_SKIP("devconf:enterphone|skip"),
    DEVICE_CONFIRM_ENTERCODE("devconf:entercode"),
    DEVICE_CONFIRM_ENTERCODE_ERROR("devconf:entercode:error"),
    DEVICE_CONFIRM_ENTERCODE_NEXT("devconf:entercode|next"),
    DEVICE_CONFIRM_ENTERCODE_RESENDCODE("devconf:entercode|resendcode"),
    DEVICE_CONFIRM_ENTERCODE_SKIP("devconf:entercode|skip"),
    DEVICE_CONFIRM_SUCCESS("devconf:success"),
    DEVICE_CONFIRM_FAILURE("devconf:error"),
    READ_PHONE_SUCCESS("readphone:success"),
    READ_PHONE_FAILURE("readphone:error"),
    ACCOUNT_RECOVERY_WEB_VIEW_LOAD_SUCCESS("accountrecovery::webviewloadsuccess"),
    ACCOUNT_RECOVERY_SUCCESS("accountrecovery::success"),
    ACCOUNT_RECOVERY_FAILURE("accountrecovery::error"),
    NATIVE_WEB_VIEW_ONBOARDING_LOAD_SUCCESS("nativewebviewonboarding::webviewloadsuccess"),
    NATIVE_WEB_VIEW_ONBOARDING_SUCCESS("nativewebviewonboarding::success"),
    NATIVE_WEB_VIEW_ONBOARDING_FAILURE("nativewebviewonboarding::error"),
    NATIVE_WEB_VIEW_ONBOARDING_KEY_GENERATION_FAILURE("nativewebviewonboarding::key:generation:failure"),
    NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_NULL("nativewebviewonboarding::authcode:null"),
    NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_NONNULL("nativewebviewonboarding::authcode:nonnull"),
    NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_AT_SUCCESS("nativewebviewonboarding::authcode:at:success"),
    NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_AT_FAILURE("nativewebviewonboarding::authcode:at:failure"),
    /**
     * In the TPD group, the decision key, its '|' actions, and its ":failure" and ":success"
     * outcomes share the "tpd:enroll" prefix. The security-check and not-you keys use both ':' and
     * '::' segments.
     */
    TPD_ENROLL("tpd:enroll:decision"),
    TPD_ENROLL_NOTNOW("tpd:enroll:decision|notnow"),
    TPD_ENROLL_CONFIRM("tpd:enroll:decision|turnon"),
    TPD_ENROLL_FAILURE("tpd:enroll:failure"),
    TPD_ENROLL_SUCCESS("tpd:enroll:success"),
    TPD_ENROLL_SUCCESS_OK("tpd:enroll:success|ok"),
    TPD_SECURITYCHECK("tpd:login:securitycheck"),
    TPD_SECURITYCHECK_ALERT("tpd:login:securitycheck:alert"),
    TPD_SECURITYCHECK_YESTHATSME("tpd:login:securitycheck|yesthatsme"),
    TPD_SECURITYCHECK_NOTME_CLICK("tpd:login:securitycheck|notme"),
    TPD_SECURITYCHECK_CANCEL_CLICK("tpd:login:securitycheck|cancel"),
    TPD_SECURITYCHECK_CANCEL("tpd:login:securitycheck:cancel"),
    TPD_SECURITYCHECK_NATIVEFINGERPRINT("tpd:login:securitycheck:nativefingerprint"),
    TPD_SECURITYCHECK_NATIVEFINGERPRINT_CANCEL("tpd:login:securitycheck:nativefingerprint|cancel"),
    TPD_SECURITYCHECK_NATIVEFINGERPRINT_SUCCESS("tpd:login:securitycheck:nativefingerprint::success"),
    TPD_SECURITYCHECK_NATIVEFINGERPRINT_FAILURE("tpd:login:securitycheck:nativefingerprint::failure"),
    TPD_SECURITYCHECK_SUCCESS("tpd:login:securitycheck::success"),
    TPD_SECURITYCHECK_VERIFICATIONCODES("tpd::verificationCodes"),
    TPD_SECURITYCHECK_VERIFICATIONCODES_SELECTCODE("tpd::verificationCodes|selectCode"),
    TPD_SECURITYCHECK_SUCCESS_OK("tpd:login:securitycheck::success|ok"),
    TPD_SECURITYCHECK_TIMEOUT("tpd:login:securitycheck::timeout"),
    TPD_SECURITYCHECK_TIMEOUT_OK("tpd:login:securitycheck::timeout|ok"),
    TPD_SECURITYCHECK_TIMEOUT_NOTME("tpd:login:securitycheck::timeout|notme"),
    TPD_SECURITYCHECK_NOTME("tpd::notyou"),
    TPD_SECURITYCHECK_NOTME_DONE("tpd::notyou|done"),
    TPD_SECURITYCHECK_NOTME_SECURITYSETTINGS("tpd::notyou:SecuritySettings"),
    TPD_CONFIRMONWEB("tpd::confirmedOnWeb"),
    TPD_CONFIRMONWEB_DONE("tpd::confirmedOnWeb|done"),
    TPD_CONFIRMONWEB_SECURITYSETTINGS("tpd::confirmedOnWeb|securitysettings"),
    /**
     * The user-preview keys put outcomes after '|' ("|success", "|failure") rather than after ':'
     * as most other groups do, and two of them chain two '|' segments.
     */
    USERPREVIEW_CONSENT("userpreview:enroll"),
    USERPREVIEW_CONFIRM_CONSENT_NOTNOW("userpreview:enroll|notnow"),
    USERPREVIEW_CONFIRM_CONSENT_TURNON("userpreview:enroll|turnon"),
    USERPREVIEW_CONFIRM_CONSENT_FAILURE("userpreview:enroll|failure"),
    USERPREVIEW_CONFIRM_CONSENT_NOTNOW_FAILURE("userpreview:enroll|notnow|failure"),
    USERPREVIEW_CONFIRM_CONSENT_NOTNOW_TRYAGAIN_FAILURE("userpreview:enroll|tryagain|failure"),
    USERPREVIEW_CONFIRM_CONSENT_SUCCESS("userpreview:enroll|success"),
    USERPREVIEW_REBIND_SUCCESS("userpreview:rebind|success"),
    USERPREVIEW_REBIND_FAILURE("userpreview:rebind|failure"),
    STOPSMS_ADD_EMAIL_CONSENT("stopsms:addemail:consent"),
    STOPSMS_ADD_EMAIL_CLICKED("stopsms:addemail|selected");

    /**
     * This flag is static, so it is shared by every constant. Whichever constant publishes first
     * triggers plugin registration for all of them, and later publishes from any constant skip it.
     */
    private static boolean trackerPlugInitialize;
    /**
     * This holds the key string sent to the tracker. It is set only by the constructor and read
     * through getValue.
     */
    String value;

    static {
        // Enum constants are constructed before the rest of the static initializer runs, so this
        // assignment happens after all constants exist. It leaves the flag false, so the first
        // publish performs registration.
        trackerPlugInitialize = false;
    }

    /**
     * This stores the literal key given in each constant's declaration. Java makes enum
     * constructors private whether or not the modifier is written.
     */
    private UsageTrackerKeys(String value) {
        this.value = value;
    }

    /**
     * This returns the stored key unchanged, and it is the exact string that publish passes to
     * trackWithKey.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Plugins are registered lazily on the first call. The method then requires a non-empty key,
     * substitutes empty data for null, and forwards both to the shared tracker. For example,
     * LOGIN_SUCCESS.publish(data) calls trackWithKey("login:success", data).
     */
    public void publish(UsageData usageData) {
        // Registration is done here on first publish rather than at class load. Because of that,
        // the context from FoundationCore.appContext() is read only when an event is first sent.
        if (!trackerPlugInitialize) {
            // Each plugin is built from the context returned at the moment of the first publish.
            // Later publishes never rebuild the plugins, so a context obtained afterward does not
            // reach them.
            UsageTracker.getUsageTracker().registerPlugin(new CoreLoginUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new OneTouchUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new ATOUsageTrackerLogin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new TwoFAUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new StepUpUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new CipKycUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new BiometricUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new ChangePINTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new DeviceConfirmUsageTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new CreatePINTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new AccountRecoveryTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new TrustedPrimaryDeviceTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new NativeWebviewOnboardingTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new UserPreviewTrackerPlugin(FoundationCore.appContext()));
            UsageTracker.getUsageTracker().registerPlugin(new MobileIdTrackerPlugin(FoundationCore.appContext()));
            // The flag is set only after every registerPlugin call has returned. If a plugin
            // constructor throws, the flag stays false, and the next publish runs the whole block
            // again. That repeats the registerPlugin calls for the plugins that had already been
            // registered.
            trackerPlugInitialize = true;
        }
        // Every declared value is a non-empty literal, so for these constants this check passes.
        // It runs after registration, so plugins are registered even on a call whose key would
        // fail the check.
        CommonContracts.requireNonEmptyString(getValue());
        // A null argument means the caller has no extra data. An empty UsageData is used instead,
        // so trackWithKey always receives a non-null object. For example,
        // CREATE_PIN_SUCCESS.publish() leads to trackWithKey("createpin:success", new
        // UsageData()).
        if (usageData == null) {
            usageData = new UsageData();
        }
        // The same singleton receives the plugins and the event. Because registration above always
        // happens before this line on the first call, the event is tracked with all fifteen
        // plugins already registered.
        UsageTracker.getUsageTracker().trackWithKey(getValue(), usageData);
    }

    /**
     * This is a shortcut for events without extra data. It delegates with null, which the method
     * above replaces with an empty UsageData before tracking.
     */
    public void publish() {
        publish(null);
    }
}
