/*
 * Feature switches for authentication under the config path authFeatureConfig, exposed through one
 * shared instance built by createNode. defineNodes registers two boolean keys and a
 * UserPreviewConfig child node, and each getter reads back the same key string, so a key renamed
 * in one place must be renamed in the other.
 */
package com.paypal.android.foundation.auth.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;
import com.paypal.android.foundation.core.log.DebugLogger;

public class AuthFeatureConfig extends ConfigNode {
    private static final DebugLogger logger = DebugLogger.getLogger(AuthFeatureConfig.class);

    private static final String PATH = "authFeatureConfig";

    private static final String USER_PREVIEW_CONFIG = "userPreviewConfig";
    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static final AuthFeatureConfig sInstance = createNode(AuthFeatureConfig.class, PATH);

    public static final AuthFeatureConfig getInstance() {
        return sInstance;
    }



    @Override
    protected void defineNodes() {
        super.defineNodes();
        defineValue( false, "noUserTokenPersistenceAndExpiryCheck");
        defineChildNode( UserPreviewConfig.class, USER_PREVIEW_CONFIG);
        defineValue( false, "phonePasswordLoginEnabled");

    }

    public boolean isNoUserTokenPersistenceAndExpiryCheck() {
        return getBooleanValue( "noUserTokenPersistenceAndExpiryCheck");
    }

    public UserPreviewConfig getUserPreviewConfig(){
        return (UserPreviewConfig) getChildNode( USER_PREVIEW_CONFIG);
    }

    public boolean isPhonePasswordLogin() {
        return getBooleanValue("phonePasswordLoginEnabled");
    }
}
