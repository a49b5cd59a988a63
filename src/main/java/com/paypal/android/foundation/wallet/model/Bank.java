/*
 * Represents a bank parsed from JSON, with names, a nickname, images, an issuer country code and
 * an Id type for its identifier. BankPropertySet extends NamedModelObjectPropertySet with Bank.Id
 * as its id class, and adds the image, nickname and country-code properties. The constructor reads
 * each value by key into fields. Bank implements Named and DisplayableImage<Image>, so code
 * written against those interfaces gets the name, short name and the large and small images from
 * here.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DisplayableImage;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.NamedModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * Bank model. Mostly a simple wrapper around PropertySet.
 */
public class Bank extends ModelObject implements DisplayableImage<Image>, Named {
    private final String name;
    private final String nickname;
    private final String shortName;
    /**
     * This is the only non-final field, and it backs the deprecated getImage.
     */
    private Image image;
    private final Image largeImage;
    private final Image smallImage;
    private final String issuerCountryCode;

    @Override
    protected Class propertySetClass() {
        return BankPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Typed identifier for a bank. CREATOR rebuilds an Id from a Parcel, and newArray allocates an
     * empty Id array of the given size.
     */
    public static class Id extends UniqueId {
        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {
                    @Override
                    public Id createFromParcel(Parcel source) {
                        return createId(source);
                    }

                    @Override
                    public Id[] newArray(int size) {
                        return createIdArray(size);
                    }

                    public Id createId(Parcel source) {
                        return new Id(source);
                    }

                    public Id[] createIdArray(int size) {
                        return new Id[size];
                    }
                };

        protected Id(String value) {
            super(value);
        }

        public Id(Parcel source) { super(source); }

    }

    @Override
    public Id getUniqueId() {
        // The cast holds because BankPropertySet.uniqueIdClass declares Bank.Id, so callers get
        // the typed id without casting.
        return (Id) super.getUniqueId();
    }

    /** Constructor. */
    protected Bank(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // name and shortName have no KEY_ constant in BankPropertySet. Its defineProperties starts
        // with super.defineProperties, so the NamedModelObjectPropertySet definitions sit beside
        // the ones added there.
        name = getString("name");
        nickname = getString("nickname");
        shortName = getString("shortName");
        image = (Image)getObject("image");
        largeImage = (Image)getObject("largeImage");
        smallImage = (Image)getObject("smallImage");
        issuerCountryCode = getString("issuerCountryCode");
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The nickname is optional and flagged sensitive in the property set, so it may be null.
     */
    @Nullable
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Deprecated
    public Image getImage() {
        return image;
    }

    @Override
    public Image getLargeImage() {
        return largeImage;
    }

    @Override
    public Image getSmallImage() {
        return smallImage;
    }

    /**
     * The issuer country code is optional in the property set, so this may return null.
     */
    public String getIssuerCountryCode() {
        return issuerCountryCode;
    }

    /** PropertySet for {@link Bank}. */
    public static class BankPropertySet extends NamedModelObjectPropertySet<Bank.Id> {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_issuer_country_code = "issuerCountryCode";
        public static final String KEY_bank_image = "image";
        public static final String KEY_large_image = "largeImage";
        public static final String KEY_small_image = "smallImage";
        public static final String KEY_bank_nickname = "nickname";

        // -------------------------- PROTECTED METHODS -----------------------------

        @Override
        protected Class<Bank.Id> uniqueIdClass() {
            // Selects Bank.Id as the id type, which the cast in getUniqueId relies on.
            return Bank.Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_bank_image, Image.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_bank_nickname, PropertyTraits.traits().optional().sensitive(), null));
            // largeImage is required while image and smallImage are optional, so getLargeImage is
            // the only image accessor backed by a required value.
            addProperty(Property.modelProperty(KEY_large_image, Image.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_small_image, Image.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_issuer_country_code, PropertyTraits.traits().optional(), null));
        }
    }
}
