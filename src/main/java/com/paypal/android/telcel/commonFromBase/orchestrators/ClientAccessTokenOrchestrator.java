package com.paypal.android.telcel.commonFromBase.orchestrators;

import com.paypal.android.telcel.commonFromBase.valueobject.ClientIDTokenResponseVO;

/**
 * Keeps the client access token reply once fetched, so later calls reuse it instead of asking the
 * token endpoint again. clear() drops it (AppHandles.clearOrchestrators).
 */
public class ClientAccessTokenOrchestrator {

    private ClientIDTokenResponseVO clientAccessToken;

    public synchronized boolean isCached() {
        return clientAccessToken != null;
    }

    public synchronized ClientIDTokenResponseVO getClientAccessToken() {
        return clientAccessToken;
    }

    public synchronized void setClientAccessToken(ClientIDTokenResponseVO clientAccessToken) {
        this.clientAccessToken = clientAccessToken;
    }

    public synchronized void clear() {
        clientAccessToken = null;
    }
}
