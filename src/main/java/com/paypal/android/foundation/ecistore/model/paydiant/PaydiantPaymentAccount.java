/*
 * Models a payment account parsed from a JSON object that holds a product and a URI. The nested
 * property set declares both fields as required translator properties. The DataObject superclass
 * parses the JSON against that set, and the constructor then reads each parsed value back with
 * getObject and casts it. PaymentAccountUri is the typed, parcelable identifier that the URI
 * translator produces.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;

import org.json.JSONObject;

public class PaydiantPaymentAccount extends DataObject {

    private final InStoreProduct mProduct;
    private final PaymentAccountUri mUri;

    public PaydiantPaymentAccount(JSONObject object, ParsingContext context) {
        // The superclass must run first, because getObject below reads values it has parsed under
        // the property set that propertySetClass returns.
        super(object, context);

        this.mProduct = (InStoreProduct) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_PRODUCT);
        this.mUri = (PaymentAccountUri) getObject(PaydiantPropertyKeys.PAYDIANT_KEY_URI);
    }

    @Override
    protected Class<? extends PropertySet> propertySetClass() {
        return PaydiantPaymentAccountPropertySet.class;
    }

    @Nullable
    @Override
    protected Class mutableObjectClass() {
        // Null here means this model has no mutable counterpart class.
        return null;
    }

    @NonNull
    public InStoreProduct getProduct() {
        return mProduct;
    }

    @NonNull
    public PaymentAccountUri getUri() {
        return mUri;
    }

    public static class PaydiantPaymentAccountPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The product is converted by InStoreProduct's own translator and is marked required.
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_PRODUCT,
                    new InStoreProduct.InStoreProductTranslator(),
                    PropertyTraits.traits().required(),
                    null
            ));
            // The URI is wrapped into a PaymentAccountUri by the generic UniqueId translator and
            // must be both present and non-empty.
            addProperty(Property.translatorProperty(
                    PaydiantPropertyKeys.PAYDIANT_KEY_URI,
                    new UniqueIdPropertyTranslator<>(PaymentAccountUri.class),
                    PropertyTraits.traits().required().nonEmpty(),
                    null
            ));
        }
    }

    public static class PaymentAccountUri extends UniqueId {
        protected PaymentAccountUri(String value) {
            super(value);
        }

        public PaymentAccountUri(Parcel in) {
            super(in);
        }

        /**
         * Android's Parcelable contract needs this public static CREATOR. createFromParcel
         * rebuilds the identifier through the Parcel constructor, and newArray returns a typed
         * array.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public PaymentAccountUri createFromParcel(Parcel in) {
                return new PaymentAccountUri(in);
            }

            public PaymentAccountUri[] newArray(int size) {
                return new PaymentAccountUri[size];
            }
        };
    }
}
