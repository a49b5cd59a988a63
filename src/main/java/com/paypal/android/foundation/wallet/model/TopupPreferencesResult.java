/*
 * Parses a top-up preferences response that holds the current TopupPreferences and the list of
 * funding sources eligible for top-up. The nested property set declares both keys as required, and
 * propertySetClass hands it to the base class. The two final fields read them back by the same key
 * constants once the base constructor has returned. Nothing here is mutable.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents a <code>TopupPreferencesResult</code> object.
 * {@internal
 * Example schema:
 * <br/>
 * <code><pre>
 * {
 * "topupPreferences": <code>TopupPreferences</code>,
 * "eligibleFundingInstruments": <code><b>List&lt;FundingSource&gt;</b></code>
 * }
 * </pre></code>
 * <p/>
 * TopupPreferencesResult properties:
 * <br/>
 * <ul>
 * <li><code>TopupPreferences topupPreferences</code> - An {@link TopupPreferences} object.</li>
 * <li><code>List&lt;FundingSource&gt; eligibleFundingInstruments</code> - The list of FundingSource objects.</li>
 * </ul>
 * }
 */
public class TopupPreferencesResult extends DataObject {

    /**
     * Field initializers run after super(json, parsingContext) returns; the list cast is
     * unchecked, so its element type depends on what the property declaration below produces.
     */
    private final List<FundingSource> eligibleFundingInstruments = (List<FundingSource>) getObject(TopupPreferencesResultPropertySet.KEY_TopupPreferencesResult_eligibleFundingInstruments);
    private final TopupPreferences topupPreferences = (TopupPreferences) getObject(TopupPreferencesResultPropertySet.KEY_TopupPreferencesResult_topupPreferences);

    /**
     * Initialize the class from a <code>JSONObject</code>.
     *
     * @param json           the JSON object.
     * @param parsingContext the <code>ParsingContext</code>.
     */
    protected TopupPreferencesResult(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return TopupPreferencesResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null means this result has no mutable variant.
        return null;
    }

    @NonNull
    public List<FundingSource> getEligibleFundingInstruments() {
        return eligibleFundingInstruments;
    }

    @NonNull
    public TopupPreferences getTopupPreferences() {
        return topupPreferences;
    }

    /**
     * The TopupPreferencesResult property set.
     */
    public static class TopupPreferencesResultPropertySet extends PropertySet {

        /**
         * These are the JSON field names, shared by the declarations and the field lookups.
         */
        public static final String KEY_TopupPreferencesResult_eligibleFundingInstruments = "eligibleFundingInstruments";
        public static final String KEY_TopupPreferencesResult_topupPreferences = "topupPreferences";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Declares the list with DataObject as its element class and passes the validator list
            // from FundingSourceValidator.makeList() where the other properties pass null; the
            // field above casts the result to List<FundingSource>.
            addProperty(Property.listProperty(KEY_TopupPreferencesResult_eligibleFundingInstruments, DataObject.class, PropertyTraits.traits().required(), FundingSourceValidator.makeList()));
            // Parsed through TopupPreferences and its own property set, so that type's required
            // fields apply inside this result too.
            addProperty(Property.modelProperty(KEY_TopupPreferencesResult_topupPreferences, TopupPreferences.class, PropertyTraits.traits().required(), null));
        }
    }
}
