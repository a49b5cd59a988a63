/*
 * Supplies context headers for outgoing service requests: setUp registers one instance of this
 * class as the header delegate, after which getContextHeaderData builds a fresh map for each call
 * from the current user access token and account profile.
 */
package com.paypal.android.foundation.account;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.DebugLoggerIdentifierProvider;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHeaders;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import java.util.HashMap;

public class AccountContext implements FoundationServiceRequestHeaders.ContextDelegate {

    private static boolean isInitialized;

    /**
     * Synchronized and guarded by the static flag, so repeated or concurrent calls register the
     * delegate and the debug logger provider only once.
     */
    static synchronized void setUp() {
        if (!isInitialized) {
            isInitialized = true;
            FoundationServiceRequestHelper.headers().registerDelegate(new AccountContext());
            DebugLogger.addProvider(new DebugLoggerIdentifierProvider());
        }
    }

    @Override
    public HashMap<String, Object> getContextHeaderData() {
        HashMap<String, Object> contextHeaders = new HashMap<>();
        // The visitId key is always present, but its value is null when there is no valid user
        // access token.
        contextHeaders.put("visitId", getVisitId());
        AccountProfile profile = AccountInfo.getInstance().getAccountProfile();
        // The accountCountry key is added only when a profile exists and its country code is
        // non-empty.
        if (profile != null && !TextUtils.isEmpty(profile.getCountryCode())) {
            contextHeaders.put("accountCountry", profile.getCountryCode());
        }
        return contextHeaders;
    }

    private String getVisitId() {
        String visitId = null;
        Token token = AuthenticationTokens.getInstance().getUserAccessToken();
        // Expired or missing tokens leave visitId null.
        if (token != null && token.isValid()) {
            visitId = token.getTokenValue();
        }
        return visitId;
    }
}
