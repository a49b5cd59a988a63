/*
 * Posts a new PIN and its confirmation as a JSON request to the user PIN settings endpoint, while
 * the base PIN operation holds both values and parses a CreatePinResult.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.CreatePinResult;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;

/**
 * Represents a create PIN operation.
 */
class CreatePinOperation extends BasePinOperation<CreatePinResult> {
    protected CreatePinOperation(String pin, String confirmationPin) {
        super(pin, confirmationPin, CreatePinResult.class);
        setRequestMethod(JsonObjectRequestMethod.Post());
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/user/settings/pin";
    }
}
