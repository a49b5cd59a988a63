/*
 * Builds Retrofit proxies for ITopupServiceInterface on top of OkHttp. getInstance assembles a
 * client with 30-second timeouts, retry on connection failure and a TLS socket factory built from
 * TrustManagerHolder's trust managers. It then adds an interceptor chain: the optional
 * consumer-app-context header first, then logging, then the optional mock. Every call to either
 * factory builds a new client and proxy and overwrites the static topupService. The base URL comes
 * from CommonHandle's endpoint manager, with a trailing "/" appended.
 */
package com.paypal.common.network;

import android.util.Log;

import core.CommonHandle;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

import com.paypal.android.telcel.commonFromBase.TLSSocketFactory;

import unnamed.TrustManagerHolder;

public class TopupServiceClient {
    /**
     * Holds the proxy from the most recent factory call; it is replaced on each call and never
     * returned without being rebuilt.
     */
    static private ITopupServiceInterface topupService = null;
    private static final String TAG = TopupServiceClient.class.getSimpleName();


    /**
     * Any exception during setup is caught and printed, and null is returned, so callers must
     * handle a null result. Interceptors run in the order they are added. Because the mock comes
     * last, the header has already been added and the request already logged before the mock
     * answers it.
     */
    public static ITopupServiceInterface getInstance(boolean includeConsumerAppContext, boolean useMock) {
        ITopupServiceInterface instance = null;
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            // This TLS socket factory applies only to clients built here; getInstanceWithEndpoint
            // does not use it.
            builder.sslSocketFactory(new TLSSocketFactory(TrustManagerHolder.getTrustManagers()));
            if (includeConsumerAppContext) {
                builder.addInterceptor(createConsumerAppContextInterceptor());
            }
            builder.addInterceptor(createLoggingInterceptor());
            if (useMock) {
                builder.addInterceptor(new TopupServiceMockInterceptor());
            }
            final OkHttpClient client = builder.build();
            // Retrofit resolves relative paths such as "v1/wallet/topup-users" against the base
            // URL, and that base must end in "/". For example, a base of "host/api" becomes
            // "host/api/", so the path resolves to "host/api/v1/wallet/topup-users".
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(CommonHandle.getEndPointManager().getBaseUri() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            topupService = retrofit.create(ITopupServiceInterface.class);
            instance = topupService;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * Every log line is sent to Log.d under the class's simple name.
     */
    static Interceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d(TAG, message);
            }
        });
        // Headers and bodies carry tokens and OTPs, so only request/response lines are logged
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return logging;
    }

    /**
     * The header is always added. Its value is empty when CommonHandle returns no map or the map
     * lacks the key. addHeader appends the header, so any same-named header already on the request
     * is kept alongside it.
     */
    static Interceptor createConsumerAppContextInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                String consumerAppContext = "";
                Map<String, String> consumerAppContextHeader =
                        CommonHandle.getConsumerAppContextHeader();
                if ((consumerAppContextHeader != null) &&
                        (consumerAppContextHeader.containsKey("X-PayPal-ConsumerApp-Context"))) {
                    consumerAppContext = consumerAppContextHeader.get("X-PayPal-ConsumerApp-Context");
                }
                Request newRequest = request.newBuilder()
                        .addHeader("X-PayPal-ConsumerApp-Context", consumerAppContext)
                        .build();
                return chain.proceed(newRequest);
            }
        };

    }

    /**
     * No custom client is set here, so Retrofit's default OkHttp client is used, without the
     * timeouts, TLS factory or interceptors that getInstance configures.
     */
    public static ITopupServiceInterface getInstanceWithEndpoint(String endpointUrl) {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(endpointUrl + "/").addConverterFactory(GsonConverterFactory.create()).build();
        topupService = retrofit.create(ITopupServiceInterface.class);
        return topupService;
    }
}
