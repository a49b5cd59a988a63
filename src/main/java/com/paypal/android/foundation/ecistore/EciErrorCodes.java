package com.paypal.android.foundation.ecistore;

/**
 * Error code constants for this module's requests.
 */
public class EciErrorCodes {

    /**
     * Error code for a TAB request made without a linked funding source
     */
    public static final String LINK_CARD_ERROR_CODE = "TabNoFundingSource";
}
