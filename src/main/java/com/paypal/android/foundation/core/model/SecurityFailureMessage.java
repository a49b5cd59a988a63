/*
 * A service failure message whose properties add an optional nonce, an optional nested
 * SecurityChallenge and an optional "cc" string to the ServiceMessage set. The constructor caches
 * the nonce and the challenge from the properties. The parcel creator rebuilds instances through
 * the inherited createFromParcel with this class. configureProperties links the two values: when a
 * challenge object is present, the nonce is marked required, so it counts as required when
 * hasValidProperties runs. copyWithNoChalllenge builds a new message of the same class from this
 * one's JSON minus the challenge.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.FailureMessage;

import org.json.JSONObject;

public class SecurityFailureMessage extends ServiceMessage implements FailureMessage {
    public static final Parcelable.Creator<SecurityFailureMessage> CREATOR = new Parcelable.Creator<SecurityFailureMessage>() {
        @Override
        public SecurityFailureMessage createFromParcel(Parcel source) {
            return SecurityFailureMessage.createFromParcel(source, SecurityFailureMessage.class);
        }

        @Override
        public SecurityFailureMessage[] newArray(int size) {
            // Negative sizes are clamped to zero instead of raising NegativeArraySizeException.
            return new SecurityFailureMessage[Math.max(size, 0)];
        }
    };

    private String nonce;
    private SecurityChallenge securityChallenge;

    public SecurityFailureMessage(JSONObject jsonObjectToDeserialize, ParsingContext parsingContext) {
        super(jsonObjectToDeserialize, parsingContext);
        nonce = getString(SecurityFailureMessagePropertySet.KEY_SecurityFailureMessage_nonce);
        // The cast expects the model property to hold a SecurityChallenge; getObject yields null
        // when the challenge is absent.
        securityChallenge = (SecurityChallenge) getObject(SecurityFailureMessagePropertySet.KEY_SecurityFailureMessage_challengeObject);
    }

    @Override
    protected Class propertySetClass() {
        return SecurityFailureMessagePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public String getNonce() {
        return nonce;
    }

    public SecurityChallenge getSecurityChallenge() {
        return securityChallenge;
    }

    @Nullable
    public String getClientCpt() {
        return getString(SecurityFailureMessagePropertySet.KEY_Debug_clientCpt);
    }

    /**
     * Serializes this message, removes the challengeObject key and deserializes the rest into a
     * new instance of the runtime class.
     */
    public FailureMessage copyWithNoChalllenge() {
        JSONObject json = this.serialize(null);

        json.remove(SecurityFailureMessagePropertySet.KEY_SecurityFailureMessage_challengeObject);
        return this.deserialize(getClass(), json, null);
    }

    // +-----------------------------------------------------------------------------
    // | Inner PropertySet Class
    // +-----------------------------------------------------------------------------
    public static class SecurityFailureMessagePropertySet extends ServiceMessagePropertySet {
        public static final String KEY_Debug_clientCpt = "cc";

        public static final String KEY_SecurityFailureMessage_nonce = "nonce";
        public static final String KEY_SecurityFailureMessage_challengeObject = "challengeObject";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_SecurityFailureMessage_nonce, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_SecurityFailureMessage_challengeObject, SecurityChallenge.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_Debug_clientCpt, PropertyTraits.traits().optional().nonEmpty(), null));
        }

        @Override
        protected void configureProperties() {
            super.configureProperties();

            // The nonce becomes required when a challenge object is present.
            Property challengeObjectProperty = getProperty(KEY_SecurityFailureMessage_challengeObject);
            // Tests the value, not the property, because the property is always defined and only a
            // present challenge should change the nonce's presence.
            if (null != challengeObjectProperty && null != challengeObjectProperty.getObject()) {
                Property propertyToSet = getProperty(SecurityFailureMessage.SecurityFailureMessagePropertySet.KEY_SecurityFailureMessage_nonce);
                propertyToSet.getTraits().setRequired();
            }
        }
    }
}
