/*
 * Holds the send money relationship for a transaction, parsed from JSON as a SendMoneyType model
 * under the sendMoneyRelationship key. The property set exposes that key as a public constant and
 * marks it optional, which is why the getter is Nullable. The final field is set once in the
 * constructor.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.sendmoney.model.SendMoneyType;

import org.json.JSONObject;

public class TransactionRelationship extends DataObject {

    private final SendMoneyType sendMoneyRelationship;

    protected TransactionRelationship(JSONObject source, ParsingContext context) {
        super(source, context);
        // The literal key must equal KEY_TransactionRelationship_sendMoneyRelationship so that the
        // cast reads the model declared for it.
        sendMoneyRelationship = (SendMoneyType) getObject("sendMoneyRelationship");
    }

    @Override
    protected Class propertySetClass() {
        return TransactionRelationshipPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Nullable
    public SendMoneyType getSendMoneyRelationship() {
        return sendMoneyRelationship;
    }

    public static class TransactionRelationshipPropertySet extends PropertySet {

        public static final String KEY_TransactionRelationship_sendMoneyRelationship = "sendMoneyRelationship";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_TransactionRelationship_sendMoneyRelationship, SendMoneyType.class, PropertyTraits.traits().optional(), null));
        }
    }
}
