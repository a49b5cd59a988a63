/*
 * Identifies a counterparty by an id string and the kind of id it is. CounterPartyInfoPropertySet
 * maps the JSON key "type" through CounterPartyPrimaryIdTypePropertyTranslator to the
 * CounterPartyPrimaryIdType enum and reads "id" as a plain string, declaring both required. The
 * constructor copies each value into a final field.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Contains information about a counterparty.
 */
public class CounterPartyInfo extends DataObject {
    private final CounterPartyPrimaryIdType counterPartyPrimaryIdType;
    private final String counterPartyPrimaryId;

    protected CounterPartyInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        // The type arrives already translated to the enum, which is why the cast holds; the
        // translator's unknown value is CounterPartyPrimaryIdType.Unknown.
        this.counterPartyPrimaryIdType = (CounterPartyPrimaryIdType) this.getObject(CounterPartyInfoPropertySet.KEY_counter_party_primary_id_type);
        this.counterPartyPrimaryId = this.getString(CounterPartyInfoPropertySet.KEY_counter_party_primary_id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class propertySetClass() {
        return CounterPartyInfoPropertySet.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public CounterPartyPrimaryIdType getCounterPartyPrimaryIdType() {
        return this.counterPartyPrimaryIdType;
    }

    @NonNull
    public String getCounterPartyPrimaryId() {
        return this.counterPartyPrimaryId;
    }

    public static class CounterPartyInfoPropertySet extends PropertySet {
        /**
         * The keys are private, so outside code cannot refer to them the way it can to other
         * models' public key constants.
         */
        private static final String KEY_counter_party_primary_id = "id";
        private static final String KEY_counter_party_primary_id_type = "type";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            this.addProperty(Property.translatorProperty(KEY_counter_party_primary_id_type, new CounterPartyPrimaryIdTypePropertyTranslator(), PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty(KEY_counter_party_primary_id, PropertyTraits.traits().required(), null));
        }
    }
}
