/*
 * Holds four phone tallies that PhoneUtils.getTotalPhonesByType fills in: all mobile, all
 * non-mobile, and the confirmed share of each. Each confirmed count is a subset of its total, so
 * it never exceeds it. A new instance reports zero for all four, which is what the helper returns
 * for a null list.
 */
package com.paypal.android.foundation.presentation.Utils;

public class PhoneAttributeCount {
    private int totalMobilePhones;
    private int totalNonMobilePhones;
    private int totalConfirmedMobilePhones;
    private int totalConfirmedNonMobilePhones;

    public int getTotalMobilePhones() {
        return totalMobilePhones;
    }

    public int getTotalNonMobilePhones() {
        return totalNonMobilePhones;
    }

    public int getTotalConfirmedMobilePhones() {
        return totalConfirmedMobilePhones;
    }

    public int getTotalConfirmedNonMobilePhones() {
        return totalConfirmedNonMobilePhones;
    }

    public void setTotalMobilePhones(int totalMobilePhones) {
        this.totalMobilePhones = totalMobilePhones;
    }

    public void setTotalNonMobilePhones(int totalNonMobilePhones) {
        this.totalNonMobilePhones = totalNonMobilePhones;
    }

    public void setTotalConfirmedMobilePhones(int totalConfirmedMobilePhones) {
        this.totalConfirmedMobilePhones = totalConfirmedMobilePhones;
    }

    public void setTotalConfirmedNonMobilePhones(int totalConfirmedNonMobilePhones) {
        this.totalConfirmedNonMobilePhones = totalConfirmedNonMobilePhones;
    }
}
