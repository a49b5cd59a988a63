/*
 * Runs the native single-payment consent flow for a request from another app and returns a
 * third-party token in the result bundle. A bundle qualifies only with non-empty "scope" and
 * "target_client_id", and a bundle that FuturePaymentActivity accepts is handed to that activity
 * instead. Otherwise performThirdPartyOperation logs an impression, sends risk parameters and
 * requests the token; on success it stores the token's value and expiry in fields, then either
 * shows the keep-me-logged-in consent screen or replies at once. sendResponseToMsdk reads those
 * fields, either straight from the success callback or when the consent screen returns to
 * onActivityResult.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.ThirdPartyToken;
import com.paypal.android.foundation.auth.operations.ThirdPartyOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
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

import java.util.Date;
import java.util.Map;

public class SinglePaymentNativeActivity extends InterAppPaymentActivity {
    private static final String SCOPE = "scope";
    private static final String TARGET_CLIENT_ID = "target_client_id";

    private static final DebugLogger L = DebugLogger.getLogger(SinglePaymentNativeActivity.class);

    /**
     * Set only in the success callback; sendResponseToMsdk checks the value with
     * requireNonEmptyString, so it must not run before a token has arrived.
     */
    private Date thirdPartyTokenExpiry;
    private String thirdPartyTokenValue;

    @Override
    protected boolean isValidBundle(final Bundle inputBundle) {
        CommonContracts.requireNonNull(inputBundle);
        return (inputBundle != null) && (!TextUtils.isEmpty(inputBundle.getString(SCOPE)))
                && (!TextUtils.isEmpty(inputBundle.getString(TARGET_CLIENT_ID)));
    }

    @Override
    protected boolean handleFuturePayment(@Nullable Bundle inputBundle) {
        boolean isHandled = false;
        // check for valid future payments type, if not carry on the the single payments flow
        if (FuturePaymentActivity.isValidFuturePaymentBundle(inputBundle)) {
            isHandled = true;
            Intent intent = new Intent();
            intent.putExtras(inputBundle);
            intent.setClass(this, FuturePaymentActivity.class);
            startActivityForResult(intent, FUTURE_PAYMENT_REQUEST_CODE);
        }
        return isHandled;
    }

    @Override
    protected void performThirdPartyOperation(final Bundle inputBundle) {
        L.debug("Performing single payment operation for native inter app flow.");
        CommonContracts.requireNonNull(inputBundle);
        final String scope = inputBundle.getString(SCOPE);
        final String targetClientId = inputBundle.getString(TARGET_CLIENT_ID);
        logImpression(targetClientId);
        updateRiskParams(inputBundle);
        // The result arrives asynchronously through the listener below; both the success and
        // failure paths reset and regenerate the risk pairing id before anything else.
        ThirdPartyOperationsFactory.newThirdPartyNativeSinglePaymentOperation(targetClientId, scope,
                AuthChallengePresenterFactory.createAuthChallengePresenterForInterAppSinglePayment(this, true))
                .operate(new OperationListener<ThirdPartyToken>() {
            @Override
            public void onSuccess(final ThirdPartyToken thirdPartyToken) {
                handleThirdPartyToken(thirdPartyToken);
            }

            public void handleThirdPartyToken(final ThirdPartyToken thirdPartyToken) {
                resetAndGenerateNewRiskPairingId();
                thirdPartyTokenValue = thirdPartyToken.getTokenValue();
                thirdPartyTokenExpiry = thirdPartyToken.getTokenExpiry();
                boolean canShowKmli = KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(
                        AccountInfo.getInstance().getAccountProfile());
                if (canShowKmli) {
                    // Present KMLI consent screen if needed
                    presentKMLIConsentScreen();
                } else {
                    sendResponseToMsdk();
                }
            }

            @Override
            public void onFailure(final FailureMessage failureMessage) {
                L.debug("operation failed. failureMessage: %s", failureMessage);
                resetAndGenerateNewRiskPairingId();
                // A failed token request ends the flow as a cancel, passing the original request
                // bundle.
                onCancel(inputBundle);
            }
        });
    }

    /**
     * Pulls "client_metadata_id", "app_guid" and the target client id from the request and hands
     * them to the risk module to generate a pairing id; this runs before the token request is
     * made.
     */
    private void updateRiskParams(Bundle inputBundle) {
        CommonContracts.requireNonNull(inputBundle);
        String clientMetadataId = inputBundle.getString("client_metadata_id");
        String riskComponent = inputBundle.getString("app_guid");
        String targetClientId = inputBundle.getString(TARGET_CLIENT_ID);
        Map<String, String> additonalRiskParams = getAdditonalRiskParams(clientMetadataId, targetClientId, riskComponent);
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson(additonalRiskParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consent screen's result is not inspected: any resultCode, including a cancel, still
        // sends the token back. Other request codes, such as the future-payment one, go to the
        // parent class.
        if (requestCode == KMLI_DECISION_REQUEST_CODE) {
            L.debug("[onActivityResult] KMLI consent completed");
            // send successful response to msdk
            sendResponseToMsdk();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reuses the launching intent's extras and adds "authtoken", "response_type" set to "Token",
     * "version" set to "1.0" and the account display name, so the caller gets its own request keys
     * back alongside the token.
     */
    private void sendResponseToMsdk() {
        CommonContracts.requireNonEmptyString(thirdPartyTokenValue);
        L.debug("operation successful. thirdPartyToken: %s", thirdPartyTokenValue);
        Bundle bundle = getIntent().getExtras();
        bundle.putString("authtoken", thirdPartyTokenValue);
        bundle.putString("response_type", "Token");
        bundle.putString("version", "1.0");
        bundle.putString("authAccount", AccountInfo.getInstance().getAccountProfile().getDisplayName());

        // "valid_until" holds epoch milliseconds from Date.getTime and is left out when the token
        // came with no expiry.
        if (thirdPartyTokenExpiry != null) {
            bundle.putLong("valid_until", thirdPartyTokenExpiry.getTime());
        }

        onSuccess(bundle);
    }

    /**
     * The flow type is always sent; the target client id is sent only when non-empty, so an empty
     * id produces an event without that key.
     */
    protected void logImpression(String targetClientId) {
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(),
                FPTILoginFlowTypes.SINGLE_PAYMENT_NATIVE.getValue());
        if (!TextUtils.isEmpty(targetClientId)) {
            usageData.put(UsageTrackerDynamicKeys.TARGET_CLIENT_ID.getValue(), targetClientId);
        }
        UsageTrackerKeys.SINGLE_PAYMENT_NATIVE.publish(usageData);
    }
}
