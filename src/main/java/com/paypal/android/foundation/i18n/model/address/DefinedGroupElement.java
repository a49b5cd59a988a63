/*
 * Models one labelled group: a required string id, a required string label and a required list of
 * DefinedCityStateElement entries. All three are read from JSON through the keys that its nested
 * property set declares.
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

public class DefinedGroupElement extends DataObject {

    /**
     * All three fields are final and are set only in the constructor, so an instance does not
     * change after construction.
     */
    private final String id;
    private final List<DefinedCityStateElement> group;
    private final String label;

    @Override
    protected Class propertySetClass() {
        return GroupElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedGroupElement(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(parsingContext);

        id = getString(GroupElementPropertySet.KEY_groupId);
        // This unchecked cast holds only because defineProperties declares KEY_groupGroup as a
        // list of DefinedCityStateElement.
        group = (List<DefinedCityStateElement>) getObject(GroupElementPropertySet.KEY_groupGroup);
        label = getString(GroupElementPropertySet.KEY_groupLabel);
    }

    public String getLabel() { return label; }

    public String getId() { return id; }

    public List<DefinedCityStateElement> getGroup() {
        return group;
    }

    public static class GroupElementPropertySet extends PropertySet {

        /**
         * The JSON names are "id", "group" and "label"; the KEY_group prefix exists only on the
         * Java side, so payload compatibility depends on these string values, not on the constant
         * names.
         */
        public static final String KEY_groupId = "id";
        public static final String KEY_groupGroup = "group";
        public static final String KEY_groupLabel = "label";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.stringProperty(KEY_groupId, PropertyTraits.traits().required(), null));
            addProperty(Property.listProperty(KEY_groupGroup, DefinedCityStateElement.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_groupLabel, PropertyTraits.traits().required(), null));
        }
    }

}
