/*
 * Editable email entry holding an address plus confirmed and primary flags, stored in
 * EmailPropertySet and using Email as its immutable baseline. Through MutableModelObject its
 * uniqueId property is removed. getUniqueId returns the baseline's id, which is also written back
 * into serialized JSON.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MutableEmail extends MutableModelObject<Email, MutableEmail> {
    public static final Parcelable.Creator<MutableEmail> CREATOR =
            new Parcelable.Creator<MutableEmail>() {
                public MutableEmail createFromParcel(Parcel in) {
                    return readParcel(in);
                }

                public MutableEmail[] newArray(int size) {
                    return allocArray(size);
                }

                public MutableEmail readParcel(Parcel in) {
                    return new MutableEmail(in);
                }

                public MutableEmail[] allocArray(int size) {
                    return new MutableEmail[size];
                }
            };

@Override
	public Class propertySetClass() {
		return EmailPropertySet.class;
	}

	@Override
	public Class immutableObjectClass() {
		return Email.class;
	}

    @Override
    public Email.Id getUniqueId() {
        // Casts the baseline's id to Email.Id; the result is null when no baseline is set.
        return (Email.Id)super.getUniqueId();
    }

    public MutableEmail(){
		super();
	}


    public MutableEmail(Email baselineObject) {
        super(baselineObject);
    }

    public MutableEmail(MutableEmail mutableObject) {
        super(mutableObject);
    }

    public MutableEmail(Parcel in) {
        super(in);
    }

    //region implementation of accessors

    public String getEmailAddress() {
        return (String) this.getObject("emailAddress");
    }

    public void setEmailAddress(String value) {
        this.setObject(value, "emailAddress");
    }

    public boolean isConfirmed() {
        Boolean confirmed = (Boolean) this.getObject("confirmed");
        // A missing flag reads as false.
        return confirmed != null && confirmed;
    }

    public void setConfirmed(boolean value) {
        // The boolean is autoboxed to Boolean, which is the type isConfirmed casts the value back
        // to.
        this.setObject(value, "confirmed");
    }

    public boolean isPrimary() {
        Boolean primary = (Boolean) this.getObject("primary");
        return primary != null && primary;
    }

    public void setPrimary(boolean value) {
        this.setObject(value, "primary");
    }

    //endregion

}
