/*
 * Abstract base that binds every balance-add challenge to BalanceAddChallengePresenter, so
 * subclasses implement presentChallenge against that presenter type.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;

import org.json.JSONObject;

abstract public class BalanceAddChallenge extends Challenge<BalanceAddChallengePresenter> {
    protected BalanceAddChallenge(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * Reports the presenter type these challenges expect.
     */
    @Override
    public Class getChallengePresenterClass() {
        return BalanceAddChallengePresenter.class;
    }
}
