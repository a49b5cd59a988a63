/*
 * A parsed bundle of three strings, clientID, redirectURI and state, read by key after DataObject
 * parses the JSON. The nested property set makes the first two required and non-empty and leaves
 * state optional. The @NonNull and @Nullable getter annotations mirror those traits. CreditAccount
 * carries one of these as an optional property.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class CreditThirdPartyAuthParams extends DataObject {
    private final String clientID;
    private final String redirectURI;
    private final String state;

    /**
     * Public, unlike the protected constructors of the neighbouring models. The key literals must
     * match those in the nested property set.
     */
    public CreditThirdPartyAuthParams(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        this.clientID = getString("clientID");
        this.redirectURI = getString("redirectURI");
        this.state = getString("state");
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, so no mutable class is supplied.
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return CreditThirdPartyAuthParamsPropertySet.class;
    }

    @NonNull
    public String getClientID() {
        return this.clientID;
    }

    @NonNull
    public String getRedirectURI() {
        return this.redirectURI;
    }

    @Nullable
    public String getState() {
        return this.state;
    }

    /**
     * None of these properties is marked sensitive, unlike those of CreditAccount and
     * CreditorDetails.
     */
    static class CreditThirdPartyAuthParamsPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty("clientID", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("redirectURI", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("state", PropertyTraits.traits().optional(), null));
        }
    }
}
