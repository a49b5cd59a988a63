/*
 * Base type for a two-factor method parsed from JSON with a required, non-empty methodId and
 * displayId. Subclasses choose the property set and supply the Parcelable CREATOR, which the lint
 * suppression lets this abstract class omit. Parcelling writes the serialized JSON as one string.
 * Equality and hashing use only the two ids together with the exact runtime class.
 */
package com.paypal.android.foundation.auth.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public abstract class TwoFaMethod extends DataObject implements Parcelable {
    /**
     * Field initializers run after super(jsonObject, context) returns, so getString sees the data
     * the superclass constructor has set up.
     */
    private String methodId = this.getString(TwoFaMethod.TwoFaMethodPropertySet.KEY_TwoFaMethod_methodId);
    private String displayId = this.getString(TwoFaMethod.TwoFaMethodPropertySet.KEY_TwoFaMethod_displayId);

    protected TwoFaMethod(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    public String getMethodId() {
        return methodId;
    }

    public String getDisplayId() {
        return displayId;
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the serialized JSON text as a single string; when serialize returns null, nothing is
     * written for this object.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject methodJson = this.serialize(null);
        if (methodJson != null) {
            dest.writeString(methodJson.toString());
        }
    }

    /**
     * Objects of different runtime classes are never equal, even with identical ids. Otherwise
     * displayId is compared first and methodId decides.
     */
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(obj != null && this.getClass() == obj.getClass()) {
            TwoFaMethod targetObjToCompare = (TwoFaMethod)obj;
            if(!this.displayId.equals(targetObjToCompare.displayId)) {
                return false;
            } else {
                return this.methodId.equals(targetObjToCompare.methodId);
            }
        } else {
            return false;
        }
    }

    /**
     * Combines the same two ids that equals compares, so equal methods hash alike. For example, a
     * displayId hash of 97 and a methodId hash of 98 give 31 × 97 + 98 = 3105.
     */
    public int hashCode() {
        return 31 * this.displayId.hashCode() + this.methodId.hashCode();
    }

    public static class TwoFaMethodPropertySet extends PropertySet {
        public static final String KEY_TwoFaMethod_methodId = "methodId";
        public static final String KEY_TwoFaMethod_displayId = "displayId";

        /**
         * Both ids are required and must be non-empty.
         */
        protected void defineProperties() {
            super.defineProperties();
            this.addProperty(Property.stringProperty(KEY_TwoFaMethod_methodId, PropertyTraits.traits().required().nonEmpty(), null));
            this.addProperty(Property.stringProperty(KEY_TwoFaMethod_displayId, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
