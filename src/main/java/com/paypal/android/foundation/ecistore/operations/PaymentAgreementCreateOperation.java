/*
 * Creates a paycode or tab payment agreement at a store by POSTing a JSON body to the type
 * endpoint followed by the location id. The type, the location and every body field come from one
 * PaymentAgreementCreateRequest. The body always holds the customer geo. It holds the merchant geo
 * and availability range when present, and the user's id token for tabs. When a result arrives,
 * processResult passes the new agreement id to the risk component's pairing call and always
 * reports it as processed.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.Distance;
import com.paypal.android.foundation.core.model.GeoLocation;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementCreateRequest;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.Map;

import org.json.JSONObject;

/**
 * PaymentAgreementCreateOperation - payment agreement create operation.
 */
class PaymentAgreementCreateOperation extends PaymentAgreementBaseOperation {
    /**
     * Static contexts shared by all instances, used to serialize GeoLocation and Distance values
     * into the JSON body.
     */
    private static ParsingContext geoLocationParsingContext = ParsingContext.makeLocalParsingContext(GeoLocation.class.getSimpleName());
    private static ParsingContext distanceParsingContext = ParsingContext.makeLocalParsingContext(Distance.class.getSimpleName());

    /**
     * Read again each time the body is built, so its current values are what get posted.
     */
    private PaymentAgreementCreateRequest createRequest;

    @Override
    protected boolean processResult(PaymentAgreement dataObject) {
        // notifyPairing always returns true, so every result here counts as processed.
        return notifyPairing(dataObject);
    }

    protected PaymentAgreementCreateOperation(PaymentAgreementCreateRequest createRequest) {
        // Type and location are taken from the request itself; a null request throws here, though
        // the factory rejects null first.
        super(createRequest.getType(), createRequest.getLocationId());
        this.createRequest = createRequest;
    }

    @Override
    protected String getEndpoint() {
        // For location L1, the result is the type endpoint followed by "/L1".
        return super.getEndpoint() + "/" + this.locationId.getValue();
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        // The body is rebuilt from createRequest on every call.
        JSONObject jsonBody = buildRequestBody();
        JsonObjectRequestMethod method = JsonObjectRequestMethod.Post();
        return DataRequest.createJsonObjectRequest(method, path, headerParams, jsonBody);
    }

    /**
     * Pairing runs only when the agreement, its id and the id's value are all non-null; otherwise
     * it is skipped silently. The return value is true either way.
     */
    protected boolean notifyPairing(PaymentAgreement paymentAgreement) {
        if (paymentAgreement != null && paymentAgreement.getId() != null && paymentAgreement.getId().getValue() != null) {
            // Hands the agreement id value to the risk component's pairing call.
            FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson(paymentAgreement.getId().getValue());
        }
        return true;
    }

    // ................................................................................................
    // Private methods
    // ................................................................................................

    private JSONObject buildRequestBody() {

        JSONObject jsonBody = new JSONObject();
        // Any exception while filling fields is caught and ignored, so fields added before it stay
        // and later ones are missing from the posted body.
        try {
            // The customer geo is serialized without a null check, unlike the optional fields
            // below.
            jsonBody.put("customerGeo", this.createRequest.getCustomerGeo().serialize(geoLocationParsingContext));
            // Optional fields are added only when present, so an absent value leaves out the key
            // rather than sending null.
            if (this.createRequest.getMerchantGeo() != null) {
                jsonBody.put("merchantGeo", this.createRequest.getMerchantGeo().serialize(geoLocationParsingContext));
            }
            if (this.createRequest.getExperienceAvailabilityRange() != null) {
                jsonBody.put("experienceAvailabilityRange", this.createRequest.getExperienceAvailabilityRange().serialize(distanceParsingContext));
            }

            // Only tab agreements carry the id token from the shared AuthenticationTokens
            // instance; paycode bodies leave it out.
            if (createRequest.getType() == PaymentAgreementType.TAB) {
                jsonBody.put("idToken", AuthenticationTokens.getInstance().getIdToken());
            }
        } catch (Exception e) {
        }
        // Never null; at worst an empty JSON object is posted.
        return jsonBody;
    }
}
