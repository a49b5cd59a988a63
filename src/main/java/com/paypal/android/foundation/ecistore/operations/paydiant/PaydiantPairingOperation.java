package com.paypal.android.foundation.ecistore.operations.paydiant;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

import org.json.JSONObject;

/**
 * An operation to pair Paydiant device to your customer's Paydiant account.
 */
class PaydiantPairingOperation extends SecureServiceOperation<PaydiantTransactionResult> {

    /**
     * The constant logger
     */
    private static final DebugLogger logger = DebugLogger.getLogger(PaydiantPairingOperation.class);

    /**
     * The string value of the pairing token value
     */
    private final String pairingToken;

    /**
     * The string value of the customer URI
     */
    private final String customerUri;

    /**
     * The string value of device URI
     */
    private final String deviceUri;

    /**
     * The PaydiantPairingOperation should not be created directly. Use PaydiantOperationFactory.newPaydiantPairingOperation method instead.
     *
     * @param pairingToken the token value for the pairing flow
     * @param customerUri the customer's Paydiant URI.
     * @param deviceUri the device URI associated hash
     */
    protected PaydiantPairingOperation(@NonNull String pairingToken, @NonNull String customerUri, @NonNull String deviceUri) {
        super(PaydiantTransactionResult.class);
        // Only null is checked here. The factory additionally rejects empty strings.
        CommonContracts.ensureNonNull(pairingToken);
        CommonContracts.ensureNonNull(customerUri);
        CommonContracts.ensureNonNull(deviceUri);
        this.pairingToken = pairingToken;
        this.customerUri = customerUri;
        this.deviceUri = deviceUri;
    }

    @Override
    protected String getEndpoint() {
        // The token is a path segment and is encoded so reserved characters stay inside that one
        // segment. The customer and device URIs travel in the body instead.
        return "/v1/mfswhitelabelplatserv/paydiant/pairing/" + DataUtils.encodeString(pairingToken);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        JSONObject jsonObject = buildJsonBody();
        // The pairing resource is addressed by the token in the path, and the body holds only the
        // two URIs.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Patch(), path, headers, jsonObject);
    }

    /**
     * This method will construct the Request body for this service endpoint.
     * Helper method to build the JSONObject to be used in the PATCH request.
     *
     * @return the construct JSON Object
     */
    private JSONObject buildJsonBody() {
        JSONObject json = new JSONObject();

        try {
            json.put("customerUri", customerUri);
            json.put("deviceUri", deviceUri);
        } catch (Exception e) {
            // A failing put is logged at WARNING and not rethrown. A partially filled body is
            // still sent.
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        return json;
    }
}
