/*
 * Models the outcome of a transaction parsed from JSON. The nested property set declares a
 * required non-empty ID, a required state, and an optional pairing token value, current and next
 * execution rules, and ticket. The DataObject superclass parses the JSON with that set, and the
 * constructor reads each value back with getObject, casting it to the type its translator or model
 * class produces. The nested PaydiantTransactionId and PairingTokenValue are parcelable UniqueId
 * types, and the ID type is also the one a transaction request builder is created with.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import org.json.JSONObject;

public class PaydiantTransactionResult extends DataObject {

    private final PaydiantTransactionId mId;
    private final PaydiantTransactionState mState;
    private final PairingTokenValue mPairingTokenValue;
    private final PaydiantExecutionRule mCurrentExecutionRule;
    private final PaydiantExecutionRule mNextExecutionRule;
    private final PaydiantTicket mTicket;

    public PaydiantTransactionResult(JSONObject object, ParsingContext context) {
        // The superclass must parse first, because every getObject call below reads from that
        // parse. The getters for the four optional values are marked Nullable.
        super(object, context);
        this.mId = (PaydiantTransactionId) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_TRANSACTION_ID);
        this.mState = (PaydiantTransactionState) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_TRANSACTION_STATE);
        this.mPairingTokenValue = (PairingTokenValue) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_PAIRING_TOKEN_VALUE);
        this.mCurrentExecutionRule = (PaydiantExecutionRule) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_CURRENT_EXECUTION_RULE);
        this.mNextExecutionRule = (PaydiantExecutionRule) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_NEXT_EXECUTION_RULE);
        this.mTicket = (PaydiantTicket) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_TICKET);
    }

    @Override
    protected Class<? extends PropertySet> propertySetClass() {
        return PaydiantTransactionPropertySet.class;
    }

    @Nullable
    @Override
    protected Class mutableObjectClass() {
        // Null here means this result has no mutable counterpart class.
        return null;
    }

    @NonNull
    public PaydiantTransactionId getId() {
        return mId;
    }

    @NonNull
    public PaydiantTransactionState getState() {
        return mState;
    }

    @Nullable
    public PairingTokenValue getPairingTokenValue() {
        return mPairingTokenValue;
    }

    @Nullable
    public PaydiantExecutionRule getCurrentExecutionRule() {
        return mCurrentExecutionRule;
    }

    @Nullable
    public PaydiantExecutionRule getNextExecutionRule() {
        return mNextExecutionRule;
    }

    @Nullable
    public PaydiantTicket getTicket() {
        return mTicket;
    }

    public static class PaydiantTransactionPropertySet extends PropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The ID must be present and non-empty and is wrapped into a PaydiantTransactionId.
            // The state is required but, unlike the ID, carries no nonEmpty trait.
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_TRANSACTION_ID,
                    new UniqueIdPropertyTranslator<>(PaydiantTransactionId.class),
                    PropertyTraits.traits().required().nonEmpty(),
                    null
            ));
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_TRANSACTION_STATE,
                    new PaydiantTransactionState.PaydiantTransactionTranslator(),
                    PropertyTraits.traits().required(),
                    null
            ));
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_PAIRING_TOKEN_VALUE,
                    new UniqueIdPropertyTranslator<>(PairingTokenValue.class),
                    PropertyTraits.traits().optional(),
                    null
            ));
            // Both execution rule fields use the same translator type, each with its own instance,
            // and differ only in their key.
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_CURRENT_EXECUTION_RULE,
                    new PaydiantExecutionRule.PaydiantExecutionRuleTranslator(),
                    PropertyTraits.traits().optional(),
                    null
            ));
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_NEXT_EXECUTION_RULE,
                    new PaydiantExecutionRule.PaydiantExecutionRuleTranslator(),
                    PropertyTraits.traits().optional(),
                    null
            ));
            // The ticket is a nested JSON object parsed as a whole PaydiantTicket model through
            // modelProperty rather than a translator, so the ticket's own property set applies to
            // it.
            addProperty(Property.modelProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_TICKET,
                    PaydiantTicket.class,
                    PropertyTraits.traits().optional(),
                    null
            ));
        }
    }

    public static class PaydiantTransactionId extends UniqueId {
        protected PaydiantTransactionId(String value) {
            super(value);
        }

        @SuppressWarnings("unused")
        public PaydiantTransactionId(Parcel in) {
            super(in);
        }

        /**
         * This CREATOR restores the ID from a Parcel. It is the only shown caller of the Parcel
         * constructor above, which explains that constructor's unused-warning suppression.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public PaydiantTransactionId createFromParcel(Parcel in) {
                return new PaydiantTransactionId(in);
            }

            public PaydiantTransactionId[] newArray(int size) {
                return new PaydiantTransactionId[size];
            }
        };
    }

    public static class PairingTokenValue extends UniqueId {
        protected PairingTokenValue(String value) {
            super(value);
        }

        @SuppressWarnings("unused")
        public PairingTokenValue(Parcel in) {
            super(in);
        }

        /**
         * Follows the same parcel pattern as the transaction ID, producing PairingTokenValue
         * instances and typed arrays.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public PairingTokenValue createFromParcel(Parcel in) {
                return new PairingTokenValue(in);
            }

            public PairingTokenValue[] newArray(int size) {
                return new PairingTokenValue[size];
            }
        };
    }
}
