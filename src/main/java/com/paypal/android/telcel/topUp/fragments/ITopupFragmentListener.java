/*
 * Two-way contract: the host supplies mode, recent contacts and offers and receives selections and
 * errors, while the nested interface lets the host push an offer back.
 */
package com.paypal.android.telcel.topUp.fragments;

import java.util.List;

public interface ITopupFragmentListener {
    boolean isTopupRequestActivity();
    List<?> getRecentList();
    void contactSelected(String name, String number);
    void getOffers();
    void invalidContactNumberSelected(String contactNumber);
    void showTopupError(String errorMessage);

    interface ITopupActivityListener {
        void setOffers(String offerText,String url);
    }
}
