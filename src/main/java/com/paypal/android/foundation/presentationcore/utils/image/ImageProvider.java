package com.paypal.android.foundation.presentationcore.utils.image;

import android.widget.ImageView;

/**
 * Interface to abstract the image loading.
 */
public interface ImageProvider {
    /**
     * Loads image from a given url.
     * @param url image url to load image
     * @param imageView Image view to load the image in.
     */
    void setImage(String url, ImageView imageView);

    /**
     * Loads the image into a View.
     * @param url image url
     * @param imageView which needs an image set
     * @param placeholderResName additional image source parameter
     */
    void setImage(String url, ImageView imageView, String placeholderResName);
}
