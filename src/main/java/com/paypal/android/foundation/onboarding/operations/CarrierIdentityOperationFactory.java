package com.paypal.android.foundation.onboarding.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataObjectDeserializer;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.onboarding.model.CarrierCustomerInfo;
import com.paypal.android.foundation.onboarding.model.CarrierProfile;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Carrier Identity integration.
 * <p>
 * This factory produces operations for creating, confirming, challenging and
 * retrieving carrier profiles, and for retrieving the customer information
 * of a carrier profile.
 */

public class CarrierIdentityOperationFactory {

    /**
     * The trailing slash lets retrieveProfileOperation append a profile id directly.
     */
    private final static String CREATEPROFILE_URL = "/v1/identity/external-providers/carrier/profiles/";
    /**
     * The %s slot takes the profile id as given, with no URL encoding.
     */
    private final static String CONFIRMPROFILE_URL = "/v1/identity/external-providers/carrier/profiles/%s/confirm";
    private final static String CHALLENGE_URL = "/v1/identity/external-providers/carrier/profiles/%s/challenge";
    private final static String GETCUSTOMERINFO_URL = "/v1/identity/external-providers/carrier/profiles/%s/customer-info";

    //Request Keys
    private final static String COUNTRY_CODE = "country_code";
    private final static String PHONE_NUMBER = "phone_number";
    private final static String ACCOUNT_ID = "account_id";
    private final static String PIN = "pin";
    private final static String ANSWER = "answer";

    private CarrierIdentityOperationFactory() {}

    /**
     * Creates an {@code com.paypal.android.foundation.core.operations.Operation} that creates a
     * {@link CarrierProfile}.
     *
     * @param phoneNumber  The phone number; only sent when not empty.
     * @param countryCode  The ISO country code for the target phone number.
     * @param accountId    The unique identifier of the subscriber's identity.
     * @return An {@link com.paypal.android.foundation.core.operations.Operation} that creates a {@link CarrierProfile}.
     */
    public static Operation<CarrierProfile> createProfileOperation(@Nullable String phoneNumber, @NonNull String countryCode, @NonNull String accountId) {
        // Country code and account id must be non-empty. The phone number may be null or empty.
        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(accountId);

        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put(COUNTRY_CODE, countryCode);
            // The phone number is left out of the body when null or empty, not sent as an empty
            // value.
            if (!TextUtils.isEmpty(phoneNumber)) {
                bodyJson.put(PHONE_NUMBER, phoneNumber);
            }

            bodyJson.put(ACCOUNT_ID, accountId);
        } catch (JSONException e) {
            // put with a literal key and a string value does not throw JSONException, so this
            // branch is not expected to run.
            CommonContracts.requireShouldNeverReachHere();
        }

        // Every operation in this factory uses the client access token tier.
        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.POST, CREATEPROFILE_URL, CarrierProfile.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(bodyJson)
                .responseDeserializer(new DataObjectDeserializer<>(CarrierProfile.class))
                .build();
    }

    /**
     * Creates an {@code com.paypal.android.foundation.core.operations.Operation} that retrieves an existing {@link CarrierProfile} based off of profile id.
     *
     * @param profileId  The unique system identifier for this carrier profile.
     * @return An {@link com.paypal.android.foundation.core.operations.Operation}
     */
    public static Operation<CarrierProfile> retrieveProfileOperation(@NonNull String profileId) {
        CommonContracts.requireNonEmptyString(profileId);

        // The id is appended without encoding, giving the form ".../profiles/<profileId>".
        String url = CarrierIdentityOperationFactory.CREATEPROFILE_URL + profileId;

        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.GET, url, CarrierProfile.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .responseDeserializer(new DataObjectDeserializer<>(CarrierProfile.class))
                .build();
    }

    /**
     * Creates an {@code com.paypal.android.foundation.core.operations.Operation} that confirms an existing {@link CarrierProfile} based off of profile id and confirmation Pin.
     *
     * @param profileId  The unique system identifier for this carrier profile.
     * @param pin        The confirmation Pin that needs to be  provided for confirming the profile.
     * @return An {@link com.paypal.android.foundation.core.operations.Operation}
     */
    public static Operation<CarrierProfile> confirmCarrierProfile(@NonNull String profileId, @NonNull String pin) {
        CommonContracts.requireNonEmptyString(profileId);
        CommonContracts.requireNonEmptyString(pin);

        // The profile id fills the %s in ".../profiles/%s/confirm".
        String url = String.format(CarrierIdentityOperationFactory.CONFIRMPROFILE_URL, profileId);

        JSONObject json = new JSONObject();
        try {
            json.put(PIN, pin);
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }

        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.POST, url, CarrierProfile.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(json)
                .responseDeserializer(new DataObjectDeserializer<>(CarrierProfile.class))
                .build();
    }

    /**
     * Creates an {@code com.paypal.android.foundation.core.operations.Operation} that applies a challenge answer to a {@link CarrierProfile}.
     *
     * @param profileId The unique system identifier for this carrier profile.
     * @param answer    The plaintext answer to the challenge-question.
     * @return An {@link com.paypal.android.foundation.core.operations.Operation}
     */
    public static Operation<CarrierProfile> applyChallenge(@NonNull String profileId, @NonNull String answer) {
        CommonContracts.requireNonEmptyString(profileId);
        CommonContracts.requireNonEmptyString(answer);

        // The answer is sent in the body as given, under the "answer" key.
        String url = String.format(CarrierIdentityOperationFactory.CHALLENGE_URL, profileId);

        JSONObject json = new JSONObject();
        try {
            json.put(ANSWER, answer);
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }

        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.POST, url, CarrierProfile.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(json)
                .responseDeserializer(new DataObjectDeserializer<>(CarrierProfile.class))
                .build();
    }

    /**
     * Creates an {@code com.paypal.android.foundation.core.operations.Operation} that retrieves the customer information for a {@link CarrierProfile}.
     *
     * @param profileId  The unique system identifier for this carrier profile.
     * @return An {@link com.paypal.android.foundation.core.operations.Operation}
     */
    public static Operation<CarrierCustomerInfo> getCustomerInfo(@NonNull String profileId) {
        CommonContracts.requireNonEmptyString(profileId);

        // This is the only operation here that deserializes a CarrierCustomerInfo rather than a
        // CarrierProfile.
        String url = String.format(CarrierIdentityOperationFactory.GETCUSTOMERINFO_URL, profileId);

        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.GET, url, CarrierCustomerInfo.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .responseDeserializer(new DataObjectDeserializer<>(CarrierCustomerInfo.class))
                .build();
    }
}
