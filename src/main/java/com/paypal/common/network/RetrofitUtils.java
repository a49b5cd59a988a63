package com.paypal.common.network;

import core.CommonHandle;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

import com.paypal.android.telcel.commonFromBase.TLSSocketFactory;

import unnamed.TrustManagerHolder;

/**
 * Builds a Retrofit service of any API interface against the current endpoint, with the same
 * client set-up as TopupServiceClient: 30 second timeouts, TLS over the platform's trust managers,
 * the optional consumer app context header, logging and the optional mock.
 */
public final class RetrofitUtils {

    private RetrofitUtils() {
    }

    /**
     * Builds a new service on every call. If any step throws, the exception is printed and null is
     * returned.
     */
    public static <T> T getApiPlug(Class<T> api, boolean includeConsumerAppContext, boolean useMock) {
        try {
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            builder.sslSocketFactory(new TLSSocketFactory(TrustManagerHolder.getTrustManagers()));
            // Same interceptor order as TopupServiceClient.
            if (includeConsumerAppContext) {
                builder.addInterceptor(TopupServiceClient.createConsumerAppContextInterceptor());
            }
            builder.addInterceptor(TopupServiceClient.createLoggingInterceptor());
            if (useMock) {
                builder.addInterceptor(new TopupServiceMockInterceptor());
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(CommonHandle.getEndPointManager().getBaseUri() + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(builder.build())
                    .build();
            return retrofit.create(api);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
