/*
 * A balance-add challenge that carries a required, sensitive list of bank accounts parsed from the
 * bankAccountList key. When presented, it checks that the presenter is non-null and then passes
 * itself to presentSelectBalanceAddFundingOptionsChallenge. The presenter can then read the
 * accounts through getBankAccountList.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;

import java.util.List;

import org.json.JSONObject;

public class BalanceAddFundingOptionsChallenge extends BalanceAddChallenge {
    /**
     * This initializer runs after the superclass constructor returns, so the parsed list is
     * available even though the constructor appears later in the file.
     */
    private final List<BankAccount> bankAccountList = getObject(BalanceAddFundingOptionsChallengePropertySet.KEY_BalanceAddFundingOptionsChallenge_bankAccountList);
    private static DebugLogger logger = DebugLogger.getLogger(BalanceAddFundingOptionsChallenge.class);

    public static class BalanceAddFundingOptionsChallengePropertySet extends Challenge.ChallengePropertySet {
        // Defined property keys.
        public static final String KEY_BalanceAddFundingOptionsChallenge_bankAccountList = "bankAccountList";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Required and sensitive; the inherited challenge properties are added first through
            // super.defineProperties().
            addProperty(Property.listProperty(KEY_BalanceAddFundingOptionsChallenge_bankAccountList,
                    BankAccount.class,
                    PropertyTraits.traits().required().sensitive(),
                    null));
        }

    }

    @Override
    protected Class propertySetClass() {
        return BalanceAddFundingOptionsChallengePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    @Override
    protected void presentChallenge(BalanceAddChallengePresenter presenter) {
        // The presenter is checked for null before dispatch, and the challenge passes itself so
        // the presenter works with this exact object.
        CommonContracts.requireNonNull(presenter);
        presenter.presentSelectBalanceAddFundingOptionsChallenge(this);
    }

    protected BalanceAddFundingOptionsChallenge(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    public List<BankAccount> getBankAccountList() {
        return bankAccountList;
    }
}
