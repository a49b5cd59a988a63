package com.paypal.android.foundation.ecistore.operations.paydiant;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.ecistore.model.paydiant.MutablePaydiantTicket;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionRequest;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

import org.json.JSONObject;

/**
 * An operation for PATCH Paydiant transaction attributes, such as the payment account, the execution rule and the ticket.
 */
class PaydiantTransactionUpdateOperation extends SecureServiceOperation<PaydiantTransactionResult> {

    /**
     * The constant logger
     */
    private static final DebugLogger logger = DebugLogger.getLogger(PaydiantTransactionUpdateOperation.class);

    /**
     * The PaydiantTransactionRequest to be sent
     */
    private PaydiantTransactionRequest request;

    /**
     * The PaydiantTransactionUpdateOperation should not be created directly. Use PaydiantOperationFactory.newPaydiantTransactionUpdateOperation method instead.
     *
     * @param request       the PaydiantTransactionRequest to be sent.
     */
    protected PaydiantTransactionUpdateOperation(@NonNull PaydiantTransactionRequest request) {
        super(PaydiantTransactionResult.class);
        this.request = request;
    }

    @Override
    protected String getEndpoint() {
        // The id value is encoded as a single path segment. A null id or value fails here, when
        // the endpoint is requested.
        return "/v1/mfswhitelabelplatserv/paydiant/transactions/" + DataUtils.encodeString(request.getId().getValue());
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        JSONObject jsonObject = buildJsonBody();
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Patch(), path, headers, jsonObject);
    }

    /**
     * This method will construct the Request body for this service endpoint.
     * Helper method to build the JSONObject to be used in the PATCH request.
     *
     * @return the construct JSON Object
     */
    private JSONObject buildJsonBody() {
        // One parsing context is shared by the payment account and ticket serialization.
        ParsingContext context = ParsingContext.makeLocalParsingContext(PaydiantTransactionUpdateOperation.class.getSimpleName());

        JSONObject json = new JSONObject();

        try {
            // The three identifiers are always put. An org.json put with a null value removes the
            // key, so a missing identifier is left out rather than sent as null.
            json.put("pairingTokenValue", request.getPairingTokenValue());
            json.put("customerUri", request.getCustomerUri());
            json.put("deviceUri", request.getDeviceUri());

            // Optional attributes are added only when set, so the PATCH carries just the parts the
            // request actually holds.
            if (request.getPaymentAccount() != null) {
                json.put("paymentAccount", request.getPaymentAccount().serialize(context));
            }

            if (request.getExecutionRule() != null) {
                // The execution rule is sent in its toString form, not serialized as an object.
                json.put("executionRule", request.getExecutionRule().toString());
            }

            MutablePaydiantTicket ticket = request.getTicket();
            if( ticket != null ){
                json.put("ticket", ticket.serialize(context));
            }
        } catch (Exception e) {
            // A failing put or serialize call is logged at WARNING and not rethrown. The body
            // built so far is still sent.
            logger.logException(DebugLogger.LogLevel.WARNING, e);
        }
        return json;
    }
}
