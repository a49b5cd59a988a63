/*
 * Reads one payment agreement by GETting the type endpoint followed by the agreement id, with the
 * store location id sent as a locationId parameter. The type is passed in rather than fixed, so
 * one class serves both paycode and tab agreements. The factory allows only those two types.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement.PaymentAgreementId;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;

import java.util.Map;

/**
 * PaymentAgreementGetOperation - payment agreement get operation.
 */
class PaymentAgreementGetOperation extends PaymentAgreementBaseOperation {
    /**
     * Final path segment; a null id throws when the endpoint is built.
     */
    private PaymentAgreementId paymentAgreementId;

    protected PaymentAgreementGetOperation(PaymentAgreementType type, PaymentAgreementId paymentAgreementId,
                                           LocationId locationId) {
        super(type, locationId);
        this.paymentAgreementId = paymentAgreementId;
    }

    @Override
    protected String getEndpoint() {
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
        ParamsRequestMethod method = ParamsRequestMethod.Get();
        // A params GET, so the locationId entry from updateParams is sent.
        return DataRequest.createParamsRequest(method, path, headerParams, pathParams);
    }
}
