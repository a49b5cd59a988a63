/*
 * Contract for objects that supply HTTP request parameters as name-value pairs.
 */
package com.paypal.android.foundation.core.operations.params;

import java.util.Map;

public interface HttpParamsHelper {
    Map<String, String> getParams();
}
