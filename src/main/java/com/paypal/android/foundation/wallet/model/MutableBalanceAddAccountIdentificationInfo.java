/*
 * Editable account identification details for adding a balance, extending the general mutable
 * account identification info. Its property set adds a required, sensitive userPartyInfo entry of
 * type MutableBalanceAddUserPartyInfo and marks three inherited entries, dateOfBirth, address and
 * govtIdNumberInfo, as required. Copies can be made from the immutable
 * BalanceAddAccountIdentificationInfo, from another mutable instance or from a Parcel via CREATOR,
 * and updateAccountIdentificationInfo merges another instance into this one, user party info
 * included.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.account.model.MutableAccountIdentificationInfo;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

public class MutableBalanceAddAccountIdentificationInfo
        extends MutableAccountIdentificationInfo {

    /**
     * Android rebuilds instances from a Parcel through this creator; createFromParcel goes through
     * readParcel to the Parcel constructor, and newArray only allocates an empty array of the
     * requested size.
     */
    public static final Parcelable.Creator<MutableBalanceAddAccountIdentificationInfo> CREATOR =
            new Parcelable.Creator<MutableBalanceAddAccountIdentificationInfo>() {
                @Override
                public MutableBalanceAddAccountIdentificationInfo createFromParcel(Parcel source) {
                    return readParcel(source);
                }

                @Override
                public MutableBalanceAddAccountIdentificationInfo[] newArray(int size) {
                    return allocateArray(size);
                }

                public MutableBalanceAddAccountIdentificationInfo readParcel(Parcel source) {
                    return new MutableBalanceAddAccountIdentificationInfo(source);
                }

                public MutableBalanceAddAccountIdentificationInfo[] allocateArray(int size) {
                    return new MutableBalanceAddAccountIdentificationInfo[size];
                }
            };

    public static class MutableBalanceAddAccountIdentificationInfoPropertySet
            extends MutableAccountIdentificationInfoPropertySet {

        /** The key for the user party info to be associated. */
        public static final String KEY_MutableBalanceAddAccountIdentificationInfo_userPartyInfo =
                "userPartyInfo";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.mutableModelProperty(
                    KEY_MutableBalanceAddAccountIdentificationInfo_userPartyInfo,
                    MutableBalanceAddUserPartyInfo.class,
                    PropertyTraits.traits().required().sensitive(),
                    null));

            // None of these three keys is added in this class, so getProperty has to find them
            // among the properties the superclass set declared; that is why these calls come after
            // super.defineProperties().
            getProperty("dateOfBirth")
                    .getTraits()
                    .setRequired();
            getProperty("address").getTraits()
                    .setRequired();
            getProperty("govtIdNumberInfo")
                    .getTraits()
                    .setRequired();
        }
    }

    @Override
    protected Class propertySetClass() {
        return MutableBalanceAddAccountIdentificationInfoPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return BalanceAddAccountIdentificationInfo.class;
    }

    public MutableBalanceAddAccountIdentificationInfo() {
        super();
    }

    public MutableBalanceAddAccountIdentificationInfo(
            BalanceAddAccountIdentificationInfo accountIdentificationInfo) {
        super(accountIdentificationInfo);
    }

    public MutableBalanceAddAccountIdentificationInfo(
            MutableBalanceAddAccountIdentificationInfo mutableAccountIdentificationInfo) {
        super(mutableAccountIdentificationInfo);
    }

    public MutableBalanceAddAccountIdentificationInfo(Parcel parcel) {
        super(parcel);
    }


    /**
     * Merges the inherited fields through the superclass first, then handles the user party info
     * that this class adds.
     */
    public void updateAccountIdentificationInfo(
            MutableBalanceAddAccountIdentificationInfo otherAccountIdentificationInfo) {
        super.updateAccountIdentificationInfo(otherAccountIdentificationInfo);
        // setUserPartyInfo rejects null, so a missing party info in the other instance is skipped
        // and the value already held here is kept.
        if (otherAccountIdentificationInfo.getUserPartyInfo() != null) {
            setUserPartyInfo(otherAccountIdentificationInfo.getUserPartyInfo());
        }
    }

    /**
     * Requires a non-null value, so the entry cannot be cleared through this setter.
     */
    public void setUserPartyInfo(MutableBalanceAddUserPartyInfo balanceAddUserPartyInfo) {
        CommonContracts.requireNonNull(balanceAddUserPartyInfo);
        setObject(balanceAddUserPartyInfo,
                      MutableBalanceAddAccountIdentificationInfoPropertySet.KEY_MutableBalanceAddAccountIdentificationInfo_userPartyInfo);
    }

    public MutableBalanceAddUserPartyInfo getUserPartyInfo() {
        return (MutableBalanceAddUserPartyInfo) getObject(
                MutableBalanceAddAccountIdentificationInfoPropertySet.KEY_MutableBalanceAddAccountIdentificationInfo_userPartyInfo);
    }
}
