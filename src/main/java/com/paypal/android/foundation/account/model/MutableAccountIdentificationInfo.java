package com.paypal.android.foundation.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.MutableDateSansTime;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * Mutable Model class representing details of a Account's Identification Info. This has a collection of
 * Govt Id Number, Address and the Date of birth.
 */

public class MutableAccountIdentificationInfo extends MutableDataObject<AccountIdentificationInfo,
        MutableAccountIdentificationInfo> {

    /**
     * Parcelable needs this public static CREATOR, which rebuilds the object through the Parcel
     * constructor.
     */
    static public final Parcelable.Creator<MutableAccountIdentificationInfo> CREATOR = new Parcelable.Creator<MutableAccountIdentificationInfo>() {
        @Override
        public MutableAccountIdentificationInfo createFromParcel(Parcel in) {
            return new MutableAccountIdentificationInfo(in);
        }

        @Override
        public MutableAccountIdentificationInfo[] newArray(int size) {
            return new MutableAccountIdentificationInfo[size];
        }
    };

    @Override
    protected Class propertySetClass() {
        return MutableAccountIdentificationInfoPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return AccountIdentificationInfo.class;
    }

    public MutableAccountIdentificationInfo() {
        super();
    }

    /**
     * Builds an editable copy from the immutable AccountIdentificationInfo.
     */
    public MutableAccountIdentificationInfo(AccountIdentificationInfo accountIdentificationInfo) {
        super(accountIdentificationInfo);
    }

    public MutableAccountIdentificationInfo(MutableAccountIdentificationInfo copiedObject) {
        super(copiedObject);
    }

    public MutableAccountIdentificationInfo(Parcel in) {
        super(in);
    }

    /**
     * Updates Account Identification Info with the given identification Info.
     *
     * @param accountIdentificationInfo The account Identification Info.
     */
    public void updateAccountIdentificationInfo(MutableAccountIdentificationInfo accountIdentificationInfo) {
        // Throws on a null argument. Only fields that are set in the source are copied, so this
        // merge can never clear a field. For example, a source holding only an address replaces
        // the address and keeps the current date of birth and government id.
        CommonContracts.requireNonNull(accountIdentificationInfo);
        if (null != accountIdentificationInfo.getDateOfBirth()) {
            // The null check is needed because setDateOfBirth rejects null and would throw.
            setDateOfBirth(accountIdentificationInfo.getDateOfBirth());
        }
        if (null != accountIdentificationInfo.getAddress()) {
            setAddress(accountIdentificationInfo.getAddress());
        }
        if (null != accountIdentificationInfo.getGovtIdNumberInfo()) {
            setGovtIdInfo(accountIdentificationInfo.getGovtIdNumberInfo());
        }
    }

    /**
     * Sets the Date of Birth in Account Identification Info.
     *
     * @param dateOfBirth The date of birth
     */
    public void setDateOfBirth(MutableDateSansTime dateOfBirth) {
        // Null is rejected, so a date of birth, once set, cannot be cleared through this setter.
        CommonContracts.requireNonNull(dateOfBirth);
        setObject(dateOfBirth, MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_dateOfBirth);
    }

    /**
     * Gets the Date of Birth.
     *
     * @return The date of birth.
     */
    public MutableDateSansTime getDateOfBirth() {
        return getObject(MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_dateOfBirth);
    }

    /**
     * Sets the Govt Id Info in Identification Info.
     *
     * @param govtIdInfo  The Government Identification Number Info.
     */
    public void setGovtIdInfo(MutableGovtIdNumberInfo govtIdInfo) {
        // Null is rejected, so a government id, once set, cannot be cleared through this setter.
        CommonContracts.requireNonNull(govtIdInfo);
        setObject(govtIdInfo, MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_govtIdNumberInfo);
    }

    /**
     * Gets the Govt Id Number Info
     *
     * @return The Government Identification Number Info
     */
    public MutableGovtIdNumberInfo getGovtIdNumberInfo() {
        return getObject(MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_govtIdNumberInfo);
    }

    /**
     * Sets the Address in Identification Info.
     *
     * @param address  The Address.
     */
    public void setAddress(MutableAddress address) {
        // Null is rejected, so an address, once set, cannot be cleared through this setter.
        CommonContracts.requireNonNull(address);
        setObject(address, MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_address);
    }

    /**
     * Gets the Address in Identification Info
     *
     * @return The Address
     */
    public MutableAddress getAddress() {
        return getObject(MutableAccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_address);
    }

    /**
     * All three properties are optional. Date of birth and address carry the sensitive trait, but
     * the government id entry is not marked sensitive at this level.
     */
    static public class MutableAccountIdentificationInfoPropertySet extends PropertySet {
        static protected final String KEY_AccountIdentificationInfo_dateOfBirth = "dateOfBirth";
        static protected final String KEY_AccountIdentificationInfo_govtIdNumberInfo = "govtIdNumberInfo";
        static protected final String KEY_AccountIdentificationInfo_address = "address";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.mutableModelProperty(KEY_AccountIdentificationInfo_dateOfBirth,
                    MutableDateSansTime.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.mutableModelProperty(KEY_AccountIdentificationInfo_govtIdNumberInfo,
                    MutableGovtIdNumberInfo.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.mutableModelProperty(KEY_AccountIdentificationInfo_address,
                    MutableAddress.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
