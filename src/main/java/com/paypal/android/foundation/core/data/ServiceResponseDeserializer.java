package com.paypal.android.foundation.core.data;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.ServiceResponse;

import org.json.JSONObject;

/**
 * {@link Deserializer} for {@link com.paypal.android.foundation.core.model.ServiceResponse}
 * instances.
 * <p>
 * The json content is only deserialized if the
 * ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata field is in the json.
 * In the event this field is not found, an error will be logged in the console, and null is returned.
 */
public class ServiceResponseDeserializer implements Deserializer<ServiceResponse> {
    private static final DebugLogger logger = DebugLogger.getLogger(ServiceResponseDeserializer.class);
    /**
     * Constructor.
     */
    public ServiceResponseDeserializer() {
    }

    /** {@inheritDoc} */
    @Override
    public ServiceResponse deserialize(JSONObject jsonObject) {
        ServiceResponse serviceResponse = null;
        // Only the presence of the metadata key is checked, not its value. jsonObject must be
        // non-null because has() is called on it directly.
        if (jsonObject.has(ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata)) {
            serviceResponse = DataObject.deserialize(ServiceResponse.class, jsonObject, ParsingContext
                    .makeParsingContext("service response", this));
        } else {
            // A missing key is not an exception; the caller gets null and must handle it.
            logger.error("UNABLE to deserialize, Received a service response without %s in the response(%s)",
                    ServiceResponse.ServiceResponsePropertySet.KEY_serviceResponse_metadata, jsonObject);
        }

        return serviceResponse;
    }
}
