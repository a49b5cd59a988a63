/*
 * Base for editable objects whose baseline is a ModelObject carrying a unique id. Every
 * constructor removes the "uniqueId" property after the base constructor has built and filled the
 * set, so the id can't be edited. Instead, getUniqueId reads the id from the baseline, and
 * updateData writes its value into serialized JSON.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MutableModelObject<T extends ModelObject, MT extends MutableModelObject>
        extends MutableDataObject<T, MT> {

    public MutableModelObject() {
        super();
        this.removeProperties();
    }

    public MutableModelObject(T baselineObject) {
        super(baselineObject);
        this.removeProperties();
    }

    public MutableModelObject(MT mutableObject) {
        super(mutableObject);
        this.removeProperties();
    }

    public MutableModelObject(Parcel in) {
        super(in);
        this.removeProperties();
    }

    public List<String> getSanitizationKeys() {
        return this.getPropertySet().getSanitizationKeys();
    }

    @Override
    protected void updateData(JSONObject dataDict) throws JSONException {
        super.updateData(dataDict);
        // Runs after the property set is serialized; with no baseline, the key is simply left out.
        UniqueId id = getUniqueId();
        if( id != null ) {
            dataDict.put("uniqueId", id.getValue());
        }
    }

    public UniqueId getUniqueId() {
        ModelObject baselineObject = (ModelObject)getBaselineObject();
        return (null != baselineObject)? baselineObject.getUniqueId() : null;
    }

    private void removeProperties() {
        PropertySet propertySet = this.getPropertySet();
        CommonContracts.ensureNonNull(propertySet);
        // Once the key is gone, later property copies skip it, because only keys present in this
        // set are assigned.
        propertySet.removeProperty("uniqueId");
        CommonContracts.ensureNull(propertySet.getProperty("uniqueId"));
    }
}
