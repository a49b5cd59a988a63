/*
 * Base for unbind operations that post form-URL-encoded parameters to the token_to_unbind-user
 * endpoint and expect no response data. updateHeaders adds the proxy client-id authorization
 * header and a JSON content type to the outgoing headers.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.FormUrlEncodedRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.Map;

abstract class BaseUnbindOperation extends ServiceOperation<Void> {
    private static final DebugLogger logger = DebugLogger.getLogger(BaseUnbindOperation.class);

    BaseUnbindOperation(Class<Void> responseClass) {
        super(responseClass);
    }

    @Override
    public String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/token_to_unbind-user";
    }

    /**
     * Adds to the map it is given, so existing entries with the same keys are overwritten by
     * putAll.
     */
    @Override
    protected void updateHeaders(Map<String, String> headers) {
        headers.putAll(FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader());
        DataRequest.addApplicationJsonContentTypeInHeader(headers);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> params, Map<String, String> headers) {
        return DataRequest.createFormUrlEncodedRequest(FormUrlEncodedRequestMethod.Post(), path, params, headers);
    }
}
