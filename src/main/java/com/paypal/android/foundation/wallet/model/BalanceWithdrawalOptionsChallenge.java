/*
 * Models the challenge that asks the user to pick a balance withdrawal option. It holds a required
 * account balance, an optional list of BalanceWithdrawalAnalysis options and an optional
 * previously selected id. The constructor copies parsed values into final fields. presentChallenge
 * hands this object to a BalanceWithdrawalChallengePresenter, the class named by
 * getChallengePresenterClass. getPreviouslySelectedAnalysis links the stored id to the option list
 * by comparing it with each analysis's unique id value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;

import java.util.List;

import org.json.JSONObject;

public class BalanceWithdrawalOptionsChallenge extends Challenge<BalanceWithdrawalChallengePresenter> {
    private static DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalOptionsChallenge.class);

    /**
     * The account balance is required in the property set, unlike the other two values.
     */
    private final AccountBalance accountBalance;

    /**
     * List of analyses or options. This member can be used to show the available options to withdraw
     * the available balance.
     */
    private final List<BalanceWithdrawalAnalysis> balanceWithdrawalAnalysisList;

    /**
     * This can be used to find the previously selected option from balanceWithdrawalAnalysisList
     */
    private final String previouslySelectedId;

    /** Constructor. */
    protected BalanceWithdrawalOptionsChallenge(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // The keys must equal the KEY_BalanceWithdrawalOptionsChallenge_ constants below.
        previouslySelectedId = getString("previouslySelectedId");
        accountBalance = (AccountBalance)getObject("accountBalance");
        balanceWithdrawalAnalysisList = (List<BalanceWithdrawalAnalysis>)getObject("balanceWithdrawalAnalysisList");
    }

    @Override
    protected Class propertySetClass() {
        return BalanceWithdrawalOptionsChallengePropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // No mutable counterpart is supplied for this challenge, so null is returned.
        return null;
    }

    @Override
    public Class getChallengePresenterClass() {
        // Names the presenter type; presentChallenge receives an instance of it.
        return BalanceWithdrawalChallengePresenter.class;
    }

    @Override
    protected void presentChallenge(BalanceWithdrawalChallengePresenter presenter) {
        CommonContracts.requireNonNull(presenter);
        // Calls back with this challenge, so the presenter reads the balance, the options and the
        // previous selection through the getters below.
        presenter.presentSelectBalanceWithdrawalOptionsChallenge(this);
    }

    //region getters
    public AccountBalance getAccountBalance() {
        return accountBalance;
    }

    public List<BalanceWithdrawalAnalysis> getBalanceWithdrawalAnalysisList() {
        return balanceWithdrawalAnalysisList;
    }

    /**
     * This function can be used to find the previously selected option from
     * balanceWithdrawalAnalysisList
     * @return null if not found
     */
    public BalanceWithdrawalAnalysis getPreviouslySelectedAnalysis() {
        // A null or empty id, or a null list, skips the search and returns null.
        if (previouslySelectedId != null && previouslySelectedId.length() > 0
                && balanceWithdrawalAnalysisList != null) {
            for (BalanceWithdrawalAnalysis analysis : balanceWithdrawalAnalysisList) {
                // Null entries are skipped, and the first analysis whose id value equals the
                // stored id wins. For example, with id "b" and list [a, null, b, b], the loop
                // passes a, skips null and returns the first b.
                if (analysis != null && analysis.getUniqueId().getValue().equals(previouslySelectedId)) {
                    return analysis;
                }
            }
        }
        return null;
    }
    //endregion

    //region BalanceWithdrawalOptionsChallengePropertySet
    public static class BalanceWithdrawalOptionsChallengePropertySet extends Challenge.ChallengePropertySet {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_BalanceWithdrawalOptionsChallenge_previouslySelectedId = "previouslySelectedId";
        public static final String KEY_BalanceWithdrawalOptionsChallenge_accountBalance = "accountBalance";
        public static final String KEY_BalanceWithdrawalOptionsChallenge_balanceWithdrawalAnalysisList = "balanceWithdrawalAnalysisList";

        // --------------------------- Protected Methods ---------------------------

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // previouslySelectedId and the analysis list are optional while the account balance is
            // required. All three are flagged sensitive.
            addProperty(Property.stringProperty(KEY_BalanceWithdrawalOptionsChallenge_previouslySelectedId, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalOptionsChallenge_accountBalance, AccountBalance.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.listProperty(KEY_BalanceWithdrawalOptionsChallenge_balanceWithdrawalAnalysisList, BalanceWithdrawalAnalysis.class, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
    //endregion
}
