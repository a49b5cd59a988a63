/*
 * Wraps a response that carries a list of cards together with a list of failure messages with
 * resource info. Both lists are parsed as optional lists through the nested property set, so
 * either getter may return null. No mutable class is paired with it.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class CredebitCardCollection extends DataObject {
    private final List<CredebitCard> credebitCards;
    private final List<FailureMessageWithResourceInfo> failureMessagesWithResourceInfo;

    @Override
    protected Class propertySetClass() {
        return CredebitCardCollectionPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returns null: no mutable class is paired with this collection.
        return null;
    }

    protected CredebitCardCollection(JSONObject jsonObject, ParsingContext jsonContext) {
        super(jsonObject, jsonContext);
        // Raw List casts; the element types come from the listProperty declarations, CredebitCard
        // and FailureMessageWithResourceInfo.
        credebitCards = (List) getObject("credebitCards");
        failureMessagesWithResourceInfo = (List) getObject("failureMessagesWithResourceInfo");
    }

    public @Nullable List<CredebitCard> getCredebitCards() {
        return credebitCards;
    }

    public @Nullable List<FailureMessageWithResourceInfo> getFailureMessagesWithResourceInfo() {
        return failureMessagesWithResourceInfo;
    }

    static class CredebitCardCollectionPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The card list is marked sensitive; the failure-message list is not.
            addProperty(Property.listProperty("credebitCards", CredebitCard.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty("failureMessagesWithResourceInfo", FailureMessageWithResourceInfo.class, PropertyTraits.traits().optional(), null));
        }
    }
}
