package com.paypal.android.foundation.wallet.model;

public interface BankAssociated {
    /**
     * Shared key for the bank property. BankAccount both registers and reads its bank under this
     * name.
     */
    public static final String KEY_BankAssociated_bank = "bank";

    /**
     * Gets the {@link Bank} object associated with the BankAssociated object.
     *
     * @return The associated {@link Bank}.
     */
    Bank getBank();
}
