/*
 * Declares GeoLocation's two numeric properties, "lat" and "lon", each guarded by a
 * NumberRangeValidator: latitude bounded by -90 and 90, longitude by -180 and 180.
 */
package com.paypal.android.foundation.core.model;

class GeoLocationPropertySet extends PropertySet{

    // Property keys
    static final String KEY_GEO_LOCATION_LAT = "lat";
    static final String KEY_GEO_LOCATION_LON = "lon";

    @Override
    protected void defineProperties() {
        super.defineProperties();
        NumberRangeValidator<Double> latValidator = new NumberRangeValidator<>(-90.0, 90.0);
        NumberRangeValidator<Double> lonValidator = new NumberRangeValidator<>(-180.0, 180.0);
        // No traits are passed for either coordinate, only the single-validator list.
        addProperty(Property.doubleProperty(KEY_GEO_LOCATION_LAT,
                latValidator.makeValidatorList(latValidator)));
        addProperty(Property.doubleProperty(KEY_GEO_LOCATION_LON,
                lonValidator.makeValidatorList(lonValidator)));
    }
}
