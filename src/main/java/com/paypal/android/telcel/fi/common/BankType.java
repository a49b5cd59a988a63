/*
 * Lists the two bank account types, pairing each lowercase value string with the string resource
 * id of its translated label.
 */
package com.paypal.android.telcel.fi.common;

import com.paypal.android.telcel.R;

public enum BankType {
        CHECKING("checking", R.string.BankAccountTypeChecking),
        SAVINGS("savings", R.string.BankAccountTypeSavings);

        public String value;
        public int translatedString;

        BankType(String value, int translatedString) {
            this.value=value;
            this.translatedString=translatedString;
        }
}
