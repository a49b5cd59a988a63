/*
 * Static checks decide whether the keep-me-logged-in consent applies. The profile check asks
 * whether it may be shown for a signed-in profile. The login check runs for the remembered user.
 * Both read per-account consent state.
 */
package com.paypal.android.foundation.presentation;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.KeepMeLoggedInConsentState;

public final class KeepMeLoggedInConsentHelper {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(KeepMeLoggedInConsentHelper.class);
    /**
     * Cap on how often the consent is shown per account; the profile check allows display only
     * while the count is below 1.
     */
    private static final int MAX_KMLI_DISPLAY_COUNT = 1;

    public KeepMeLoggedInConsentHelper() {
    }

    public static final boolean canShowKmliConsentForAccountProfile(AccountProfile profile) {
        if (profile != null) {
            AccountProfile.Id accountId = profile.getUniqueId();
            CommonContracts.requireNonNull(accountId);
            // All three must hold: KMLI supported, shown zero times so far, and not yet consented;
            // for example a display count of 1 yields false.
            return profile.getPermissions().isKmliSupported() && KeepMeLoggedInConsentState.getInstance().getKmliConsentDisplayCount(accountId) < 1 && !KeepMeLoggedInConsentState.getInstance().hasKmliConsented(accountId);
        } else {
            LOGGER.warning("Received null account profile.");
            return false;
        }
    }

    public static final boolean canShowKmliConsentWhileLogin() {
        // Reads the account id from the remembered-user state, not from a profile.
        String accountId = AuthRememberedStateManager.getInstance().getRememberedUserState().getAccountId();
        CommonContracts.requireNonEmptyString(accountId);
        if (!TextUtils.isEmpty(accountId)) {
            // True only when the remembered account supports KMLI and has already consented,
            // unlike the profile check, which requires no consent yet.
            return AuthRememberedStateManager.getInstance().getRememberedUserState().getKmliSupported() && KeepMeLoggedInConsentState.getInstance().hasKmliConsented(accountId);
        } else {
            LOGGER.warning("Received null account profile.");
            return false;
        }
    }
}
