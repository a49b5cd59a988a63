/*
 * A plain mutable holder with no validation, whose setters store values as given, including null.
 * Builder.setPaydiantUris in the transaction request reads all three getters, and each builder
 * setter runs ensureNonNull, so every field here must be set before the holder is passed there.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

/**
 * Holds the customer URI, device URI and payment account needed for a transaction request.
 */
public class PaydiantUris {

    private String mCustomerUri;
    private String mDeviceUri;
    private MutablePaydiantPaymentAccount mPaymentAccount;

    @SuppressWarnings("UnusedDeclaration")
    public void setCustomerUri(String customerUri) {
        this.mCustomerUri = customerUri;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setDeviceUri(String deviceUri) {
        this.mDeviceUri = deviceUri;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setPaymentAccount(MutablePaydiantPaymentAccount paymentAccount) {
        this.mPaymentAccount = paymentAccount;
    }

    @SuppressWarnings("WeakerAccess")
    public String getCustomerUri() {
        return mCustomerUri;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDeviceUri() {
        return mDeviceUri;
    }

    @SuppressWarnings("WeakerAccess")
    public MutablePaydiantPaymentAccount getPaymentAccount() {
        return mPaymentAccount;
    }
}
