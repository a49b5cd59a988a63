/*
 * Holds a parsed result whose declared property is a required list of LoyaltyProgram objects under
 * the key loyaltyPrograms. LoyaltyProgramsResultPropertySet declares the list, propertySetClass
 * names that set, and the loyaltyPrograms field copies the reference out once per instance, which
 * getPrograms then returns.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * LoyaltyProgramsResult class containing lists of loyalty programs.
 */
public class LoyaltyProgramsResult extends DataObject {
    @Override
    protected Class propertySetClass() {
        return LoyaltyProgramsResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected LoyaltyProgramsResult(JSONObject object, ParsingContext parsingContext) {
        super(object, parsingContext);
    }

    public List<LoyaltyProgram> getPrograms() {
        return loyaltyPrograms;
    }

    public static class LoyaltyProgramsResultPropertySet extends PropertySet {

        /** The key for the list of programs to be associated. */
        public static final String KEY_loyaltyProgramsResult_loyaltyPrograms = "loyaltyPrograms";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_loyaltyProgramsResult_loyaltyPrograms, LoyaltyProgram.class,
                            PropertyTraits.traits().required(),
                            null));
        }
    }

    /**
     * As an instance initializer this read happens only after super(object, parsingContext) has
     * returned, even though the field is declared below the constructor; nothing in this class
     * updates the field afterwards.
     */
    private List<LoyaltyProgram> loyaltyPrograms =
            (List<LoyaltyProgram>) getObject(LoyaltyProgramsResultPropertySet.KEY_loyaltyProgramsResult_loyaltyPrograms);
}
