/*
 * Holds the status and FIDO request from a FIDO unbind reply. The constructor reads both strings
 * through getString, using the keys from the nested property set, which propertySetClass hands to
 * the DataObject base. The getters return the stored values.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class FidoUnbindResult extends DataObject {

    private final String mStatus;
    private final String mFidoRequest;

    protected FidoUnbindResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        this.mStatus = getString(FidoUnbindResultPropertySet.KEY_FidoUnbindResult_status);
        this.mFidoRequest = getString(FidoUnbindResultPropertySet.KEY_FidoUnbindResult_fidoRequest);
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return FidoUnbindResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }
    /**
     * Fetches the status of FIDO Unbind Request
     * @return status result
     */
    public String getStatus() { return mStatus; }

    /**
     * Fetches the fidoRequest  associated with FIDO Unbind Request
     * @return fidoRequest result
     */
    public String getFidoRequest() { return mFidoRequest; }

    public static class FidoUnbindResultPropertySet extends PropertySet {
        static final String KEY_FidoUnbindResult_status = "status";
        static final String KEY_FidoUnbindResult_fidoRequest = "fidoRequest";

        protected void defineProperties() {
            super.defineProperties();
            // Status is optional but must be non-empty when present; a reply may carry only the
            // FIDO request.
            addProperty(Property.stringProperty(KEY_FidoUnbindResult_status, PropertyTraits.traits().optional().nonEmpty(), null));
            // The FIDO request is the one required value in this reply.
            addProperty(Property.stringProperty(KEY_FidoUnbindResult_fidoRequest, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
