/*
 * Converts between a regex source String and a compiled java.util.regex.Pattern, checking the
 * input type in both directions.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.regex.Pattern;

public class RegexPropertyTranslator implements PropertyTranslator {

    @Override
    public Class getSimpleType() {
        return String.class;
    }

    @Override
    public Class getComplexType() {
        return Pattern.class;
    }

    @Override
    public Object translateToComplexObject(Object simpleObject) {
        CommonContracts.requireNonNull(simpleObject);
        CommonContracts.requireTypeRelated(simpleObject, getSimpleType());

        // Pattern.compile throws PatternSyntaxException for an invalid expression.
        Pattern result = Pattern.compile((String) simpleObject);

        CommonContracts.ensureNonNull(result);
        return result;
    }

    @Override
    public Object translateToSimpleObject(Object complexObjectPattern) {
        CommonContracts.requireNonNull(complexObjectPattern);
        CommonContracts.requireTypeRelated(complexObjectPattern, getComplexType());
        // Pattern.toString returns the source text, so "a+b" comes back as "a+b".
        return complexObjectPattern.toString();
    }
}
