/*
 * Static factory for the onboarding network operations. Each method validates its arguments, turns
 * them into query parameters or a JSON body, and returns either an Operation from
 * SecureServiceOperationBuilder at the ClientAccessToken tier or one of the dedicated subclasses
 * for account creation and email or credential verification. Calls share nothing but constant
 * keys, endpoints and the logger, so they can be made in any order, and the private constructor
 * stops callers from instantiating the class. Both phone confirmation methods attach an error
 * deserializer that turns a failed reply's name and message into a PhoneConfirmationError.
 */
package com.paypal.android.foundation.onboarding.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.DataObjectDeserializer;
import com.paypal.android.foundation.core.data.ErrorDeserializer;
import com.paypal.android.foundation.core.data.ErrorResponse;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.onboarding.model.AddressAutocompleteResult;
import com.paypal.android.foundation.onboarding.model.EmailVerificationResult;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingAccountCreateParams;
import com.paypal.android.foundation.onboarding.model.OnboardingAddressEntryType;
import com.paypal.android.foundation.onboarding.model.OnboardingCountriesResult;
import com.paypal.android.foundation.onboarding.model.OnboardingCredentialVerificationResult;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldsResult;
import com.paypal.android.foundation.onboarding.model.OnboardingRetrieveFieldParams;
import com.paypal.android.foundation.onboarding.model.OnboardingSignUpResult;
import com.paypal.android.foundation.onboarding.model.PhoneConfirmationError;
import com.paypal.android.foundation.onboarding.model.PhoneConfirmationResult;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code OnboardingOperationFactory} provides an interface for involving remote requests to perform the On-Boarding process.
 */
public class OnboardingOperationFactory {

    private static final DebugLogger L = DebugLogger.getLogger(OnboardingOperationFactory.class);

    private OnboardingOperationFactory() {} // disables direct object creation

    //region onboarding fields meta data
    //region JSON objects json tags
    private static final String ONBOARDING_COUNTRY               = "country";
    private static final String ONBOARDING_INTENT                = "intent";
    private static final String ONBOARDING_EXPERIENCE            = "experience";
    private static final String ONBOARDING_FLOW                  = "flow";
    private static final String ONBOARDING_COUNTRY_CODE          = "countryCode";
    private static final String ONBOARDING_POSTAL_CODE           = "postalCode";
    /**
     * Filled with the app id from the service configuration in the phone confirmation body, not
     * with any customer value passed by the caller.
     */
    private static final String ONBOARDING_EXTERNAL_CUSTOMER_ID  = "external_customer_id";
    private static final String ONBOARDING_POSTAL_CODE_CRITERIA  = "postalCodeCriteria";
    private static final String ONBOARDING_ADDRESS_VERIFICATION_CRITERIA = "addressVerificationCriteria";
    private static final String ONBOARDING_OBJECT_TYPE           = "objectType";
    private static final String ONBOARDING_PIN                   = "pin";
    private static final String ONBOARDING_PHONE_NUMBER          = "phone_number";
    private static final String ONBOARDING_LOCALE                = "locale";
    private static final String ONBOARDING_LANGUAGE              = "language";
    /**
     * This snake_case key is nested inside the locale object. It is distinct from
     * ONBOARDING_COUNTRY_CODE, which is used in the postal code criteria.
     */
    private static final String ONBOARDING_PHONE_CONFIRMATION_COUNTRY_CODE = "country_code";
    /**
     * Shared by the autocomplete body and the address verification criteria, where it carries the
     * provider id.
     */
    private static final String ONBOARDING_ADDRESS_AUTOCOMPLETE_PROVIDER = "provider";
    /**
     * Holds the same string as ONBOARDING_COUNTRY but is used only in the autocomplete body.
     */
    private static final String ONBOARDING_ADDRESS_AUTOCOMPLETE_COUNTRY = "country";
    /**
     * In the address verification criteria, the place id chosen from an autocomplete suggestion is
     * sent under this key.
     */
    private static final String ONBOARDING_ADDRESS_AUTOCOMPLETE_PLACE_ID = "id";
    private static final String ONBOARDING_ADDRESS_AUTOCOMPLETE_CHANNEL = "channel";
    private static final String ONBOARDING_INPUT_ADDRESS = "input";
    private static final String ONBOARDING_NAME                  = "name";
    private static final String ONBOARDING_MESSAGE               = "message";
    //endregion

    private static final String ONBOARDING_CHANNEL = "VENICE";
    private static final String ONBOARDING_ADDRESS_AUTOCOMPLETE_ENDPOINT = "/v1/mfsonboardingserv/address-suggest";
    private static final String ONBOARDING_ADDRESS_NORMALIZATION_ENDPOINT = "/v1/mfsonboardingserv/address-verify";
    private static final String GET_ONBOARDING_COUNTRIES_ENDPOINT = "/v1/mfsonboardingserv/onboarding-countries";
    private static final String GET_ONBOARDING_FIELDS_LIST_ENDPOINT = "/v1/mfsonboardingserv/onboarding-fields";
    private static final String GET_ONBOARDING_FIELDS_VALUES_ENDPOINT = "/v1/mfsonboardingserv/onboarding-field-values";

    /**
     * Creates an {@link Operation} that construct the HTTP GET request for retrieving onboarding countries
     *
     * @return {@link Operation} object
     */
    public static Operation<OnboardingCountriesResult> newOnboardingCountriesRetrieveOperation() {
        // The request is a plain GET with no parameters or body, so every call yields an
        // equivalent operation.
        return new SecureServiceOperationBuilder<>(
                HttpRequestMethod.GET,
                GET_ONBOARDING_COUNTRIES_ENDPOINT,
                OnboardingCountriesResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .build();
    }

    /**
     * Creates an {@link Operation} that construct the HTTP GET request for retrieving onboarding fields for specific country and intent
     *
     * @param params onboarding params for the API request
     * @return {@link Operation} object
     */
    public static Operation<OnboardingFieldsResult> newOnboardingFieldsRetrieveOperation(@NonNull OnboardingRetrieveFieldParams params) {
        // Delegates with the base result class. The generic overload below lets a caller have the
        // reply deserialized into a subclass of OnboardingFieldsResult instead.
        return newOnboardingFieldsRetrieveOperation(OnboardingFieldsResult.class, params);
    }

    /**
     * Creates an {@link Operation} that construct the HTTP GET request for retrieving onboarding fields for specific country and intent
     *
     * @param params onboarding params for the API request
     * @return {@link Operation} object
     */
    public static <T extends OnboardingFieldsResult> Operation<T> newOnboardingFieldsRetrieveOperation(@NonNull Class<T> resultClass, @NonNull OnboardingRetrieveFieldParams params) {
        // Country, intent and experience are put into the query map unconditionally, even if a
        // getter returns null. Flow is added only when present, using its toString form.
        CommonContracts.requireNonNull(params);
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put(ONBOARDING_COUNTRY, params.getCountryCode());
        queryParams.put(ONBOARDING_INTENT, params.getIntentId());
        queryParams.put(ONBOARDING_EXPERIENCE, params.getExperienceId());
        if (params.getFlowType() != null) {
            queryParams.put(ONBOARDING_FLOW, params.getFlowType().toString());
        }

        return  new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, GET_ONBOARDING_FIELDS_LIST_ENDPOINT, resultClass)
                .tier(AuthenticationTier.ClientAccessToken)
                .params(queryParams)
                .build();
    }

    /**
     * Posts the postal code criteria to the field-values endpoint and returns the looked-up
     * values. For example, "US" and "12345" produce {"postalCodeCriteria": {"objectType":
     * "postalCodeCriteria", "countryCode": "US", "postalCode": "12345"}}.
     */
    public static Operation<OnboardingFieldValuesResult> newOnboardingAddressLookupOperationWithCountry(@NonNull String countryCode, @NonNull String postalCode) {

        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(postalCode);

        JSONObject body = new JSONObject();
        try {
            JSONObject postalCodeCriteria = new JSONObject();
            postalCodeCriteria.put(ONBOARDING_OBJECT_TYPE, ONBOARDING_POSTAL_CODE_CRITERIA);
            postalCodeCriteria.put(ONBOARDING_COUNTRY_CODE, countryCode);
            postalCodeCriteria.put(ONBOARDING_POSTAL_CODE, postalCode);
            body.put(ONBOARDING_POSTAL_CODE_CRITERIA, postalCodeCriteria);
        } catch (JSONException e) {
            // All keys are non-null constants and all values are strings, so put is not expected
            // to throw here.
            CommonContracts.ensureShouldNeverReachHere(); //we shouldn't get here
        }

        // Sent as a POST body rather than as query parameters. The reply uses the same result type
        // as newNormalizeAddressOperation.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, GET_ONBOARDING_FIELDS_VALUES_ENDPOINT, OnboardingFieldValuesResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(body)
                .build();
    }

    /**
     * Creates an {@link Operation} that construct the HTTP POST request for onboarding signup
     *
     * @param countryCode  onboarding country code
     * @param intent       onboarding intent id
     * @param experience   onboarding experience id
     * @param fields       onboarding fields values
     * @return {@link Operation} object
     */
    @Deprecated
    public static Operation<OnboardingSignUpResult> newOnboardingAccountCreateOperation(@NonNull String countryCode, @NonNull String intent, @NonNull String experience, @NonNull List<MutableFieldItem> fields,
                                                                                        String flowType, @Nullable OnboardingAddressEntryType onboardingAddressEntryType) {
        // Country, intent and experience must be non-empty strings and fields a non-empty
        // collection before the deprecated multi-argument constructor is used.
        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(intent);
        CommonContracts.requireNonEmptyString(experience);
        CommonContracts.requireNonEmptyCollection(fields);
        CommonContracts.requireAny(flowType);
        CommonContracts.requireAny(onboardingAddressEntryType);
        return new OnboardingAccountCreateOperation(countryCode, intent, experience, fields, flowType, onboardingAddressEntryType);
    }

    /**
     * Creates an {@link Operation} that construct the HTTP POST request for onboarding signup
     *
     * @param onboardingAccountCreateParams params required for onboarding createOperation
     * @return {@link Operation} object
     */
    public static Operation<OnboardingSignUpResult> newOnboardingAccountCreateOperation(@NonNull OnboardingAccountCreateParams onboardingAccountCreateParams) {
        // Only null is checked here. The params object is handed to the operation whole.
        CommonContracts.requireNonNull(onboardingAccountCreateParams);
        return new OnboardingAccountCreateOperation(onboardingAccountCreateParams);
    }

    @Deprecated
    public static Operation<EmailVerificationResult> newOnboardingEmailVerificationOperation(@NonNull String emailId) {
        // The operation's constructor repeats this non-empty check, so an empty id is rejected at
        // either point.
        CommonContracts.requireNonEmptyString(emailId);
        return new OnboardingEmailVerificationOperation(emailId);
    }

    public static Operation<OnboardingCredentialVerificationResult> newOnboardingCredentialVerificationOperation(@NonNull String credentialId) {
        CommonContracts.requireNonEmptyString(credentialId);
        return new OnboardingCredentialVerificationOperation(credentialId);
    }

    /**
     * Builds the request that asks the mobile-passcodes endpoint to send a confirmation code. For
     * example, a number with "en" and "US" yields {"phone_number": number, "external_customer_id":
     * app id, "locale": {"language": "en", "country_code": "US"}}.
     */
    public static Operation<PhoneConfirmationResult> newPhoneNumberConfirmationCodeGeneration(@NonNull final String phoneNumber,
                                                                                                    @NonNull final String language,
                                                                                                    @NonNull final String countryCode) {
        CommonContracts.requireNonEmptyString(phoneNumber);
        CommonContracts.requireNonEmptyString(language);
        CommonContracts.requireNonEmptyString(countryCode);

        // The locale object is built first and declared final, so the anonymous initializer of
        // content can capture it and nest it.
        final JSONObject localeObject = new JSONObject() {{
            try {
                put(ONBOARDING_LANGUAGE, language);
                put(ONBOARDING_PHONE_CONFIRMATION_COUNTRY_CODE, countryCode);
            } catch (JSONException e) {
                L.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        JSONObject content = new JSONObject() {{
            try {
                put(ONBOARDING_PHONE_NUMBER, phoneNumber);
                // The app id is read from FoundationPayPalCore's service configuration when the
                // operation is created, not when it is sent.
                put(ONBOARDING_EXTERNAL_CUSTOMER_ID, FoundationPayPalCore.serviceConfig().getAppId());
                put(ONBOARDING_LOCALE, localeObject);
            } catch (JSONException e) {
                L.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        // This method has a literal endpoint. Replies are decoded with an explicit
        // DataObjectDeserializer for PhoneConfirmationResult.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/identity/mobile-passcodes", PhoneConfirmationResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .responseDeserializer(new DataObjectDeserializer<>(PhoneConfirmationResult.class))
                .errorDeserializer(new ErrorDeserializer() {
                    @Nullable
                    @Override
                    public ErrorResponse deserialize(int httpStatusCode, @Nullable Map<String, String> standardHeaders, @Nullable JSONObject dataObjectJsonValue) {
                        // Both fields stay null when the error reply has no body. Because
                        // getString throws on a missing or null key, a body with a name but no
                        // message keeps the name and leaves the message null, while a missing name
                        // leaves both null.
                        String name = null;
                        String message = null;

                        if (dataObjectJsonValue != null) {
                            try {
                                name = dataObjectJsonValue.getString(ONBOARDING_NAME);
                                message = dataObjectJsonValue.getString(ONBOARDING_MESSAGE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A PhoneConfirmationError carrying the HTTP status is returned for every
                        // failed reply, including those with an empty or malformed body.
                        return new PhoneConfirmationError(httpStatusCode, name, message);
                    }
                })
                .body(content)
                .build();
    }

    /**
     * Sends the partial address text to the address-suggest endpoint along with the provider, the
     * country and the fixed onboarding channel constant, and returns the suggestions as
     * AddressAutocompleteResult.
     */
    public static Operation<AddressAutocompleteResult> newAddressAutocompleteSuggestionsOperation(@NonNull final String provider,
                                                                                                  @NonNull final String input,
                                                                                                  @NonNull final String country) {
        CommonContracts.requireNonEmptyString(provider);
        CommonContracts.requireNonEmptyString(input);
        CommonContracts.requireNonEmptyString(country);

        JSONObject content = new JSONObject() {{
            try {
                put(ONBOARDING_ADDRESS_AUTOCOMPLETE_PROVIDER, provider);
                put(ONBOARDING_INPUT_ADDRESS, input);
                put(ONBOARDING_ADDRESS_AUTOCOMPLETE_COUNTRY, country);
                put(ONBOARDING_ADDRESS_AUTOCOMPLETE_CHANNEL, ONBOARDING_CHANNEL);
            } catch (JSONException e) {
                L.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }};

        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, ONBOARDING_ADDRESS_AUTOCOMPLETE_ENDPOINT, AddressAutocompleteResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(content)
                .build();
    }

    /**
     * Resolves a chosen suggestion into field values. The body is {"addressVerificationCriteria":
     * {"id": placeId, "provider": providerId, "channel": the onboarding channel constant}}, posted
     * to the address-verify endpoint.
     */
    public static Operation<OnboardingFieldValuesResult> newNormalizeAddressOperation(@NonNull String placeId, @NonNull String providerId) {
        CommonContracts.requireNonEmptyString(placeId);
        CommonContracts.requireNonEmptyString(providerId);

        JSONObject body = new JSONObject();
        try {
            JSONObject addressCriteria = new JSONObject();
            addressCriteria.put(ONBOARDING_ADDRESS_AUTOCOMPLETE_PLACE_ID, placeId);
            addressCriteria.put(ONBOARDING_ADDRESS_AUTOCOMPLETE_PROVIDER, providerId);
            addressCriteria.put(ONBOARDING_ADDRESS_AUTOCOMPLETE_CHANNEL, ONBOARDING_CHANNEL);
            body.put(ONBOARDING_ADDRESS_VERIFICATION_CRITERIA, addressCriteria);
        } catch (JSONException e) {
            // Unlike the postal code lookup, a JSONException here is only logged, and the
            // operation is still built with the body as filled so far.
            L.logException(DebugLogger.LogLevel.ERROR, e);
        }

        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, ONBOARDING_ADDRESS_NORMALIZATION_ENDPOINT, OnboardingFieldValuesResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .body(body)
                .build();
    }

    /**
     * Verifies an entered code against an endpoint the caller supplies, which is likely taken from
     * the code-generation reply. The endpoint is checked with requireNonNull rather than
     * requireNonEmptyString, unlike the pin.
     */
    public static Operation<PhoneConfirmationResult> newPhoneNumberConfirmationCodeVerification(@NonNull final String endpoint,
                                                                                                    @NonNull final String pin) {
        CommonContracts.requireNonNull(endpoint);
        CommonContracts.requireNonEmptyString(pin);

        JSONObject body = new JSONObject();
        try {
            // The body holds only the pin, for example {"pin": "123456"}.
            body.put(ONBOARDING_PIN, pin);
        } catch (JSONException e) {
            // With a constant key and a string value, put is not expected to throw.
            CommonContracts.ensureShouldNeverReachHere(); //we shouldn't get here
        }

        // The request goes to the caller-given path instead of a constant, using the same response
        // decoding as code generation.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, endpoint, PhoneConfirmationResult.class)
                .tier(AuthenticationTier.ClientAccessToken)
                .responseDeserializer(new DataObjectDeserializer<>(PhoneConfirmationResult.class))
                .errorDeserializer(new ErrorDeserializer() {
                    @Nullable
                    @Override
                    public ErrorResponse deserialize(int httpStatusCode, @Nullable Map<String, String> standardHeaders, @Nullable JSONObject dataObjectJsonValue) {
                        // This error deserializer parses the same way as the one for code
                        // generation: null fields when the body is absent, and a partial result
                        // when getString throws on a missing key.
                        String name = null;
                        String message = null;

                        if (dataObjectJsonValue != null) {
                            try {
                                name = dataObjectJsonValue.getString(ONBOARDING_NAME);
                                message = dataObjectJsonValue.getString(ONBOARDING_MESSAGE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // A PhoneConfirmationError with the HTTP status is always returned, so
                        // callers get the same error type from both phone confirmation steps.
                        return new PhoneConfirmationError(httpStatusCode, name, message);
                    }
                })
                .body(body)
                .build();
    }
}
