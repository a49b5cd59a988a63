/*
 * Editable name details of the user party for a balance add, the mutable counterpart of
 * BalanceAddUserPartyInfo. It reuses the immutable class's UserPartyInfoPropertySet rather than
 * declaring its own, and exposes the full, first, middle and last name through getters and setters
 * that read and write the stored values by literal key. Instances can be created empty, copied
 * from the immutable or another mutable instance, or restored from a Parcel through CREATOR.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.MutableDataObject;

public class MutableBalanceAddUserPartyInfo extends
        MutableDataObject<BalanceAddUserPartyInfo, MutableBalanceAddUserPartyInfo> {

    /**
     * createFromParcel routes through readParcel to the Parcel constructor, so any change to how
     * an instance is restored belongs in that constructor.
     */
    public static final Parcelable.Creator<MutableBalanceAddUserPartyInfo> CREATOR =
            new Parcelable.Creator<MutableBalanceAddUserPartyInfo>() {
                @Override
                public MutableBalanceAddUserPartyInfo createFromParcel(Parcel source) {
                    return readParcel(source);
                }

                @Override
                public MutableBalanceAddUserPartyInfo[] newArray(int size) {
                    return allocateArray(size);
                }

                public MutableBalanceAddUserPartyInfo readParcel(Parcel source) {
                    return new MutableBalanceAddUserPartyInfo(source);
                }

                public MutableBalanceAddUserPartyInfo[] allocateArray(int size) {
                    return new MutableBalanceAddUserPartyInfo[size];
                }
            };

    @Override
    protected Class propertySetClass() {
        // Shared with the immutable class, so both sides describe the same keys; the literal key
        // strings in the accessors below must match the names in that set.
        return BalanceAddUserPartyInfo.UserPartyInfoPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return BalanceAddUserPartyInfo.class;
    }

    public MutableBalanceAddUserPartyInfo() {
    }

    public MutableBalanceAddUserPartyInfo(BalanceAddUserPartyInfo balanceAddUserPartyInfo) {
        super(balanceAddUserPartyInfo);
    }

    public MutableBalanceAddUserPartyInfo(
            MutableBalanceAddUserPartyInfo mutableBalanceAddUserPartyInfo) {
        super(mutableBalanceAddUserPartyInfo);
    }

    public MutableBalanceAddUserPartyInfo(Parcel parcel) {
        super(parcel);
    }

    public String getFirstName() {
        return (String) getObject("firstName");
    }
    public String getMiddleName() {
        return (String) getObject("middleName");
    }

    public String getLastName() {
        return (String) getObject("lastName");
    }
    public String getFullName() {
        return (String) getObject("fullName");
    }

    public void setFullName(String fullName) {
        setObject(fullName, "fullName");
    }
    public void setFirstName(String firstName) {
        setObject(firstName, "firstName");
    }
    public void setMiddleName(String middleName) {
        setObject(middleName, "middleName");
    }
    public void setLastName(String lastName) {
        setObject(lastName, "lastName");
    }

}
