/*
 * Runs a native single-payment checkout. performThirdPartyOperation reads the checkout URL from
 * the extras, logs an impression, seeds a risk pairing id from the URL's token, and then runs the
 * third-party native single payment operation. On success, the returned token is kept in
 * accessToken, and either the KMLI consent screen or SinglePaymentAriesCheckoutActivity is
 * started. onActivityResult turns a consent result into the checkout launch and maps the checkout
 * result to onSuccess or onCancel. presentAriesWebView requires accessToken, so it can only run
 * after the operation has succeeded; an operation failure finishes the activity.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.ThirdPartyToken;
import com.paypal.android.foundation.auth.operations.ThirdPartyOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.KeepMeLoggedInConsentHelper;
import com.paypal.android.foundation.presentation.activity.InterAppPaymentActivity;
import com.paypal.android.foundation.presentation.instrumentation.FPTILoginFlowTypes;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.AriesCheckoutParams;

import java.util.Map;

/**
 * Performs a native single payment checkout.
 * <ul>
 * <li>Fetches the access token for the {@link #KEY_WEBURL} value through the third party
 * native single payment operation.</li>
 * <li>Based on the access token redirects into the Aries single payment flow, optionally after
 * the KMLI consent screen.</li>
 * </ul>
 */
public class SinglePaymentNativeCheckoutActivity extends InterAppPaymentActivity {

    /**
     * - Request code used in startActivityForResult {@link #presentAriesWebView()}
     */
    public static final int ARIES_CHECKOUT_REQUEST_CODE = 101;

    /**
     * - Request code of the KMLI consent result handled in onActivityResult
     */
    public static final int KMLI_DECISION_REQUEST_CODE = 102;

    /**
     * EC token parameter in the {@link #KEY_WEBURL} value
     */
    public static final String QUERY_PARAM_TOKEN = "token";

    /**
     * Billing agreement token parameter in the {@link #KEY_WEBURL} value
     */
    public static final String QUERY_PARAM_BA_TOKEN = "ba_token";

    private static final DebugLogger L = DebugLogger.getLogger(SinglePaymentNativeCheckoutActivity.class);

    /**
     * Key in the bundle which contains the full URL to access Aries native checkout.
     */
    private static final String KEY_WEBURL = "webURL";

    /**
     * Third party client ID
     */
    private static final String CLIENT_ID = "client_id";

    /**
     * Set only in the operation's success callback. Both the direct launch and the
     * consent-then-launch path read it in presentAriesWebView, which fails its contract check
     * while it is still null.
     */
    private ThirdPartyToken accessToken = null;

    /**
     * Hands a valid future payment bundle over to {@link FuturePaymentActivity}.
     */
    @Override
    protected boolean handleFuturePayment(@Nullable Bundle bundle) {
        boolean isHandled = false;

        // For an invalid bundle nothing is started and false is returned.
        if (FuturePaymentActivity.isValidFuturePaymentBundle(bundle)) {
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(this, FuturePaymentActivity.class);
            // The result comes back under FUTURE_PAYMENT_REQUEST_CODE, which onActivityResult does
            // not match itself and passes on to the superclass.
            startActivityForResult(intent, FUTURE_PAYMENT_REQUEST_CODE);

            isHandled = true;
        }

        return isHandled;
    }

    /**
     * The impression and the token-based pairing id are recorded before the operation starts, so
     * both are tied to the token in the incoming URL.
     */
    @Override
    protected void performThirdPartyOperation(final Bundle extras) {

        String url = extras.getString(KEY_WEBURL);
        // A null or empty URL fails here, before any logging, risk update or network work happens.
        CommonContracts.requireNonEmptyString(url);

        // log impression
        logImpression(url);

        // update risk params
        updateRiskParams(extras);

        Operation<ThirdPartyToken> tpOperation = ThirdPartyOperationsFactory.newThirdPartyNativeSinglePaymentOperation(
                url,
                AuthChallengePresenterFactory.createAuthChallengePresenterForInterAppSinglePayment(this, true)
        );
        L.debug("Performing third party single payment operation %s", tpOperation);

        // The listener receives the result as an Object, and onSuccess casts it to
        // ThirdPartyToken.
        tpOperation.operate(new OperationListener() {

            @Override
            public void onSuccess(Object object) {
                handleThirdPartyToken((ThirdPartyToken) object);
            }

            // A fresh pairing id replaces the one derived from the token. The token is then
            // checked and stored before any screen is launched, because the checkout launch reads
            // it from the field.
            public void handleThirdPartyToken(ThirdPartyToken thirdPartyToken) {
                L.debug("single payment operation completed successfully, thirdPartyToken: %s", thirdPartyToken);
                resetAndGenerateNewRiskPairingId();
                CommonContracts.requireNonNull(thirdPartyToken);
                accessToken = thirdPartyToken;

                // A consent result arriving under KMLI_DECISION_REQUEST_CODE leads to
                // presentAriesWebView in onActivityResult, so both branches end in the same
                // checkout launch.
                if (isKMLISupported()) {
                    // present KMLI screen & wait for the result in onActivityResult().
                    presentKMLIConsentScreen();
                } else {
                    // present aries web view
                    presentAriesWebView();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("single payment operation failed, message: %s", failureMessage);
                // The pairing id is reset on failure as well, so the next attempt does not reuse
                // the token-based id.
                resetAndGenerateNewRiskPairingId();

                // The isFinishing guard keeps finish from being requested again for an activity
                // that is already closing.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    /**
     * Decides from the current account profile. The method is protected so that a subclass can
     * override it, for example to always skip consent.
     */
    protected boolean isKMLISupported() {
        return KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(AccountInfo.getInstance().getAccountProfile());
    }

    /**
     * Reads the client metadata id, app guid and client id from the extras and the token from the
     * URL. For a URL ending in ?token=EC-123, the pairing id is seeded with EC-123-1.
     */
    private void updateRiskParams(Bundle extras) {
        CommonContracts.requireNonNull(extras);
        String url = extras.getString(KEY_WEBURL);
        String clientMetaDataId = extras.getString("client_metadata_id");
        String appGuid = extras.getString("app_guid");
        String clientId = extras.getString(CLIENT_ID);
        String token = getTokenFromUrl(url);

        Map riskAdditionalParams
                = getAdditonalRiskParams(clientMetaDataId, clientId, appGuid);
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson(token + "-1", riskAdditionalParams);

    }

    @Override
    protected boolean isValidBundle(Bundle extras) {
        // containsKey succeeds even when the value is null. A null URL therefore passes this check
        // and is rejected later by the non-empty check in performThirdPartyOperation.
        return (extras != null && extras.containsKey(KEY_WEBURL)
                && ResponseType.WEB.getValue().equalsIgnoreCase(extras.getString("response_type")));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consent result code and data are ignored, so the checkout proceeds whatever the user
        // chose.
        if (requestCode == KMLI_DECISION_REQUEST_CODE) {
            L.debug("[onActivityResult] KMLI consent completed");
            presentAriesWebView();
        } else if (requestCode == ARIES_CHECKOUT_REQUEST_CODE) {
            L.debug("[onActivityResult] Aries checkout completed");
            // The empty bundle is the default, so onCancel always receives a non-null bundle even
            // when the checkout returned nothing.
            Bundle returnBundle = new Bundle();
            if (data != null && data.getExtras() != null) {
                // Once extras exist, they must carry a returnBundle entry, or the contract check
                // fails.
                returnBundle = data.getExtras().getBundle("returnBundle");
                CommonContracts.requireNonNull(returnBundle);

                if (resultCode == RESULT_OK) {
                    onSuccess(returnBundle);
                } else if (resultCode == RESULT_CANCELED) {
                    onCancel(returnBundle);
                } else {
                    // Any result code other than OK or CANCELED that comes with extras is treated
                    // as unreachable.
                    CommonContracts.requireShouldNeverReachHere();
                }
            } else {
                // A checkout result without data or extras is reported as a cancel with the empty
                // bundle.
                onCancel(returnBundle);
            }
        } else {
            // pass down to InterAppPaymentActivity processing.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void presentAriesWebView() {
        L.debug("Presenting Aries webView.");
        CommonContracts.requireNonNull(accessToken);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The token expiry is stored in milliseconds under valid_until in the extras bundle, which
        // is then handed to the checkout inside AriesCheckoutParams.
        if (extras != null && accessToken != null && null != accessToken.getTokenExpiry()) {
            extras.putLong("valid_until", accessToken.getTokenExpiry().getTime());
        }

        Intent paymentIntent = new Intent(getApplicationContext(), SinglePaymentAriesCheckoutActivity.class);

        // getCallingPackage is only set when the caller used startActivityForResult. Otherwise the
        // code falls back to the calling activity's package and then to this app's own package,
        // and the name stays empty if all three are missing.
        String callingPackageName = getCallingPackage();
        if (TextUtils.isEmpty(callingPackageName)) {
            //fallback to calling activity package name
            if (getCallingActivity() != null) {
                callingPackageName = getCallingActivity().getPackageName();
            } else if (this.getApplication() != null) {
                //fallback to client's application package
                callingPackageName = this.getApplication().getPackageName();
            }
        }

        paymentIntent.putExtra("ariesCheckoutParams",
                new AriesCheckoutParams(extras, accessToken, callingPackageName));
        // The result of this launch is handled by the ARIES_CHECKOUT_REQUEST_CODE branch of
        // onActivityResult.
        startActivityForResult(paymentIntent, ARIES_CHECKOUT_REQUEST_CODE);
    }

    /**
     * The token property is added only when the URL yields a non-empty token; the flow type is
     * always set.
     */
    private void logImpression(String url) {
        UsageData properties = new UsageData();
        properties.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), FPTILoginFlowTypes.SINGLE_PAYMENT_NATIVE_CHECKOUT.getValue());
        String token = getTokenFromUrl(url);
        if (!TextUtils.isEmpty(token)) {
            properties.put(UsageTrackerDynamicKeys.TOKEN.getValue(), token);
        }
        UsageTrackerKeys.SINGLE_PAYMENT_NATIVE_CHECKOUT.publish(properties);
    }

    /**
     * Fetch a token from the query parameters in redirect url.
     *
     * @param redirectUrl url whose query parameters are searched
     * @return {@link #QUERY_PARAM_BA_TOKEN} / {@link #QUERY_PARAM_TOKEN}, or null if neither is present
     */
    static String getTokenFromUrl(String redirectUrl) {
        // ba_token takes priority over token. For example, ?token=EC-1&ba_token=BA-2 gives BA-2,
        // while a null or empty URL gives null. A parameter present with an empty value, such as
        // token=, is non-null and is returned as an empty string.
        String token = null;
        if (!TextUtils.isEmpty(redirectUrl)) {
            Uri uri = Uri.parse(redirectUrl);
            if (uri.getQueryParameter(QUERY_PARAM_BA_TOKEN) != null) {
                token = uri.getQueryParameter(QUERY_PARAM_BA_TOKEN);
            } else if (uri.getQueryParameter(QUERY_PARAM_TOKEN) != null) {
                token = uri.getQueryParameter(QUERY_PARAM_TOKEN);
            }
        }

        return token;
    }
}
