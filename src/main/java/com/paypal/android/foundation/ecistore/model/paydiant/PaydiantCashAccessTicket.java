/*
 * Read-only cash access ticket parsed from JSON. The superclass parses the keys of
 * PaydiantCashAccessTicketPropertySet, which adds four money values to the inherited ticket keys.
 * The constructor copies them into final fields that the getters return. mutableObjectClass names
 * MutablePaydiantCashAccessTicket as the editable form.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PaydiantCashAccessTicket extends PaydiantTicket {
    private final MoneyValue mOriginalAmount;
    private final MoneyValue mOriginalSurcharge;
    private final MoneyValue mActualAmount;
    private final MoneyValue mActualSurcharge;

    /**
     * The fields are assigned after super returns because getObject reads the values the
     * superclass has just parsed. Only originalAmount is declared required; the other three are
     * optional, and their getters are Nullable.
     */
    public PaydiantCashAccessTicket(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        mOriginalAmount = (MoneyValue) getObject("originalAmount");
        mOriginalSurcharge = (MoneyValue) getObject("originalSurcharge");
        mActualAmount = (MoneyValue) getObject("actualAmount");
        mActualSurcharge = (MoneyValue) getObject("actualSurcharge");
    }

    protected Class propertySetClass() {
        return PaydiantCashAccessTicketPropertySet.class;
    }

    protected Class mutableObjectClass() {
        return MutablePaydiantCashAccessTicket.class;
    }

    @NonNull
    public MoneyValue getOriginalAmount() {
        return mOriginalAmount;
    }

    @Nullable
    public MoneyValue getOriginalSurcharge() {
        return mOriginalSurcharge;
    }

    @Nullable
    public MoneyValue getActualAmount() {
        return mActualAmount;
    }

    @Nullable
    public MoneyValue getActualSurcharge() {
        return mActualSurcharge;
    }

    /**
     * These key strings match those in MutablePaydiantCashAccessTicketPropertySet, so the
     * immutable and mutable forms describe the same four values.
     */
    public static class PaydiantCashAccessTicketPropertySet extends PaydiantTicketPropertySet {
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty("originalAmount", MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty("originalSurcharge", MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("actualAmount", MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty("actualSurcharge", MoneyValue.class, PropertyTraits.traits().optional(), null));
        }
    }
}
