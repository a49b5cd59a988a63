/*
 * Cancels a tab payment agreement with a DELETE to a path that embeds both the store location id
 * and the agreement id, sending no parameters or body. The type is fixed to TAB, but the endpoint
 * is assembled from the root constant rather than from the base class's type suffix.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement.PaymentAgreementId;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;

import java.util.Map;

/**
 * PaymentAgreementCancelTabOperation - payment agreement cancel operation.
 */
class PaymentAgreementCancelTabOperation extends PaymentAgreementBaseOperation {
    /**
     * Last path segment of the tab cancel endpoint; must be non-null.
     */
    private PaymentAgreementId paymentAgreementId;

    protected PaymentAgreementCancelTabOperation(
            PaymentAgreementId paymentAgreementId, LocationId locationId) {
        super(PaymentAgreementType.TAB, locationId);
        this.paymentAgreementId = paymentAgreementId;
    }

    @Override
    protected String getEndpoint() {
        // super.getEndpoint is not used. With location L1 and agreement A9, the result is
        // "/v1/mfsinstore/paymentagreements/@me/stores/L1/tab/A9".
        StringBuilder endpointBuilder = new StringBuilder();

        endpointBuilder.append(BASE_ENDPOINT_ECISTORE_PAYMENTAGREEMENTS).append('/');
        endpointBuilder.append("stores").append('/').append(locationId.getValue());
        endpointBuilder.append('/').append("tab").append('/').append(paymentAgreementId.getValue());

        return endpointBuilder.toString();
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        SimpleRequestMethod method = SimpleRequestMethod.Delete();
        // A simple request, so pathParams is dropped; the location is already carried in the path.
        return DataRequest.createSimpleRequest(method, path, headerParams);
    }
}
