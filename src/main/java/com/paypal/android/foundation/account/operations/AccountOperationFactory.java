package com.paypal.android.foundation.account.operations;

import com.paypal.android.foundation.account.model.AccountModelGraphCollection;
import com.paypal.android.foundation.account.model.ProfileItemCollection;
import com.paypal.android.foundation.account.model.ProfileItemsContainer;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

import java.util.EnumSet;

/**
 * Builds the account operations: profile read and modify, and the account data graph.
 * The presenter may be null.
 */
public class AccountOperationFactory {

    /**
     * Reads the account profile from {@code /v1/mfsconsumer/account/profile}.
     */
    public static Operation<AccountProfile> newAccountProfileRetrieveOperation(ChallengePresenter presenter) {
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(
                new ModelGraphRetrieveOperation<>("account/profile", AccountProfile.class), presenter);
    }

    /**
     * Sends the changes held by the container; the result carries one entry per change.
     */
    public static Operation<ProfileItemCollection> newProfileModifyOperation(ProfileItemsContainer container, ChallengePresenter presenter) {
        CommonContracts.requireNonNull(container);
        CommonContracts.requireAny(presenter);
        return OperationFactoryHelper.setChallengePresenter(new ProfileModifyOperation(container), presenter);
    }

    /**
     * Reads the account data and hands back the parts named by graphTypes.
     */
    public static Operation<AccountModelGraphCollection> newAccountDataRetrieveOperation(ChallengePresenter presenter, EnumSet<AccountModelGraphType> graphTypes) {
        CommonContracts.requireAny(presenter);
        CommonContracts.requireNonEmptyCollection(graphTypes);
        return OperationFactoryHelper.setChallengePresenter(new AccountDataRetrieveOperation(graphTypes), presenter);
    }
}
