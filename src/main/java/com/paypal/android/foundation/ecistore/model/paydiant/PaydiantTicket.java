/*
 * Models a ticket parsed from JSON, with a required ticket type and an optional currency code. The
 * property set declares how each field is read, the DataObject superclass parses the JSON with it,
 * and the constructor copies the results into final fields. Unlike the account and result models,
 * it names a mutable counterpart, MutablePaydiantTicket, which is the type the transaction request
 * carries.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PaydiantTicket extends DataObject {

    private final PaydiantTicketType mType;
    private final String mCurrencyCode;

    public PaydiantTicket(JSONObject object, ParsingContext context) {
        super(object, context);
        this.mType = (PaydiantTicketType) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_TYPE);
        // getString is used because the currency code is a plain string property with no
        // translator. It is declared optional, which matches the Nullable annotation on its
        // getter.
        this.mCurrencyCode = getString(PaydiantPropertyKeys.PAYDIANT_KEY_CURRENCY_CODE);
    }

    @Override
    protected Class<? extends PropertySet> propertySetClass() {
        return PaydiantTicketPropertySet.class;
    }

    @Nullable
    @Override
    protected Class mutableObjectClass() {
        return MutablePaydiantTicket.class;
    }

    @NonNull
    public PaydiantTicketType getType() {
        return mType;
    }

    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public static class PaydiantTicketPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_TYPE,
                    new PaydiantTicketType.PaydiantTicketTypeTranslator(),
                    PropertyTraits.traits().required(),
                    null
            ));
            addProperty(Property.stringProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_CURRENCY_CODE,
                    PropertyTraits.traits().optional(),
                    null
            ));
        }
    }

}
