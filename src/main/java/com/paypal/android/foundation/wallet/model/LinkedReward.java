/*
 * Represents a linked reward: a Reward that also carries an optional numeric balance and a
 * required MoneyValue. LinkedRewardPropertySet adds those two keys after the inherited reward
 * keys, and the constructor reads both right after the superclass constructor runs, keeping them
 * in final fields that the getters return unchanged.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Model class representing Linked reward instance.
 */
public class LinkedReward extends Reward {

    protected LinkedReward(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        Number balanceNumber = getNumber("balance");
        // A null from getNumber stays null; otherwise longValue drops any fraction, so a Double of
        // 12.7 becomes a balance of 12.
        balance = balanceNumber != null ? Long.valueOf(balanceNumber.longValue()) : null;
        value = (MoneyValue) getObject("value");
    }
    /**
     * Retrieves full Linked reward value in money value format.
     */
    @NonNull
    public MoneyValue getValue() {
        return value;
    }

    @Override
    protected Class propertySetClass() {
        return LinkedRewardPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Linked reward PropertySet extension
     */
    @VisibleForTesting
    static class LinkedRewardPropertySet extends RewardPropertySet {

        @Override
        protected void defineProperties() {
            // Runs first so the inherited reward properties are declared before the two added
            // here.
            super.defineProperties();
            addProperty(Property.numberProperty("balance",
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty("value", MoneyValue.class,
                    PropertyTraits.traits().required(),
                    null));
        }
    }

    private final Long balance;
    private final MoneyValue value;

    @Nullable
    public Long getBalance() {
        return balance;
    }
}
