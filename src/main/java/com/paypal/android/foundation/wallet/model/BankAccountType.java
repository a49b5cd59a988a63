/*
 * Models a bank account type read from JSON: the constructor hands the object and parsing context
 * to ModelObject, and the field initializers, which run after that constructor returns, then read
 * the parsed "type", "name" and "shortName" values. BankAccountTypePropertySet, named by
 * propertySetClass, declares how the type is parsed. No mutable counterpart is offered. The nested
 * Id gives the unique id a Parcelable form.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.Named;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class BankAccountType extends ModelObject implements Named {
    private String type = getString("type");
    private String name = getString("name");
    private String shortName = getString("shortName");

    @Override
    protected Class propertySetClass() {
        return BankAccountTypePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returning null means this model has no mutable class to convert into.
        return null;
    }

    public static class Id extends UniqueId {

        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * Android looks up this static CREATOR to rebuild Ids from a parcel; both callbacks
         * delegate to the typed helpers below, so callers get Id objects and Id arrays rather than
         * plain Object ones.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel in) {
                return fromParcel(in);
            }

            @Override
            public Object[] newArray(int size) {
                return newIdArray(size);
            }

            public Id fromParcel(Parcel in) {
                return new Id(in);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }
        };
    }

    @Override
    public Id getUniqueId() {
        // BankAccountTypePropertySet.uniqueIdClass names BankAccountType.Id, which is the type
        // this cast expects.
        return (Id) super.getUniqueId();
    }

    protected BankAccountType(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }
}
