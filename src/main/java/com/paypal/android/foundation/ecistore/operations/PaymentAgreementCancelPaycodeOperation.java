/*
 * Cancels a paycode payment agreement by sending a DELETE to the paycode endpoint followed by the
 * agreement id, with the store location id as a locationId parameter. The type is fixed to PAYCODE
 * through the base constructor, so callers pass only the id and location.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement.PaymentAgreementId;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;

import java.util.Map;

/**
 * PaymentAgreementCancelPaycodeOperation - payment agreement cancel operation.
 */
public class PaymentAgreementCancelPaycodeOperation extends PaymentAgreementBaseOperation {
    /**
     * Appended as the last path segment; a null id throws when the endpoint is built.
     */
    private PaymentAgreementId paymentAgreementId;

    protected PaymentAgreementCancelPaycodeOperation(PaymentAgreementId paymentAgreementId, LocationId locationId) {
        super(PaymentAgreementType.PAYCODE, locationId);
        this.paymentAgreementId = paymentAgreementId;
    }

    @Override
    protected String getEndpoint() {
        // For agreement id "123", the result is the type endpoint followed by "/123".
        return super.getEndpoint() + "/" + this.paymentAgreementId.getValue();
    }

    @Override
    protected void updateParams(Map<String, String> pathParams) {
        // This override does not call super.updateParams, so locationId is the only entry it adds;
        // a null locationId throws here.
        pathParams.put(KEY_ECISTORE_LOCATION_ID, locationId.getValue());
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        // A params DELETE, so locationId travels with the request; the tab cancel puts the
        // location in the path instead.
        ParamsRequestMethod method = ParamsRequestMethod.Delete();
        return DataRequest.createParamsRequest(method, path, headerParams, pathParams);
    }
}
