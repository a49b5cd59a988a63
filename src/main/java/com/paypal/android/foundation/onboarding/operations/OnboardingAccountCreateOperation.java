/*
 * Token operation that posts sign-up data to the onboarding endpoint and parses the reply as
 * OnboardingSignUpResult. getDataRequestWithPath builds the JSON body from the stored fields,
 * optional extras and device risk data. The base class then obtains the token result through
 * getTokenResult and checks it with isValidTokenResult. Delivery goes through handleResult, which
 * may fire an auth success event before delegating. The deprecated constructor leaves phone
 * confirmation status, tags and product config layers null, so those keys are never sent.
 */
package com.paypal.android.foundation.onboarding.operations;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.operations.BaseTokenOperation;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingAccountCreateParams;
import com.paypal.android.foundation.onboarding.model.OnboardingAddressEntryType;
import com.paypal.android.foundation.onboarding.model.OnboardingSignUpResult;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A class implementing an operation that creates an MFS account through onboarding.
 *
 */
class OnboardingAccountCreateOperation extends BaseTokenOperation {

    private static final DebugLogger logger = DebugLogger.getLogger(OnboardingAccountCreateOperation.class);
    private final String countryCode;
    private final String intentId;
    private final String experienceId;
    private final List<MutableFieldItem> fields;
    private final String flowId;
    private final OnboardingAddressEntryType addressEntryType;
    private final String phoneConfirmationStatus;
    /**
     * Either array may be null; each is serialized only when it yields at least one element.
     */
    private final String[] tags, productConfigLayers;

    @Override
    protected TokenResult getTokenResult(DataObject resultObject) {
        // Relies on the base class having been given OnboardingSignUpResult.class as the result
        // type.
        return extractTokenResult((OnboardingSignUpResult) resultObject);
    }

    @Override
    protected void handleResult(IDataObject resultObject, OperationListener listener) {
        handleSignUpResult((OnboardingSignUpResult) resultObject, listener);
    }

    /**
     * Only country, intent, experience and fields are checked. flowId and addressEntryType are
     * stored unchecked.
     */
    @Deprecated
    OnboardingAccountCreateOperation(@NonNull String countryCode, @NonNull String intentId,
                                     @NonNull String experienceId, @NonNull List<MutableFieldItem> fields, String flowId,
                                     @Nullable OnboardingAddressEntryType addressEntryType) {
        super(OnboardingSignUpResult.class);
        CommonContracts.requireNonEmptyString(countryCode);
        CommonContracts.requireNonEmptyString(intentId);
        CommonContracts.requireNonEmptyString(experienceId);
        CommonContracts.requireNonEmptyCollection(fields);
        this.countryCode = countryCode;
        this.intentId = intentId;
        this.experienceId = experienceId;
        this.fields = fields;
        this.flowId = flowId;
        this.addressEntryType = addressEntryType;
        this.phoneConfirmationStatus = null;
        this.tags = null;
        this.productConfigLayers = null;
    }

    OnboardingAccountCreateOperation(@NonNull OnboardingAccountCreateParams params) {
        super(OnboardingSignUpResult.class);
        CommonContracts.requireNonEmptyString(params.getCountryCode());
        CommonContracts.requireNonEmptyString(params.getIntentId());
        CommonContracts.requireNonEmptyString(params.getExperienceId());
        CommonContracts.requireNonEmptyCollection(params.getFields());
        // The requireAny checks allow null for the optional values; the four checks above reject
        // empty required values.
        CommonContracts.requireAny(params.getFlowId());
        CommonContracts.requireAny(params.getOnboardingAddressEntryType());
        CommonContracts.requireAny(params.getPhoneConfirmationStatus());
        CommonContracts.requireAny(params.getTags());
        CommonContracts.requireAny(params.getProductConfigLayers());

        this.countryCode = params.getCountryCode();
        this.intentId = params.getIntentId();
        this.experienceId = params.getExperienceId();
        // The list is stored by reference, so later changes to it show up in the payload when the
        // request is built.
        this.fields = params.getFields();
        this.flowId = params.getFlowId();
        this.addressEntryType = params.getOnboardingAddressEntryType();
        this.phoneConfirmationStatus = params.getPhoneConfirmationStatus();
        this.tags = params.getTags();
        this.productConfigLayers = params.getProductConfigLayers();
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsonboardingserv/user/onboard";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map queryParams, Map headers) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonNull(queryParams);
        // headers may be null and is not used in the request.
        CommonContracts.requireAny(headers);
        JSONObject payloadJsonObject;
        final JSONArray fieldsArray = new JSONArray();
        for (MutableFieldItem fieldItem : this.fields) {
            // Each field is serialized with a null argument into one element of the fields array.
            fieldsArray.put(fieldItem.serialize(null));
        }
        final JSONArray tagsArray = new JSONArray();
        if (this.tags != null) {
            for (String tag : this.tags) {
                tagsArray.put(tag);
            }
        }
        final JSONArray layersArray = new JSONArray();
        if (this.productConfigLayers != null) {
            for (String productConfigLayer : this.productConfigLayers) {
                layersArray.put(productConfigLayer);
            }
        }
        // The body is filled in an instance initializer of an anonymous JSONObject.
        // updateJsonParams runs first, so the keys put afterwards replace any same-named keys it
        // wrote.
        payloadJsonObject = new JSONObject() {
            {
                try {
                    updateJsonParams(this);
                    put("country", countryCode);
                    put("intent", intentId);
                    put("experience", experienceId);
                    put("fields", fieldsArray);
                    // Optional entries are left out when empty or null. For example, an empty tags
                    // array is never sent.
                    if (!TextUtils.isEmpty(flowId)) {
                        put("flowId", flowId);
                    }
                    if (addressEntryType != null) {
                        put("addressEntryType", addressEntryType);
                    }
                    if (!TextUtils.isEmpty(phoneConfirmationStatus)) {
                        put("phoneConfirmationStatus", phoneConfirmationStatus);
                    }
                    if (tagsArray.length() > 0) {
                        put("tags", tagsArray);
                    }
                    if (layersArray.length() > 0) {
                        put("productConfigLayers", layersArray);
                    }
                } catch (JSONException e) {
                    // On a JSONException the error is logged, and the request still goes out with
                    // whatever keys were already put.
                    logger.logException(DebugLogger.LogLevel.ERROR, e);
                }
            }
        };

        // Risk data comes from the current Magnes result's device info. ip_addresses is removed
        // from that object itself, and the rest is sent as one JSON string under riskData, not as
        // a nested object. With no device info, riskData is omitted.
        JSONObject magnesInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
        if(magnesInfo != null) {
            magnesInfo.remove("ip_addresses");
            try {
                payloadJsonObject.put("riskData", magnesInfo.toString());
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }

        // Sent as a POST with the given path and query parameters; headers are not passed on.
        return DataRequest.createJsonObjectRequest(
                JsonObjectRequestMethod.Post(), path, queryParams, payloadJsonObject);
    }

    @Override
    protected boolean isValidTokenResult(TokenResult result) {
        CommonContracts.requireNonNull(result);

        Token userAccessToken = result.getFirstPartyUserAccessToken();
        // The result is valid only if a first-party user access token exists and reports itself
        // valid. Otherwise the token is logged as an error and false is returned.
        boolean retVal = (userAccessToken != null && userAccessToken.isValid());
        if (!retVal) {
            logger.error("invalid userAccessToken: %s", userAccessToken);
        }
        return retVal;
    }

    protected TokenResult extractTokenResult(OnboardingSignUpResult result) {
        CommonContracts.requireNonNull(result);

        // Throws through requireNonNull on a null result; otherwise it returns the token result
        // carried by the sign-up response.
        return result.getTokenResult();
    }

    protected void handleSignUpResult(OnboardingSignUpResult result, OperationListener listener) {
        // The auth success event fires only while the authentication manager is idle. The base
        // handling then runs in every case.
        if (FoundationPayPalCore.getAuthenticationManager().isIdle()) {
            Events.trigger("EVENT_authSuccess", new Bundle());
        }

        super.handleResult(result, listener);
    }
}
