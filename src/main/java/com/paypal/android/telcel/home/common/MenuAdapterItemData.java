/*
 * Holds one grid cell's type, title and icon resource id, all set once in the constructor; the
 * package-private getters limit reading them to code in this package, such as the adapter.
 */
package com.paypal.android.telcel.home.common;

/**
 * Dto holding menu item data
 */

public class MenuAdapterItemData {

    private String title;
    private int iconResId;
    private HomeMenuItem type;

    public MenuAdapterItemData(HomeMenuItem type, String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
        this.type = type;
    }

    int getIconResId() {
        return iconResId;
    }

    HomeMenuItem getType() {
        return type;
    }

    String getTitle() {
        return title;
    }

}
