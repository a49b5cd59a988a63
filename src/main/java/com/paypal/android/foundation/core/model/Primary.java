/*
 * Marks a type that can report a primary flag through isPrimary.
 */
package com.paypal.android.foundation.core.model;

public interface Primary {
    boolean isPrimary();
}
