/*
 * Shared keys and bind scheme values for auth configuration; as interface fields they are
 * implicitly public, static and final.
 */
package com.paypal.android.foundation.auth;

public interface AuthConstants {

    String VAL_BIND_SCHEME_TPD = "crypto:tpd";
    String VAL_BIND_SCHEME_USERPREVIEW = "crypto:kmli";

    String KEY_BIND_SCHEME_ENROLLED = "bindSchemeEnrolled";
    String KEY_BIND_SCHEME_AVAILABLE = "bindSchemeAvailable";

    String KEY_RISK_DATA = "riskData";
    String KEY_USER_PREVIEW = "user_preview";
    String KEY_PHONEPASSWORD_LOGIN_CONFIG = "phonePasswordLoginEnabled";

    /**
     * Same string that AuthDeveloperConfigState uses privately for its stored flag.
     */
    String KEY_NO_USERTOTKEN_PERSIST_EXP_CHECK = "noUserTokenPersistenceAndExpiryCheck";
}
