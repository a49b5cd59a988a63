/*
 * Handles the extra JSON that comes back with the consumer config call, and supplies that call's
 * URL and headers. processAdditionalDataIfAny is the entry point. For a non-empty object it first
 * hands any experimentsResult section to the shared ExperimentsCache, then deserializes any
 * service metadata section. getUrlPath and getHeaders both read
 * FoundationPayPalCore.serviceConfig(), so setup must have run before the URL is requested.
 * Headers cope with a missing config by leaving out configName.
 */
package com.paypal.android.foundation.paypalcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.appsupport.ConfigExtension;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.ServiceMetadata;
import com.paypal.android.foundation.core.model.ServiceResponse;
import com.paypal.android.foundation.paypalcore.experiments.model.ExperimentCollectionResult;
import com.paypal.android.foundation.paypalcore.experiments.model.ExperimentsCache;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class PayPalCoreConfigExtension implements ConfigExtension {
    /**
     * Static, so every instance logs under the one tag taken from the simple class name.
     */
    private static final DebugLogger logger = DebugLogger.getLogger(PayPalCoreConfigExtension.class.getSimpleName());


    @Override
    public boolean processAdditionalDataIfAny(@Nullable JSONObject additionalDataJsonObject) {
        boolean additionalConfigProcessed = false;

        // length() counts keys, so an empty object {} is treated like null and nothing is parsed.
        if (additionalDataJsonObject != null && additionalDataJsonObject.length() > 0) {
            // if present, fetch new experiments
            processExperimentDataIfPresent(additionalDataJsonObject);

            // if present, update service nonce
            extractServiceMetadata(additionalDataJsonObject);

            // The true result only means a non-empty object reached both steps; neither step's own
            // success or failure changes it.
            additionalConfigProcessed = true;
        } else {
            logger.debug("processAdditionalDataIfAny received null or empty json");
        }

        return additionalConfigProcessed;
    }

    @VisibleForTesting
    boolean processExperimentDataIfPresent(@NonNull final JSONObject additionalDataJsonObject) {
        CommonContracts.requireNonNull(additionalDataJsonObject);

        logger.debug("entering processExperimentDataIfPresent(%s)", additionalDataJsonObject);

        boolean success = false;

        // A missing key is not an error: the method logs and returns false, as it also does when
        // deserialization yields null or the value is not an object.
        if (additionalDataJsonObject.has("experimentsResult")) {
            try {
                // getJSONObject throws JSONException if the key holds something other than an
                // object; the catch below turns that into a false result.
                JSONObject experimentsJson = additionalDataJsonObject.getJSONObject("experimentsResult");
                ExperimentCollectionResult experimentCollectionResult = DataObject.deserialize(ExperimentCollectionResult.class, experimentsJson, new ParsingContext("processExperimentDataIfPresent"));
                if (experimentCollectionResult != null) {
                    // Only reached with a non-null result; the parsed list is added to or updates
                    // entries in the process-wide singleton cache.
                    ExperimentsCache.getInstance().addOrUpdateExperiments(experimentCollectionResult.getExperimentCollectionList());
                    success = true;
                } else {
                    logger.warning("Failed to deserialize experiments JSON(%s)", experimentsJson);
                }
            } catch (JSONException exception) {
                logger.warning("Failed parsing experiment json");
            }
        } else {
            logger.debug("Experiment data is not available");
        }

        return success;
    }

    private void extractServiceMetadata(@NonNull final JSONObject additionalDataJsonObject) {
        // update service nonce
        if (additionalDataJsonObject != null
                && additionalDataJsonObject.has(ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata)) {
            try {
                ParsingContext context = ParsingContext.makeParsingContext("extractServiceNonce", this);

                DataObject.deserialize(ServiceMetadata.class, additionalDataJsonObject.getJSONObject(ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata), context);
            } catch (JSONException ex) {
                logger.warning("Error while parsing for " + "ServiceNonce");
            }
        } else {
            // Missing metadata is logged as a warning, whereas missing experiment data above is
            // only a debug message.
            logger.warning("UNABLE to deserialize, " + "Received a service response without %s in the response(%s)",
                    ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata, additionalDataJsonObject);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // The two helper maps are merged in this order, so on a duplicate key the consumer app
        // context header overwrites the client-id authorization header.
        headers.putAll(FoundationServiceRequestHelper.headers().getFirstPartyClientIdAuthorizationHeader());
        headers.putAll(FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader());
        // Without a service config the request still carries both helper header groups, just no
        // configName; an empty config name is skipped the same way.
        if (FoundationPayPalCore.serviceConfig() != null) {
            String configName = FoundationPayPalCore.serviceConfig().getConfigName();
            if (!TextUtils.isEmpty(configName)) {
                headers.put("configName", FoundationPayPalCore.serviceConfig().getConfigName());
            }
        }

        return headers;
    }

    @Override
    public String getUrlPath() {
        // Fails the contract check rather than building a URL from a null config; a base URL
        // ending in /api yields .../api/v1/mfsconsumer/config.
        DesignByContract.require(FoundationPayPalCore.serviceConfig() != null, "Looks like FoundationPayPalCore.setUp() has not been called yet. This needs to be called before invoking this method.");
        return FoundationPayPalCore.serviceConfig().getBaseUrl() + "/v1/mfsconsumer/config";
    }
}
