/*
 * Read-only result of customer onboarding, parsed from JSON into three final fields: a customer
 * uri, a device uri and a PaydiantPaymentAccount. Both uris are UniqueId subclasses handled by a
 * UniqueIdPropertyTranslator that is given the class to use. As a result, a customer uri and a
 * device uri are distinct types and cannot be passed where the other is expected.
 * mutableObjectClass returns null, so no mutable class is named.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import org.json.JSONObject;

public class PaydiantCustomerOnboardingResult extends DataObject {
    private final CustomerUri mCustomerUri;
    private final DeviceUri mDeviceUri;
    private final PaydiantPaymentAccount mPaymentAccount;

    /**
     * Reads the three values after super has parsed them. All three keys are declared required.
     */
    public PaydiantCustomerOnboardingResult(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        mCustomerUri = (CustomerUri) getObject("customerUri");
        mDeviceUri = (DeviceUri) getObject("deviceUri");
        mPaymentAccount = (PaydiantPaymentAccount) getObject("paymentAccount");
    }

    protected Class propertySetClass() {
        return PaydiantCustomerOnboardingResultPropertySet.class;
    }

    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public CustomerUri getCustomerUri() {
        return this.mCustomerUri;
    }

    @NonNull
    public DeviceUri getDeviceUri() {
        return this.mDeviceUri;
    }

    @NonNull
    public PaydiantPaymentAccount getPaymentAccount() {
        return this.mPaymentAccount;
    }

    /**
     * customerUri and deviceUri must be present and non-empty, each translated to its own UniqueId
     * subclass. paymentAccount is parsed as a nested PaydiantPaymentAccount model.
     */
    public static class PaydiantCustomerOnboardingResultPropertySet extends PropertySet {
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty("customerUri", new UniqueIdPropertyTranslator<>(CustomerUri.class), PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.translatorProperty("deviceUri", new UniqueIdPropertyTranslator<>(DeviceUri.class), PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty("paymentAccount", PaydiantPaymentAccount.class, PropertyTraits.traits().required(), null));
        }
    }

    /**
     * Typed wrapper for the device uri. The String constructor is protected, so code outside this
     * package can create one directly only through a subclass. The public Parcel constructor and
     * CREATOR let it be unparcelled.
     */
    public static class DeviceUri extends UniqueId {
        protected DeviceUri(String value) {
            super(value);
        }

        public DeviceUri(Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public DeviceUri createFromParcel(Parcel in) {
                return new DeviceUri(in);
            }

            public DeviceUri[] newArray(int size) {
                return new DeviceUri[size];
            }
        };
    }

    /**
     * Same shape as DeviceUri, but a separate type used for the customer uri.
     */
    public static class CustomerUri extends UniqueId {
        protected CustomerUri(String value) {
            super(value);
        }

        public CustomerUri(Parcel in) {
            super(in);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public CustomerUri createFromParcel(Parcel in) {
                return new CustomerUri(in);
            }

            public CustomerUri[] newArray(int size) {
                return new CustomerUri[size];
            }
        };
    }
}
