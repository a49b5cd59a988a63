/*
 * Editable counterpart of Barcode that reuses Barcode.BarcodePropertySet, so both classes share
 * one property definition. Type and value are stored and read under the literal keys "barcodeType"
 * and "barcodeValue". Copy constructors take either a Barcode or another MutableBarcode, and the
 * Parcel constructor backs the CREATOR.
 */
package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.MutableDataObject;

/**
 * Mutable version of a Barcode.
 *
 */
public class MutableBarcode extends MutableDataObject<Barcode, MutableBarcode> {

    static public final Parcelable.Creator<MutableBarcode> CREATOR = new Parcelable.Creator<MutableBarcode>() {
        @Override public MutableBarcode createFromParcel(Parcel in) {
            return new MutableBarcode(in);
        }

        @Override public MutableBarcode[] newArray(int size) {
            return new MutableBarcode[size];
        }
    };

    @Override protected Class propertySetClass() {
        return Barcode.BarcodePropertySet.class;
    }

    @Override public Class immutableObjectClass() {
        return Barcode.class;
    }

    public MutableBarcode() {
        super();
    }

    public MutableBarcode(Barcode copiedObject) {
        super(copiedObject);
    }

    public MutableBarcode(MutableBarcode copiedObject) {
        super(copiedObject);
    }

    public MutableBarcode(Parcel in) {
        super(in);
    }

    /**
     * The getter and the setter use the same literal key, and a mismatch on either side would read
     * or write a different property.
     */
    public String getType() {
        return getObject("barcodeType");
    }

    public void setType(String type) {
        setObject(type, "barcodeType");
    }

    public String getValue() {
        return getObject("barcodeValue");
    }

    public void setValue(String value) {
        setObject(value, "barcodeValue");
    }

}
