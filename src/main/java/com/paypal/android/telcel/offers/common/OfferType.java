/*
 * Maps a redirect code carried by an offer to the activity class that a tap on it should start.
 * returnOfferType finds the constant by its code, and getRedirectedClass supplies the class for an
 * Intent.
 */
package com.paypal.android.telcel.offers.common;

import com.paypal.android.telcel.fi.activity.WalletHomeActivity;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.requestTopup.activities.RequestTopUpActivity;
import com.paypal.android.telcel.topUp.activities.TopupActivity;

public enum OfferType {
    TOPUP_PAGE("TOPUP",  TopupActivity.class),
    MAIN_PAGE("HOME", MainActivity.class),
    WALLET_PAGE("WALLET", WalletHomeActivity.class),
    REQUEST_PAGE("REQUEST_TOPUP", RequestTopUpActivity.class);

    private String code;
    private Class targetClass;

    OfferType(String code, Class redirectedClass) {
        this.code = code;
        this.targetClass = redirectedClass;
    }

    /**
     * Linear, case-insensitive search over the constants. It returns null for an unknown code, and
     * also for a null code, since equalsIgnoreCase(null) is false.
     */
    public static OfferType returnOfferType(String code) {
        for (OfferType offerType : OfferType.values()) {
            if (offerType.code.equalsIgnoreCase(code)) {
                return offerType;
            }
        }
        return null;
    }

    public Class getRedirectedClass() {
        return targetClass;
    }
}
