package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Details for Money Request activity Extends MoneyRequestActivitySummary
 */
public class MoneyRequestActivityDetails extends MoneyRequestActivitySummary {
    private final String note;
    private final List<PaymentPurpose> purposes;

    /**
     * Constructs MoneyRequestActivityDetails from data Json
     *
     * @param dataJson       Json data describing details
     * @param parsingContext context for reporting errors
     */
    protected MoneyRequestActivityDetails(JSONObject dataJson, ParsingContext parsingContext) {
        // The reads below come after super() because getObject returns values the base
        // constructors parsed.
        super(dataJson, parsingContext);
        this.note = getString(MoneyRequestActivityDetailsPropertySet.KEY_MONEYREQUESTACTIVITYDETAILS_NOTE);
        List<PaymentPurpose> purposes = (List<PaymentPurpose>) getObject(MoneyRequestActivityDetailsPropertySet.KEY_MONEYREQUESTACTIVITYDETAILS_PURPOSES);
        // A missing purposes list becomes an empty list, so getPurposes never returns null. The
        // note stays null when absent.
        this.purposes = (purposes == null) ? new ArrayList<>() : purposes;
    }

    @Override
    protected Class propertySetClass() {
        return MoneyRequestActivityDetailsPropertySet.class;
    }

    /**
     * Note supplied by sender
     *
     * @return String containing the note
     */
    @Nullable
    public String getNote() {
        return note;
    }

    /**
     * List of purposes for sending or receiving the money
     *
     * @return List of PaymentPurpose objects
     */
    @NonNull
    public List<PaymentPurpose> getPurposes() {
        return purposes;
    }

    public static class MoneyRequestActivityDetailsPropertySet extends MoneyRequestActivitySummaryPropertySet {
        public static final String KEY_MONEYREQUESTACTIVITYDETAILS_NOTE = "note";
        public static final String KEY_MONEYREQUESTACTIVITYDETAILS_PURPOSES = "purposes";

        @Override
        protected void defineProperties() {
            // Inherits userRole, groupRequestId and the MoneyActivity amounts before adding note
            // and purposes, so details parse everything a summary does.
            super.defineProperties();
            // The note is marked sensitive; purposes are not.
            addProperty(Property.stringProperty(KEY_MONEYREQUESTACTIVITYDETAILS_NOTE, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_MONEYREQUESTACTIVITYDETAILS_PURPOSES, PaymentPurpose.class, PropertyTraits.traits().optional(), null));
        }
    }
}
