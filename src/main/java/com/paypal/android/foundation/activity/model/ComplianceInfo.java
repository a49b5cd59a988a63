/*
 * Immutable model that holds compliance text and an optional funds-available date. The constructor
 * fills it from a JSON object through the DataObject getters. The keys it reads must match those
 * declared by ComplianceInfoPropertySet, the class that propertySetClass names.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.Date;

import org.json.JSONObject;

public class ComplianceInfo extends DataObject {
    private final String ofacMessage;
    private final String holdMessage;  // optional
    private final Date   fundsAvailableDate;  // optional

    protected ComplianceInfo(JSONObject content, ParsingContext context) {
        super(content, context);
        // These keys are bare literals, not shared constants, so renaming one in
        // ComplianceInfoPropertySet means changing the matching string here as well.
        ofacMessage  = getString("ofacMessage");
        holdMessage  = getString("holdMessage");
        // The cast expects the DatePropertyTranslator declared for this key to yield a Date; the
        // value is optional, which is why its getter is @Nullable.
        fundsAvailableDate = (Date)getObject("fundsAvailableDate");
    }

    @Override
    protected Class propertySetClass() { return ComplianceInfoPropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }

    //--------------------------------------------------------------------------------------------
    // APIs
    //--------------------------------------------------------------------------------------------

    @NonNull
    public String getOfacMessage() { return ofacMessage; }

    @Nullable
    public String getHoldMessage() { return holdMessage; }

    @Nullable
    public Date getFundsAvailableDate() { return fundsAvailableDate; }
}
