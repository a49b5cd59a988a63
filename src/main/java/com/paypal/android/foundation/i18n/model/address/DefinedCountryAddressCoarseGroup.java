/*
 * Models a country's coarse address layout as five lists of DefinedCoarseAddress, one per display
 * or entry mode. The nested property set names the five JSON keys and declares each one as a list
 * of DefinedCoarseAddress. The constructor then reads each key back through getObject and keeps
 * the result in a field, and the getters return those fields as they are.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class DefinedCountryAddressCoarseGroup extends DataObject {
    /**
     * Each list is set once in the constructor and is only exposed through getters; each LS
     * variant sits beside its plain counterpart under a separate key.
     */
    private List<DefinedCoarseAddress> coarseDisplayMultiLine;
    private List<DefinedCoarseAddress> coarseDisplayMultiLineLS;
    private List<DefinedCoarseAddress> coarseDisplaySingleLine;
    private List<DefinedCoarseAddress> coarseDisplaySingleLineLS;
    private List<DefinedCoarseAddress> coarseEntry;

    @Override
    protected Class propertySetClass() {
        return CountryAddressCoarseGroupPropertySet.class;
    }

    /**
     * Returns null, so no mutable class is declared for this model.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }



    protected DefinedCountryAddressCoarseGroup(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(parsingContext);

        // These casts rely on defineProperties declaring each key as a list of
        // DefinedCoarseAddress. Generic casts are unchecked, so if an element class changes there
        // but not here, the mismatch fails when an element is used, not at this cast.
        coarseDisplayMultiLine = (List<DefinedCoarseAddress>) getObject(CountryAddressCoarseGroupPropertySet.KEY_coarseDisplayMultiLine);
        coarseDisplayMultiLineLS = (List<DefinedCoarseAddress>) getObject(CountryAddressCoarseGroupPropertySet.KEY_coarseDisplayMultiLineLS);
        coarseDisplaySingleLine = (List<DefinedCoarseAddress>) getObject(CountryAddressCoarseGroupPropertySet.KEY_coarseDisplaySingleLine);
        coarseDisplaySingleLineLS = (List<DefinedCoarseAddress>) getObject(CountryAddressCoarseGroupPropertySet.KEY_coarseDisplaySingleLineLS);
        coarseEntry = (List<DefinedCoarseAddress>) getObject(CountryAddressCoarseGroupPropertySet.KEY_coarseEntry);
    }

    public List<DefinedCoarseAddress> getCoarseDisplayMultiLine() {
        return coarseDisplayMultiLine;
    }

    public List<DefinedCoarseAddress> getCoarseDisplayMultiLineLS() {
        return coarseDisplayMultiLineLS;
    }

    public List<DefinedCoarseAddress> getCoarseDisplaySingleLine() {
        return coarseDisplaySingleLine;
    }

    public List<DefinedCoarseAddress> getCoarseDisplaySingleLineLS() {
        return coarseDisplaySingleLineLS;
    }

    public List<DefinedCoarseAddress> getCoarseEntry() {
        return coarseEntry;
    }

    public static class CountryAddressCoarseGroupPropertySet extends PropertySet {

        /**
         * The string values are the JSON field names. They happen to equal the Java field names,
         * but only these strings decide what is read.
         */
        public static final String KEY_coarseDisplayMultiLine = "coarseDisplayMultiLine";
        public static final String KEY_coarseDisplayMultiLineLS = "coarseDisplayMultiLineLS";
        public static final String KEY_coarseDisplaySingleLine = "coarseDisplaySingleLine";
        public static final String KEY_coarseDisplaySingleLineLS = "coarseDisplaySingleLineLS";
        public static final String KEY_coarseEntry = "coarseEntry";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Only coarseDisplaySingleLine is marked required; the other four carry the optional
            // trait, so code reading them should allow for their absence.
            addProperty(Property.listProperty(KEY_coarseDisplayMultiLine, DefinedCoarseAddress.class, PropertyTraits.traits().optional(),null));
            addProperty(Property.listProperty(KEY_coarseDisplayMultiLineLS, DefinedCoarseAddress.class, PropertyTraits.traits().optional(),null));
            addProperty(Property.listProperty(KEY_coarseDisplaySingleLine, DefinedCoarseAddress.class, PropertyTraits.traits().required(),null));
            addProperty(Property.listProperty(KEY_coarseDisplaySingleLineLS, DefinedCoarseAddress.class, PropertyTraits.traits().optional(),null));
            addProperty(Property.listProperty(KEY_coarseEntry, DefinedCoarseAddress.class, PropertyTraits.traits().optional(),null));
        }
    }

}
