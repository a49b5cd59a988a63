/*
 * Holds a balance-add user's name parts: first, middle, last and full name, each an optional,
 * sensitive string. UserPartyInfoPropertySet declares the four keys. The constructor copies each
 * parsed value into a field by casting the getObject result to String, and the getters return
 * those fields unchanged. It names MutableBalanceAddUserPartyInfo as its mutable counterpart, the
 * same type given to DataObject as its parameter.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * User information for a balance add
 */
public class BalanceAddUserPartyInfo extends DataObject<MutableBalanceAddUserPartyInfo> {
    // region Property variables.
    private String firstName;
    private String middleName;
    private String lastName;
    private String fullName;
    // endregion

    // region UserPartyInfoPropertySet
    public static class UserPartyInfoPropertySet extends PropertySet {
        public static final String KEY_UserPartyInfo_firstName = "firstName";
        public static final String KEY_UserPartyInfo_middleName = "middleName";
        public static final String KEY_UserPartyInfo_lastName = "lastName";
        public static final String KEY_UserPartyInfo_fullName = "fullName";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Every name part is optional, so any of the four getters can return null. fullName
            // has its own key and is not built from the other three parts.
            addProperty(Property.stringProperty(KEY_UserPartyInfo_firstName,
                    PropertyTraits.traits().optional().sensitive(),
                    null));

            addProperty(Property.stringProperty(KEY_UserPartyInfo_middleName,
                    PropertyTraits.traits().optional().sensitive(),
                    null));

            addProperty(Property.stringProperty(KEY_UserPartyInfo_lastName,
                    PropertyTraits.traits().optional().sensitive(),
                    null));

            addProperty(Property.stringProperty(KEY_UserPartyInfo_fullName,
                    PropertyTraits.traits().optional().sensitive(),
                    null));
        }
    }
    // endregion

    // region Internal
    protected BalanceAddUserPartyInfo(JSONObject json, ParsingContext context) {
        super(json, context);
        // These reads run after super(json, context), and these four lines are the only
        // assignments to the name fields. Each cast assumes the key holds a String, as its
        // stringProperty declaration states.
        firstName = (String) getObject(UserPartyInfoPropertySet.KEY_UserPartyInfo_firstName);
        middleName = (String) getObject(UserPartyInfoPropertySet.KEY_UserPartyInfo_middleName);
        lastName = (String) getObject(UserPartyInfoPropertySet.KEY_UserPartyInfo_lastName);
        fullName = (String) getObject(UserPartyInfoPropertySet.KEY_UserPartyInfo_fullName);
    }

    @Override
    protected Class propertySetClass() {
        return UserPartyInfoPropertySet.class;
    }

    /**
     * Returns the same class given as the DataObject type parameter on this class.
     */
    @Override
    protected Class mutableObjectClass() {
        return MutableBalanceAddUserPartyInfo.class;
    }
    // endregion

    // region Accessors
    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFullName() {
        return fullName;
    }
    // endregion
}
