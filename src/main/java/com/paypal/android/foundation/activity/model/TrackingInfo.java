/*
 * Holds a shipment's tracking number, carrier and a relative path parsed from a JSON object, and
 * turns that path into a full tracking URL. The nested property set declares the three keys and
 * their traits, the base model class reads the JSON against it, and the constructor then copies
 * the values into final fields. The nested Id type lets instances be identified and rebuilt from a
 * Parcel.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * Tracking information of a shipment
 */
public class TrackingInfo extends ModelObject {

    private final String trackingNumber;
    private final String uriPath;
    private final ShippingCarrier shippingCarrier;

    /**
     * Create instance from remote JSONObject and parsing context
     *
     * @param jsonObject remote data in JSONObject form
     * @param context    parsing context
     */
    public TrackingInfo(JSONObject jsonObject, ParsingContext context) {
        // Must run before the field reads below, since getString and getObject look up values the
        // superclass has taken from jsonObject.
        super(jsonObject, context);

        this.trackingNumber = getString(TrackingInfoPropertySet.KEY_TrackingInfo_trackingNumber);
        this.uriPath = getString(TrackingInfoPropertySet.KEY_TrackingInfo_uriPath);
        // The cast relies on the property set declaring this key as a ShippingCarrier model
        // property.
        this.shippingCarrier = (ShippingCarrier) getObject(TrackingInfoPropertySet.KEY_TrackingInfo_shippingCarrier);
    }

    public String getTrackingNumber() {
        return this.trackingNumber;
    }

    public String getUriPath() {
        return this.uriPath;
    }

    /**
     * Returns null when the path is null or empty. Otherwise it prefixes a fixed base host and
     * adds a slash only when the path lacks one, so "track/7" and "/track/7" give the same URL.
     */
    @Nullable
    public String getTrackingUrl() {
        String trackingUrl = null;
        if (!TextUtils.isEmpty(getUriPath())) {
            if (getUriPath().startsWith("/")) {
                trackingUrl = "https://www.payments.example" + getUriPath();
            } else {
                trackingUrl = "https://www.payments.example/" + getUriPath();
            }
        }
        return trackingUrl;
    }

    public ShippingCarrier getShippingCarrier() {
        return this.shippingCarrier;
    }

    @Override
    protected Class propertySetClass() {
        return TrackingInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Id object for {@link TrackingInfo} to uniquely identify itself
     */
    public static class Id extends UniqueId {

        /**
         * Creates a new Id.
         *
         * @param value the id's value
         */
        protected Id(String value) {
            super(value);
        }

        /**
         * Rebuilds an Id from a Parcel. newArray delegates to newIdArray so that arrays come back
         * typed as Id[].
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            public Id[] newIdArray(int size) {
                return new Id[size];
            }

            @Override
            public Object[] newArray(int size) {
                return newIdArray(size);
            }

            @Override
            public Object createFromParcel(Parcel source) {
                return newId(source);
            }

            public Id newId(Parcel source) {
                return new Id(source);
            }
        };

        public Id(Parcel source) {
            super(source);
        }
    }

    public static class TrackingInfoPropertySet extends ModelObjectPropertySet {
        public static final String KEY_TrackingInfo_trackingNumber = "trackingNumber";
        public static final String KEY_TrackingInfo_uriPath = "uriPath";
        public static final String KEY_TrackingInfo_shippingCarrier = "shippingCarrier";

        @Override
        protected Class uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // Registers the base class properties before adding this type's own keys.
            super.defineProperties();

            // Tracking number and carrier are required while the path is optional, which is why
            // getTrackingUrl must handle a missing path. All three are marked sensitive.
            addProperty(Property.stringProperty(KEY_TrackingInfo_trackingNumber, PropertyTraits.traits()
                    .required().sensitive(), null));

            addProperty(Property.stringProperty(KEY_TrackingInfo_uriPath, PropertyTraits.traits()
                    .optional().sensitive(), null));

            addProperty(Property.modelProperty(KEY_TrackingInfo_shippingCarrier, ShippingCarrier.class, PropertyTraits
                    .traits().required().sensitive(), null));
        }
    }
}
