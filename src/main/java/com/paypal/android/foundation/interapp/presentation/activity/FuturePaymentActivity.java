/*
 * Runs the third-party future payment request. It checks the incoming bundle, resolves the client
 * ID, records usage and risk data, then runs a future payment operation whose result decides the
 * next step. If the result already carries a third-party code, the code and nonce are added to a
 * copy of the request bundle and delivered, after a KMLI consent screen when the account profile
 * allows one. If the result carries a consent URI challenge, ConsentUriChallengeActivity is
 * started for a result, and onActivityResult turns its answer into a delivered bundle or a cancel.
 * The outBundle field carries the pending response across these activity round trips and is kept
 * in instance state.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.FuturePaymentResult;
import com.paypal.android.foundation.auth.operations.ThirdPartyOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.interapp.presentation.FuturePaymentLoginFlowOrchestrator;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.presentation.KeepMeLoggedInConsentHelper;
import com.paypal.android.foundation.presentation.activity.InterAppPaymentActivity;
import com.paypal.android.foundation.presentation.instrumentation.FPTILoginFlowTypes;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerDynamicKeys;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.ConsentUriParams;

import java.util.Map;

public class FuturePaymentActivity extends InterAppPaymentActivity {
    private static final DebugLogger L = DebugLogger.getLogger(FuturePaymentActivity.class);

    private static final String KEY_FUTURE_PAYMENT_CODE = "code";
    private static final String KEY_TARGET_CLIENT_ID = "target_client_id";
    private static final String KEY_SCOPE = "scope";
    private static final String KEY_THIRD_PARTY_AUTHORIZATION_CODE = "authorization_code";
    private static final String KEY_MSDK20_FUTURE_PAYMENT_NONCE = "nonce";
    private static final String KEY_THIRD_PARTY_APP_GUID = "app_guid";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Request and result codes shared with ConsentUriChallengeActivity, which finishes with 202 or
     * 203 and puts its data under CONSENT_CHALLENGE_RESULT_DATA.
     */
    public static final int CONSENT_CHALLENGE_REQUEST_CODE = 201;
    public static final int CONSENT_CHALLENGE_RESULT_SUCCESS = 202;
    public static final int CONSENT_CHALLENGE_RESULT_FAILED = 203;

    public static final String CONSENT_CHALLENGE_RESULT_DATA = "consent_challenge_result_data";

    private static final String KEY_OUT_BUNDLE = "future_payment_out_bundle";

    /**
     * Holds what to deliver when a launched screen returns: the composed response before the KMLI
     * screen, or the original request before the consent challenge.
     */
    private Bundle outBundle;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(KEY_OUT_BUNDLE, outBundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only fills outBundle from saved state while it is still null, so a value already set in
        // this instance is kept.
        if (outBundle == null) {
            outBundle = savedInstanceState.getBundle(KEY_OUT_BUNDLE);
        }
    }

    @Override
    protected boolean isValidBundle(final Bundle bundle) {
        return isValidFuturePaymentBundle(bundle);
    }

    /**
     * Accepts two shapes, and both need response_type equal to the code value plus an app_guid:
     * one with client_id and scope, the other with target_client_id and no scope needed. For
     * example, response_type code with target_client_id and app_guid but no scope fails the first
     * check and passes the second, so it is valid. A null bundle or any other response_type is
     * invalid.
     */
    public static boolean isValidFuturePaymentBundle(final Bundle bundle) {
        boolean isValid = true;
        boolean isValidFuturePaymentFlow1 = false;

        if (bundle != null) {
            isValidFuturePaymentFlow1 = ResponseType.CODE.getValue().equals(bundle.getString("response_type"))
                    && bundle.containsKey(KEY_CLIENT_ID)
                    && bundle.containsKey(KEY_SCOPE)
                    && bundle.containsKey(KEY_THIRD_PARTY_APP_GUID);

            if (!isValidFuturePaymentFlow1) {
                if (!(ResponseType.CODE.getValue().equals(bundle.getString("response_type"))
                        && bundle.containsKey(KEY_TARGET_CLIENT_ID)
                        && bundle.containsKey(KEY_THIRD_PARTY_APP_GUID))) {
                    isValid = false;
                }
            } else {
                isValid = isValidFuturePaymentFlow1;
            }
        } else {
            isValid = false;
        }

        return isValid;
    }

    @Override
    protected void performThirdPartyOperation(final Bundle bundle) {
        L.debug("Performing third party future payment operation");
        CommonContracts.requireNonNull(bundle);

        // Fall back to the target client ID when no client ID is given
        String mClientId = bundle.getString(KEY_CLIENT_ID);
        if(android.text.TextUtils.isEmpty(mClientId)) {
            mClientId = bundle.getString(KEY_TARGET_CLIENT_ID);
        }
        // Only the client ID must be non-empty here; ensureAny lets any scope and app GUID
        // through, but updateRiskParams below requires a non-empty app GUID.
        CommonContracts.ensureNonEmptyString(mClientId);
        String mScope = bundle.getString(KEY_SCOPE);
        CommonContracts.ensureAny(mScope);
        String mTppAppGuid = bundle.getString(KEY_THIRD_PARTY_APP_GUID);
        CommonContracts.ensureAny(mTppAppGuid);

        // Usage and risk data are recorded before the operation starts, so the pairing ID is
        // generated from this request's client_metadata_id, client ID and app GUID.
        logImpression(mClientId);
        updateRiskParams(mClientId, mTppAppGuid, bundle);
        // The orchestrator built here is the challenge presenter the operation uses for any login
        // steps it needs.
        Operation<FuturePaymentResult> futurePaymentOperation = createThirdPartyOperation(mClientId, mScope,
                FuturePaymentLoginFlowOrchestrator.createFuturePaymentLoginFlowOrchestrator(this, true));

        futurePaymentOperation.operate(new OperationListener<FuturePaymentResult>() {
            @Override
            public void onSuccess(FuturePaymentResult futurePaymentResult) {
                handleResult(futurePaymentResult);
            }

            public void handleResult(FuturePaymentResult futurePaymentResult) {
                // A new risk pairing ID is generated after every completion, whether success or
                // failure.
                resetAndGenerateNewRiskPairingId();
                if (futurePaymentResult.getThirdPartyCode() != null) {
                    // Since consent is already there simply deliver result to calling third party application
                    final String authorizationCode = futurePaymentResult.getThirdPartyCode().getAuthCode();
                    final String nonce = futurePaymentResult.getThirdPartyCode().getNonce();
                    CommonContracts.ensureNonEmptyString(authorizationCode);
                    outBundle = composeOutputBundle(bundle, authorizationCode, nonce);

                    // outBundle is already set, so onActivityResult can deliver it when the KMLI
                    // screen returns.
                    if (KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(AccountInfo.getInstance().getAccountProfile())) {
                        presentKMLIConsentScreen();
                    } else {
                        FuturePaymentActivity.this.onSuccess(outBundle);
                    }
                } else if ((futurePaymentResult.getConsentUriChallenge() != null)) {
                    // Consent required: launch the consent uri challenge
                    outBundle = bundle;

                    // The KMLI flag travels inside the consent parameters; on this path no
                    // separate KMLI screen follows the challenge.
                    boolean canShowKmliConsent = KeepMeLoggedInConsentHelper.canShowKmliConsentForAccountProfile(AccountInfo.getInstance().getAccountProfile());
                    L.debug("presenting consent uri view");
                    Intent secureUriIntent = new Intent(FuturePaymentActivity.this, ConsentUriChallengeActivity.class);
                    ConsentUriParams consentUriParams = ConsentUriParams.createConsentDataForPayment(futurePaymentResult.getSecureIdToken(),
                            futurePaymentResult.getConsentUriChallenge(),
                            canShowKmliConsent);
                    // This key must match the one ConsentUriChallengeActivity reads in onCreate.
                    secureUriIntent.putExtra("consent_params", consentUriParams);
                    startActivityForResult(secureUriIntent, CONSENT_CHALLENGE_REQUEST_CODE);
                } else {
                    // A result with neither a code nor a challenge is treated as a cancel of the
                    // original request.
                    CommonContracts.ensureShouldNeverReachHere();
                    FuturePaymentActivity.this.onCancel(bundle);
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                resetAndGenerateNewRiskPairingId();
                FuturePaymentActivity.this.onCancel(bundle);
            }
        });
    }

    /**
     * Protected, so a subclass can supply another operation; by default the operation comes from
     * ThirdPartyOperationsFactory.
     */
    protected Operation<FuturePaymentResult> createThirdPartyOperation(String clientId, String scope, ChallengePresenter challengePresenter) {
        return ThirdPartyOperationsFactory.newThirdPartyFuturePaymentOperation(clientId, scope, challengePresenter);
    }

    /**
     * Copies the request bundle and adds the authorization code under both authorization_code and
     * code; the nonce is added only when non-empty. For example, a code with nonce "" yields the
     * request's keys plus the two code entries and no nonce key.
     */
    private Bundle composeOutputBundle(Bundle bundle, String authorizationCode, String nonce) {
        CommonContracts.requireNonNull(bundle);
        CommonContracts.requireAny(authorizationCode);
        CommonContracts.requireAny(nonce);

        final Bundle outBundle = new Bundle(bundle);
        outBundle.putString(KEY_THIRD_PARTY_AUTHORIZATION_CODE, authorizationCode);
        outBundle.putString(KEY_FUTURE_PAYMENT_CODE, authorizationCode);

        if (!android.text.TextUtils.isEmpty(nonce)) {
            outBundle.putString(KEY_MSDK20_FUTURE_PAYMENT_NONCE, nonce);
        }
        return outBundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the KMLI screen delivers outBundle whatever the result code is.
        if (requestCode == KMLI_DECISION_REQUEST_CODE) {
            L.debug("[onActivityResult] KMLI consent completed");
            CommonContracts.requireNonNull(outBundle);
            onSuccess(outBundle);
        } else if (requestCode == CONSENT_CHALLENGE_REQUEST_CODE) {
            L.debug("[onActivityResult] Consent Uri completed");
            if (resultCode == CONSENT_CHALLENGE_RESULT_SUCCESS) {
                // On success the challenge activity always attaches an intent with this extra, so
                // data is dereferenced directly. The challenge returns no nonce, so none is added.
                final String consentChallengeResultData = data.getExtras().getString(CONSENT_CHALLENGE_RESULT_DATA);
                onSuccess(composeOutputBundle(outBundle, consentChallengeResultData, ""));
            } else if (resultCode == CONSENT_CHALLENGE_RESULT_FAILED) {
                // A failure drops the challenge's message and cancels with the stored request
                // bundle.
                onCancel(outBundle);
            } else {
                CommonContracts.ensureShouldNeverReachHere();
                onCancel(outBundle);
            }
        } else {
            // Any other request code is left to the base activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Tags the event with the future payment flow type, and with the resolved client ID as the
     * target client ID when that ID is non-empty.
     */
    private void logImpression(String mClientId) {
        UsageData usageData = new UsageData();
        usageData.put(UsageTrackerDynamicKeys.FLOW_TYPE.getValue(), FPTILoginFlowTypes.FUTURE_PAYMENT.getValue());
        if (!android.text.TextUtils.isEmpty(mClientId)) {
            usageData.put(UsageTrackerDynamicKeys.TARGET_CLIENT_ID.getValue(), mClientId);
        }

        UsageTrackerKeys.FUTURE_PAYMENT.publish(usageData);
    }

    /**
     * Updates various risk params used for risk metadata when generating a pairing ID
     *
     * @param bundle
     */
    private void updateRiskParams(final String mClientId, final String mTppAppGuid, final Bundle bundle) {
        CommonContracts.requireNonEmptyString(mClientId);
        CommonContracts.requireNonEmptyString(mTppAppGuid);
        CommonContracts.requireNonNull(bundle);

        // The risk metadata combines the request's client_metadata_id with the resolved client ID
        // and app GUID.
        final Map<String, String> additionRiskParams = this.getAdditonalRiskParams(bundle.getString("client_metadata_id"), mClientId, mTppAppGuid);
        FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson(additionRiskParams);
    }
}
