/*
 * Holds the parsed reply to a FIDO prebind call. The JSON and parsing context go to the DataObject
 * base, and propertySetClass names the nested property set that declares the expected keys and
 * their traits. The constructor then copies the status, the FIDO request and the list of
 * disallowed authenticators into final fields, which the getters return as stored. Status and
 * fidoRequest are declared required and non-empty, while the authenticator list is optional.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class FidoPrebindResult extends DataObject {

    private final String status;
    private final String fidoRequest;
    private final List<Authenticators> mDisallowedAuthenticatorsList;


    protected FidoPrebindResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        this.status = getString(FidoPrebindResultPropertySet.KEY_FidoPrebind_status);
        this.fidoRequest = getString(FidoPrebindResultPropertySet.KEY_FidoPrebind_fidoRequest);
        // This unchecked cast depends on the key being declared below as a list property of
        // Authenticators; changing that declaration breaks the cast.
        mDisallowedAuthenticatorsList = (List<Authenticators>)getObject(FidoPrebindResultPropertySet.KEY_FidoPrebind_disallowedAuthenticators);
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return FidoPrebindResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    //region Getters
    /**
     * Fetches the status of FIDO Prebind Request
     * @return status result
     */
    public String getStatus() {
        return status;
    }

    /**
     * Fetches the fidoRequest associated with FIDO Prebind Request
     * @return fidoRequest result
     */
    public String getFidoRequest() {
        return fidoRequest;
    }

    /**
     * Fetches the list of disallowed Authenticators for FIDO Prebind Request
     * @return disallowedAuthenticatorsList
     */
    public List<Authenticators> getDisallowedAuthenticatorsList() {
        return mDisallowedAuthenticatorsList;
    }

    /**
     * Each key constant here is read again by the outer constructor, so renaming one must keep
     * both places in step.
     */
    public static class FidoPrebindResultPropertySet extends PropertySet {
        static final String KEY_FidoPrebind_status = "status";
        static final String KEY_FidoPrebind_fidoRequest = "fidoRequest";
        static final String KEY_FidoPrebind_disallowedAuthenticators = "disallowedAuthenticators";

        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_FidoPrebind_status, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_FidoPrebind_fidoRequest, PropertyTraits.traits().required().nonEmpty(), null));
            // Declared optional, so a reply without this key is still accepted by the declared
            // traits.
            addProperty(Property.listProperty(KEY_FidoPrebind_disallowedAuthenticators, Authenticators.class, PropertyTraits.traits().optional(), null));
        }
    }
    //endregion

}
