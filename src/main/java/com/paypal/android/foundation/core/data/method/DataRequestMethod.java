package com.paypal.android.foundation.core.data.method;

/**
 * Base of the request methods: the HTTP verb, and whether the request carries a body.
 * Subclasses that send a body override requiresData.
 */
public abstract class DataRequestMethod {
    private final String verb;

    protected DataRequestMethod(String verb) {
        this.verb = verb;
    }

    public String getVerb() {
        return verb;
    }

    public boolean requiresData() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + verb + ")";
    }
}
