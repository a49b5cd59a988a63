package com.paypal.android.foundation.core.model;

/**
 * Converts between a JSON-friendly simple value and a richer object. translateToSimpleObject is
 * expected to invert translateToComplexObject so a value survives a round trip.
 */
public interface PropertyTranslator {

    /**
     * Get the simple type that this translator translates to. For example,
     * could be a String type.
     *
     * @return The simple type that this translator translates to.
     */
    public Class getSimpleType();

    /**
     * Get the complex type that this translator translates to. For example, could be a Regex
     * pattern type.
     *
     * @return The complex type that this translator translates to.
     */
    public Class getComplexType();

    /**
     * Given a simple type, this method translates the
     * simple type into a complex object type. For example, this could be the translation
     * from a String type to a Regex pattern type.
     *
     * @param simpleObject - simple object to be translated to a complex type.
     * @return a complex type mapping from the simple type
     */
    public Object translateToComplexObject(Object simpleObject);

    /**
     * Given a complex type, returns the simple type.
     *
     * @param complexObjectPattern - the complex type to be translated to the simple type.
     * @return the simple type representation of the passed complex type
     */
    public Object translateToSimpleObject(Object complexObjectPattern);
}
