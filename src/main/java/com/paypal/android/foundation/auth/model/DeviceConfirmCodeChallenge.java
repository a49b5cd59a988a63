/*
 * Parses a device confirm code challenge: super parses the JSON using the property set, and the
 * constructor then copies the phone number and country calling code into final fields.
 * presentChallenge passes this object to the DeviceConfirmChallengerPresenter that
 * getChallengePresenterClass names.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.operations.DeviceConfirmChallengerPresenter;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Asks for the code sent to the phone being confirmed for this device.
 */
public class DeviceConfirmCodeChallenge extends Challenge<DeviceConfirmChallengerPresenter> {
    private final String phoneNumber;
    private final String countryCallingCode;

    protected DeviceConfirmCodeChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Both keys are optional, so either getter may return null.
        this.phoneNumber = getString(DeviceConfirmCodeChallengePropertySet.KEY_DeviceConfirmCodeChallenge_phoneNumber);
        this.countryCallingCode = getString(DeviceConfirmCodeChallengePropertySet.KEY_DeviceConfirmCodeChallenge_countryCallingCode);
    }

    @Override
    public Class propertySetClass() {
        return DeviceConfirmCodeChallengePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    @Override
    public Class getChallengePresenterClass() {
        // Must stay the same type as the generic parameter, because presentChallenge is typed on
        // it.
        return DeviceConfirmChallengerPresenter.class;
    }

    @Override
    public void presentChallenge(DeviceConfirmChallengerPresenter challengePresenter) {
        challengePresenter.presentDeviceConfirmCodeChallenge(this);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCallingCode() {
        return countryCallingCode;
    }

    public static class DeviceConfirmCodeChallengePropertySet extends ChallengePropertySet {
        public static final String KEY_DeviceConfirmCodeChallenge_phoneNumber = "phoneNumber";
        public static final String KEY_DeviceConfirmCodeChallenge_countryCallingCode = "countryCallingCode";

        @Override
        public void defineProperties() {
            // Keeps the keys from ChallengePropertySet before adding these two.
            super.defineProperties();
            // phoneNumber carries the sensitive trait and the country calling code does not;
            // neither is required.
            addProperty(Property.stringProperty(KEY_DeviceConfirmCodeChallenge_phoneNumber, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_DeviceConfirmCodeChallenge_countryCallingCode, PropertyTraits.traits().optional(), null));
        }
    }
}
