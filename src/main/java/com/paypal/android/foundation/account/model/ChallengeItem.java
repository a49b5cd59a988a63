package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Abstract class to model ChallengeItem object needed for account verification.
 */
public abstract class ChallengeItem extends DataObject {
    /**
     * {@inheritDoc}
     */
    protected ChallengeItem(JSONObject json, ParsingContext context) {
        // Adds no fields or properties; concrete subclasses supply the property set and parsing.
        super(json, context);
    }
}
