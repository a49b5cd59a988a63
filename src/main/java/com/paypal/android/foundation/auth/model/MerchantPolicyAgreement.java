/*
 * Holds the merchant name and agreement links from a consent challenge reply. The constructor
 * reads the three strings by the public keys of the nested property set, which propertySetClass
 * supplies to the DataObject base, and plain getters return them.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Contains the Consent details of MerchantPolicyAgreement consent challenge responded by the backend as JSONObject.
 */
public class MerchantPolicyAgreement extends DataObject {
    private final String displayName;
    private final String privacyPolicyUrl;
    private final String userAgreementUrl;

    protected MerchantPolicyAgreement(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        this.displayName = this.getString(MerchantPolicyAgreementPropertySet.KEY_MerchantPolicyAgreement_displayName);
        this.privacyPolicyUrl = this.getString(MerchantPolicyAgreementPropertySet.KEY_MerchantPolicyAgreement_privacyPolicyUrl);
        this.userAgreementUrl = this.getString(MerchantPolicyAgreementPropertySet.KEY_MerchantPolicyAgreement_userAgreementUrl);
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return MerchantPolicyAgreementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class MerchantPolicyAgreementPropertySet extends PropertySet {
        /**
         * These keys are public, so code outside this class can refer to the same JSON names.
         */
        public static final String KEY_MerchantPolicyAgreement_displayName = "displayName";
        public static final String KEY_MerchantPolicyAgreement_privacyPolicyUrl = "privacyPolicyUrl";
        public static final String KEY_MerchantPolicyAgreement_userAgreementUrl = "userAgreementUrl";


        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Display name is required and non-empty.
            addProperty(Property.stringProperty(KEY_MerchantPolicyAgreement_displayName, PropertyTraits.traits().required().nonEmpty(), null));
            // Both URLs are optional but, when present, must be non-empty.
            addProperty(Property.stringProperty(KEY_MerchantPolicyAgreement_privacyPolicyUrl, PropertyTraits.traits().optional().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_MerchantPolicyAgreement_userAgreementUrl, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
