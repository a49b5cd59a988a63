/*
 * Editable product-and-uri pair whose immutable class is PaydiantPaymentAccount. Both values are
 * stored only in the property set, under product and uri. The constructor and each setter pass
 * their argument to CommonContracts.ensureNonNull before storing it.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;

public class MutablePaydiantPaymentAccount extends MutableDataObject<PaydiantPaymentAccount,MutablePaydiantPaymentAccount> {
    protected Class propertySetClass(){
        return MutablePaydiantPaymentAccountPropertySet.class;
    }

    public Class immutableObjectClass() {
        return PaydiantPaymentAccount.class;
    }

    public MutablePaydiantPaymentAccount() {
    }

    public MutablePaydiantPaymentAccount(PaydiantPaymentAccount paydiantPaymentAccount) {
        super(paydiantPaymentAccount);
    }

    public MutablePaydiantPaymentAccount(MutablePaydiantPaymentAccount mutablePaydiantPaymentAccount) {
        super(mutablePaydiantPaymentAccount);
    }

    public MutablePaydiantPaymentAccount(Parcel in) {
        super(in);
    }

    /**
     * Checks both arguments up front, then stores them through the setters, which check each one
     * again.
     */
    public MutablePaydiantPaymentAccount(@NonNull InStoreProduct product, @NonNull String uri) {
        CommonContracts.ensureNonNull(product);
        CommonContracts.ensureNonNull(uri);
        setProduct(product);
        setUri(uri);
    }

    @NonNull
    public InStoreProduct getProduct() {
        return (InStoreProduct) getObject("product");
    }

    public void setProduct(@NonNull InStoreProduct product) {
        CommonContracts.ensureNonNull(product);
        // product is declared required with InStoreProductTranslator, so the stored enum-like
        // value is what the translator works with.
        setObject(product, "product");
    }

    @NonNull
    public String getUri() {
        return (String) getObject("uri");
    }

    /**
     * ensureNonNull covers only null. An empty uri gets past it and is covered only by the
     * required nonEmpty trait in the property set.
     */
    public void setUri(@NonNull String uri) {
        CommonContracts.ensureNonNull(uri);
        setObject(uri, "uri");
    }

    public static final Parcelable.Creator<MutablePaydiantPaymentAccount> CREATOR = new Parcelable.Creator() {
        public MutablePaydiantPaymentAccount createFromParcel(Parcel in) {
            return new MutablePaydiantPaymentAccount(in);
        }

        public MutablePaydiantPaymentAccount[] newArray(int size) {
            return new MutablePaydiantPaymentAccount[size];
        }
    };

    /**
     * Unlike MutablePaydiantTicket, this class defines its own property set instead of reusing the
     * immutable class's. product is required and goes through InStoreProductTranslator; uri is a
     * required, non-empty string.
     */
    public static class MutablePaydiantPaymentAccountPropertySet extends PropertySet{
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty("product", new InStoreProduct.InStoreProductTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty("uri", PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
