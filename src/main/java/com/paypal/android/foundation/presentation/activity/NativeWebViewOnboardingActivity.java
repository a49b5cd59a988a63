/*
 * Runs sign-up inside a web view and turns its completion redirect into a signed-in session.
 * onCreate reads the traffic source, country and tracking extras from the launching intent. It
 * then builds the sign-up URL and a JSON POST body and stores both, with the success redirect
 * path, as parameters in the intent before the parent's onCreate runs. Building the body also
 * creates the nonce and code verifier that setResultFromWebView later needs to exchange the
 * returned auth code for an access token. Impression, success and failure callbacks publish usage
 * events, and the outcome goes back as a result code on the launching intent.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.core.security.NoAuthSecureKeyWrapper;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.core.security.SecureKeyModel;
import com.paypal.android.foundation.core.security.SecureKeyWrapper;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.paypalcore.util.SecurityUtil;
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.Utils.AuthCodeUtils;
import com.paypal.android.foundation.presentation.Utils.MiscUtils;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.AuthCodeWebViewParams;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to capture web view success URIs
 * Used for native onboarding
 */
public class NativeWebViewOnboardingActivity
        extends AuthCodeWebViewActivity {

    private static final DebugLogger L = DebugLogger.getLogger(NativeWebViewOnboardingActivity.class);

    /**
     * Path the sign-up page redirects to on completion; it is the success marker in the web view
     * parameters and, URL-encoded, the redirectUri query value of the sign-up URL.
     */
    protected static final String NATIVE_ONBOARDING_RETURN_URI = "/nativeonboarding/success";

    private static final String LOCALE_PARAM = "locale.x=";
    /**
     * The %s is filled with the environment domain or a debug override, so a domain d gives
     * d/signup/intent.
     */
    private static final String ONBOARDING_URL = "%s/signup/intent";
    private static final String COUNTRY_PARAM = "country.x=";

    /**
     * Result code set when the code, nonce or verifier is missing or the token exchange fails;
     * success sets RESULT_OK instead.
     */
    public static final int LOGIN_FAILED = 1;
    /**
     * Used both as the intent extra key for the traffic source and as the JSON body key that
     * carries it.
     */
    private static final String TSRCE = "refTsrce";
    private static final String SIGNUP_COUNTRY = "signup_country";
    private static final String GEO_COUNTRY = "geo_country";
    private static final String SEPARATOR = "_";
    private static final String XT = "xt";
    private static final String XE = "xe";

    /**
     * Replaced in onCreate by the refTsrce extra; the tracking methods substitute a placeholder
     * when it ends up empty.
     */
    private String tsrce = "consapp";
    private String country;
    private String geoCountry;
    private String xe;
    private String xt;
    /**
     * nonce and codeVerifier are set only when key generation in constructOnboardingBody succeeds;
     * if they stay null, the auth code is never exchanged and the result is LOGIN_FAILED.
     */
    private String nonce;
    private String codeVerifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras must be read first, because the URL uses country and the body uses tsrce.
        this.tsrce = getIntent().getStringExtra(TSRCE);
        this.country = getIntent().getStringExtra(SIGNUP_COUNTRY);
        this.geoCountry = getIntent().getStringExtra(GEO_COUNTRY);
        this.xe = getIntent().getStringExtra(XE);
        this.xt = getIntent().getStringExtra(XT);

        // Building the body here also fills nonce and codeVerifier as a side effect.
        AuthCodeWebViewParams params = new AuthCodeWebViewParams(savedInstanceState, getOnboardingUrl(),
                constructOnboardingBody(), NATIVE_ONBOARDING_RETURN_URI);

        // The parameters are placed in the intent under this key before super.onCreate, so they
        // are present when the parent sets up the web view.
        getIntent().putExtra("auth_code_params", params);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        showActionBar(R.drawable.icon_back_arrow_dark,
                getResources().getString(R.string.onboarding_webview_title), false);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; the activity handles back normally only when
        // there is no earlier page.
        WebView webView = (WebView) findViewById(R.id.accountrecovery_web_view);
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void trackWebViewPageImpression() {

        UsageData data = new UsageData();
        // An empty or missing traffic source is reported as DEFAULT_TSRCE.
        String tsrceValue = TextUtils.isEmpty(tsrce) ? "DEFAULT_TSRCE" : tsrce;

        data.put(UsageTrackerDynamicKeys.TRAFFIC_SOURCE.getValue(), tsrceValue);
        updateWithGeoLocationCountryData(data);

        UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_LOAD_SUCCESS.publish(data);
    }


    @Override
    protected void trackChallengeSuccess() {
        UsageData data = new UsageData();
        updateWithGeoLocationCountryData(data);
        UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_SUCCESS.publish(data);
    }

    @Override
    protected void onWebViewSuccess(String url) {
        //get auth code, exchange it for an access token and close the web view
        setResultFromWebView(url);
    }

    /**
     * Failure records RESULT_CANCELED on the intent but does not finish the activity here.
     */
    @Override
    protected void onWebViewFailure(String url) {
        UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_FAILURE.publish();
        setResult(RESULT_CANCELED, getIntent());
    }

    /**
     * Adds geo country, xe and xt to data, writing "?" for each one that is null or empty, so
     * impression and success events always carry all three keys.
     */
    private void updateWithGeoLocationCountryData(UsageData data) {
        String geoCountryValue = TextUtils.isEmpty(geoCountry) ? "?" : geoCountry;
        String xeValue = TextUtils.isEmpty(xe) ? "?" : xe;
        String xtValue = TextUtils.isEmpty(xt) ? "?" : xt;

        data.put(UsageTrackerDynamicKeys.GEO_COUNTRY.getValue(), geoCountryValue);
        data.put(UsageTrackerDynamicKeys.XE.getValue(), xeValue);
        data.put(UsageTrackerDynamicKeys.XT.getValue(), xtValue);

    }


    private void setResultFromWebView(String url) {
        // The auth code is the code query parameter of the redirect, so a success URL ending in
        // ?code=abc gives abc.
        String authCode = new UriInspector(url).getValueOfParamFromQueryString("code");
        if (TextUtils.isEmpty(authCode)) {
            UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_NULL.publish();
        } else {
            UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_NONNULL.publish();
        }

        // All three values are needed for the exchange; the code comes from the page, and the
        // nonce and verifier come from body construction.
        if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(nonce) && !TextUtils.isEmpty(codeVerifier)) {
            L.debug("posting tesla onboarding web view complete event");
            Operation<TokenResult> authenticateClientOperation =
                    AuthenticationOperationsFactory.authCodeToAccessTokenOperation(authCode, nonce, codeVerifier);
            // The exchange runs through the operations proxy, and the activity finishes only from
            // one of the listener callbacks.
            new OperationsProxy().executeOperation(authenticateClientOperation, new OperationListener<TokenResult>() {
                @Override
                public void onSuccess(TokenResult tokenResult) {
                    L.debug("Auth code to Access toke is success");
                    UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_AT_SUCCESS.publish();
                    postEventAndCloseView(RESULT_OK, true);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    L.debug("Auth Code to Access token is failed");
                    // A missing error code or message is tracked as DEFAULT_ERROR or DEFAULT_MSG.
                    String errorCode = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_ERROR" : failureMessage.getErrorCode();
                    String errorMsg = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_MSG" : failureMessage.getMessage();
                    TrackerUtil.trackFailure(UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_AUTH_CODE_AT_FAILURE, errorCode, errorMsg);
                    postEventAndCloseView(LOGIN_FAILED, false);
                }
            });
        } else {
            // Without a code, nonce or verifier, the activity fails at once with no token request.
            postEventAndCloseView(LOGIN_FAILED, false);
        }
    }

    /**
     * Sets the result, fires the auth success event only for a success while the authentication
     * manager is idle, and then finishes in every case.
     */
    private void postEventAndCloseView(int resultCode, boolean isSuccess) {
        setResult(resultCode, getIntent());
        if (isSuccess && FoundationPayPalCore.getAuthenticationManager().isIdle()) {
            Events.trigger("EVENT_authSuccess", new Bundle());
        }
        finish();
    }

    /**
     * Builds the sign-up URL from the environment domain, which a debuggable build replaces with
     * any non-empty developer override. It then appends redirectUri and intent, and appends
     * country and locale only when a country is known.
     */
    protected String getOnboardingUrl() {
        String webDomainName = UriInspector.getEnvironmentDomain();

        if (FoundationCore.appInfo().isDebuggable()) {
            String overridenDomain = DeveloperConfigState.getInstance().getTeslaOnboardingOverrideUrl();
            // matches("") is true only for the empty string, so any non-empty override is used.
            if (overridenDomain != null && !overridenDomain.matches("")) {
                webDomainName = overridenDomain;
            }
        }

        // Lets construct the signup url
        String onboardingUrl = String.format(ONBOARDING_URL, webDomainName);

        onboardingUrl = MiscUtils.addQueryStringToUrl(onboardingUrl, "redirectUri=" + DataUtils.encodeString(NATIVE_ONBOARDING_RETURN_URI));
        onboardingUrl = MiscUtils.addQueryStringToUrl(onboardingUrl, "intent=tesla");
        // Without a country, no country or locale parameter is added and an error is logged.
        if (!TextUtils.isEmpty(country)) {
            onboardingUrl = MiscUtils.addQueryStringToUrl(onboardingUrl, COUNTRY_PARAM + country);
            //For appLocale, we can reuse the api to set the correct language based on country.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and up, the locale joins the app language with the sign-up country as
                // region, so en and DE give en_DE. A country that is not a valid region code makes
                // Locale.Builder throw IllformedLocaleException.
                Locale locale = new Locale.Builder().setLanguage(FoundationCore.appInfo().getLocale().getLanguage())
                        .setRegion(country)
                        .build();
                onboardingUrl = MiscUtils.addQueryStringToUrl(onboardingUrl, LOCALE_PARAM + locale.toString());
            } else {
                // Before API 21, the app locale is sent unchanged, whatever the country.
                onboardingUrl = MiscUtils.addQueryStringToUrl(onboardingUrl, LOCALE_PARAM + FoundationCore.appInfo().getLocale());
            }
        } else {
            L.error("country should not be empty");
        }
        return onboardingUrl;
    }


    @NonNull
    private String constructOnboardingBody() {
        String codeChallenge = null;
        String challengeMethod = null;
        try {
            //the code challenge method is chosen based on the asymmetric key's provider
            SecureKeyWrapper secureKeyWrapper = SecureKeyFactory.createSecureKeyWrapper();
            // The cast below depends on the wrapper being a NoAuthSecureKeyWrapper.
            CommonContracts.requireTypeRelated(secureKeyWrapper, NoAuthSecureKeyWrapper.class);

            AuthCodeUtils authCodeUtils = new AuthCodeUtils();
            SecureKeyModel secureKeyModel = ((NoAuthSecureKeyWrapper) secureKeyWrapper).generateAsymmetricKeyPairAndProvider("autoLoginAsymmetricKey");
            nonce = SecurityUtil.generateNonceWithNoWrap();
            // The generated public key becomes the code verifier, and the challenge is derived
            // from the nonce using the method chosen for the key store provider.
            codeVerifier = secureKeyModel.getPublicKey();
            challengeMethod = authCodeUtils.getChallengeMethodBasedOnProvider(secureKeyModel.getKeyStoreProvider());
            codeChallenge = authCodeUtils.getCodeChallenge(challengeMethod, nonce);

            L.debug("Code challenge ::" + codeChallenge + " Challenge method ::" + challengeMethod);
        } catch (Throwable throwable) {
            // Catching Throwable covers any failure above, leaving codeChallenge null so the
            // challenge fields are left out.
            UsageTrackerKeys.NATIVE_WEB_VIEW_ONBOARDING_KEY_GENERATION_FAILURE.publish();
            L.error("Getting exception while generating asymmetric key and codeChallenge", throwable);
        }

        final JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("clientId", FoundationPayPalCore.serviceConfig().getFirstPartyClientId());

            if (!TextUtils.isEmpty(codeChallenge)) {
                jsonObject.put("codeChallenge", codeChallenge);
                jsonObject.put("challengeMethod", challengeMethod);
            }

            jsonObject.put("refUserGuid", FoundationPayPalCore.serviceConfig().getAppGuid());
            jsonObject.put("visitorId", UsageTracker.getUsageTracker().getCurrentSessionId());
            jsonObject.put(TSRCE, this.tsrce);

        } catch (JSONException e) {
            // A JSONException ends filling early, so the returned body may lack the later keys.
            L.debug("Getting exception while generating onboarding json" + e.getMessage());
        }

        L.debug("onboarding post data body ::" + jsonObject.toString());
        return jsonObject.toString();
    }


}
