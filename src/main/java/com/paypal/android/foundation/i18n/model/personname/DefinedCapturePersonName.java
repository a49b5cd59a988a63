/*
 * Holds the ordered name elements that a name-entry form collects for one script, read from the
 * JSON "legal" member. The DataObject base parses the JSON by the rules in the nested property set
 * that propertySetClass selects, and the constructor then pulls the parsed list out with
 * getObject.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class DefinedCapturePersonName extends DataObject {


    private List<DefinedPersonNameElement> mDefinedPersonNameElements;

    @Override
    protected Class propertySetClass() {
        return CapturePersonNamePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedCapturePersonName(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Raw cast: the element type comes from the listProperty declaration below, which must
        // stay in step with the field's generic type.
        mDefinedPersonNameElements =(List) getObject(CapturePersonNamePropertySet.KEY_legal);
    }

    public List<DefinedPersonNameElement> getDefinedPersonNameElements() {
        return mDefinedPersonNameElements;
    }

    public static class CapturePersonNamePropertySet extends PropertySet {
        public static final String KEY_legal = "legal";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_legal,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().required().nonEmpty(),
                    null));
        }

    }
}
