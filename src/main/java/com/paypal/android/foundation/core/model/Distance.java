package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

/**
 * A numeric distance with its unit, read once from JSON. There is no mutable counterpart.
 */
public class Distance extends DataObject {

    private final DistanceUnit mUnit;
    private final double mValue;

    //region Class Implementation Details

    public Distance(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The unit is required, so a parsed Distance always carries a DistanceUnit, though its
        // type may be UNKNOWN.
        mUnit = (DistanceUnit) getObject(DistancePropertySet.KEY_DISTANCE_UNIT);
        mValue = getDouble(DistancePropertySet.KEY_DISTANCE_VALUE);
    }

    @Override
    protected Class propertySetClass() {
        return DistancePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }
    //endregion

    //region Public API

    /***
     * Unit of distance
     *
     * @return DistanceUnit
     */
    public DistanceUnit getUnit() {
        return mUnit;
    }

    /***
     * DistanceValue
     *
     * @return the distance numerical value
     */
    public double getValue() {
        return mValue;
    }
    //endregion
}
