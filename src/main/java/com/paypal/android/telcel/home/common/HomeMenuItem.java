package com.paypal.android.telcel.home.common;

/**
 * Contains the item data for the home screen grid view menu
 * icons
 */
public enum HomeMenuItem {
    TOPUP,
    REQUEST_TOPUP,
    WALLET,
    ACTIVITIES,
    OFFERS,
    /**
     * MERCHANT marks store category items, which the adapter casts to MenuAdapterCatagoryItemData.
     */
    MERCHANT;
}
