/*
 * Builds Retrofit proxies for ITopupServiceInterface using Gson conversion. createClient uses an
 * OkHttp client with 30 second timeouts, connection retry and a TLSSocketFactory, plus an optional
 * interceptor that copies the consumer app context header onto every request.
 * getInstanceWithEndpoint builds a proxy for a given URL with Retrofit's default client. Each call
 * overwrites the static service field with the newest proxy.
 */
package com.paypal.android.telcel.commonFromBase;

import android.content.Context;

import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

import unnamed.TlsDelegateProvider;

public class ApiClient {

    private static ITopupServiceInterface service;

    static ITopupServiceInterface createClient(Context context, boolean token) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                    .readTimeout(30, TimeUnit.SECONDS)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .sslSocketFactory(new TLSSocketFactory(TlsDelegateProvider.create()));
            if (token) {
                builder.addInterceptor(createContextInterceptor());
            }
            OkHttpClient okHttpClient = builder.build();
            service = new Retrofit.Builder()
                    .baseUrl(AppHandles.getEndPointManager(context).getBaseUri() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build().create(ITopupServiceInterface.class);
            return service;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Interceptor createContextInterceptor() {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Map<String, String> xPayPalConsumerAppContextHeader = FoundationServiceRequestHelper
                        .headers().getPayPalConsumerAppContextHeader();

                // If the map or the key is missing, the header is still sent, with an empty value.
                String contextHeader = (xPayPalConsumerAppContextHeader != null && xPayPalConsumerAppContextHeader.containsKey("X-PayPal-ConsumerApp-Context"))
                        ?
                        xPayPalConsumerAppContextHeader.get("X-PayPal-ConsumerApp-Context") : "";

                Request headerRequest = chain.request().newBuilder()
                        .addHeader("X-PayPal-ConsumerApp-Context", contextHeader)
                        .build();
                return chain.proceed(headerRequest);

            }
        };

    }

    public static ITopupServiceInterface getInstanceWithEndpoint(String url) {
        // No timeouts, retry, TLS factory or header interceptor are set here, so the library
        // defaults apply.
        service = new Retrofit.Builder()
                .baseUrl(url + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ITopupServiceInterface.class);
        return service;
    }

}
