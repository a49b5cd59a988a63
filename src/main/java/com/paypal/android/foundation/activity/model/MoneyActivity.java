package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.account.model.Contact;
import com.paypal.android.foundation.core.model.Actionable;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base activity parent class
 */

public abstract class MoneyActivity extends ModelObject implements Actionable<ActivityAction> {
    /**
     * All fields are set once in the constructor from parsed JSON. Subclasses add their own fields
     * and supply the property set that declares every key read here.
     */
    private final MoneyValue netAmount;
    private final MoneyValue grossAmount;
    private final MoneyValue feeAmount;
    private final Contact counterParty;
    private final List<ActivityAction> actions;


    /**
     * Constructs Activity instance from Json model object
     * @param dataJson Json data describing activity
     * @param parsingContext context for reporting errors
     */
    protected MoneyActivity(JSONObject dataJson, ParsingContext parsingContext) {
        super(dataJson, parsingContext);
        // These reads come after super() because getObject returns values the ModelObject
        // constructor already parsed. Net and gross amounts are declared required; fee and
        // counterparty are optional and may be null.
        this.netAmount =  (MoneyValue) getObject(MoneyActivityPropertySet.KEY_MoneyActivity_netAmount);
        this.grossAmount =  (MoneyValue) getObject(MoneyActivityPropertySet.KEY_MoneyActivity_grossAmount);
        this.feeAmount =  (MoneyValue) getObject(MoneyActivityPropertySet.KEY_MoneyActivity_feeAmount);
        this.counterParty =  (Contact) getObject(MoneyActivityPropertySet.KEY_MoneyActivity_counterParty);
        List<ActivityAction> actions = (List<ActivityAction>) getObject(MoneyActivityPropertySet.KEY_MoneyActivity_actions);
        // An absent actions list is replaced with an empty one, so getActions never returns null,
        // as its @NonNull contract states.
        this.actions = (actions == null) ? new ArrayList<>() : actions;
    }

    /**
     * Amount received minus fee to recipient
     * @return MoneyValue describing net amount received
     */
    public MoneyValue getNetAmount() {
        return netAmount;
    }

    /**
     * Total amount including fee
     * @return MoneyValue describing amount sent
     */
    public MoneyValue getGrossAmount() {
        return grossAmount;
    }

    /**
     * Fee amount
     * @return Fee MoneyValue charged
     */
    public MoneyValue getFeeAmount() {
        return feeAmount;
    }

    /**
     * Contact information about the counterparty
     * @return Contact of the counterparty
     */
    public Contact getCounterParty() {
        return counterParty;
    }

    /**
     * Possible actions allowed on this activity
     *
     * @return a list of ActivityAction objects, empty if none
     */
    @NonNull
    @Override
    public List<ActivityAction> getActions() {
        return actions;
    }

    /**
     * Unique Id that identifies Activity
     *
     */
    public static class Id extends UniqueId {

        /**
         * Each Id subclass declares its own CREATOR so that unparcelling produces that subclass
         * type rather than this base Id.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id createFromParcel(Parcel parcel) {
                // Delegates to parse; newArray likewise delegates to arrayOf.
                return parse(parcel);
            }
            public Id parse(Parcel parcel) {
                return new Id(parcel);
            }
            public Id[] newArray(int size) {
                return arrayOf(size);
            }
            public Id[] arrayOf(int size) {
                return new Id[size];
            }
        };
        /**
         * Constructs Id from String
         * @param id String containing unique id
         */
        protected Id(String id) {
            // Protected, so only subclasses and this package build ids from a string; the Parcel
            // constructor stays public.
            super(id);
        }

        /**
         * Constructs Id from parcel
         * @param in Parcel containing unique id data
         */
        public Id(Parcel in) {
            super(in);
        }
    }

    /**
     * MoneyActivity property set
     */
    public abstract static class MoneyActivityPropertySet<T extends Id> extends ModelObjectPropertySet<T> {
        /**
         * Each key must match its JSON field name and the getObject call in the MoneyActivity
         * constructor.
         */
        public static final String KEY_MoneyActivity_netAmount = "netAmount";
        public static final String KEY_MoneyActivity_grossAmount = "grossAmount";
        public static final String KEY_MoneyActivity_feeAmount = "feeAmount";
        public static final String KEY_MoneyActivity_counterParty = "counterParty";
        public static final String KEY_MoneyActivity_actions = "actions";

        /**
         * Defines MoneyActivity properties
         */
        @Override
        protected void defineProperties() {
            // The inherited properties are defined first and the additions below extend them.
            // Subclass property sets call this in turn before adding their own keys.
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_MoneyActivity_netAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_MoneyActivity_grossAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_MoneyActivity_feeAmount, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_MoneyActivity_counterParty, Contact.class, PropertyTraits.traits().optional(), null));
            // Actions are optional, hence the empty-list default in the constructor.
            addProperty(Property.listProperty(KEY_MoneyActivity_actions, ActivityAction.class, PropertyTraits.traits().optional(), null));
        }
    }
}
