/*
 * Answers requests locally with canned JSON read from classpath resources, keyed on the request
 * path, and never calls chain.proceed. A matched path gets a 200 response over HTTP/1.0 whose body
 * and status message are both the resource text. The topup-users response also carries the two
 * risk headers that OnboardingManager.createU18User copies into its result.
 */
package com.paypal.common.network;

import core.Utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TopupServiceMockInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Response response = null;

        // substring(1) drops the leading slash so the path matches the case labels. For example,
        // "/v1/oauth2/token" becomes "v1/oauth2/token".
        String path = chain.request().url().uri().getPath().substring(1);

        switch (path) {
            case "v1/oauth2/token": {
                String jsonRawString = Utils.getStringFromInputStream(getClass().getClassLoader().getResourceAsStream("get_client_access_token_response.json"));
                String jsonString = jsonRawString;
                // The status message is set to the whole JSON text as well as the body.
                response = new Response.Builder()
                        .code(200)
                        .message(jsonString)
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_0)
                        .body(ResponseBody.create(MediaType.parse("application/json"), jsonString.getBytes()))
                        .addHeader("content-type", "application/json")
                        .build();
            }
            break;
            // This case also sets the X-PAYPAL-EPN and X-PAYPAL-PEPN headers, because
            // createU18User reads only those headers and ignores the body.
            case "v1/wallet/topup-users": {
                String jsonRawString = Utils.getStringFromInputStream(getClass().getClassLoader().getResourceAsStream("create_u18_user_response.json"));
                String jsonString = jsonRawString;
                response = new Response.Builder()
                        .code(200)
                        .message(jsonString)
                        .request(chain.request())
                        .protocol(Protocol.HTTP_1_0)
                        .body(ResponseBody.create(MediaType.parse("application/json"), jsonString.getBytes()))
                        .addHeader("content-type", "application/json")
                        .addHeader("X-PAYPAL-EPN", "AAGE1EtosvnAKXhtoFGvAkEH3RelPEURm7QMgXqzC1.tcywmR7O6rY0i.FqSJQ")
                        .addHeader("X-PAYPAL-PEPN", "AAFSonuhmIuz5N63eHmWGowVsM2ARmnROEd9CsPgwywX5hl7zbMO9Cg8hLZ0RM1HdkRJtgf0G1A30VqoPNvWCiiPySOBXQ")
                        .build();
            }
            break;
        }
        return response;
    }

}
