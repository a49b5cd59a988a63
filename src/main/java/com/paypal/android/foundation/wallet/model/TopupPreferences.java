/*
 * Parses top-up preference settings from JSON: whether top-up is on, the top-up and minimum
 * threshold amounts as strings, the funding source id, and an optional reason that top-up is
 * disabled. TopupPreferencePropertySet declares the five keys, and propertySetClass hands that set
 * to the base class. Each final field reads its value back by the same key after the base
 * constructor has run. Unlike the other objects here, mutableObjectClass names
 * MutableTopupPreferences, so this type has an editable counterpart.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Represents a <code>TopupPreferences</code> object.
 * {@internal
 * <p/>
 * Example schema:
 * <br/>
 * <code><pre>
 * {
 * "topupEnabled": <code><b>boolean</b></code>,
 * "topupAmount": <code><b>String</b></code>,
 * "minimumThresholdAmount": <code><b>String</b></code>,
 * "topupFundingSourceId": <code><b>String</b></code>,
 * "topupPreferencesDisabledReason": <code>TopupPreferencesDisabledReason</code>
 * }
 * </pre></code>
 * <p/>
 * TopupPreferences properties:
 * <br/>
 * <ul>
 * <li><code>boolean topupEnabled</code> - status of top-up preference, is enabled or disabled.</li>
 * <li><code>String topupAmount</code> - The topup amount.</li>
 * <li><code><b>String</b> minimumThresholdAmount</code> - The minimum threshold amount.</li>
 * <li><code><b>String</b></code> topupFundingSourceId - Top-up funding source id.</li>
 * <li><code>TopupPreferencesDisabledReason topupPreferencesDisabledReason</code> - Optional reason why top-up is disabled.</li>
 * </ul>
 * }
 */
public class TopupPreferences extends DataObject {

    /**
     * These initializers run after super(json, parsingContext) returns, so every lookup sees the
     * values the base constructor parsed.
     */
    private final boolean topupEnabled = getBoolean(TopupPreferencePropertySet.KEY_TopupPreference_topupEnabled);
    /**
     * The amounts are kept as strings exactly as received; this class does no numeric parsing.
     */
    private final String topupAmount = getString(TopupPreferencePropertySet.KEY_TopupPreference_topupAmount);
    private final String minimumThresholdAmount = getString(TopupPreferencePropertySet.KEY_TopupPreference_minimumThresholdAmount);
    private final String topupFundingSourceId = getString(TopupPreferencePropertySet.KEY_TopupPreference_topupFundingSourceId);
    /**
     * This is the only property declared optional, which is why its getter is marked Nullable
     * while the other getters are NonNull.
     */
    private final TopupPreferencesDisabledReason topupPreferencesDisabledReason = (TopupPreferencesDisabledReason) getObject(TopupPreferencePropertySet.KEY_TopupPreference_topupPreferencesDisabledReason);

    /**
     * Initialize the class from a <code>JSONObject</code>.
     *
     * @param json           the JSON object.
     * @param parsingContext the <code>ParsingContext</code>.
     */
    protected TopupPreferences(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return TopupPreferencePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Names MutableTopupPreferences as the mutable class, where the other objects in this
        // package return null.
        return MutableTopupPreferences.class;
    }

    public boolean isTopupEnabled() {
        return topupEnabled;
    }

    @NonNull
    public String getTopupAmount() {
        return topupAmount;
    }

    @NonNull
    public String getMinimumThresholdAmount() {
        return minimumThresholdAmount;
    }

    @NonNull
    public String getTopupFundingSourceId() {
        return topupFundingSourceId;
    }
  
    @Nullable
    public TopupPreferencesDisabledReason getTopupPreferencesDisabledReason() {
        return topupPreferencesDisabledReason;
    }

    /**
     * The TopupPreferences property set.
     */
    public static class TopupPreferencePropertySet extends PropertySet {

        /**
         * These strings are the JSON field names, and the property declarations and the field
         * lookups share them, so both must use the same constant.
         */
        public static final String KEY_TopupPreference_topupEnabled = "topupEnabled";
        public static final String KEY_TopupPreference_topupAmount = "topupAmount";
        public static final String KEY_TopupPreference_minimumThresholdAmount = "minimumThresholdAmount";
        public static final String KEY_TopupPreference_topupFundingSourceId = "topupFundingSourceId";
        public static final String KEY_TopupPreference_topupPreferencesDisabledReason = "topupPreferencesDisabledReason";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // super.defineProperties runs first so inherited properties are kept; the four scalar
            // fields are required and the reason below is optional.
            addProperty(Property.booleanProperty(KEY_TopupPreference_topupEnabled, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_TopupPreference_topupAmount, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_TopupPreference_minimumThresholdAmount, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_TopupPreference_topupFundingSourceId, PropertyTraits.traits().required(), null));
            // The reason is parsed as a full TopupPreferencesDisabledReason model, whose own
            // property set reads the enum from its "value" key.
            addProperty(Property.modelProperty(KEY_TopupPreference_topupPreferencesDisabledReason, TopupPreferencesDisabledReason.class, PropertyTraits.traits().optional(), null));
        }
    }
}
