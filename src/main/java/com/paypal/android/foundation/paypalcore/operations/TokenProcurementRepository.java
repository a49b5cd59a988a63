package com.paypal.android.foundation.paypalcore.operations;

/**
 * Provides the user access token value and its expiry.
 */
public interface TokenProcurementRepository {
    /**
     * 获取用户accessToken的value
     */
    String getUserAccessTokenValue();

    /**
     * 获取用户accessToken的过期时间
     */
    long getUserAccessTokenExpiry();
}
