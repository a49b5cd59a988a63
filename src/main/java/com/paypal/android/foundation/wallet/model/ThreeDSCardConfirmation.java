/*
 * Holds 3-D Secure redirect data parsed from JSON: the redirect method, the redirect link, the
 * payment authentication request and a flag for a native overlay. The nested property set declares
 * all four keys as required, and propertySetClass hands that set to the base class. Each final
 * field reads its value back by the same key constant once the base constructor has run. The
 * object is read-only and has no mutable class.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Holds the 3-D Secure redirect data for a card confirmation.
 */
public class ThreeDSCardConfirmation extends DataObject {

    /**
     * Field initializers run after super(json, parsingContext) returns, so these reads see the
     * parsed values; getString and getBoolean look each one up by the key declared in the property
     * set below.
     */
    private final String mRedirectMethod = getString(ThreeDSCardConfirmationPropertySet.KEY_THREE_DS_CARD_CONFIRMATION_REDIRECT_METHOD);
    private final String mThreeDSecureRedirectLink = getString(ThreeDSCardConfirmationPropertySet.KEY_THREE_DS_CARD_CONFIRMATION_SECURE_REDIRECT_LINK);
    private final String mThreeDSPaymentAuthenticationRequest = getString(ThreeDSCardConfirmationPropertySet.KEY_THREE_DS_CARD_CONFIRMATION_PAYMENT_AUTHENTICATION_REQUEST);
    /**
     * A primitive boolean cannot hold null, so isShowThreeDSNativeOverlay always returns true or
     * false.
     */
    private final boolean mShowThreeDSNativeOverlay = getBoolean(ThreeDSCardConfirmationPropertySet.KEY_THREE_DS_CARD_CONFIRMATION_SHOW_THREE_DS_NATIVE_OVERLAY);

    /**
     * Initialize the class from a {@link JSONObject}.
     *
     * @param json           the JSON object.
     * @param parsingContext the {@link ParsingContext}.
     */
    protected ThreeDSCardConfirmation(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return ThreeDSCardConfirmationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null tells the base class there is no mutable variant.
        return null;
    }

    @NonNull
    public String getRedirectMethod() {
        return mRedirectMethod;
    }

    @NonNull
    public String getThreeDSecureRedirectLink() {
        return mThreeDSecureRedirectLink;
    }

    @NonNull
    public String getThreeDSPaymentAuthenticationRequest() {
        return mThreeDSPaymentAuthenticationRequest;
    }

    public boolean isShowThreeDSNativeOverlay() {
        return mShowThreeDSNativeOverlay;
    }

    public static class ThreeDSCardConfirmationPropertySet extends PropertySet {

        /**
         * These strings are the JSON field names; changing one changes both what is declared and
         * what the matching field reads.
         */
        public static final String KEY_THREE_DS_CARD_CONFIRMATION_REDIRECT_METHOD = "redirectMethod";
        public static final String KEY_THREE_DS_CARD_CONFIRMATION_SECURE_REDIRECT_LINK = "threeDSecureRedirectLink";
        public static final String KEY_THREE_DS_CARD_CONFIRMATION_PAYMENT_AUTHENTICATION_REQUEST = "threeDSPaymentAuthenticationRequest";
        public static final String KEY_THREE_DS_CARD_CONFIRMATION_SHOW_THREE_DS_NATIVE_OVERLAY = "showThreeDSNativeOverlay";

        protected ThreeDSCardConfirmationPropertySet() {
            super();
        }

        @Override
        protected void defineProperties() {

            super.defineProperties();

            // Each property is marked required and passes null as its last argument, matching the
            // NonNull getters above.
            addProperty(Property.stringProperty(KEY_THREE_DS_CARD_CONFIRMATION_REDIRECT_METHOD, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_THREE_DS_CARD_CONFIRMATION_SECURE_REDIRECT_LINK, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_THREE_DS_CARD_CONFIRMATION_PAYMENT_AUTHENTICATION_REQUEST, PropertyTraits.traits().required(), null));
            addProperty(Property.booleanProperty(KEY_THREE_DS_CARD_CONFIRMATION_SHOW_THREE_DS_NATIVE_OVERLAY, PropertyTraits.traits().required(), null));
        }
    }
}
