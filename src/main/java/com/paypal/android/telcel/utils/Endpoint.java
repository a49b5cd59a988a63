package com.paypal.android.telcel.utils;

import android.util.Base64;

import com.paypal.android.telcel.BuildConfig;
import com.paypal.android.telcel.commonFromBase.Constants;

/**
 * The service settings of one Environment: base URI, application id, client ids and redirect URL,
 * all taken from Constants. Only the base URI can change later (the stage URL is set at run time).
 */
public class Endpoint {

    private final Environment environment;
    private String baseUri;
    private final String redirectedUrl;
    private final String clientId;

    public Endpoint(Environment environment) {
        this.environment = environment;
        // The client id is the same placeholder in every environment until it is configured.
        this.clientId = Constants.AUTHORIZATION_ID;
        switch (environment) {
            case STAGE:
                baseUri = Constants.BASE_URI_STAGE;
                redirectedUrl = Constants.REDIRECT_URI_STAGE;
                break;
            case SANDBOX:
                baseUri = Constants.BASE_URI_SANDBOX;
                redirectedUrl = Constants.REDIRECT_URI_SANDBOX;
                break;
            case LIVE:
            default:
                baseUri = Constants.BASE_URI_LIVE;
                redirectedUrl = Constants.REDIRECT_URI_LIVE;
                break;
        }
    }

    /**
     * Returns a new endpoint each time, so a caller that changes the base URI changes only its own
     * copy.
     */
    public static Endpoint getsInstance(Environment environment) {
        return new Endpoint(environment);
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getBaseUri() {
        return baseUri;
    }

    public void setBaseUri(String baseUri) {
        this.baseUri = baseUri;
    }

    public String getAppId() {
        return BuildConfig.APPLICATION_ID;
    }

    public String getProxyClientId() {
        return clientId;
    }

    public String getFirstPartyClientId() {
        return clientId;
    }

    public String getRedirectedUrl() {
        return redirectedUrl;
    }

    /**
     * The client id in the form HTTP Basic authentication wants ("id:" in Base64, no line
     * breaks); callers put "Basic " in front of it.
     */
    public String getClientIdBaseEncoded() {
        return Base64.encodeToString((clientId + ":").getBytes(), Base64.NO_WRAP);
    }
}
