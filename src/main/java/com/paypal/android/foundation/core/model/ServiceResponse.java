package com.paypal.android.foundation.core.model;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONObject;

/**
 * The model object that wraps a single response from a backend service.
 *
 * <p>If the response indicates no error, then the service response will contain a result.  If the response
 * indicates an error, then the result will be a {@link com.paypal.android.foundation.core.model.ServiceMessage ServiceMessage}.</p>
 */
public class ServiceResponse extends DataObject {
    private static final DebugLogger logger = DebugLogger.getLogger(ServiceResponse.class);
    
    /*
     * metadata is a required field and may contain:
     * 	correlationId - uniquely identifies this service call (if provided)
     * 	executionTimeMs - amount of time required to get the response on the server side
     * 	sn (service nonce) - provides a nonce that needs to be sent up with the next rest request (if provided)
     * 	snexp - indicates how long into the future we must consider the device's service nonce to be valid (if provided)
     */
    private ServiceMetadata metadata;

    /*
     * message will be set if the result is a registered ServiceMessage type.
     */
    private ServiceMessage message;

    /*
     * result will be set if the response contains a result object.
     */
    private JSONObject result;

    /**
     * Instantiation Constructor.
     *
     * @param json There is no ROOT attribute in JSON payloads.
     * @param parsingContext the <code>ParsingContext</code> to use during deserialization.
     */
    protected ServiceResponse(JSONObject json, ParsingContext parsingContext) {
        // Only the metadata key is declared in the property set; "result" is read directly from
        // the raw JSON below.
        super(json, parsingContext);

        CommonContracts.requireNonNull(json);
        CommonContracts.requireNonNull(parsingContext);

        metadata = (ServiceMetadata) getObject(ServiceResponsePropertySet.KEY_serviceResponse_metadata);

        // The result is kept as raw JSON; it is only deserialized here when its
        // registered type is a ServiceMessage.
        JSONObject resultJson = json.optJSONObject(ServiceResponsePropertySet.KEY_serviceResponse_result);
        // optJSONObject yields null when "result" is missing or is not an object. In that case
        // both result and message stay null.
        if (resultJson != null) {
            result = resultJson;
            String resultTypeName = result.optString("objectType");
            // Without an "objectType" value, the result is kept only as raw JSON.
            if (!TextUtils.isEmpty(resultTypeName)) {
                Class resultType = Property.getRegisteredObjectType(resultTypeName);
                // An unregistered type is logged but does not fail parsing; the raw result remains
                // available.
                if (resultType == null) {
                    logger.debug("No registered type found for %s", resultTypeName);
                } else if (ServiceMessage.class.isAssignableFrom(resultType)) {
                    message = (ServiceMessage) DataObject.deserialize(resultType, result, parsingContext);
                }
            }
        }
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link com.paypal.android.foundation.core.model.DataObject DataObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        return ServiceResponsePropertySet.class;
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * <b>The library consumer should <i><u>never</u></i> need or want to programmatically invoke or override this method.</b>
     *
     * @return The mutable <code>ModelObject</code> subclass, or <code>null</code> if there is none.
     */
    @Override
    protected Class mutableObjectClass() {

        return null;
    }

    /**
     * Gets the correlation ID of this {@link ServiceResponse ServiceResponse}.
     *
     * @return the correlation ID.
     */
    public String getCorrelationId() {
        ServiceMetadata metadata = getMetadata();

        // Returns null when no metadata was parsed, and does not throw.
        return (metadata != null) ? metadata.getCorrelationId() : null;
    }

    /**
     * Gets the {@link ServiceMetadata ServiceMetadata} that comprises the service metadata part of the response.
     *
     * @return the metadata.
     */
    public ServiceMetadata getMetadata() {

        return metadata;
    }

    /**
     * Returns a wrapper of a service <code>Message</code>, if one was returned as the response to a specific service call.
     *
     * <p>If the value returned by this getter is <code>null</code> then no related information is available.</p>
     *
     * @return a wrapper of a service <code>Message</code> if one was returned, or <code>null</code> if no service <code>Message</code> was returned.
     */
    public ServiceMessage getMessage() {

        return message;
    }

    /**
     * Returns the raw JSON object returned from the service (if there is one).  This method allows the client
     * to access the JSON directly in the event that the library does not include a pre-defined ResultObject type
     * for the service being invoked.
     *
     * @return the raw JSON object returned from the service, or <code>null</code> if there is no JSON result.
     */
    public JSONObject getResult() {
        return result;
    }

    public String getResultTypeName() {
        // Returns null when the response had no result object.
        return (result != null) ? Property.getObjectTypeName(result) : null;
    }

    @SuppressWarnings("unchecked")
    public Class<DataObject> getResultType() {
        return (result != null) ? Property.getRegisteredObjectType(result) : null;
    }

    /**
     * Property set for a {@link ServiceResponse ServiceResponse} object.
     * <p>This class should not be instantiated or used directly.</p>
     */
    public static class ServiceResponsePropertySet extends PropertySet {
        public static String KEY_serviceResponse_metadata = "metadata";
        public static String KEY_serviceResponse_result = "result";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Metadata is the only declared property, and it is required.
            addProperty(
                    Property.modelProperty(KEY_serviceResponse_metadata, ServiceMetadata.class, PropertyTraits.traits().required(),
                            null));
        }
    }

}
