/*
 * Pairs each activity type, credit or debit, with its raw string value and the resource id of its
 * translated label, both held in public fields.
 */
package com.paypal.android.telcel.activityitems.common;

import com.paypal.android.telcel.R;

public enum PPActivityType {

    CREDIT  ("Credit", R.string.PPActivityType_Credit),
    DEBIT   ("Debit", R.string.PPActivityType_Debit);

    public String value;
    public int translatedString;

    private PPActivityType(String activityTypeValue, int translatedString){
        value = activityTypeValue;
        this.translatedString = translatedString;
    }

}
