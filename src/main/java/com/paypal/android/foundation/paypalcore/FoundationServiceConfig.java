package com.paypal.android.foundation.paypalcore;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Used to hold configuration information used for contacting the PayPal services.
 * <p>
 * The Config object should be instantiated by using a {@link FoundationServiceConfigBuilder}.
 * </p>
 */
public class FoundationServiceConfig {

    private final String deviceAppId;
    private final String appGuid;
    private final String proxyClientId;
    private final String firstPartyClientId;
    private final String baseUrl;
    private final String appId;
    private final String developerId;
    private final boolean activitySecureFlag;
    private final boolean shouldSendKmliOptOutFPTIHeader;
    private final String configName;
    private final String experimentationsAppName;
    private final String redirectUri;


    /**
     * Copies every value from the builder. The builder constructor has already rejected empty
     * required values, so a config can only come from build(). All fields are final, so a config
     * never changes after construction.
     */
    private FoundationServiceConfig(FoundationServiceConfigBuilder builder) {
        this.deviceAppId = builder.deviceAppId;
        this.appGuid = builder.appGuid;
        this.appId = builder.appId;
        this.proxyClientId = builder.proxyClientId;
        this.firstPartyClientId = builder.firstPartyClientId;
        this.baseUrl = builder.baseUrl;
        this.redirectUri = builder.redirectUri;
        this.developerId = builder.developerId;
        this.activitySecureFlag = builder.activitySecureFlag;
        this.shouldSendKmliOptOutFPTIHeader = builder.shouldSendKmliOptOutFPTIHeader;
        this.configName = builder.configName;
        this.experimentationsAppName = builder.experimentationsAppName;
    }


    /**
     * Gets the deviceAppId value that was used to create this Config.
     */
    public String getDeviceAppId() {
        return deviceAppId;
    }

    /**
     * Gets the appGuid value that was used to create this Config.
     */
    public String getAppGuid() {
        return appGuid;
    }


    /**
     * Gets the appId value that was used to create this Config.
     */
    public String getAppId() {
        return appId;
    }


    /**
     * Gets the developerId value that was used to create this Config.
     */
    @Nullable
    public String getDeveloperId() {
        return developerId;
    }

    /**
     * Gets the proxyClientId value that was used to create this Config.
     */
    public String getProxyClientId() {
        return proxyClientId;
    }

    /**
     * First-party client ID. The builder constructor guarantees it is non-empty.
     */
    public String getFirstPartyClientId() {return firstPartyClientId;}

    /**
     * Gets the baseUrl value that was used to create this Config.
     */
    public String getBaseUrl() {
        // we know that this is non-empty by contract
        CommonContracts.requireNonEmptyString(baseUrl);
        return baseUrl;
    }

    /**
     * The redirect URI is checked again on every read. The builder already rejected an empty
     * value, so any built config passes this check.
     */
    public String getRedirectUri() {
        CommonContracts.requireNonEmptyString(redirectUri);
        return redirectUri;
    }
    /**
     * Gets the activitySecureFlag value that was used to create this Config.
     */
    public boolean getActivitySecureFlag() {
        return activitySecureFlag;
    }


    /**
     * Gets the shouldSendKmliOptOutFPTIHeader value that was used to create this Config.
     */

    public boolean shouldSendKmliOptOutFPTIHeader() {
        return shouldSendKmliOptOutFPTIHeader;
    }

    /**
     * Gets the configName value that was used to create this Config.
     */
    @Nullable
    public String getConfigName() {
        return configName;
    }

    @Nullable
    public String getExperimentationsAppName() {
        return experimentationsAppName;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Builder for {@link FoundationServiceConfig}s.
     */
    public static class FoundationServiceConfigBuilder {
        /**
         * These seven values are required constructor arguments and cannot change once the builder
         * exists.
         */
        private final String deviceAppId;
        private final String appGuid;
        private final String appId;
        private final String proxyClientId;
        private final String firstPartyClientId;
        private final String baseUrl;
        private final String redirectUri;

        /**
         * Optional values. They stay null or false unless a setter is called before build().
         */
        private String developerId;
        private boolean activitySecureFlag;
        private boolean shouldSendKmliOptOutFPTIHeader;
        private String configName;
        private String experimentationsAppName;

        /**
         * Constructs a new ConfigBuilder.
         *
         * @param deviceAppId               device application ID
         * @param appGuid                   application GUID
         * @param appId                     application ID
         * @param proxyClientId             proxy client ID
         * @param firstPartyClientId        first party client ID
         * @param baseUrl                   base URL of services being accessed
         * @param redirectUri               redirect URI
         */
        public FoundationServiceConfigBuilder(String deviceAppId, String appGuid, String appId, String proxyClientId,
                                              String firstPartyClientId, String baseUrl, String redirectUri) {

            // Every required argument must be non-empty, and all are checked before any field is
            // assigned.
            CommonContracts.requireNonEmptyString(deviceAppId);
            CommonContracts.requireNonEmptyString(appGuid);
            CommonContracts.requireNonEmptyString(appId);
            CommonContracts.requireNonEmptyString(proxyClientId);
            CommonContracts.requireNonEmptyString(firstPartyClientId);
            CommonContracts.requireNonEmptyString(baseUrl);
            CommonContracts.requireNonEmptyString(redirectUri);

            this.deviceAppId = deviceAppId;
            this.appGuid = appGuid;
            this.appId = appId;
            this.proxyClientId = proxyClientId;
            this.firstPartyClientId = firstPartyClientId;
            this.baseUrl = baseUrl;
            this.redirectUri = redirectUri;

        }

        /**
         * Sets the developerId value to be used to create this Config.
         */
        public FoundationServiceConfigBuilder developerId(String developerId) {
            // An empty developerId is rejected here. Leaving it unset keeps it null instead, which
            // is why getDeveloperId is nullable.
            CommonContracts.requireNonEmptyString(developerId);

            this.developerId = developerId;
            return this;
        }

        /**
         * Stays false when this setter is not called.
         */
        public FoundationServiceConfigBuilder activitySecureFlag(boolean activitySecureFlag) {
            this.activitySecureFlag = activitySecureFlag;
            return this;
        }

        public FoundationServiceConfigBuilder shouldSendKmliOptOutFPTIHeader(boolean shouldSendKmliOptOutFPTIHeader) {
            this.shouldSendKmliOptOutFPTIHeader = shouldSendKmliOptOutFPTIHeader;
            return this;
        }

        /**
         * Sets the configName value to be used to create this Config.
         */
        public FoundationServiceConfigBuilder configName(String configName) {
            this.configName = configName;
            return this;
        }

        public FoundationServiceConfigBuilder experimentationsAppName(String experimentationsAppName) {
            this.experimentationsAppName = experimentationsAppName;
            return this;
        }

        /**
         * Constructs the Config.
         */
        public FoundationServiceConfig build() {
            // Each call creates a new config from the builder's current values.
            return new FoundationServiceConfig(this);
        }
    }

}
