package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import org.json.JSONObject;

/**
 * The base class for all security challenges used in auth.
 */
public abstract class AuthSecurityChallenge<T extends ChallengePresenter> extends SecurityChallenge {
    private String mAdsChallengeId;

    protected AuthSecurityChallenge(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    /**
     * Present security challenge.
     */
    public final void presentSecurityChallenge(final T challengePresenter, final AuthenticationChallengeManager.ChallengePresenterCookie cookie) {
        CommonContracts.requireNonNull(challengePresenter);
        DesignByContract.require(cookie != null, "Only AuthenticationChallengeManager is allowed to call this method");
        // Set on every call. With app GUID "abc" the ID is "auth-abc".
        mAdsChallengeId = "auth-" + FoundationPayPalCore.serviceConfig().getAppGuid();

        if (cookie != null) {
            // Call the concrete classes versions.
            presentSecurityChallenge(challengePresenter);
        }
    }

    /**
     * Retrieves the ADS challenge ID.
     */
    public String getAdsChallengeId() {
        return mAdsChallengeId;
    }

    /**
     * The concrete challenge class override this to present the challenge.
     */
    protected abstract void presentSecurityChallenge(T challengePresenter);
}
