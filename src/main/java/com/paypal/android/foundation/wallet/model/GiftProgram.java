/*
 * Describes a gift card program. It holds the program's names and issuing Merchant, image and
 * terms URIs, labels, lengths and patterns for card numbers and PINs, supported redemption and
 * barcode features, a support phone number and a currency code. GiftCard holds one as its required
 * giftProgram property. The constructor copies each value after the base ModelObject parses the
 * JSON against GiftProgramPropertySet, and the getters only return the stored fields. The nested
 * Id types the program's identifier, and the property set names Id as its id class, so getUniqueId
 * can cast to it.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * Satisfies Named through getName and getShortName, both backed by required, non-empty properties.
 */
public class GiftProgram extends ModelObject implements Named {
    private String name;
    private String shortName;
    private Merchant issuingMerchant;
    private String logoUri;
    private String frontImageUri;
    private String backImageUri;
    private String termsUri;
    private String cardNumberLabel;
    private String pinLabel;
    /**
     * Card-number length bounds, declared as plain int properties with no validators or traits.
     */
    private int cardNumberMinLength;
    private int cardNumberMaxLength;
    private String cardNumberRegex;
    private boolean pinRequired;
    private int pinMinLength;
    private int pinMaxLength;
    private String pinRegex;
    private boolean balanceSupported;
    private boolean barcodeSupported;
    private String barcodeType;
    private boolean inStoreRedemptionSupported;
    private boolean onlineRedemptionSupported;
    private boolean autoRedemptionSupported;
    private boolean expiryRequired;
    private String customerSupportPhone;
    private String currencyCode;

    @Override
    protected Class propertySetClass() {
        return GiftProgramPropertySet.class;
    }

    /**
     * Returns null, whereas GiftCard names MutableGiftCard for the same hook.
     */
    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * The cast holds because GiftProgramPropertySet.uniqueIdClass() returns Id.class.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * The literal keys must match the KEY_giftProgram_ constants, because the constructor does not
     * use those constants.
     */
    protected GiftProgram(final JSONObject jsonObject, final ParsingContext context) {
        super(jsonObject, context);
        name = getString("name");
        shortName = getString("shortName");
        // Required model property, parsed as a Merchant.
        issuingMerchant = (Merchant) getObject("issuingMerchant");
        logoUri = getString("logoUri");
        frontImageUri = getString("frontImageUri");
        backImageUri = getString("backImageUri");
        termsUri = getString("termsUri");
        cardNumberLabel = getString("cardNumberLabel");
        pinLabel = getString("pinLabel");
        // Lengths and regexes are only carried as data. GiftCard's own property set checks the
        // card number for non-emptiness alone.
        cardNumberMinLength = getInt("cardNumberMinLength");
        cardNumberMaxLength = getInt("cardNumberMaxLength");
        cardNumberRegex = getString("cardNumberRegex");
        pinRequired = getBoolean("pinRequired");
        pinMinLength = getInt("pinMinLength");
        pinMaxLength = getInt("pinMaxLength");
        pinRegex = getString("pinRegex");
        balanceSupported = getBoolean("balanceSupported");
        barcodeSupported = getBoolean("barcodeSupported");
        barcodeType = getString("barcodeType");
        // The JSON key uses a lowercase s, "instore", while the field and getter spell it InStore.
        // It matches KEY_giftProgram_inStoreRedemptionSupported.
        inStoreRedemptionSupported = getBoolean("instoreRedemptionSupported");
        onlineRedemptionSupported = getBoolean("onlineRedemptionSupported");
        autoRedemptionSupported = getBoolean("autoRedemptionSupported");
        expiryRequired = getBoolean("expiryRequired");
        customerSupportPhone = getString("customerSupportPhone");
        currencyCode = getString("currencyCode");
    }

    /**
     * Required and non-empty in the property set.
     */
    @Override
    public String getName() {
        return name;
    }

    /**
     * The Named short name, which is also required and non-empty.
     */
    @Override
    public String getShortName() {
        return shortName;
    }

    /**
     * The issuing Merchant, declared required.
     */
    public Merchant getIssuingMerchant() {
        return issuingMerchant;
    }

    /**
     * The four URI properties are optional, but each is declared non-empty when present.
     */
    public String getLogoUri() {
        return logoUri;
    }

    public String getFrontImageUri() {
        return frontImageUri;
    }

    public String getBackImageUri() {
        return backImageUri;
    }

    public String getTermsUri() {
        return termsUri;
    }

    /**
     * Optional label text for the card number, declared non-empty when present; pinLabel follows
     * the same rule.
     */
    public String getCardNumberLabel() {
        return cardNumberLabel;
    }

    public String getPinLabel() {
        return pinLabel;
    }

    public int getCardNumberMinLength() {
        return cardNumberMinLength;
    }

    public int getCardNumberMaxLength() {
        return cardNumberMaxLength;
    }

    /**
     * Returned as the raw pattern text; it is not compiled into a Pattern here.
     */
    public String getCardNumberRegex() {
        return cardNumberRegex;
    }

    /**
     * A plain boolean property with no traits, like the other feature flags of the program.
     */
    public boolean isPinRequired() {
        return pinRequired;
    }

    /**
     * The PIN length bounds are stored exactly as parsed, with no validator attached.
     */
    public int getPinMinLength() {
        return pinMinLength;
    }

    public int getPinMaxLength() {
        return pinMaxLength;
    }

    /**
     * Optional pattern text, declared non-empty when present, like cardNumberRegex.
     */
    public String getPinRegex() {
        return pinRegex;
    }

    public boolean isBalanceSupported() {
        return balanceSupported;
    }

    public boolean isBarcodeSupported() {
        return barcodeSupported;
    }

    /**
     * Optional text declared non-empty when present; it sits beside the barcodeSupported flag.
     */
    public String getBarcodeType() {
        return barcodeType;
    }

    /**
     * Backed by the JSON key instoreRedemptionSupported.
     */
    public boolean isInStoreRedemptionSupported() {
        return inStoreRedemptionSupported;
    }

    public boolean isOnlineRedemptionSupported() {
        return onlineRedemptionSupported;
    }

    public boolean isAutoRedemptionSupported() {
        return autoRedemptionSupported;
    }

    public boolean isExpiryRequired() {
        return expiryRequired;
    }

    /**
     * Optional and non-empty when present.
     */
    public String getCustomerSupportPhone() {
        return customerSupportPhone;
    }

    /**
     * One of the few required strings, along with name and shortName.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * Typed identifier for programs; CREATOR rebuilds it from a Parcel through the Parcel
     * constructor.
     */
    public static class Id extends UniqueId {
        /**
         * Standard factory to enable the class to be instantiated from a parcel.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }


            // Part of the Parcelable.Creator contract: allocates a typed Id array of the given
            // size.
            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        /**
         * Standard constructor available for other objects to initialize themselves conveniently
         *
         * @param value String which is used as the object's internal unique id value.
         */
        protected Id(String value) {
            super(value);
        }

        /**
         * Standard constructor available for other Parcelable objects to get initialized when
         * unpacking.
         */
        public Id(final Parcel in) {
            super(in);
        }
    }

    /**
     * Extends ArtifactPropertySet<Id>, so super.defineProperties() first adds that set's base
     * properties. uniqueIdClass ties parsed identifiers to GiftProgram.Id.
     */
    public static class GiftProgramPropertySet extends ArtifactPropertySet<Id> {
        public static final String KEY_giftProgram_name = "name";
        public static final String KEY_giftProgram_shortName = "shortName";
        public static final String KEY_giftProgram_issuingMerchant = "issuingMerchant";
        public static final String KEY_giftProgram_logoUri = "logoUri";
        public static final String KEY_giftProgram_frontImageUri = "frontImageUri";
        public static final String KEY_giftProgram_backImageUri = "backImageUri";
        public static final String KEY_giftProgram_termsUri = "termsUri";
        public static final String KEY_giftProgram_cardNumberLabel = "cardNumberLabel";
        public static final String KEY_giftProgram_pinLabel = "pinLabel";
        public static final String KEY_giftProgram_cardNumberMinLength = "cardNumberMinLength";
        public static final String KEY_giftProgram_cardNumberMaxLength = "cardNumberMaxLength";
        public static final String KEY_giftProgram_cardNumberRegex = "cardNumberRegex";
        public static final String KEY_giftProgram_pinRequired = "pinRequired";
        public static final String KEY_giftProgram_pinMinLength = "pinMinLength";
        public static final String KEY_giftProgram_pinMaxLength = "pinMaxLength";
        public static final String KEY_giftProgram_pinRegex = "pinRegex";
        public static final String KEY_giftProgram_balanceSupported = "balanceSupported";
        public static final String KEY_giftProgram_barcodeSupported = "barcodeSupported";
        public static final String KEY_giftProgram_barcodeType = "barcodeType";
        /**
         * The value is spelled with a lowercase s, the same spelling that the constructor reads.
         */
        public static final String KEY_giftProgram_inStoreRedemptionSupported = "instoreRedemptionSupported";
        public static final String KEY_giftProgram_onlineRedemptionSupported = "onlineRedemptionSupported";
        public static final String KEY_giftProgram_autoRedemptionSupported = "autoRedemptionSupported";
        public static final String KEY_giftProgram_expiryRequired = "expiryRequired";
        public static final String KEY_giftProgram_customerSupportPhone = "customerSupportPhone";
        public static final String KEY_giftProgram_currencyCode = "currencyCode";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // name, shortName, issuingMerchant and currencyCode are the required entries. The
            // URIs, labels, regexes, barcodeType and support phone are optional, but non-empty
            // when given.
            addProperty(Property.stringProperty(KEY_giftProgram_name, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_shortName, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty(KEY_giftProgram_issuingMerchant, Merchant.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_logoUri, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_frontImageUri, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_backImageUri, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_termsUri, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_cardNumberLabel, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_giftProgram_pinLabel, PropertyTraits.traits().optional().nonEmpty(), null));
            // The int and boolean properties are declared with only a key and a null second
            // argument, so no traits are set on them.
            addProperty(Property.intProperty(KEY_giftProgram_cardNumberMinLength, null));
            addProperty(Property.intProperty(KEY_giftProgram_cardNumberMaxLength, null));
            addProperty(Property.stringProperty(KEY_giftProgram_cardNumberRegex, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.booleanProperty(KEY_giftProgram_pinRequired, null));
            addProperty(Property.intProperty(KEY_giftProgram_pinMinLength, null));
            addProperty(Property.intProperty(KEY_giftProgram_pinMaxLength, null));
            addProperty(Property.stringProperty(KEY_giftProgram_pinRegex, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.booleanProperty(KEY_giftProgram_balanceSupported, null));
            addProperty(Property.booleanProperty(KEY_giftProgram_barcodeSupported, null));
            addProperty(Property.stringProperty(KEY_giftProgram_barcodeType, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.booleanProperty(KEY_giftProgram_inStoreRedemptionSupported, null));
            addProperty(Property.booleanProperty(KEY_giftProgram_onlineRedemptionSupported, null));
            addProperty(Property.booleanProperty(KEY_giftProgram_autoRedemptionSupported, null));
            addProperty(Property.booleanProperty(KEY_giftProgram_expiryRequired, null));
            addProperty(Property.stringProperty(KEY_giftProgram_customerSupportPhone, PropertyTraits.traits().optional().nonEmpty(), null));
            // Required and non-empty, like the two name properties; getCurrencyCode returns it
            // unchanged.
            addProperty(Property.stringProperty(KEY_giftProgram_currencyCode, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }

}
