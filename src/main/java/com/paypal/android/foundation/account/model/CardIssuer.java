/*
 * Describes a card issuer with an optional name and an optional product description.
 * CardIssuerPropertySet keeps no key constants, so the constructor repeats the literal key strings
 * and casts the results of getObject to String.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Issuer of a card.
 */
public class CardIssuer extends DataObject {
    private final String name;
    private final String productDescription;

    /**
     * Public, unlike the protected constructors of most models in this package.
     */
    public CardIssuer(JSONObject json, ParsingContext context) {
        super(json, context);
        // The literals "name" and "productDescription" must stay identical to those in
        // defineProperties, since no shared constant ties the two together.
        name = (String) getObject("name");
        productDescription = (String) getObject("productDescription");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class propertySetClass() {
        return CardIssuerPropertySet.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Card Issuer name
     *
     * @return the card issuer
     */
    @Nullable
    public String getName() {
        return name;
    }

    /**
     * Card Issuer product description
     *
     * @return the card description
     */
    @Nullable
    public String getProductDescription() {
        return productDescription;
    }

    /**
     * PropertySet that defines properties of CardIssuer
     */
    static class CardIssuerPropertySet extends PropertySet {
        /**
         *  {@inheritDoc}
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both properties are optional, which is why both getters are marked @Nullable.
            this.addProperty(Property.stringProperty("name", PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty("productDescription", PropertyTraits.traits().optional(), null));
        }
    }
}
