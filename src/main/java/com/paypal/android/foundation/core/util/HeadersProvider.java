package com.paypal.android.foundation.core.util;

import java.util.Map;

/**
 * The protocol which can be implemented by a model object that provides more headers for a network request.
 */
public interface HeadersProvider {

    /**
     * Gets the additional headers for the request.
     *
     * @return the map containing any extra headers for the request.
     */
    Map<String, String> getHeaders();
}
