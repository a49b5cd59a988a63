package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

/**
 * A latitude and longitude pair parsed from JSON. MutableGeoLocation is its editable counterpart.
 */
public class GeoLocation extends DataObject<MutableGeoLocation> {

    //region Private Properties
    private final double mLatitude;
    private final double mLongitude;
    //endregion

    //region Class Implementation Details

    public GeoLocation(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Both coordinates are checked by the range validators in GeoLocationPropertySet.
        mLatitude = getDouble(GeoLocationPropertySet.KEY_GEO_LOCATION_LAT);
        mLongitude = getDouble(GeoLocationPropertySet.KEY_GEO_LOCATION_LON);
    }

    @Override
    protected Class propertySetClass() {
        return GeoLocationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return MutableGeoLocation.class;
    }
    //endregion

    //region Public API
    /***
     * The geolocation’s latitude
     *
     * @return geoLocation's latitude
     */
    public double getLatitude() {
        return mLatitude;
    }

    /***
     * The geolocation’s longitude
     *
     * @return geoLocation's longitude
     */
    public double getLongitude() {
        return mLongitude;
    }
    //endregion

}
