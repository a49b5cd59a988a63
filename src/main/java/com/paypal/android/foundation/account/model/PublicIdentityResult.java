/*
 * Models a public identity record read from JSON and passed between Android components as a
 * Parcel. The JSON constructor takes each of ten values from the DataObject by key. The nested
 * PropertySet declares those same keys with their types and traits. The Parcel path writes the
 * fields in a fixed order, reads them back in that order and pushes each one into its matching
 * property. The ten key strings appear in the constructor, setMembersAndPropertySet and
 * defineProperties, and must stay identical in all three.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.EnumListPropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.NetworkIdentity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublicIdentityResult extends DataObject implements Parcelable {

    private String id;
    private PublicIdentityStatus publicIdentityStatus;
    private NetworkIdentityStatus networkIdentityStatus;
    private UserInfo userInfo;
    private CharityInfo charityInfo;
    private PersonalizationSettings personalizationSettings;
    private PrivacySettings privacySettings;
    private List<SupportedLocation> supportedLocations;
    private List<TransactionType> supportedTransactionTypes;
    private List<NetworkIdentity.Tag> tags;

    /**
     * Each field is taken from the DataObject under its key after super returns, so super must
     * come first. The three list fields are cast from a raw List, so their element types rest on
     * the property declarations below: SupportedLocation models, TransactionType constants and
     * NetworkIdentity.Tag constants.
     */
    public PublicIdentityResult(JSONObject source, ParsingContext context) {
        super(source, context);
        id = getString("id");
        publicIdentityStatus = (PublicIdentityStatus) getObject("status");
        networkIdentityStatus = (NetworkIdentityStatus) getObject("network_identity_status");
        userInfo = (UserInfo) getObject("user_info");
        charityInfo = (CharityInfo) getObject("charity_info");
        personalizationSettings = (PersonalizationSettings) getObject("personalization_settings");
        privacySettings = (PrivacySettings) getObject("privacy_settings");
        supportedLocations = (List) getObject("supported_location_privacy_settings");
        supportedTransactionTypes = (List) getObject("supported_transaction_types");
        tags = (List) getObject("tags");
    }

    @Override
    protected Class propertySetClass() {
        return PublicIdentityResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public NetworkIdentityStatus getNetworkIdentityStatus() {
        return networkIdentityStatus;
    }

    @Nullable
    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Nullable
    public CharityInfo getCharityInfo() {
        return charityInfo;
    }

    @NonNull
    public PersonalizationSettings getPersonalizationSettings() {
        return personalizationSettings;
    }

    @NonNull
    public PrivacySettings getPrivacySettings() {
        return privacySettings;
    }

    @NonNull
    public PublicIdentityStatus getPayPalMeStatus() {
        return publicIdentityStatus;
    }

    @Nullable
    public List<SupportedLocation> getSupportedLocations() {
        return supportedLocations;
    }

    @Nullable
    public List<TransactionType> getSupportedTransactionTypes() {
        return supportedTransactionTypes;
    }

    @Nullable
    public List<NetworkIdentity.Tag> getTags() {
        return tags;
    }

    /**
     * Restores the fields from the Parcel, then stores each one back in the property set under its
     * JSON key, so the property set and the fields hold the same values.
     */
    @Override
    protected void setMembersAndPropertySet(Parcel source) {
        // Read in the same order as writeToParcel writes.
        id = source.readString();
        // Both status enums travel as Serializable, so readSerializable returns the same enum
        // constant that writeSerializable stored.
        publicIdentityStatus = (PublicIdentityStatus) source.readSerializable();
        networkIdentityStatus = (NetworkIdentityStatus) source.readSerializable();
        // Each nested model is read with its own class loader so the Parcel can find that type's
        // CREATOR; a null written by writeParcelable comes back as null.
        userInfo = source.readParcelable(UserInfo.class.getClassLoader());
        charityInfo = source.readParcelable(CharityInfo.class.getClassLoader());
        personalizationSettings = source.readParcelable(PersonalizationSettings.class.getClassLoader());
        privacySettings = source.readParcelable(PrivacySettings.class.getClassLoader());

        // A fresh ArrayList is filled in place, so a list that was null when written comes back
        // empty, and after unparceling none of the three list fields is null.
        supportedLocations = new ArrayList<>();
        source.readList(supportedLocations, SupportedLocation.class.getClassLoader());

        supportedTransactionTypes = new ArrayList<>();
        source.readList(supportedTransactionTypes, TransactionType.class.getClassLoader());

        tags = new ArrayList<>();
        source.readList(tags, NetworkIdentity.Tag.class.getClassLoader());

        // The keys here must be exactly the ones added in defineProperties.
        getPropertySet().getProperty("id").setObject(id);
        getPropertySet().getProperty("status").setObject(publicIdentityStatus);
        getPropertySet().getProperty("network_identity_status").setObject(networkIdentityStatus);
        getPropertySet().getProperty("user_info").setObject(userInfo);
        getPropertySet().getProperty("charity_info").setObject(charityInfo);
        getPropertySet().getProperty("personalization_settings").setObject(personalizationSettings);
        getPropertySet().getProperty("privacy_settings").setObject(privacySettings);
        getPropertySet().getProperty("supported_location_privacy_settings").setObject(supportedLocations);
        getPropertySet().getProperty("supported_transaction_types").setObject(supportedTransactionTypes);
        getPropertySet().getProperty("tags").setObject(tags);
    }

    /**
     * Sets no fields itself and passes the Parcel straight to the DataObject constructor.
     */
    protected PublicIdentityResult(Parcel source) {
        super(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order setMembersAndPropertySet reads them: id, then the two status
     * enums as Serializable, the four nested models as Parcelable, and the three lists. Adding,
     * removing or reordering a write without the matching read shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeSerializable(publicIdentityStatus);
        dest.writeSerializable(networkIdentityStatus);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(charityInfo, flags);
        dest.writeParcelable(personalizationSettings, flags);
        dest.writeParcelable(privacySettings, flags);
        // writeList stores each element by its runtime type: SupportedLocation items as
        // Parcelables rebuilt through their CREATOR, and enum items as Serializable.
        dest.writeList(supportedLocations);
        dest.writeList(supportedTransactionTypes);
        dest.writeList(tags);
    }

    public static final Creator<PublicIdentityResult> CREATOR =
            new Creator<PublicIdentityResult>() {
                @Override
                public PublicIdentityResult createFromParcel(Parcel source) {
                    return new PublicIdentityResult(source);
                }

                @Override
                public PublicIdentityResult[] newArray(int size) {
                    return new PublicIdentityResult[size];
                }
            };

    /**
     * The five keys whose getters are NonNull (id, status, network_identity_status,
     * personalization_settings and privacy_settings) are required, and the five with Nullable
     * getters are optional. Every property is marked sensitive.
     */
    static class PublicIdentityResultPropertySet extends PropertySet {

        private PublicIdentityResultPropertySet() {}

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("id", PropertyTraits.traits().required().sensitive(), null));
            // Both status keys go through enum translators: PublicIdentityStatusPropertyTranslator
            // for status and NetworkIdentityStatusPropertyTranslator for network_identity_status.
            addProperty(Property.translatorProperty("status", new PublicIdentityStatusPropertyTranslator(), PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.translatorProperty("network_identity_status", new NetworkIdentityStatusPropertyTranslator(), PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty("user_info", UserInfo.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("charity_info", CharityInfo.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty("personalization_settings", PersonalizationSettings.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty("privacy_settings", PrivacySettings.class, PropertyTraits.traits().required().sensitive(), null));
            // Each element of the location list is parsed as a SupportedLocation model by that
            // class's own property set.
            addProperty(Property.listProperty("supported_location_privacy_settings", SupportedLocation.class, PropertyTraits.traits().optional().sensitive(), null));
            // Both enum lists pass EnumListPropertyTranslator the enum class together with its
            // UNKNOWN constant.
            addProperty(Property.translatorProperty("supported_transaction_types", new EnumListPropertyTranslator<>(TransactionType.class, TransactionType.UNKNOWN), PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.translatorProperty("tags", new EnumListPropertyTranslator<>(NetworkIdentity.Tag.class, NetworkIdentity.Tag.UNKNOWN), PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
