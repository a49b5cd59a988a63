/*
 * Models one instrument's metadata definition parsed from a JSON object through the DataObject
 * property machinery. The nested property set declares every key and its kind: a string, an
 * integer list, a nested attribute model, or an enum converted by a translator. It marks each key
 * optional with a null default. The outer class reads the parsed values into final fields, most of
 * them through field initializers that Java runs after the super constructor and before the
 * constructor body, where the two deprecated image strings are read. The getters only hand back
 * those stored references, so the fields never change after construction.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class FinancialInstrumentMetadataDefinition extends DataObject {
    /**
     * Each initializer looks its value up by a key string that must equal the key declared in the
     * property set below; otherwise the field is read under a key the set never defined. The raw
     * List cast relies on grouping being declared there as a list of Integer.
     */
    private final List<Integer> grouping = (List) getObject("grouping");
    private final FinancialInstrumentMetadataAttribute firstName = (FinancialInstrumentMetadataAttribute) getObject("firstName");
    private final FinancialInstrumentMetadataAttribute lastName = (FinancialInstrumentMetadataAttribute) getObject("lastName");
    private final FinancialInstrumentMetadataAttribute accountNumber = (FinancialInstrumentMetadataAttribute) getObject("accountNumber");
    private final FinancialInstrumentMetadataAttribute expiryMonth = (FinancialInstrumentMetadataAttribute) getObject("expiryMonth");
    private final FinancialInstrumentMetadataAttribute expiryYear = (FinancialInstrumentMetadataAttribute) getObject("expiryYear");
    private final FinancialInstrumentMetadataAttribute cvv = (FinancialInstrumentMetadataAttribute) getObject("cvv");
    /**
     * addressRequired is an attribute model like the name fields, not a boolean, because the
     * property set declares it with modelProperty.
     */
    private final FinancialInstrumentMetadataAttribute addressRequired = (FinancialInstrumentMetadataAttribute) getObject("addressRequired");
    private final FinancialInstrumentMetadataAttribute issuerNumber = (FinancialInstrumentMetadataAttribute) getObject("issuerNumber");
    private final FinancialInstrumentMetadataAttribute startMonth = (FinancialInstrumentMetadataAttribute) getObject("startMonth");
    private final FinancialInstrumentMetadataAttribute startYear = (FinancialInstrumentMetadataAttribute) getObject("startYear");
    private final FinancialInstrumentMetadataAttribute dobYear = (FinancialInstrumentMetadataAttribute) getObject("dobYear");
    private final FinancialInstrumentMetadataAttribute dobMonth = (FinancialInstrumentMetadataAttribute) getObject("dobMonth");
    private final FinancialInstrumentMetadataAttribute dobDay = (FinancialInstrumentMetadataAttribute) getObject("dobDay");
    /**
     * The three routing-number parts are separate optional attributes, each read under its own
     * key, so any one of them can be present without the others.
     */
    private final FinancialInstrumentMetadataAttribute routingNumber1 = (FinancialInstrumentMetadataAttribute) getObject("routingNumber1");
    private final FinancialInstrumentMetadataAttribute routingNumber2 = (FinancialInstrumentMetadataAttribute) getObject("routingNumber2");
    private final FinancialInstrumentMetadataAttribute routingNumber3 = (FinancialInstrumentMetadataAttribute) getObject("routingNumber3");
    private final FinancialInstrumentMetadataAttribute bankAccountType = (FinancialInstrumentMetadataAttribute) getObject("bankAccountType");
    private final FinancialInstrumentMetadataAttribute bankName = (FinancialInstrumentMetadataAttribute) getObject("bankName");
    private final FinancialInstrumentMetadataAttribute businessName = (FinancialInstrumentMetadataAttribute) getObject("businessName");
    private final FinancialInstrumentMetadataAttribute branchLocation = (FinancialInstrumentMetadataAttribute) getObject("branchLocation");
    private final FinancialInstrumentMetadataAttribute swiftCode = (FinancialInstrumentMetadataAttribute) getObject("swiftCode");
    private final FinancialInstrumentMetadataAttribute accountOwnerName = (FinancialInstrumentMetadataAttribute) getObject("accountOwnerName");
    /**
     * The field name and the key differ. The value is read under "dataFormat", the string held by
     * KEY_FinancialInstrumentMetadataDefinition_bankDataFormat, and the cast assumes the
     * translator declared in defineProperties has already turned it into a BankDataFormat.
     */
    private final BankDataFormat bankDataFormat = (BankDataFormat) getObject("dataFormat");
    /**
     * String properties are read with getString rather than getObject, each matching a
     * stringProperty declaration below.
     */
    private final String imageUrl = getString("imageUrl");
    private final String brand = getString("brand");
    private final String localizedBrandName = getString("localizedBrandName");
    private final String regex = getString("regex");
    private final String issuerCountryCode = getString("issuerCountryCode");
    /**
     * This field and the next have no initializer and are assigned in the constructor body through
     * the property-set key constants; being final, each must be assigned exactly once there.
     */
    @Deprecated
    private final String routingNumberCheckImage;
    @Deprecated
    private final String accountNumberCheckImage;

    /**
     * Names the PropertySet subclass that describes this object's keys; that class must declare
     * every key the field initializers and the constructor read.
     */
    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentDefinitionPropertySet.class;
    }

    /**
     * Returns null, so no mutable class is named for this model.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * super(jsonObject, parsingContext) must run first so the base class holds the JSON before any
     * getObject or getString call. Java then runs all field initializers and only afterwards this
     * body, so the reads here see the same parsed data.
     */
    protected FinancialInstrumentMetadataDefinition(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // The constant resolves to "routingNumberCheckImage", the key the property set registers
        // as an optional string; the next line follows the same pattern for
        // "accountNumberCheckImage".
        this.routingNumberCheckImage = getString(FinancialInstrumentDefinitionPropertySet.KEY_FinancialInstrumentMetadataDefinition_routingNumberCheckImage);
        this.accountNumberCheckImage = getString(FinancialInstrumentDefinitionPropertySet.KEY_FinancialInstrumentMetadataDefinition_accountNumberCheckImage);
    }

    public FinancialInstrumentMetadataAttribute getFirstName() {
        return this.firstName;
    }

    public FinancialInstrumentMetadataAttribute getLastName() {
        return this.lastName;
    }

    public FinancialInstrumentMetadataAttribute getAccountNumber() {
        return this.accountNumber;
    }

    public FinancialInstrumentMetadataAttribute getExpiryMonth() {
        return this.expiryMonth;
    }

    public FinancialInstrumentMetadataAttribute getExpiryYear() {
        return this.expiryYear;
    }

    public FinancialInstrumentMetadataAttribute getCvv() {
        return this.cvv;
    }

    public FinancialInstrumentMetadataAttribute getAddressRequired() {
        return this.addressRequired;
    }

    public FinancialInstrumentMetadataAttribute getIssuerNumber() {
        return this.issuerNumber;
    }

    public FinancialInstrumentMetadataAttribute getStartMonth() {
        return this.startMonth;
    }

    public FinancialInstrumentMetadataAttribute getStartYear() {
        return this.startYear;
    }

    /**
     * The image URL stays the raw string from the JSON; nothing here parses or checks it as a URL.
     */
    public String getImageUrl() {
        return this.imageUrl;
    }

    @Nullable
    public String getBrand() {
        return this.brand;
    }

    @Nullable
    public String getLocalizedBrandName() {
        return this.localizedBrandName;
    }

    /**
     * Returns the pattern text unchanged; this class never compiles it, so a caller that does must
     * handle a missing or unusable pattern itself.
     */
    public String getRegex() {
        return this.regex;
    }

    public FinancialInstrumentMetadataAttribute getDobYear() {
        return this.dobYear;
    }

    public FinancialInstrumentMetadataAttribute getDobMonth() {
        return this.dobMonth;
    }

    public FinancialInstrumentMetadataAttribute getDobDay() {
        return this.dobDay;
    }

    /**
     * Returns the stored list itself, not a copy, so if the list is mutable, a caller's change
     * shows up in every later call.
     */
    public List<Integer> getGrouping() {
        return this.grouping;
    }

    @Nullable
    public String getIssuerCountryCode() {
        return this.issuerCountryCode;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getRoutingNumber1() {
        return this.routingNumber1;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getRoutingNumber2() {
        return this.routingNumber2;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getRoutingNumber3() {
        return this.routingNumber3;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getBankAccountType() {
        return this.bankAccountType;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getBankName() {
        return this.bankName;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getBusinessName() {
        return this.businessName;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getBranchLocation() {
        return this.branchLocation;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getSwiftCode() {
        return this.swiftCode;
    }

    @Nullable
    public FinancialInstrumentMetadataAttribute getAccountOwnerName() {
        return this.accountOwnerName;
    }

    /**
     * Both deprecated getters still return the strings read in the constructor, since the property
     * set keeps their keys registered.
     */
    @Deprecated
    @Nullable
    public String getRoutingNumberCheckImage() {
        return this.routingNumberCheckImage;
    }

    @Deprecated
    @Nullable
    public String getAccountNumberCheckImage() {
        return this.accountNumberCheckImage;
    }

    /**
     * Returns the enum made by the translator declared in defineProperties, which names LOCAL as
     * its value for an unknown input.
     */
    @Nullable
    public BankDataFormat getBankDataFormat() {
        return this.bankDataFormat;
    }

    /**
     * Declares the keys and parsing rules for the outer model, which points here from
     * propertySetClass. Each KEY constant's string must equal the key the matching outer field
     * reads.
     */
    public static class FinancialInstrumentDefinitionPropertySet extends PropertySet {
        @Deprecated
        public static final String KEY_FinancialInstrumentMetadataDefinition_accountNumberCheckImage = "accountNumberCheckImage";
        public static final String KEY_FinancialInstrumentMetadataDefinition_accountNumber = "accountNumber";
        public static final String KEY_FinancialInstrumentMetadataDefinition_accountOwnerName = "accountOwnerName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_addressRequired = "addressRequired";
        public static final String KEY_FinancialInstrumentMetadataDefinition_bankAccountType = "bankAccountType";
        /**
         * This is the one constant whose string differs from its name: the JSON key is
         * "dataFormat".
         */
        public static final String KEY_FinancialInstrumentMetadataDefinition_bankDataFormat = "dataFormat";
        public static final String KEY_FinancialInstrumentMetadataDefinition_bankName = "bankName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_branchLocation = "branchLocation";
        public static final String KEY_FinancialInstrumentMetadataDefinition_brand = "brand";
        public static final String KEY_FinancialInstrumentMetadataDefinition_businessName = "businessName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_cvv = "cvv";
        public static final String KEY_FinancialInstrumentMetadataDefinition_dobDay = "dobDay";
        public static final String KEY_FinancialInstrumentMetadataDefinition_dobMonth = "dobMonth";
        public static final String KEY_FinancialInstrumentMetadataDefinition_dobYear = "dobYear";
        public static final String KEY_FinancialInstrumentMetadataDefinition_expiryMonth = "expiryMonth";
        public static final String KEY_FinancialInstrumentMetadataDefinition_expiryYear = "expiryYear";
        public static final String KEY_FinancialInstrumentMetadataDefinition_firstName = "firstName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_grouping = "grouping";
        public static final String KEY_FinancialInstrumentMetadataDefinition_imageUrl = "imageUrl";
        public static final String KEY_FinancialInstrumentMetadataDefinition_issuerCountryCode = "issuerCountryCode";
        public static final String KEY_FinancialInstrumentMetadataDefinition_issuerNumber = "issuerNumber";
        public static final String KEY_FinancialInstrumentMetadataDefinition_lastName = "lastName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_localizedBrandName = "localizedBrandName";
        public static final String KEY_FinancialInstrumentMetadataDefinition_regex = "regex";
        public static final String KEY_FinancialInstrumentMetadataDefinition_routingNumber1 = "routingNumber1";
        public static final String KEY_FinancialInstrumentMetadataDefinition_routingNumber2 = "routingNumber2";
        public static final String KEY_FinancialInstrumentMetadataDefinition_routingNumber3 = "routingNumber3";
        @Deprecated
        public static final String KEY_FinancialInstrumentMetadataDefinition_routingNumberCheckImage = "routingNumberCheckImage";
        public static final String KEY_FinancialInstrumentMetadataDefinition_startMonth = "startMonth";
        public static final String KEY_FinancialInstrumentMetadataDefinition_startYear = "startYear";
        public static final String KEY_FinancialInstrumentMetadataDefinition_swiftCode = "swiftCode";

        /**
         * super.defineProperties() runs first so whatever the base set declares stays registered
         * before these entries are added. Each addProperty call registers one key with its type
         * and traits. Every entry here uses optional() and passes null as the last argument, so
         * none of the keys added here is marked required.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_imageUrl, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_brand, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_localizedBrandName, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_regex, PropertyTraits.traits().optional(), null));
            // grouping is parsed as a list with Integer elements, which is what the outer
            // List<Integer> field assumes.
            addProperty(Property.listProperty(KEY_FinancialInstrumentMetadataDefinition_grouping, Integer.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_firstName, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            // This line and the next three pass the key as a literal instead of a KEY constant.
            // Each literal must stay equal to both the constant and the string the outer field
            // reads.
            addProperty(Property.modelProperty("lastName", FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("accountNumber", FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("expiryMonth", FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("expiryYear", FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_cvv, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_addressRequired, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_issuerNumber, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_startMonth, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_startYear, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_dobYear, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_dobMonth, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_dobDay, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            // issuerCountryCode is a plain string among the attribute models, matching the
            // getString read in the outer class.
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_issuerCountryCode, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_routingNumber1, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_routingNumber2, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_routingNumber3, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_bankAccountType, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_bankName, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_businessName, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_branchLocation, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_swiftCode, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_FinancialInstrumentMetadataDefinition_accountOwnerName, FinancialInstrumentMetadataAttribute.class, PropertyTraits.traits().optional(), null));
            // The two deprecated image keys remain registered as optional strings, which is what
            // lets the constructor read them.
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_routingNumberCheckImage, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_FinancialInstrumentMetadataDefinition_accountNumberCheckImage, PropertyTraits.traits().optional(), null));
            // bankDataFormat is the only property parsed through a translator. The anonymous
            // EnumPropertyTranslator names BankDataFormat as its enum class and LOCAL as its
            // unknown value, so the outer field receives a BankDataFormat rather than a raw
            // string.
            addProperty(Property.translatorProperty(KEY_FinancialInstrumentMetadataDefinition_bankDataFormat, new EnumPropertyTranslator() {
                public Class getEnumClass() {
                    return BankDataFormat.class;
                }

                public Object getUnknown() {
                    return BankDataFormat.LOCAL;
                }
            }, PropertyTraits.traits().optional(), null));
        }
    }
}
