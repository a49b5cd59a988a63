package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.List;

import org.json.JSONObject;

/**
 * Loyalty program model object.
 */
public class LoyaltyProgram extends ModelObject implements Named, Comparable<LoyaltyProgram> {

    /**
     * The fields at the bottom are filled by their initializers once this super call returns,
     * which is after the JSON has been parsed against LoyaltyProgramPropertySet.
     */
    protected LoyaltyProgram(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return LoyaltyProgramPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * The cast holds because LoyaltyProgramPropertySet.uniqueIdClass() returns this Id type.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * Returns the {@link Merchant}s associated with a loyalty program.
     *
     * @return {@link Merchant}s
     */
    public List<Merchant> getMerchants() {
        return merchants;
    }

    /**
     * Returns a {@link Merchant} on which this Loyalty program relates.
     * If there is more than 1 merchant, the 1st in the list is returned.
     *
     * @return {@link Merchant} null if no merchants are found for this loyalty program
     */
    public Merchant getMerchant() {
        // Only the first merchant is used. An empty list gives null rather than an exception.
        return !merchants.isEmpty() ? merchants.get(0) : null;
    }

    /**
     * Returns the loyalty program name.
     *
     * @return the name
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns a short version of loyalty program name.
     *
     * @return a short name of the loyalty program
     */
    @Override
    public String getShortName() {
        return shortName;
    }

    /**
     * Returns the description of the loyalty program.
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns the loyalty program terms URI.
     *
     * @return the terms URI
     */
    public String getTermsUri() {
        return termsUri;
    }

    /**
     * Returns the loyalty program card image URI.
     *
     * @return the card image URI
     */
    public String getCardImageUri() {
        return cardImageUri;
    }

    /**
     * Returns the loyalty program header image URI.
     *
     * @return the program header image URI.
     */
    public String getLogoHeaderImageUri() {
        return logoHeaderImageUri;
    }

    /**
     * Returns the program icon image URI.
     *
     * @return the loyalty program icon image URI
     */
    public String getProgramIconUri() {
        return programIconUri;
    }

    /**
     * Returns the loyalty program's card user identifier maximum length.
     *
     * @return maximum length
     */
    public int getCardNumberMaxLength() {
        return cardNumberMaxLength;
    }

    /**
     * Determines if the loyalty program will auto-redeem the loyalty card.
     *
     * @return true if the loyalty program will auto-redeem, false otherwise
     */
    public boolean isAutoRedeem() {
        return autoRedeem;
    }

    /**
     * Determines if the loyalty program supports barcode display.
     *
     * @return true if barcodes are supported,  false otherwise
     */
    public boolean isBarcodeSupported() {
        return barcodeSupported;
    }

    /**
     * Returns if user is participating in the loyalty program.
     *
     * @return true if user is participating in the loyalty program, false otherwise
     */
    public boolean isUserParticipating() {
        return userParticipating;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = obj != null;
        result = result && this == obj ||
                 result && getClass().equals(obj.getClass()) &&
                 getUniqueId().equals(((LoyaltyProgram) obj).getUniqueId());
        return result;
    }

    /**
     * Orders programs by the name of their first merchant using String.compareTo, so "Alpha" sorts
     * before "Beta". The argument must have a first merchant with a non-null name, and this
     * program must have a first merchant, or requireNonNull fails.
     */
    @Override
    public int compareTo(LoyaltyProgram loyaltyProgram) {
        CommonContracts.requireNonNull(loyaltyProgram);
        Merchant compareObjMerchant = loyaltyProgram.getMerchant();
        CommonContracts.requireNonNull(compareObjMerchant);
        CommonContracts.requireNonNull(compareObjMerchant.getName());

        boolean selfMerchantNull = false;

        Merchant selfMerchant = getMerchant();
        CommonContracts.requireNonNull(selfMerchant);
        if (selfMerchant == null || selfMerchant.getName() == null) {
            selfMerchantNull = true;
        }

        // When this program's merchant has no name, 1 is returned, so it sorts after the argument.
        return !selfMerchantNull ? selfMerchant.getName().compareTo(compareObjMerchant.getName()) : 1;

    }

    /**
     * LoyaltyProgram unique Id object
     */
    public static class Id extends UniqueId {

        /**
         * Creates a new loyalty program UniqueId.
         *
         * @param value The string to be associated.
         */
        protected Id(String value) {
            super(value);
        }

        /**
         * The CREATOR field that generates instances of parcelable Id from a Parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel source) {
                return readParcel(source);
            }

            @Override
            public Id[] newArray(int size) {
                return allocateArray(size);
            }

            public Id readParcel(Parcel source) {
                return new Id(source);
            }

            public Id[] allocateArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Parcel Constructor.
         *
         * @param source Value of the object.
         */
        public Id(Parcel source) {
            // Called by CREATOR to restore an Id from a Parcel.
            super(source);
        }
    }

    public static class LoyaltyProgramPropertySet
            extends ModelObjectPropertySet<Id> {

        /** Loyalty program properties. */
        public static final String KEY_loyaltyProgram_merchants = "merchants";
        public static final String KEY_loyaltyProgram_name = "name";
        public static final String KEY_loyaltyProgram_shortName = "shortName";
        public static final String KEY_loyaltyProgram_description = "description";
        public static final String KEY_loyaltyProgram_termsUri = "termsUri";
        public static final String KEY_loyaltyProgram_cardImageUri = "cardImageUri";
        public static final String KEY_loyaltyProgram_logoHeaderImageUri = "logoHeaderImageUri";
        public static final String KEY_loyaltyProgram_programIconUri = "programIconUri";
        public static final String KEY_loyaltyProgram_cardNumberMaxLength = "cardNumberMaxLength";
        public static final String KEY_loyaltyProgram_autoRedeem = "autoRedeem";
        public static final String KEY_loyaltyProgram_barcodeSupported = "barcodeSupported";
        public static final String KEY_loyaltyProgram_userParticipating = "userParticipating";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // The inherited ModelObject properties are defined before the loyalty program keys are
            // added.
            super.defineProperties();
            // Merchants are declared required and non-empty. getMerchant and compareTo both read
            // the first element.
            addProperty(Property.listProperty(KEY_loyaltyProgram_merchants, Merchant.class,
                            PropertyTraits.traits().required().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_name,
                            PropertyTraits.traits().required().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_shortName,
                            PropertyTraits.traits().required().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_description,
                            PropertyTraits.traits().required().nonEmpty(),
                            null));
            // The four URIs are optional, but when present they are declared non-empty. Their
            // getters can return null.
            addProperty(Property.stringProperty(KEY_loyaltyProgram_termsUri,
                            PropertyTraits.traits().optional().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_cardImageUri,
                            PropertyTraits.traits().optional().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_logoHeaderImageUri,
                            PropertyTraits.traits().optional().nonEmpty(),
                            null));
            addProperty(Property.stringProperty(KEY_loyaltyProgram_programIconUri,
                            PropertyTraits.traits().optional().nonEmpty(),
                            null));
            // This intProperty call takes no traits argument, so optionality is set afterwards on
            // the registered property. getProperty only finds it because addProperty has already
            // run.
            addProperty(Property.intProperty(KEY_loyaltyProgram_cardNumberMaxLength,
                            null));
            getProperty(KEY_loyaltyProgram_cardNumberMaxLength).getTraits().setOptional();
            // The three flags are declared without traits and are read into primitive boolean
            // fields.
            addProperty(Property.booleanProperty(KEY_loyaltyProgram_autoRedeem,
                            null));
            addProperty(Property.booleanProperty(KEY_loyaltyProgram_barcodeSupported,
                            null));
            addProperty(Property.booleanProperty(KEY_loyaltyProgram_userParticipating,
                            null));
        }
    }

    /**
     * Like the constructor comment says, these initializers read values already parsed by the
     * ModelObject constructor.
     */
    private List<Merchant> merchants =
            (List<Merchant>) getObject(LoyaltyProgramPropertySet.KEY_loyaltyProgram_merchants);
    private String name = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_name);
    private String shortName = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_shortName);
    private String description = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_description);
    private String termsUri = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_termsUri);
    private String cardImageUri = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_cardImageUri);
    private String logoHeaderImageUri = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_logoHeaderImageUri);
    private String programIconUri = getString(LoyaltyProgramPropertySet.KEY_loyaltyProgram_programIconUri);
    private int cardNumberMaxLength = getInt(LoyaltyProgramPropertySet.KEY_loyaltyProgram_cardNumberMaxLength);
    private boolean autoRedeem = getBoolean(LoyaltyProgramPropertySet.KEY_loyaltyProgram_autoRedeem);
    private boolean barcodeSupported = getBoolean(LoyaltyProgramPropertySet.KEY_loyaltyProgram_barcodeSupported);
    private boolean userParticipating = getBoolean(LoyaltyProgramPropertySet.KEY_loyaltyProgram_userParticipating);
}
