/*
 * Parses a withdrawal's disbursement details JSON into a DataObject whose property set declares no
 * properties beyond the base, and names no mutable class.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Disbursement details of a balance withdrawal; sent back serialized when a withdrawal is submitted.
 */
public class WithdrawalDisbursementDetails extends DataObject {

    protected WithdrawalDisbursementDetails(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return WithdrawalDisbursementDetailsPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Public and empty; the constructor's parse uses whatever this set and its PropertySet base
     * define.
     */
    public static class WithdrawalDisbursementDetailsPropertySet extends PropertySet {
    }
}
