/*
 * Answers a payer identification requirements challenge with the payer's filled-in identification
 * info. Its single step forward, nextOperation, builds a BalanceAddPayerInfoSubmitOperation from
 * the same presenter and info, so the flow continues by submitting that info. Both presenter and
 * info are required to be non-null when the result is created.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceAddPayerIdentificationRequirementsChallenge;
import com.paypal.android.foundation.wallet.model.MutableBalanceAddAccountIdentificationInfo;

/**
 * Answer to a payer identification requirements challenge: the payer's identification info. The
 * flow goes on with its submission, which asks for the funding options.
 */
public class BalanceAddAccountIdentificationChallengeResult extends ChallengeResult<BalanceAddPayerIdentificationRequirementsChallenge> {

    private final BalanceAddChallengePresenter presenter;
    private final MutableBalanceAddAccountIdentificationInfo accountIdentificationInfo;

    public BalanceAddAccountIdentificationChallengeResult(BalanceAddChallengePresenter presenter,
                                                          BalanceAddPayerIdentificationRequirementsChallenge challenge,
                                                          MutableBalanceAddAccountIdentificationInfo accountIdentificationInfo) {
        super(challenge);
        // Both are checked at construction, so nextOperation can hand them on without checking
        // them again.
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(accountIdentificationInfo);
        this.presenter = presenter;
        this.accountIdentificationInfo = accountIdentificationInfo;
    }

    @Override
    public Operation nextOperation() {
        // Each call builds a new submit operation around the same presenter and the same info
        // instance given to the constructor.
        return new BalanceAddPayerInfoSubmitOperation(presenter, accountIdentificationInfo);
    }
}
