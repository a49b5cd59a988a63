package com.paypal.android.foundation.core.model;

/**
 * Any object implementing this Interface signals that it can return two images,
 * one small (thumbnail) and one large. Concrete implementations of the interface can
 * decide on the nature of the image: Drawable, file path, url, etc.
 */
public interface DisplayableImage<T> {
    /**
     * Both methods return the same T, so callers can handle small and large images alike.
     */
    T getSmallImage();

    T getLargeImage();
}
