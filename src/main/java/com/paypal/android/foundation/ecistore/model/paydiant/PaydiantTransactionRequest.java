/*
 * Assembles the data for a transaction request through a builder that collects a transaction ID, a
 * pairing token value, customer and device URIs, a payment account, an execution rule and a
 * ticket. The Builder is created with the ID, filled by chained setters, and finished with build,
 * which creates the request only when all seven values are set. Each setter runs
 * CommonContracts.ensureNonNull on its argument, so a null is refused when it is passed rather
 * than at build time. The finished request exposes only getters.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * A transaction request to be sent to Paydiant.
 */
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class PaydiantTransactionRequest {

    private PaydiantTransactionResult.PaydiantTransactionId mId;
    private String mPairingTokenValue;
    private String mCustomerUri;
    private String mDeviceUri;
    private MutablePaydiantPaymentAccount mPaymentAccount;
    private PaydiantExecutionRule mExecutionRule;
    private MutablePaydiantTicket mTicket;

    @SuppressWarnings({"PMD.UnnecessaryConstructor", "PMD.RedundantFieldInitializer", "PMD.UncommentedEmptyConstructor"})
    private PaydiantTransactionRequest() {
        // Force users to use the builder.
    }

    // The builder performs basic validation on the data.
    public PaydiantTransactionRequest(@NonNull Builder builder) {
        // Fields are copied as they stand. This constructor does no null check of its own, so only
        // a request made by build is sure to have every value set.
        this.mId = builder.mId;
        this.mPairingTokenValue = builder.mPairingTokenValue;
        this.mCustomerUri = builder.mCustomerUri;
        this.mDeviceUri = builder.mDeviceUri;
        this.mPaymentAccount = builder.mPaymentAccount;
        this.mExecutionRule = builder.mExecutionRule;
        this.mTicket = builder.mTicket;
    }

    @NonNull
    public PaydiantTransactionResult.PaydiantTransactionId getId() {
        return mId;
    }

    @NonNull
    public String getPairingTokenValue() {
        return mPairingTokenValue;
    }

    @NonNull
    public String getCustomerUri() {
        return mCustomerUri;
    }

    @NonNull
    public String getDeviceUri() {
        return mDeviceUri;
    }

    @NonNull
    public MutablePaydiantPaymentAccount getPaymentAccount() {
        return mPaymentAccount;
    }

    @NonNull
    public PaydiantExecutionRule getExecutionRule() {
        return mExecutionRule;
    }

    @NonNull
    public MutablePaydiantTicket getTicket() {
        return mTicket;
    }

    @SuppressWarnings({"PMD.BeanMembersShouldSerialize", "WeakerAccess"})
    public static class Builder {

        private PaydiantTransactionResult.PaydiantTransactionId mId;
        private String mPairingTokenValue;
        private String mCustomerUri;
        private String mDeviceUri;
        private MutablePaydiantPaymentAccount mPaymentAccount;
        private PaydiantExecutionRule mExecutionRule;
        private MutablePaydiantTicket mTicket;

        @SuppressWarnings({"PMD.UnnecessaryConstructor", "PMD.RedundantFieldInitializer"})
        private Builder() {
        }

        // The ID is the only constructor argument; the other six values come from setters.
        public Builder(@NonNull PaydiantTransactionResult.PaydiantTransactionId transactionId) {
            CommonContracts.ensureNonNull(transactionId);
            this.mId = transactionId;
        }

        public Builder setPairingTokenValue(@NonNull String pairingTokenValue) {
            CommonContracts.ensureNonNull(pairingTokenValue);
            this.mPairingTokenValue = pairingTokenValue;
            return this;
        }

        // This shortcut fills the customer URI, device URI and payment account through their own
        // setters, so the same non-null check applies to each value. A later call to any of those
        // setters overwrites what this one set.
        public Builder setPaydiantUris(@NonNull PaydiantUris paydiantUris) {
            CommonContracts.ensureNonNull(paydiantUris);
            this.setCustomerUri(paydiantUris.getCustomerUri());
            this.setDeviceUri(paydiantUris.getDeviceUri());
            this.setPaymentAccount(paydiantUris.getPaymentAccount());
            return this;
        }

        public Builder setCustomerUri(@NonNull String customerUri) {
            CommonContracts.ensureNonNull(customerUri);
            this.mCustomerUri = customerUri;
            return this;
        }

        public Builder setDeviceUri(@NonNull String deviceUri) {
            CommonContracts.ensureNonNull(deviceUri);
            this.mDeviceUri = deviceUri;
            return this;
        }

        public Builder setPaymentAccount(@NonNull MutablePaydiantPaymentAccount paydiantPaymentAccount) {
            CommonContracts.ensureNonNull(paydiantPaymentAccount);
            this.mPaymentAccount = paydiantPaymentAccount;
            return this;
        }

        public Builder setExecutionRule(@NonNull PaydiantExecutionRule executionRule) {
            CommonContracts.ensureNonNull(executionRule);
            this.mExecutionRule = executionRule;
            return this;
        }

        public Builder setTicket(@NonNull MutablePaydiantTicket ticket) {
            CommonContracts.ensureNonNull(ticket);
            this.mTicket = ticket;
            return this;
        }

        // Returns null instead of throwing when any of the seven values is still unset, so callers
        // must check the result. For example, a builder given an ID, token, both URIs and a
        // payment account but no execution rule or ticket yields null.
        public PaydiantTransactionRequest build() {
            return ((mId == null || mPairingTokenValue == null || mCustomerUri == null || mDeviceUri == null
                    || mPaymentAccount == null || mExecutionRule == null || mTicket == null))
                    ? null
                    : new PaydiantTransactionRequest(this);
        }
    }
}
