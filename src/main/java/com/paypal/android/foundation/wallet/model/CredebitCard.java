/*
 * Holds one payment card parsed from a JSON object. The constructor pulls each field out by key.
 * The nested CredebitCardPropertySet declares those same keys with their types, required/optional
 * and sensitive traits, and validators. The parsed object keeps only final fields;
 * MutableCredebitCard is named as its mutable class and CredebitCard.Id as its identifier type.
 * Name and nickname come from the embedded card type rather than from fields of their own. A new
 * key has to appear both in defineProperties and in the constructor under the same string.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.account.model.CardImages;
import com.paypal.android.foundation.account.model.CardIssuer;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DisplayableImage;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.RangeValidator;
import com.paypal.android.foundation.core.model.TwoSidedImage;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import org.json.JSONObject;

/**
 * Models common Card data.
 */
public class CredebitCard extends Artifact<MutableCredebitCard> implements DisplayableImage<TwoSidedImage>, FundingSource {

    /**
     * Every field is final and assigned once in the constructor from the parsed values; the
     * getters return the stored references directly.
     */
    private final CredebitCardType cardType;
    private final CardProductType cardProductType;
    private final String cardNumberPartial;
    private final int expirationMonth;
    private final int expirationYear;
    private final boolean expired;
    private final String cardHolderFirstName;
    private final String cardHolderLastName;
    private final Address billingAddress;
    private final TwoSidedImage largeTwoSidedImage;
    private final TwoSidedImage smallTwoSidedImage;
    private final CardImages cardImages;
    private final CardConfirmation cardConfirmation;
    /**
     * Unlike the other boolean flags, these two are read with true passed as the fallback value.
     */
    private final boolean withdrawEligibleCard;
    private final boolean instantWithdrawEligibleCard;
    private final Brand brand;
    private final Reward reward;
    private final UniqueId partnerWalletId;
    private final PartnerLinks partnerLinks;
    private final boolean usable;
    private final boolean userOfflinePreferable;
    private final boolean userOfflinePreferred;
    private final boolean userOnlinePreferable;
    private final boolean userOnlinePreferred;
    private final CardIssuer cardIssuer;

    /**
     * Tells the base class which property set describes this model, so the keys the constructor
     * reads are the ones declared in CredebitCardPropertySet.
     */
    @Override
    protected Class propertySetClass() {
        return CredebitCardPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return MutableCredebitCard.class;
    }

    /**
     * Delegates to the card type, so the displayed name comes from the nested cardType object;
     * cardType is declared required in the property set.
     */
    @Override
    public @NonNull String getName() {
        return getCardType().getName();
    }

    @Override
    public @Nullable String getNickname() {
        return getCardType().getNickname();
    }

    /**
     * Narrows the base id to CredebitCard.Id; the cast matches the property set's uniqueIdClass,
     * which returns Id.class.
     */
    @Override
    public CredebitCard.Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * Each key string must match one declared in CredebitCardPropertySet; note that largeImage and
     * smallImage fill largeTwoSidedImage and smallTwoSidedImage, and issuer fills cardIssuer.
     */
    protected CredebitCard(JSONObject jsonObject, ParsingContext jsonContext) {
        super(jsonObject, jsonContext);

        cardType = (CredebitCardType) getObject("cardType");
        cardProductType = (CardProductType) getObject("cardProductType");
        cardNumberPartial = getString("cardNumberPartial");
        expirationMonth = getInt("expirationMonth");
        expirationYear = getInt("expirationYear");
        expired = getBoolean("expired");
        cardHolderFirstName = getString("cardHolderFirstName");
        cardHolderLastName = getString("cardHolderLastName");
        billingAddress = (Address) getObject("billingAddress");
        largeTwoSidedImage = (TwoSidedImage) getObject("largeImage");
        smallTwoSidedImage = (TwoSidedImage) getObject("smallImage");
        cardImages = (CardImages) getObject("cardImages");
        cardConfirmation = (CardConfirmation) getObject("cardConfirmation");
        // With true as the fallback, a card whose JSON does not carry these flags reads as
        // withdraw-eligible and instant-withdraw-eligible.
        withdrawEligibleCard = getBoolean("withdrawEligibleCard", true);
        instantWithdrawEligibleCard = getBoolean("instantWithdrawEligibleCard", true);
        brand = (Brand) getObject("brand");
        reward = (Reward) getObject("reward");
        // This key is declared through a UniqueIdPropertyTranslator for CredebitCard.Id, so the
        // raw value is turned into an id object before it reaches this field.
        partnerWalletId = (UniqueId) getObject("partnerWalletId");
        partnerLinks = (PartnerLinks) getObject("partnerLinks");
        usable = getBoolean("usable");
        userOfflinePreferable = getBoolean("userOfflinePreferable");
        userOfflinePreferred = getBoolean("userOfflinePreferred");
        userOnlinePreferable = getBoolean("userOnlinePreferable");
        userOnlinePreferred = getBoolean("userOnlinePreferred");
        cardIssuer = (CardIssuer) getObject("issuer");

    }

    /**
     * Type of the card
     *
     * @return CredebitCardType
     */
    public CredebitCardType getCardType() {
        return cardType;
    }

    /**
     * The partial card number.
     *
     * @return A string representing the partial credit or charge card number.
     */
    public String getCardNumberPartial() {
        return cardNumberPartial;
    }

    /**
     * Expiration Month
     *
     * @return An integer the month of the credit or charge card expiration date.
     */
    public int getExpirationMonth() {
        // The property set validates this against the range 1 to 12, so for example 13 is
        // rejected; the key is declared optional.
        return expirationMonth;
    }

    /**
     * @return An integer containing the expiration year
     */
    public int getExpirationYear() {
        // The property set validates this against the range 0 to 9999; like the month, it is
        // declared optional.
        return expirationYear;
    }

    /**
     * @return true if the credit or charge card is expired.
     */
    public boolean isExpired() {
        // Taken as sent in the JSON, not derived here from the expiration month and year.
        return expired;
    }

    /**
     * Cardholder first name.
     *
     * @return A string representing the first name of the cardholder.
     */
    public String getCardHolderFirstName() {
        return cardHolderFirstName;
    }

    /**
     * Cardholder last name.
     *
     * @return A string representing the last name of the cardholder.
     */
    public String getCardHolderLastName() {
        return cardHolderLastName;
    }

    /**
     * Billing Address
     *
     * @return An embedded Address object containing the billing address associated with the credit or charge card.
     */
    public Address getBillingAddress() {
        return billingAddress;
    }

    @Override
    public boolean isUsable() {
        return usable;
    }

    @Override
    public boolean isUserOfflinePreferable() {
        return userOfflinePreferable;
    }

    @Override
    public boolean isUserOfflinePreferred() {
        return userOfflinePreferred;
    }

    @Override
    public boolean isUserOnlinePreferable() {
        return userOnlinePreferable;
    }

    @Override
    public boolean isUserOnlinePreferred() {
        return userOnlinePreferred;
    }

    public CardProductType getCardProductType() {
        return cardProductType;
    }

    public CardImages getCardImages() {
        return cardImages;
    }

    @Override
    public TwoSidedImage getLargeImage() {
        return largeTwoSidedImage;
    }

    @Override
    public TwoSidedImage getSmallImage() {
        return smallTwoSidedImage;
    }

    /**
     * The confirmation, issuer, brand, reward, partner id and partner links are all declared
     * optional, hence the nullable annotations.
     */
    public @Nullable CardConfirmation getCardConfirmation() {
        return cardConfirmation;
    }

    public @Nullable CardIssuer getCardIssuer() {
        return cardIssuer;
    }

    public boolean isWithdrawEligibleCard() {
        return withdrawEligibleCard;
    }

    public boolean isInstantWithdrawEligibleCard() {
        return instantWithdrawEligibleCard;
    }

    public @Nullable Brand getBrand() {
        return brand;
    }

    public @Nullable Reward getReward() {
        return reward;
    }

    public @Nullable
    UniqueId getPartnerWalletId() {
        return partnerWalletId;
    }

    public @Nullable PartnerLinks getPartnerLinks() {
        return partnerLinks;
    }

    /**
     * Typed identifier for cards; the Parcel constructor and CREATOR let it be written to and
     * restored from an Android Parcel.
     */
    public static class Id extends UniqueId {
        protected Id(String uniqueId) {
            super(uniqueId);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * createFromParcel and newArray forward to the two helper methods, so restored values and
         * arrays are CredebitCard.Id rather than plain UniqueId.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id parcelToId(Parcel in) {
                return new Id(in);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }

            @Override
            public Id createFromParcel(Parcel in) {
                return parcelToId(in);
            }

            @Override
            public Id[] newArray(int size) {
                return newIdArray(size);
            }
        };

    }

    /**
     * T lets a subclass narrow the id type; here it is CredebitCard.Id. The KEY constants are the
     * JSON keys and are widened for tests through VisibleForTesting.
     */
    public static class CredebitCardPropertySet<T extends Id> extends ArtifactPropertySet<T> {
        @VisibleForTesting static final String KEY_credebitCard_cardType = "cardType";
        @VisibleForTesting static final String KEY_credebitCard_cardProductType = "cardProductType";
        @VisibleForTesting static final String KEY_credebitCard_cardNumberPartial = "cardNumberPartial";
        @VisibleForTesting static final String KEY_credebitCard_expirationMonth = "expirationMonth";
        @VisibleForTesting static final String KEY_credebitCard_expirationYear = "expirationYear";
        @VisibleForTesting static final String KEY_credebitCard_expired = "expired";
        @VisibleForTesting protected static final String KEY_credebitCard_cardHolderFirstName = "cardHolderFirstName";
        @VisibleForTesting static final String KEY_credebitCard_cardHolderLastName = "cardHolderLastName";
        @VisibleForTesting static final String KEY_credebitCard_billingAddress = "billingAddress";
        @VisibleForTesting static final String KEY_credebitCard_largeImage = "largeImage";
        @VisibleForTesting static final String KEY_credebitCard_smallImage = "smallImage";
        @VisibleForTesting static final String KEY_creditCard_cardImages = "cardImages";
        @VisibleForTesting static final String KEY_credebitCard_cardConfirmation = "cardConfirmation";
        @VisibleForTesting static final String KEY_credebitCard_withdrawEligibleCard = "withdrawEligibleCard";
        @VisibleForTesting static final String KEY_credebitCard_instantWithdrawEligibleCard = "instantWithdrawEligibleCard";
        @VisibleForTesting static final String KEY_credebitCard_brand = "brand";
        @VisibleForTesting static final String KEY_credebitCard_reward = "reward";
        @VisibleForTesting static final String KEY_credebitCard_partnerWalletId = "partnerWalletId";
        @VisibleForTesting static final String KEY_credebitCard_partnerLinks = "partnerLinks";
        @VisibleForTesting static final String KEY_credebitCard_issuer = "issuer";

        @Override
        protected Class<T> uniqueIdClass() {
            // Unchecked cast of Id.class to Class<T>; getUniqueId relies on this to cast the
            // stored id back to Id.
            return (Class<T>) Id.class;
        }

        @Override
        protected void defineProperties() {
            // The parent's properties are defined first, then this set adds the card-specific
            // ones.
            super.defineProperties();

            // Card type and the partial number are required and sensitive, and the partial number
            // must also be non-empty.
            addProperty(Property.modelProperty(KEY_credebitCard_cardType, CredebitCardType.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_cardProductType, CardProductType.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_credebitCard_cardNumberPartial, PropertyTraits.traits().required().nonEmpty().sensitive(), null));

            // Built in steps because intProperty takes the range validators instead of traits;
            // optional and sensitive are set afterward on the returned property before it is
            // added.
            Property expirationMonth = Property.intProperty(KEY_credebitCard_expirationMonth, RangeValidator.makeValidatorList(1, 12));
            expirationMonth.getTraits().setOptional();
            expirationMonth.getTraits().setSensitive();
            addProperty(expirationMonth);

            // Same pattern as the month, with 0 to 9999 as the allowed range.
            Property expirationYear = Property.intProperty(KEY_credebitCard_expirationYear, RangeValidator.makeValidatorList(0, 9999));
            expirationYear.getTraits().setOptional();
            expirationYear.getTraits().setSensitive();
            addProperty(expirationYear);

            // The expired flag only gets the sensitive trait here; neither optional nor required
            // is set on it.
            Property expired = Property.booleanProperty(KEY_credebitCard_expired, null);
            expired.getTraits().setSensitive();
            addProperty(expired);
            // First name is required and non-empty; last name is optional but also carries the
            // non-empty trait.
            addProperty(Property.stringProperty(KEY_credebitCard_cardHolderFirstName, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
            addProperty(Property.stringProperty(KEY_credebitCard_cardHolderLastName, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_billingAddress, Address.class, PropertyTraits.traits().optional().sensitive(), null));
            // Only the large image is required; the small image, card images and confirmation are
            // optional.
            addProperty(Property.modelProperty(KEY_credebitCard_largeImage, TwoSidedImage.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_smallImage, TwoSidedImage.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_cardConfirmation, CardConfirmation.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_credebitCard_withdrawEligibleCard, PropertyTraits.traits().optional(), null));
            addProperty(Property.booleanProperty(KEY_credebitCard_instantWithdrawEligibleCard, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_brand, Brand.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_reward, Reward.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.translatorProperty(KEY_credebitCard_partnerWalletId, new UniqueIdPropertyTranslator<>(Id.class), PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_credebitCard_partnerLinks, PartnerLinks.class, PropertyTraits.traits().optional(), null));

            // These blocks use literal keys instead of KEY constants; each registers exactly the
            // string it is given, which is what the constructor reads, whatever the local variable
            // is called.
            Property usable = Property.booleanProperty("usable", null);
            usable.getTraits().setSensitive();
            addProperty(usable);

            Property userOfflinePreferred = Property.booleanProperty("userOfflinePreferable", null);
            userOfflinePreferred.getTraits().setSensitive();
            addProperty(userOfflinePreferred);

            Property userOnlinePreferable = Property.booleanProperty("userOfflinePreferred", null);
            userOnlinePreferable.getTraits().setSensitive();
            addProperty(userOnlinePreferable);

            addProperty(Property.modelProperty(KEY_creditCard_cardImages, CardImages.class, PropertyTraits.traits().optional(), null));

            // The two online flags are also marked optional, which the usable and offline flags
            // above are not.
            Property userOnline = Property.booleanProperty("userOnlinePreferable", null);
            userOnline.getTraits().setSensitive();
            userOnline.getTraits().setOptional();
            addProperty(userOnline);

            Property userOnlinePrefered = Property.booleanProperty("userOnlinePreferred", null);
            userOnlinePrefered.getTraits().setSensitive();
            userOnlinePrefered.getTraits().setOptional();
            addProperty(userOnlinePrefered);

            // Declared under the key issuer and exposed through getCardIssuer.
            addProperty(Property.modelProperty(KEY_credebitCard_issuer, CardIssuer.class, PropertyTraits.traits().optional(), null));

        }
    }
}
