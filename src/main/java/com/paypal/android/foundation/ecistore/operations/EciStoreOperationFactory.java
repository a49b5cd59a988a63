package com.paypal.android.foundation.ecistore.operations;

import static com.paypal.android.foundation.core.CommonContracts.requireAny;
import static com.paypal.android.foundation.core.CommonContracts.requireNonEmptyCollection;
import static com.paypal.android.foundation.core.CommonContracts.requireNonNull;
import static com.paypal.android.foundation.core.CommonContracts.requireShouldNeverReachHere;
import static com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper.setChallengePresenter;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement.PaymentAgreementId;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementCreateRequest;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory.CategoryId;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchRequest;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.wallet.model.FundingInstruments;

import java.util.List;

/**
 * EciStoreOperationFactory class that creates store and payment agreement operations.
 */

public class EciStoreOperationFactory {
    /**
     * Private constructor
     */
    private EciStoreOperationFactory() {

    }

    /**
     * Creates the StoreSearch operation.
     *
     * @param storeSearchRequest the store search request.
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<StoreSearchResult> newStoreSearchOperation(StoreSearchRequest storeSearchRequest,
                                                                       ChallengePresenter challengePresenter) {
        // The search criteria are required. As in every factory method here, the new operation
        // gets the presenter through setChallengePresenter before it is returned.
        requireNonNull(storeSearchRequest);
        requireAny(challengePresenter);

        return setChallengePresenter(
                new StoreSearchOperation(storeSearchRequest), challengePresenter);
    }

    /**
     * Creates the PaymentAgreementCreate operation.
     *
     * @param request            the payment agreement create request.
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<PaymentAgreement> newPaymentAgreementCreateOperation(
            PaymentAgreementCreateRequest request,
            ChallengePresenter challengePresenter) {
        requireNonNull(request);
        requireAny(challengePresenter);

        // Only PAYCODE and TAB pass. The type becomes a segment of the endpoint path and decides
        // whether an idToken is added to the request body.
        DesignByContract.require(request.getType() == PaymentAgreementType.PAYCODE || request.getType() == PaymentAgreementType.TAB,
                "Looks like you are trying to perform operation on an invalid Payment Agreement type");

        return setChallengePresenter(
                new PaymentAgreementCreateOperation(request), challengePresenter);
    }

    /**
     * Creates the PaymentAgreementGet operation.
     *
     * @param type               the payment agreement type.
     * @param paymentAgreementId the payment agreement id.
     * @param locationId         the store location id.
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<PaymentAgreement> newPaymentAgreementGetOperation(PaymentAgreementType type,
                                                                              PaymentAgreementId paymentAgreementId,
                                                                              LocationId locationId,
                                                                              ChallengePresenter challengePresenter) {
        requireNonNull(type);
        requireNonNull(paymentAgreementId);
        requireNonNull(locationId);
        requireAny(challengePresenter);

        // Same type check as create. The type is lower-cased into the endpoint, so the result
        // depends on it.
        DesignByContract.require(type == PaymentAgreementType.PAYCODE || type == PaymentAgreementType.TAB,
                "Looks like you are trying to perform operation on an invalid Payment Agreement type");

        return setChallengePresenter(
                new PaymentAgreementGetOperation(type, paymentAgreementId, locationId), challengePresenter);

    }

    /**
     * Creates the PaymentAgreementCancel operation.
     *
     * @param type               the payment agreement type.
     * @param paymentAgreementId the payment agreement id.
     * @param locationId         the store location id.
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<PaymentAgreement> newPaymentAgreementCancelOperation(PaymentAgreementType type,
                                                                                 PaymentAgreementId paymentAgreementId,
                                                                                 LocationId locationId,
                                                                                 ChallengePresenter challengePresenter) {
        requireNonNull(paymentAgreementId);
        requireNonNull(type);
        requireNonNull(locationId);
        requireAny(challengePresenter);

        // This check is what keeps the default branch of the switch below from being reached.
        DesignByContract.require(type == PaymentAgreementType.PAYCODE || type == PaymentAgreementType.TAB,
                "Looks like you are trying to perform operation on an invalid Payment Agreement type");

        Operation<PaymentAgreement> operation;

        // Each type has its own cancel operation. PAYCODE deletes by id with locationId as a
        // request parameter, while TAB puts both the location and the id in the path.
        switch (type) {
            case PAYCODE:
                operation = setChallengePresenter(
                        new PaymentAgreementCancelPaycodeOperation(paymentAgreementId, locationId), challengePresenter);
                break;
            case TAB:
                operation = setChallengePresenter(
                        new PaymentAgreementCancelTabOperation(paymentAgreementId, locationId), challengePresenter);
                break;
            default:
                requireShouldNeverReachHere();
                // The type check above means this branch is not reached. The assignment keeps the
                // local definitely assigned for the return.
                operation = null;
        }
        return operation;
    }

    /**
     * Creates the FundingPreferenceGet operation.
     *
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<FundingInstruments> newFundingPreferenceGetOperation(
            ChallengePresenter challengePresenter) {
        requireAny(challengePresenter);

        // Funding preference needs no input besides the presenter.
        return setChallengePresenter(
                new EciFundingPreferenceGetOperation(), challengePresenter);
    }


    /**
     * Creates the partner store search operation.
     *
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<StoreSearchResult> newPartnerStoreSearchOperation(
            ChallengePresenter challengePresenter) {
        // Null means no category filter, and PartnerStoreSearchOperation then omits the
        // categoryIds parameter.
        return constructPartnerStoreSearchOperation(null, challengePresenter);
    }

    /**
     * Creates the partner store search operation.
     *
     * @param categoryIds        the store category ids.
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<StoreSearchResult> newPartnerStoreSearchOperation(
            List<CategoryId> categoryIds, ChallengePresenter challengePresenter) {
        // An empty list is rejected, so a filtered search always names at least one category. The
        // overload without ids is the unfiltered search.
        requireNonEmptyCollection(categoryIds);
        return constructPartnerStoreSearchOperation(categoryIds, challengePresenter);
    }

    /**
     * Creates the store category list retrieval operation.
     *
     * @param challengePresenter the challenge presenter.
     * @return an Operation object.
     */
    public static Operation<StoreCategoryListResult> newStoreCategoryListRetrievalOperation(
            ChallengePresenter challengePresenter) {
        requireAny(challengePresenter);
        // Category retrieval takes no input and runs on a client token.
        return setChallengePresenter(
                new StoreCategoryListRetrievalOperation(), challengePresenter);
    }

    // ................................................................................................
    // Non-public methods
    // ................................................................................................

    private static Operation<StoreSearchResult> constructPartnerStoreSearchOperation(
            List<CategoryId> categoryIds, ChallengePresenter challengePresenter) {
        // Shared by both partner search overloads. categoryIds may be null here but never empty,
        // because the list overload rejects empty lists.
        requireAny(challengePresenter);
        return setChallengePresenter(
                new PartnerStoreSearchOperation(categoryIds), challengePresenter);
    }
}
