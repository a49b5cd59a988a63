/*
 * Represents a MERCHANT menu item for a store category. It carries the category image, a decoded
 * logo bitmap that is supplied later, a validity flag, and the category id the adapter uses both
 * for duplicate checks and for reporting clicks. The icon resource id is 0 because the adapter
 * draws these items from the bitmap instead.
 */
package com.paypal.android.telcel.home.common;

import android.graphics.Bitmap;

import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;

/**
 * Dto holding category data
 */

public class MenuAdapterCatagoryItemData extends MenuAdapterItemData {

    private Image catagoryImage;
    private Bitmap catagoryLogoBitmap;
    private boolean valid;
    private StoreCategory.CategoryId categoryId;

    private MenuAdapterCatagoryItemData(HomeMenuItem type, String title, int iconResId) {
        super(type, title, iconResId);
    }

    public MenuAdapterCatagoryItemData(String title, Image ctIcon, StoreCategory.CategoryId categoryId) {
        this(HomeMenuItem.MERCHANT, title, 0);
        catagoryImage = ctIcon;
        this.categoryId = categoryId;
        // Starts invalid until setValid is called.
        valid = false;
    }

    public Image getCatagoryImage() {
        return catagoryImage;
    }

    Bitmap getCatagoryLogoBitmap() {
        return catagoryLogoBitmap;
    }

    public void setCatagoryLogoBitmap(Bitmap catagoryLogoBitmap) {
        this.catagoryLogoBitmap = catagoryLogoBitmap;
    }

    /**
     * True once any bitmap has been set, and false again if the bitmap is set back to null.
     */
    public boolean isCatagoryLogoBitmapCached() {
        return catagoryLogoBitmap != null;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }

    StoreCategory.CategoryId getCategoryId() {
        return categoryId;
    }

}
