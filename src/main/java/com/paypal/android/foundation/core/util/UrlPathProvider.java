package com.paypal.android.foundation.core.util;

/**
 * The protocol which can be implemented by the model that can provide a URL path for a data request.
 */
public interface UrlPathProvider {

    /**
     * Gets the URL path for a data request.
     *
     * @return the string of URL path.
     */
    String getUrlPath();
}
