/*
 * Shared base for the payment agreement operations. It holds the agreement type and store location
 * id, parses results as PaymentAgreement, and requires an authenticated user token. It builds the
 * endpoint as the payment agreements root plus the lowercased type. Subclasses extend or replace
 * that endpoint and choose the HTTP method and parameters.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

abstract class PaymentAgreementBaseOperation extends SecureServiceOperation<PaymentAgreement> {

    protected static final String BASE_ENDPOINT_ECISTORE_PAYMENTAGREEMENTS = "/v1/mfsinstore/paymentagreements/@me";
    /**
     * Parameter name under which the get and paycode-cancel operations send the location id.
     */
    protected static final String KEY_ECISTORE_LOCATION_ID = "locationId";
    PaymentAgreementType type;
    LocationId locationId;

    protected PaymentAgreementBaseOperation(PaymentAgreementType type, LocationId locationId) {
        super(PaymentAgreement.class);
        this.type = type;
        this.locationId = locationId;
    }

    @Override
    protected String getEndpoint() {
        // The type's toString is lowercased with the default locale and appended after a slash; a
        // null type throws here.
        return BASE_ENDPOINT_ECISTORE_PAYMENTAGREEMENTS + '/' + this.type.toString().toLowerCase();
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

}
