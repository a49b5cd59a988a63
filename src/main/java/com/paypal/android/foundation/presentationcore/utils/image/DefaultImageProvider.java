/*
 * No-op ImageProvider: both setImage overloads ignore their arguments and leave the ImageView as
 * it is.
 */
package com.paypal.android.foundation.presentationcore.utils.image;

import android.widget.ImageView;

/**
 * Default ImageProvider.
 */
public class DefaultImageProvider implements ImageProvider {
    @Override
    public void setImage(String apiUrl, final ImageView imageView) {

    }

    @Override
    public void setImage(String url, ImageView imageView, String cacheFolder) {

    }
}
