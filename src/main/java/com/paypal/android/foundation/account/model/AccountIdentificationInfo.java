/*
 * Holds identification data for an account parsed from JSON: a date of birth, government id number
 * details and an address, all declared optional. The constructor reads each parsed value into a
 * field using the keys AccountIdentificationInfoPropertySet registers. Unlike AccountBalance and
 * AccountDetails, mutableObjectClass names an editable counterpart,
 * MutableAccountIdentificationInfo, matching the DataObject type argument.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DateSansTime;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class AccountIdentificationInfo extends DataObject<MutableAccountIdentificationInfo> {


    /**
     * Each of the three may be null, since every property behind them is optional.
     */
    private DateSansTime dateOfBirth;
    private GovtIdNumberInfo govtIdNumberInfo;
    private Address address;


    protected AccountIdentificationInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        dateOfBirth = getObject(AccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_dob);
        govtIdNumberInfo = getObject(AccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_govtIdInfo);
        address = getObject(AccountIdentificationInfoPropertySet.KEY_AccountIdentificationInfo_address);
    }

    @Override
    protected Class propertySetClass() {
        return AccountIdentificationInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Must name the same class as the DataObject<MutableAccountIdentificationInfo> type
        // argument so the editable form and the declared type agree.
        return MutableAccountIdentificationInfo.class;
    }

    public DateSansTime getDateOfBirth() {
        return dateOfBirth;
    }

    public GovtIdNumberInfo getGovtIdNumberInfo() {
        return govtIdNumberInfo;
    }

    public Address getAddress() {
        return address;
    }

    static public class AccountIdentificationInfoPropertySet extends PropertySet {
        public static final String KEY_AccountIdentificationInfo_dob = "dateOfBirth";
        public static final String KEY_AccountIdentificationInfo_govtIdInfo = "govtIdNumberInfo";
        public static final String KEY_AccountIdentificationInfo_address = "address";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_AccountIdentificationInfo_dob, DateSansTime.class, PropertyTraits.traits().optional().sensitive(),
                    null));
            // The government id details are the only one of the three properties not marked
            // sensitive.
            addProperty(Property.modelProperty(KEY_AccountIdentificationInfo_govtIdInfo, GovtIdNumberInfo.class, PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_AccountIdentificationInfo_address, Address.class, PropertyTraits.traits().optional().sensitive(),
                    null));
        }
    }
}
