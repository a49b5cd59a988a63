package com.paypal.android.foundation.core.model;

/**
 * A step applied to each value a property enumerates (the value itself, or each list element).
 */
interface ObjectBlock {
    Object apply(Object object, ParsingContext context);

    /** The name ListProperty applies the step under. */
    default Object convert(Object object, ParsingContext context) {
        return apply(object, context);
    }
}
