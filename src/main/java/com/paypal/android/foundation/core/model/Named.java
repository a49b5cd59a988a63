/*
 * Contract for objects that expose a full name and a short name as strings.
 */
package com.paypal.android.foundation.core.model;

public interface Named {

    String getName();

    String getShortName();
}
