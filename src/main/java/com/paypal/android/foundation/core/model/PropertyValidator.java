package com.paypal.android.foundation.core.model;

/**
 * Implementations receive any object, so they must check its type themselves, as RangeValidator
 * does.
 */
public interface PropertyValidator {

    /**
     * This is a method to validate properties. It
     * is expected that this method passes upon successful
     * validation and fails if not.
     * <p>
     * <b>IMPORTANT</b>: It is <b>REQUIRED</b> that
     * this method <b>MUST NOT</b> throw exceptions,
     * a failure by testing must be indicated by a
     * return of "false"
     *
     * @param object The object being validated
     * @param parsingContext The parsing context
     * @return true if the object is valid, false otherwise
     */
    public abstract boolean isValidObject(Object object, ParsingContext parsingContext);
}
