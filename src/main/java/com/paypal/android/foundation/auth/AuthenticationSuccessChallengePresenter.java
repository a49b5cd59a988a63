package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengePresenter;

/** A type of challenge presenter to present login authentication success challenge
 *
 *
 */
public interface AuthenticationSuccessChallengePresenter extends ChallengePresenter {

    String AUTH_SUCCESS_POLICY_TRAFFIC_SOURCE = "authSuccessPolicy";
    /**
     * The flow type reuses the traffic source string, so changing one value changes both.
     */
    String AUTH_SUCCESS_POLICY_FLOW_TYPE = AUTH_SUCCESS_POLICY_TRAFFIC_SOURCE;

    /** Present login authentication success challenge if there is any
     *
     */
    void presentAuthenticationSuccessChallengeIfAny();
}
