package com.paypal.android.foundation.core.model;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * The type objects that conform to this interface can be actioned on
 * by some given entity type.
 */
public interface Actionable<T extends DisplayableEnum> {

    /**
     * Nullable, so callers must handle a null list as well as an empty one.
     */
    @Nullable
    // Each object is actionable against zero or more entity type action.
    public abstract List<T> getActions();
}
