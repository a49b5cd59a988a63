/*
 * Holds a parsed result whose only declared property is a required list of GiftProgram objects
 * under the key giftPrograms. The nested property set declares that list, propertySetClass names
 * it, and the programs field reads the list once per instance, so getPrograms returns that same
 * reference every time.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class GiftProgramsResult extends DataObject {
    protected GiftProgramsResult(JSONObject object, ParsingContext parsingContext) {
        super(object, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return GiftProgramsResultPropertySet.class;
    }

    public static class GiftProgramsResultPropertySet extends PropertySet {
        public static final String KEY_giftProgramsResult_giftPrograms = "giftPrograms";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_giftProgramsResult_giftPrograms, GiftProgram.class,
                    PropertyTraits.traits().required(), null));
        }
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Instance initializers run after the superclass constructor returns, so this getObject call
     * sees whatever that constructor stored for the key, even though the field is declared below
     * the constructor.
     */
    private List<GiftProgram> programs =
            (List<GiftProgram>) getObject(GiftProgramsResultPropertySet.KEY_giftProgramsResult_giftPrograms);

    public List<GiftProgram> getPrograms() {
        return programs;
    }
}
