package com.paypal.android.foundation.core.appsupport;

import com.paypal.android.foundation.core.util.HeadersProvider;
import com.paypal.android.foundation.core.util.UrlPathProvider;

import org.json.JSONObject;

/**
 * Supplies the URL and headers of the remote config request and processes the extra data returned
 * with the config response.
 */
public interface ConfigExtension extends UrlPathProvider, HeadersProvider {
    boolean processAdditionalDataIfAny(JSONObject additionalDataJsonObject);
}
