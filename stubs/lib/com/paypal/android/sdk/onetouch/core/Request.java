// Stands in for the one-touch SDK's Request as far as the Braintree stand-in hands it to the app's
// PayPalApprovalHandler: the client id (the client token the request runs under) and the approval page.
package com.paypal.android.sdk.onetouch.core;

import android.content.Context;

public class Request {
    private final String clientId;

    public Request(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getBrowserSwitchUrl(Context context, Object configuration) {
        return "https://www.paypal.com/agreements/approve?token=" + clientId;
    }
}
