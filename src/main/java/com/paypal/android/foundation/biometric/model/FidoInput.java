package com.paypal.android.foundation.biometric.model;

/**
 * FidoInput is the input of FidoTransaction, contains fido message and identify fido message is policy fetch or
 * real fido transaction.
 */
public class FidoInput {
    /**
     * fidoMessage is for policy fetch or process real fido transaction
     */
    private String fidoMessage;

    /**
     * checkPolicy is true for fetching policy from fido stack, else for real fido transaction.
     */
    private boolean checkPolicy;

    /**
     * requestParam is an optional request parameter; the factory methods leave it null.
     */
    private String requestParam;

    /**
     * Only the two factory methods call this private constructor, and both pass null, so
     * getRequestParam always returns null.
     */
    private FidoInput(String message, boolean policy, String requestParam) {
        fidoMessage = message;
        checkPolicy = policy;
        this.requestParam = requestParam;
    }

    /**
     * Creates FidoInput for operation check policy
     */
    public static FidoInput createFidoInputForCheckPolicy(String fidoMessage) {
        // checkPolicy true asks for a policy fetch on this message instead of a real transaction.
        return new FidoInput(fidoMessage, true, null);
    }

    /**
     * Creates FidoInput for operation process real fido transaction
     */
    public static FidoInput createFidoInputForTransactions(String fidoMessage) {
        // checkPolicy false marks the message for a real fido transaction.
        return new FidoInput(fidoMessage, false, null);
    }

    public String getFidoMessage() {return fidoMessage;}

    public boolean isCheckPolicy() {return checkPolicy;}

    public String getRequestParam() {
        return requestParam;
    }
}
