/*
 * Changes the user's PIN by sending the two PIN values with PUT to the settings PIN endpoint,
 * through BasePinOperation.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.ChangePinResult;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;

class ChangePinOperation extends BasePinOperation<ChangePinResult> {
    protected ChangePinOperation(String pin, String confirmPin) {
        super(pin, confirmPin, ChangePinResult.class);
        // Sets the method right after super, so requestMethod is not null when the request is
        // built.
        this.setRequestMethod(JsonObjectRequestMethod.Put());
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/user/settings/pin";
    }
}
