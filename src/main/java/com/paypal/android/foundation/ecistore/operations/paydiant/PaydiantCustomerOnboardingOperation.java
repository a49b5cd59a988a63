package com.paypal.android.foundation.ecistore.operations.paydiant;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantCustomerOnboardingResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

import org.json.JSONObject;

/**
 * An operation to check customer onboarding status for Paydiant.
 */

class PaydiantCustomerOnboardingOperation extends SecureServiceOperation<PaydiantCustomerOnboardingResult> {

    /**
     * The constant logger
     */
    private static final DebugLogger logger = DebugLogger.getLogger(PaydiantCustomerOnboardingOperation.class);

    /**
     * The InStore product constant type
     */
    private final InStoreProduct product;

    /**
     * The boolean value to disable challenges
     */
    private final boolean disableChallenges;

    /**
     * The PaydiantCustomerOnboardingOperation should not be created directly.
     * Use PaydiantOperationFactory.newPaydiantCustomerOnboardingOperation method instead.
     *
     * @param product     the product type
     * @param disableChallenges disable any challenge presentation
     */
    protected PaydiantCustomerOnboardingOperation(@NonNull InStoreProduct product, boolean disableChallenges) {
        super(PaydiantCustomerOnboardingResult.class);
        this.product = product;
        this.disableChallenges = disableChallenges;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfswhitelabelplatserv/paydiant/customers";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        JSONObject jsonObject = buildJsonBody();
        // Sent as a POST whose body is built fresh on each call.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, jsonObject);
    }

    /**
     * This method will construct the Request body for this service endpoint.
     * Helper method to build the JSONObject to be used in the POST request.
     *
     * @return the construct JSON Object
     */
    private JSONObject buildJsonBody() {
        JSONObject json = new JSONObject();

        try {
            // The ID token is read from the shared AuthenticationTokens instance when the request
            // is built, not when the operation is constructed.
            json.put("customerIdToken", AuthenticationTokens.getInstance().getIdToken());
            // The factory rejects a null product, so the CARDLESS_CASH default only applies when
            // the operation is built without it.
            if (product != null) {
                json.put("product", product.toString());
            } else {
                // Use CardlessCash as the default product if not provided.
                json.put("product", InStoreProduct.CARDLESS_CASH.toString());
            }
            // Only true is sent. False leaves the key out instead of sending "disableChallenges":
            // false.
            if (disableChallenges) {
                json.put("disableChallenges", disableChallenges);
            }
        } catch (Exception e) {
            // A failing put is logged at WARNING and not rethrown. The body built up to that point
            // is still returned and sent.
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        return json;
    }
}
