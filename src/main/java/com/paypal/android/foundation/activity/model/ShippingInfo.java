package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.Date;

import org.json.JSONObject;

/**
 * This represents shipping info data
 * <p>
 * It is a model class in an Activity.
 *
 */
public class ShippingInfo extends DataObject {
    /**
     * Field initializers run after super(json, context) returns. The same ShippingAddress model
     * serves as both origin and destination.
     */
    private final ShippingAddress shippingFrom = getObject(ShippingInfoPropertySet.KEY_ShippingInfo_shippingFrom);
    private final ShippingAddress shippingTo = getObject(ShippingInfoPropertySet.KEY_ShippingInfo_shippingTo);
    private final ShippingStatus shippingStatus = getObject(ShippingInfoPropertySet.KEY_ShippingInfo_shippingStatus);
    private final TrackingInfo trackingInfo = getObject(ShippingInfoPropertySet.KEY_ShippingInfo_trackingInfo);
    /**
     * Read through DatePropertyTranslator, so the stored object is already a java.util.Date rather
     * than the raw JSON value.
     */
    private final Date shippedDate = getObject(ShippingInfoPropertySet.KEY_ShippingInfo_shippedDate);

    @Override
    protected Class propertySetClass() {
        // Names this class's own set so that all five keys read by the field initializers are
        // defined.
        return ShippingInfo.ShippingInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Start of public accessors

    /** @return the shipping address of an item is originally shipped from */
    public ShippingAddress getShippingFrom() {
        return shippingFrom;
    }

    /** @return the shipping address of a payee of an item is shipped to */
    public ShippingAddress getShippingTo() {
        return shippingTo;
    }

    /** @return shipping status of item */
    public ShippingStatus getShippingStatus() {
        return shippingStatus;
    }

    /** @return tracking info of the shipment */
    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    /** @return shipped date of item */
    public Date getShippedDate() {
        return shippedDate;
    }

    // End of public accessors

    // Start of property set.
    public static class ShippingInfoPropertySet extends PropertySet {
        public static final String KEY_ShippingInfo_shippingFrom = "shippingFrom";
        public static final String KEY_ShippingInfo_shippingTo = "shippingTo";
        public static final String KEY_ShippingInfo_shippingStatus = "shippingStatus";
        public static final String KEY_ShippingInfo_trackingInfo = "trackingInfo";
        public static final String KEY_ShippingInfo_shippedDate = "shippedDate";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_ShippingInfo_shippingFrom, ShippingAddress.class, PropertyTraits.traits().optional().sensitive(), null));
            // Only shippingTo is required. The origin, status, tracking info and shipped date are
            // optional, and their getters may return null.
            addProperty(Property.modelProperty(KEY_ShippingInfo_shippingTo, ShippingAddress.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_ShippingInfo_shippingStatus, ShippingStatus.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_ShippingInfo_trackingInfo, TrackingInfo.class, PropertyTraits.traits().optional().sensitive(), null));
            // The shipped date is the one property here not marked sensitive.
            addProperty(Property.translatorProperty(KEY_ShippingInfo_shippedDate, new DatePropertyTranslator(), PropertyTraits.traits().optional(), null));

        }
    }

    // End of property set.

    // Start of constructor
    public ShippingInfo(JSONObject json, ParsingContext context) {
        // Public, unlike most constructors in this package.
        super(json, context);

    }
    // End of constructor
}
