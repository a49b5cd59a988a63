/*
 * Parses the answer of a profile modify call into two optional lists: per-change results, read as
 * ProfileItem objects from "profileResults", and per-resource failures read from
 * "failureMessages". The property set declares both lists, the constructor reads them once, and
 * the getters hand them back unchanged.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Result of a profile modify call: one ProfileItem per changed item, and the failures that name
 * the resource they concern.
 */
public class ProfileItemCollection extends DataObject {

    private final List<ProfileItem> profileResults;
    private final List<FailureMessageWithResourceInfo> failureMessagesWithResourceInfo;

    protected ProfileItemCollection(JSONObject json, ParsingContext context) {
        super(json, context);
        // The casts rely on the list properties declared below, which build lists of ProfileItem
        // and FailureMessageWithResourceInfo; an absent key leaves the field null because both
        // properties are optional.
        profileResults = (List<ProfileItem>) getObject(ProfileItemCollectionPropertySet.KEY_ProfileItemCollection_profileResults);
        failureMessagesWithResourceInfo = (List<FailureMessageWithResourceInfo>) getObject(ProfileItemCollectionPropertySet.KEY_ProfileItemCollection_failureMessages);
    }

    @Override
    protected Class propertySetClass() {
        return ProfileItemCollectionPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * @return the results of the changed items, or null when none were returned
     */
    public List<ProfileItem> getProfileResults() {
        // Returns the parsed list itself, so every call of this getter hands back the same list
        // object.
        return profileResults;
    }

    /**
     * @return the failures of single items, or null when none were returned
     */
    public List<FailureMessageWithResourceInfo> getFailureMessagesWithResourceInfo() {
        return failureMessagesWithResourceInfo;
    }

    public static class ProfileItemCollectionPropertySet extends PropertySet {
        public static final String KEY_ProfileItemCollection_profileResults = "profileResults";
        /**
         * The JSON key is "failureMessages", not the field or getter name, so this value must
         * match what the server sends.
         */
        public static final String KEY_ProfileItemCollection_failureMessages = "failureMessages";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_ProfileItemCollection_profileResults, ProfileItem.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_ProfileItemCollection_failureMessages, FailureMessageWithResourceInfo.class, PropertyTraits.traits().optional(), null));
        }
    }
}
