/*
 * Carries a Braintree client-token response over the event bus, together with the app token the
 * request was made for.
 */
package com.paypal.android.telcel.commonFromBase.events;

import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;

/**
 * Event to Receive the Braintree API response and token through Event Bus.
 */
public class BraintreeClientTokenResponseEvent extends EventMessage {
    private BraintreeClientTokenResponseVO braintreeClientTokenResponseVO;
    private String appToken;

    /**
     * Error form: the code and message go to the base fields and no response object is set. The
     * app token is kept so the receiver can match the reply.
     */
    public BraintreeClientTokenResponseEvent(boolean isError, String errorCode, String errorMessage, String appToken) {
        super(isError, errorCode, errorMessage);
        this.appToken = appToken;
    }

    /**
     * Status-only form: neither a response object nor error details are set.
     */
    public BraintreeClientTokenResponseEvent(boolean isError, String appToken) {
        super(isError);
        this.appToken = appToken;
    }

    /**
     * Success form with the parsed response; the isError flag is still passed in by the caller.
     */
    public BraintreeClientTokenResponseEvent(boolean isError, BraintreeClientTokenResponseVO braintreeClientTokenResponseVO, String appToken) {
        super(isError);
        this.braintreeClientTokenResponseVO = braintreeClientTokenResponseVO;
        this.appToken = appToken;
    }

    public BraintreeClientTokenResponseVO getBraintreeClientTokenResponseVO() {
        return braintreeClientTokenResponseVO;
    }

    public String getAppToken() {
        return appToken;
    }

}
