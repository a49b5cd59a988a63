package com.paypal.android.foundation.core.data;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import java.util.Map;

import org.apache.http.protocol.HTTP;

/**
 * A request for multipart uploads to the media server: the 'content-type' header is removed from the
 * headers and supplied as the body content type instead.
 */
class MediaServVolleyDataRequest extends VolleyDataRequest {

    protected MediaServVolleyDataRequest(DataTransaction t) {
        super(t);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // Volley sends getBodyContentType as the Content-Type header, so removing it here keeps
        // the header from being sent twice.
        headers.remove(HTTP.CONTENT_TYPE);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // Read from the request's own headers rather than the trimmed map, so the caller's full
        // multipart value is used as given.
        Map<String, String> headers = transaction.getRequest().getHeaders();
        if (headers != null
                && headers.containsKey(HTTP.CONTENT_TYPE)
                && !TextUtils.isEmpty(headers.get(HTTP.CONTENT_TYPE))) {
            return headers.get(HTTP.CONTENT_TYPE);
        } else {
            return super.getBodyContentType();
        }
    }


}
