/*
 * Declares the JSON schema Distance parses: a required "unit" object built as a DistanceUnit, and
 * a "value" number given no traits or validators.
 */
package com.paypal.android.foundation.core.model;

class DistancePropertySet extends PropertySet {
    static final String KEY_DISTANCE_UNIT= "unit";
    static final String KEY_DISTANCE_VALUE= "value";

    @Override
    protected void defineProperties() {
        super.defineProperties();

        //Distance Unit
        addProperty(Property.modelProperty(KEY_DISTANCE_UNIT,
                DistanceUnit.class,
                PropertyTraits.traits().required(),
                null));

        //DistanceValue
        addProperty(Property.doubleProperty(KEY_DISTANCE_VALUE,
                null));
    }
}
