/*
 * Exposes a value's formatted text whole, split into lines, and as parts.
 */
package com.paypal.android.foundation.core.model;

import java.util.List;

public interface Formatted {
    String getFormatted();

    List<String> getFormattedLines();

    List<Object> getFormattedParts();
}
