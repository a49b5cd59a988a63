/*
 * Immutable model of a counterparty's social identity built from a JSON object. The constructor
 * hands the JSON and parsing context to DataObject, then copies each of nine properties into a
 * final field through getString or getObject. The nested property set declares those same nine
 * keys and their types, and propertySetClass points the base class at it, so the constructor's
 * reads and the declarations must stay in step. Five properties are marked required and four
 * optional, and the getter annotations follow that split.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Photo;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.sendmoney.model.RecipientCapabilities;

import org.json.JSONObject;

/**
 * model containing all the important details of the counter party.
 */
public class CounterPartySocialIdentityDetails extends DataObject {

    /**
     * Every field is final, set once in the constructor and returned as stored by its getter.
     */
    private final String counterPartyPayerId;
    /**
     * Filled from the JSON key "payee", not from a key named after the field.
     */
    private final CounterPartyInfo counterPartyInfo;
    private final String counterPartySlug;
    private final Photo counterPartyPhoto;
    private final String counterPartyDisplayName;
    private final String counterPartyFirstName;
    private final String counterPartyLastName;
    private final String counterPartyBusinessName;
    /**
     * Parsed as a nested RecipientCapabilities model under the key "assessCapabilities" and
     * declared optional.
     */
    private final RecipientCapabilities counterPartyAssessCapabilities;

    /**
     * The field reads come after super(...) because they go through the inherited accessors on the
     * object the superclass built from jsonObject. The KEY_ constants are private to the nested
     * property set, but Java lets a top-level class use the private members of its nested classes.
     */
    protected CounterPartySocialIdentityDetails(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

        counterPartyPayerId = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_payer_id);
        counterPartyInfo = getObject(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_info);
        counterPartySlug = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_slug);
        counterPartyPhoto = getObject(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_photo);
        counterPartyDisplayName = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_display_name);
        counterPartyFirstName = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_first_name);
        counterPartyLastName = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_last_name);
        counterPartyBusinessName = getString(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_business_name);
        counterPartyAssessCapabilities = getObject(CounterPartySocialIdentityDetailsPropertySet.KEY_counter_party_assess_capabilities);
    }

    @Override protected Class propertySetClass() {
        return CounterPartySocialIdentityDetailsPropertySet.class;
    }

    /**
     * Returns null, so no mutable counterpart class is named for this model.
     */
    @Override protected Class mutableObjectClass() {
        return null;
    }

    @NonNull public String getCounterPartyPayerId() {
        return counterPartyPayerId;
    }

    @NonNull public CounterPartyInfo getCounterPartyInfo() {
        return counterPartyInfo;
    }

    @Nullable public String getCounterPartySlug() {
        return counterPartySlug;
    }

    @Nullable public Photo getCounterPartyPhoto() {
        return counterPartyPhoto;
    }

    @NonNull public String getCounterPartyDisplayName() {
        return counterPartyDisplayName;
    }

    @NonNull public String getCounterPartyFirstName() {
        return counterPartyFirstName;
    }

    @NonNull public String getCounterPartyLastName() {
        return counterPartyLastName;
    }

    @Nullable public String getCounterPartyBusinessName() {
        return counterPartyBusinessName;
    }

    @Nullable public RecipientCapabilities getCounterPartyAssessCapabilities() {
        return counterPartyAssessCapabilities;
    }

    /**
     * Declares how each JSON key is parsed: stringProperty for plain strings, and modelProperty
     * for the nested CounterPartyInfo, Photo and RecipientCapabilities objects.
     */
    public static class CounterPartySocialIdentityDetailsPropertySet extends PropertySet {
        static final private String KEY_counter_party_payer_id = "payerId";
        static final private String KEY_counter_party_info = "payee";
        static final private String KEY_counter_party_slug = "slug";
        static final private String KEY_counter_party_photo = "photo";
        static final private String KEY_counter_party_display_name = "displayName";
        static final private String KEY_counter_party_first_name = "firstName";
        static final private String KEY_counter_party_last_name = "lastName";
        static final private String KEY_counter_party_business_name = "businessName";
        static final private String KEY_counter_party_assess_capabilities = "assessCapabilities";

        @Override protected void defineProperties() {
            super.defineProperties();

            // If a trait changes between required and optional, the annotation on the matching
            // getter should change with it, or callers will be told the wrong nullability.
            addProperty(Property.stringProperty(KEY_counter_party_payer_id, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_counter_party_info, CounterPartyInfo.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_counter_party_slug, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_counter_party_photo, Photo.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_counter_party_display_name, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_counter_party_first_name, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_counter_party_last_name, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_counter_party_business_name, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_counter_party_assess_capabilities, RecipientCapabilities.class, PropertyTraits.traits().optional(), null));
        }
    }

}
