/*
 * Handles a VIEW link for web express checkout. onCreate validates the link, which must carry a
 * token, use one of three accepted cmd values and not ask for op=getjson, and then runs the
 * third-party web single payment operation for that token. On success the returned token value is
 * stored, optional KMLI consent is shown, and the link is rewritten to the environment host and
 * new path, given remember_me, euat and the token as a fragment, and opened in a browser. An
 * invalid link or a failed operation opens the rewritten link without the token instead.
 * originUri, ecToken and thirdPartyTokenValue are filled in that order, and every browser redirect
 * ends with finish.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.FragmentActivity;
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
import com.paypal.android.foundation.paypalcore.util.UriInspector;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.KeepMeLoggedInConsentHelper;
import com.paypal.android.foundation.presentation.activity.KeepMeLoggedInConsentActivity;
import com.paypal.android.foundation.presentation.instrumentation.FPTILoginFlowTypes;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

/**
 * Handles a web (MEC) single payment request:
 *
 * <li> Performs the third party web single payment operation for the EC token
 * <li> Redirects to the browser with the checkout URL and the obtained token
 *
 */
public class SinglePaymentWebActivity extends FragmentActivity {
    /**
     * CMD and EC_TOKEN are the parameter names read from the incoming link. REMEMBER_ME and EUAT
     * are the names appended to the checkout redirect.
     */
    public static final String CMD = "cmd";
    public static final String EC_TOKEN = "token";
    public static final String REMEMBER_ME = "remember_me";
    public static final String EUAT = "euat";
    /**
     * These two values, plus ORIGINAL_ARIES_PATH, are the only cmd values isValidMecCommand
     * accepts, and they are also the cmd values stripped from the query in getCheckoutUrl.
     */
    public static final String EXPRESS_CHECKOUT = "_express-checkout";
    public static final String EXPRESS_CHECKOUT_MOBILE = "_express-checkout-mobile";

    /**
     * Swapped in the path only when cancelling a link that is not an Aries request, so
     * /cgi-bin/webscr becomes /cgi-bin/wapapp.
     */
    public static final String ORIGINAL_PATH_TOKEN = "webscr";
    public static final String NEW_PATH_TOKEN = "wapapp";

    /**
     * In checkout mode, each of these three old paths is rewritten to NEW_ARIES_PATH.
     */
    public static final String ORIGINAL_ARIES_PATH = "checkoutnow/2";
    public static final String NEW_ARIES_PATH = "webapps/hermes";
    public static final String ORIGINAL_MEC_PATH_1 = "cgibin/webscr";
    public static final String ORIGINAL_MEC_PATH_2 = "cgi-bin/webscr";

    /**
     * The only request code onActivityResult acts on.
     */
    private static final int KMLI_DECISION_REQUEST_CODE = 102;

    private static final DebugLogger L = DebugLogger
            .getLogger(SinglePaymentWebActivity.class);

    /**
     * ecToken is set as a side effect of isValidRequest, and thirdPartyTokenValue is set only on
     * operation success.
     */
    private String ecToken;
    private String thirdPartyTokenValue;
    private Uri originUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The link must be present. A null data URI fails here, before validation, so onCancel's
        // null branch is not reached from this point.
        originUri = getIntent().getData();
        CommonContracts.requireNonNull(originUri);
        // An invalid link never starts the operation; it goes straight to the token-free redirect.
        if (isValidRequest(getIntent())) {
            performThirdPartyOperation();
        } else {
            L.warning("Invalid MEC request received, failing checkout.");
            onCancel();
        }
    }

    protected boolean isValidRequest(Intent callingIntent) {
        CommonContracts.requireNonNull(callingIntent);

        String action = callingIntent.getAction();

        // Order matters: && stops at the first false, so ecToken is only filled for VIEW intents.
        // performThirdPartyOperation depends on that field.
        return Intent.ACTION_VIEW.equals(action) && fetchAndValidateEcToken() && isValidMecCommand() && !isEbayCommand();
    }

    /**
     * A link containing ?token=EC-9 sets ecToken to EC-9 and returns true. A missing or empty
     * token returns false and leaves ecToken null or empty.
     */
    private boolean fetchAndValidateEcToken() {
        boolean isSuccess = false;
        ecToken = originUri.getQueryParameter(EC_TOKEN);
        if (!TextUtils.isEmpty(ecToken)) {
            isSuccess = true;
        }
        return isSuccess;
    }

    private boolean isValidMecCommand() {
        String command = originUri.getQueryParameter(CMD);
        // The match is exact and case-sensitive: cmd=_express-checkout-mobile passes, while
        // cmd=_Express-checkout fails.
        return !TextUtils.isEmpty(command)
                && (command.equals(EXPRESS_CHECKOUT_MOBILE) || command.equals(EXPRESS_CHECKOUT) || command.equals(ORIGINAL_ARIES_PATH));
    }

    private boolean isEbayCommand() {
        String operation = originUri.getQueryParameter("op");
        // op=getjson rejects the link even when the token and cmd are valid.
        return !TextUtils.isEmpty(operation) && operation.equals("getjson");
    }

    protected void performThirdPartyOperation() {
        // Only reachable after isValidRequest has filled ecToken, and this check enforces that.
        CommonContracts.ensureNonEmptyString(ecToken);
        L.debug("performing third party web single payment operation. ecToken: %s", ecToken);

        // log impression
        logImpression(ecToken);

        // update risk params
        updateRiskParams(ecToken);

        Operation<ThirdPartyToken> tpOperation = ThirdPartyOperationsFactory.newThirdPartyWebSinglePaymentOperation(
                ecToken, AuthChallengePresenterFactory.createAuthChallengePresenterForInterAppSinglePayment(this, true)
        );

        tpOperation.operate(new OperationListener() {

            @Override
            public void onSuccess(Object object) {
                handleThirdPartyToken((ThirdPartyToken) object);
            }

            // The KMLI decision here reads the account profile directly, with no overridable hook.
            private void handleThirdPartyToken(ThirdPartyToken thirdPartyToken) {
                L.debug("operation successful.");
                resetAndGenerateNewRiskPairingId();
                thirdPartyTokenValue = thirdPartyToken.getTokenValue();
                if (KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(AccountInfo.getInstance().getAccountProfile())) {
                    presentKMLIConsentScreen();
                } else {
                    onComplete();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("operation failed. failureMessage: %s", failureMessage);
                // On failure a new pairing id is generated, and the user is sent back to the link
                // without a token.
                resetAndGenerateNewRiskPairingId();
                onCancel();
            }
        });

    }

    private void logImpression(String token) {
        UsageData properties = new UsageData();
        properties.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), FPTILoginFlowTypes.SINGLE_PAYMENT_WEB.getValue());
        if (!TextUtils.isEmpty(token)) {
            properties.put(UsageTrackerDynamicKeys.TOKEN.getValue(), token);
        }
        UsageTrackerKeys.SINGLE_PAYMENT_WEB.publish(properties);
    }

    /**
     * Generates a risk pairing id derived from the EC token.
     */
    private void updateRiskParams(String token) {
        // For an EC token of EC-9, the pairing id is seeded with EC-9-1.
        CommonContracts.requireNonEmptyString(token);
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson(token + "-1");
    }

    /**
     * The no-argument form is called after the operation finishes, whether it succeeded or failed.
     */
    protected void resetAndGenerateNewRiskPairingId() {
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson();
    }

    /**
     * Reached directly from the success callback or after the consent screen returns, and both
     * callers have already set thirdPartyTokenValue.
     */
    private void onComplete() {
        L.debug("inside onComplete");
        CommonContracts.requireNonEmptyString(thirdPartyTokenValue);
        String originalUrl = getCheckoutUrl(originUri, true);
        Uri originalMerchantUri = Uri.parse(originalUrl);
        redirectToBrowserForCheckout(thirdPartyTokenValue, originalMerchantUri);
    }

    /**
     * Uses the non-checkout rewrite, which keeps cmd and maps paths differently from onComplete.
     */
    private void onCancel() {
        if (originUri == null) {
            finish();
        } else {
            redirectToBrowserWithoutAnyAction(Uri.parse(getCheckoutUrl(originUri, false)));
        }
    }

    private void redirectToBrowserForCheckout(String thirdPartyToken, Uri origUriWithToken) {
        L.debug("building the checkout redirect with the auth token");

        //now build the redirection URI that includes the auth token
        CommonContracts.requireNonEmptyString(thirdPartyToken);
        CommonContracts.requireNonNull(origUriWithToken);

        StringBuilder builder = new StringBuilder(origUriWithToken.toString())
                .append("&").append(REMEMBER_ME).append("=")
                .append(FoundationPayPalCore.isRememberMe())
                .append("&").append(EUAT).append("=")
                .append("1").append("#").append(thirdPartyToken);

        L.debug("redirecting to browser for checkout : %s", origUriWithToken);
        redirectToBrowser(Uri.parse(builder.toString()));
    }

    private void redirectToBrowserWithoutAnyAction(Uri originalUri) {
        CommonContracts.requireNonNull(originalUri);
        L.debug("redirecting to browser without any action : %s", originalUri);
        redirectToBrowser(originalUri);
    }

    /**
     * Returns false instead of throwing when the start is refused or no activity matches, which
     * lets redirectToBrowser try its fallbacks.
     */
    private boolean startBrowserActivity(Intent intent) {
        boolean result = true;
        try {
            startActivity(intent);
        } catch (SecurityException er) {
            // the browser could not be started with this intent
            result = false;
        } catch (ActivityNotFoundException er) {
            // no activity could handle this intent
            result = false;
        }
        return result;
    }

    private void redirectToBrowser(Uri originalUri) {
        String browserPkgName = "com.android.browser";
        Intent defaultBrowserIntent = new Intent(Intent.ACTION_VIEW, originalUri);

        // The default handler for the URI is resolved and then targeted explicitly. When nothing
        // resolves, the intent stays implicit and its application id keeps the stock browser
        // package name.
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(defaultBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        if (null != resolveInfo && null != resolveInfo.activityInfo) {
            browserPkgName = resolveInfo.activityInfo.packageName;
            defaultBrowserIntent.setClassName(browserPkgName, resolveInfo.activityInfo.name);
        }
        defaultBrowserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, browserPkgName);

        boolean success = startBrowserActivity(defaultBrowserIntent);

        // Fallbacks: a plain VIEW intent, then the stock browser activity.
        if (!success) {
            // The first fallback is a plain VIEW intent with no explicit target; the second
            // targets the stock browser activity by name, and its result is ignored.
            success = startBrowserActivity(new Intent(Intent.ACTION_VIEW, originalUri));
            if (!success) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, originalUri);
                browserIntent.setComponent(new ComponentName("com.android.browser",
                        "com.android.browser.BrowserActivity"));
                startBrowserActivity(browserIntent);
            }
        }
        // finish runs unconditionally, so the activity closes even if every start attempt failed.
        finish();

    }

    private String getCheckoutUrl(Uri originalUri, boolean isOriginalCallUrl) {

        String finalCheckoutUrl = null;
        String originScheme = originalUri.getScheme();
        String originHost = originalUri.getHost();
        // The redirect (and the token it carries) goes only to the environment's PayPal host,
        // whatever host the incoming link named.
        String modifiedHost = Uri.parse(UriInspector.getEnvironmentDomain()).getHost();

        L.debug("MEC_URL : originScheme= %s --originalUri= %s --originHost= %s ==modifiedHost-%s", originScheme, originalUri, originHost, modifiedHost);

        String originPath = originalUri.getPath();
        String originalEncodedQueryParameters = originalUri.getEncodedQuery();

        String finalPath = null;
        if (isOriginalCallUrl) {
            finalPath = originPath.replace(ORIGINAL_MEC_PATH_1, NEW_ARIES_PATH)
                    .replace(ORIGINAL_MEC_PATH_2, NEW_ARIES_PATH)
                    .replace(ORIGINAL_ARIES_PATH, NEW_ARIES_PATH);
            // A cmd parameter is removed only where it is followed by &, so a cmd at the end of
            // the query stays in the URL.
            originalEncodedQueryParameters = originalEncodedQueryParameters.replace(CMD + "=" + EXPRESS_CHECKOUT_MOBILE + "&", "").replace(CMD + "=" + EXPRESS_CHECKOUT + "&", "");
            L.debug("after origin parameters %s", originalEncodedQueryParameters);

        } else {
            // In cancel mode, only Aries paths are moved to NEW_ARIES_PATH; other paths have
            // webscr replaced by wapapp.
            if (isAriesRequest(originalUri)) {
                finalPath = originPath.replace(ORIGINAL_ARIES_PATH, NEW_ARIES_PATH);
            } else {
                finalPath = originPath.replace(ORIGINAL_PATH_TOKEN, NEW_PATH_TOKEN);
            }
        }

        finalCheckoutUrl = new StringBuilder(originScheme)
                .append("://")
                .append(modifiedHost)
                .append(finalPath)
                .append("?")
                .append(originalEncodedQueryParameters)
                .toString();
        L.debug("the %s", finalCheckoutUrl);
        return finalCheckoutUrl;
    }

    /**
     * Uses a substring match, so checkoutnow/2 anywhere in the path counts as an Aries request.
     */
    private boolean isAriesRequest(Uri uri) {
        return (uri.getPath() != null && uri.getPath().contains(ORIGINAL_ARIES_PATH));
    }

    /**
     * The consent result returns under KMLI_DECISION_REQUEST_CODE.
     */
    private void presentKMLIConsentScreen() {
        L.debug("presenting KMLI consent screen");
        Intent kmliIntent = new Intent(this, KeepMeLoggedInConsentActivity.class);
        startActivityForResult(kmliIntent, KMLI_DECISION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consent decision and result code are ignored, so the checkout redirect always
        // follows. Other request codes are dropped without calling the superclass.
        if (requestCode == KMLI_DECISION_REQUEST_CODE) {
            L.debug("[onActivityResult] KMLI consent completed");
            onComplete();
        }
    }
}
