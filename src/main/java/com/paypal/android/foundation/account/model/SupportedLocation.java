/*
 * Describes one supported location as a list of location components plus a display address. It is
 * parsed from JSON and is parcelable, so it can travel inside the supported location list of
 * PublicIdentityResult. The JSON constructor reads the format and display_address keys. On the
 * Parcel path, writeToParcel writes the list and then the string, and setMembersAndPropertySet
 * reads them back in that order and copies both into the property set.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.EnumListPropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SupportedLocation extends DataObject implements Parcelable {

    private List<PrivacySettings.LocationComponent> supportedLocationFormat;
    private String displayAddress;

    public SupportedLocation(JSONObject source, ParsingContext context) {
        super(source, context);

        // The cast relies on the enum list translator declared for format with
        // PrivacySettings.LocationComponent.
        supportedLocationFormat = (List) getObject("format");
        displayAddress = getString("display_address");
    }

    @Override
    protected Class propertySetClass() {
        return SupportedLocationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public List<PrivacySettings.LocationComponent> getSupportedLocationFormat() {
        return supportedLocationFormat;
    }

    @NonNull
    public String getDisplayAddress() {
        return displayAddress;
    }

    protected SupportedLocation(Parcel source) {
        super(source);
    }

    /**
     * Reads the list before the string to mirror writeToParcel; changing the order on only one
     * side would misread both values. A list that was null when written comes back as an empty
     * ArrayList.
     */
    @Override
    protected void setMembersAndPropertySet(Parcel source) {
        supportedLocationFormat = new ArrayList<>();
        source.readList(supportedLocationFormat, PrivacySettings.LocationComponent.class.getClassLoader());
        displayAddress = source.readString();
        getPropertySet().getProperty("format").setObject(supportedLocationFormat);
        getPropertySet().getProperty("display_address").setObject(displayAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(supportedLocationFormat);
        dest.writeString(displayAddress);
    }

    /**
     * Needed because PublicIdentityResult writes these objects with writeList, which stores
     * Parcelable elements, so reading them back goes through this CREATOR.
     */
    public static final Creator<SupportedLocation> CREATOR =
            new Creator<SupportedLocation>() {
                @Override
                public SupportedLocation createFromParcel(Parcel source) {
                    return new SupportedLocation(source);
                }

                @Override
                public SupportedLocation[] newArray(int size) {
                    return new SupportedLocation[size];
                }
            };

    static class SupportedLocationPropertySet extends PropertySet {

        private SupportedLocationPropertySet() {}

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both properties are required and sensitive, which matches the NonNull getters.
            addProperty(Property.translatorProperty("format", new EnumListPropertyTranslator<>(PrivacySettings.LocationComponent.class, PrivacySettings.LocationComponent.UNKNOWN), PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty("display_address", PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
