/*
 * Names the three kinds of account detail and the string resources each uses: a label for a
 * non-primary entry, a label for the primary entry, and the text of its add button.
 */
package com.paypal.android.telcel.accountDetails.common;

import com.paypal.android.telcel.R;

public enum DetailType {
    EMAIL(R.string.Detail_Email, R.string.Detail_PrimaryEmail),
    PHONE(R.string.Detail_Phone, R.string.Detail_PrimaryPhone),
    ADDRESS(R.string.Detail_Address, R.string.Detail_PrimaryAddress);

    // Add the following whenever you add a new enum:
    // A new string resource for the add button

    private int detailTypeStringRes;
    private int primaryDetailTypeStringRes;

    /**
     * The first argument is the non-primary label and the second the primary label, in the same
     * order as in each constant above.
     */
    DetailType(int nonPrimaryStringRes, int primaryStringRes) {
        detailTypeStringRes = nonPrimaryStringRes;
        primaryDetailTypeStringRes = primaryStringRes;
    }

    /**
     * Chosen by a switch rather than a constructor field; a constant with no case here gets 0.
     */
    public int getAddButtonText() {
        int retVal = 0;
        switch(this) {
            case EMAIL:
                retVal = R.string.profile_detail_add_email;
                break;
            case PHONE:
                retVal = R.string.profile_detail_add_phone;
                break;
            case ADDRESS:
                retVal = R.string.profile_detail_add_address;
                break;
        }
        return retVal;
    }

    public int getDetailTypeString() {
        return detailTypeStringRes;
    }

    public int getPrimaryDetailTypeString() {return primaryDetailTypeStringRes;}
}
