/*
 * Immutable model that groups card issuance details: a required product type plus optional cash
 * back details, merchant category code and issuance sub type. The constructor reads each nested
 * model by a literal key and casts it to the class that IssuanceDetailsPropertySet declares for
 * that key. Key names and classes must therefore match between the two. Unlike the other models
 * here, its constructor is public.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class IssuanceDetails extends DataObject {
    private final IssuanceProductType     productType;
    private final IssuanceCashBackDetails cashBackDetails;
    private final MerchantCategoryCode    merchantCategoryCode; // optional
    private final IssuanceSubType         issuanceSubType; // optional

    public IssuanceDetails(JSONObject content, ParsingContext context) {
        super(content, context);
        productType           = (IssuanceProductType)getObject("productType");
        // Cash back details are optional in the property set, as are the two fields below, so all
        // three may be null, as their getters' annotations say.
        cashBackDetails       = (IssuanceCashBackDetails)getObject("cashBackDetails");
        merchantCategoryCode  = (MerchantCategoryCode)getObject("merchantCategoryCode");
        issuanceSubType       = (IssuanceSubType)getObject("issuanceSubType");
    }

    @Override
    protected Class propertySetClass() {
        return IssuanceDetailsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;  /* No MO */
    }


    @NonNull
    public IssuanceProductType getProductType() { return productType; }

    @Nullable
    public IssuanceCashBackDetails getCashBackDetails() { return cashBackDetails; }

    @Nullable
    public MerchantCategoryCode getMerchantCategoryCode() { return merchantCategoryCode; }

    @Nullable
    public IssuanceSubType getIssuanceSubType() { return issuanceSubType; }


    static class IssuanceDetailsPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Only productType is required; cashBackDetails is also sensitive, and the last two
            // carry no sensitive trait.
            addProperty(Property.modelProperty("productType"               , IssuanceProductType.class    , PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty("cashBackDetails"           , IssuanceCashBackDetails.class, PropertyTraits.traits().optional().sensitive(), null));
            // The definition order differs from the constructor's read order; reads go by key, so
            // the order here does not change which value a field gets.
            addProperty(Property.modelProperty("issuanceSubType"           , IssuanceSubType.class        , PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("merchantCategoryCode"      , MerchantCategoryCode.class   , PropertyTraits.traits().optional(), null));
        }
    }

}
