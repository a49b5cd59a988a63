/*
 * Holds up to six display layouts for one script, each an ordered list of DefinedPersonNameElement
 * objects under its own style key. The base DataObject parses the JSON with
 * DisplayPersonNamePropertySet, the constructor copies each parsed list into a field by key, and
 * the getters return those fields unchanged. Unlike the capture definition, every layout here is
 * optional.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class DefinedDisplayPersonName extends DataObject {

    /**
     * Fields are set only in the constructor; a style the JSON leaves out is not replaced by
     * another style here, so any fallback between styles belongs to the caller.
     */
    private List<DefinedPersonNameElement> legalDisplayPersonName;
    private List<DefinedPersonNameElement> internationalDisplayPersonName;
    private List<DefinedPersonNameElement> formalDisplayPersonName;
    private List<DefinedPersonNameElement> informalDisplayPersonName;
    private List<DefinedPersonNameElement> fullDisplayPersonName;
    private List<DefinedPersonNameElement> businessInformalDisplayPersonName;

    @Override
    protected Class propertySetClass() {
        return DisplayPersonNamePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedDisplayPersonName(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Raw List casts: the element type comes only from the listProperty declarations below, so
        // each declared class must match the field's generic type or a caller will fail with
        // ClassCastException when reading an element.
        legalDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_legal);
        internationalDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_international);
        formalDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_formal);
        informalDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_informal);
        fullDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_full);
        businessInformalDisplayPersonName = (List)getObject(DisplayPersonNamePropertySet.KEY_businessInformal);
    }

    /**
     * Getters return the list held in the field, with no defensive copy made here and no
     * substitution when the style is absent.
     */
    public List<DefinedPersonNameElement> getLegalDisplayPersonName() {
        return legalDisplayPersonName;
    }

    public List<DefinedPersonNameElement> getInternationalDisplayPersonName() {
        return internationalDisplayPersonName;
    }

    public List<DefinedPersonNameElement> getFormalDisplayPersonName() {
        return formalDisplayPersonName;
    }

    public List<DefinedPersonNameElement> getInformalDisplayPersonName() {
        return informalDisplayPersonName;
    }

    public List<DefinedPersonNameElement> getFullDisplayPersonName() {
        return fullDisplayPersonName;
    }

    public List<DefinedPersonNameElement> getBusinessInformalDisplayPersonName() {
        return businessInformalDisplayPersonName;
    }

    /**
     * Declares the JSON contract: six list properties of DefinedPersonNameElement, all optional,
     * whose constant values are the JSON member names the constructor reads. KEY_legal shares its
     * string with the capture definition's only key, but the two are separate constants in
     * separate property sets.
     */
    public static class DisplayPersonNamePropertySet extends PropertySet {
        public static final String KEY_legal = "legal";
        public static final String KEY_international = "international";
        public static final String KEY_formal = "formal";
        public static final String KEY_informal = "informal";
        public static final String KEY_full = "full";
        public static final String KEY_businessInformal = "businessInformal";

        @Override
        protected void defineProperties() {
            // Super runs first so base properties are registered before the six style lists.
            super.defineProperties();
            addProperty(Property.listProperty(KEY_legal,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.listProperty(KEY_international,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.listProperty(KEY_formal,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.listProperty(KEY_informal,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.listProperty(KEY_full,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.listProperty(KEY_businessInformal,
                    DefinedPersonNameElement.class,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }
}
