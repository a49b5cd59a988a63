/*
 * Builds ready-to-run Operation objects for wallet features: bank accounts, payment and private
 * label cards, loyalty and gift cards, payment preferences, balance add and withdrawal, top-up
 * preferences, issuer card provisioning, rewards and auto-transfers. Each static method takes one
 * of two routes. Some create a dedicated operation class, or a generic ArtifactCreate,
 * ArtifactUpdate or ArtifactDeleteOperation bound to a shared path constant, and pass it with the
 * caller's ChallengePresenter to OperationFactoryHelper.setChallengePresenter. The others assemble
 * the request inline with SecureServiceOperationBuilder, always at the
 * UserAccessToken_AuthenticatedState tier, adding a JSON body, query params or headers as needed.
 * The class keeps no mutable state, so its methods can be called in any order.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperationBuilder;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.AutoTransferEligibility;
import com.paypal.android.foundation.wallet.model.AutoTransferFIDetails;
import com.paypal.android.foundation.wallet.model.AutoTransferSummary;
import com.paypal.android.foundation.wallet.model.AutoTransfersArtifact;
import com.paypal.android.foundation.wallet.model.BalanceAddWithdrawalEligibility;
import com.paypal.android.foundation.wallet.model.BalanceTransferResult;
import com.paypal.android.foundation.wallet.model.BalanceTransferSummary;
import com.paypal.android.foundation.wallet.model.Bank;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.BankAccountAuthorizationRequest;
import com.paypal.android.foundation.wallet.model.BankAuthorizationMethod;
import com.paypal.android.foundation.wallet.model.CancelWithdrawalReceipt;
import com.paypal.android.foundation.wallet.model.CandidateCardCollection;
import com.paypal.android.foundation.wallet.model.CardConfirmation;
import com.paypal.android.foundation.wallet.model.CardConfirmationMethod;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.foundation.wallet.model.CredebitCardCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataRequestBuilder;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.FundingInstruments;
import com.paypal.android.foundation.wallet.model.FundingSource;
import com.paypal.android.foundation.wallet.model.GiftCard;
import com.paypal.android.foundation.wallet.model.GiftProgramsResult;
import com.paypal.android.foundation.wallet.model.LinkedReward;
import com.paypal.android.foundation.wallet.model.LoyaltyCard;
import com.paypal.android.foundation.wallet.model.LoyaltyProgramsResult;
import com.paypal.android.foundation.wallet.model.MutableBankAccount;
import com.paypal.android.foundation.wallet.model.MutableCandidateCard;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.foundation.wallet.model.MutableGiftCard;
import com.paypal.android.foundation.wallet.model.MutableLoyaltyCard;
import com.paypal.android.foundation.wallet.model.MutablePrivateLabelCreditCard;
import com.paypal.android.foundation.wallet.model.MutableTopupPreferences;
import com.paypal.android.foundation.wallet.model.PartnerableBankCollection;
import com.paypal.android.foundation.wallet.model.PrivateLabelCreditCard;
import com.paypal.android.foundation.wallet.model.PrivateLabelCreditCardMerchantResult;
import com.paypal.android.foundation.wallet.model.TopupPreferencesResult;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletOperationFactory {
    /**
     * Name of the request header that the entry-point overloads of the auto-transfer eligibility,
     * setup and update builders send. Its value is the caller's entry point string, which those
     * overloads require to be non-empty.
     */
    private static final String AUTO_TRANSFER_PAYPAL_ENTRY_POINT = "paypal-entry-point";
    /**
     * Query parameter keys for the two issuer candidate-card requests. issuerId is always sent.
     * partnerRefId is optional when fetching candidate cards but mandatory when fetching and
     * adding them.
     */
    private static final String PARAM_ISSUER_ID = "issuerId";
    private static final String PARAM_PARTNER_REF_ID = "partnerRefId";
    /**
     * One path serves bank-account create, update and delete alike. The three factory methods
     * differ only in which generic artifact operation class receives it.
     */
    private static final String PATH_AccountOperations_bankAccount = "/v1/mfsconsumer/wallet/@me/bank-account";
    /**
     * Path for ordinary payment cards, used by card create (outside the withdrawal flow), update
     * and delete. The per-card confirmation and rewards endpoints further down are written inline
     * under this same prefix.
     */
    private static final String PATH_AccountOperations_credebitCard = "/v1/mfsconsumer/wallet/@me/payment-card";
    /**
     * The payment-card path with balance-withdrawal-flow=true already appended as a query string.
     * Only newCreateCredebitCardOperation selects it, and only when its AddCredebitCardParams
     * report the withdrawal flow.
     */
    private static final String PATH_AccountOperations_credebitCard_withdrawalFlow = "/v1/mfsconsumer/wallet/@me/payment-card?balance-withdrawal-flow=true";
    private static final String PATH_AccountOperations_giftCard = "/v1/mfsconsumer/wallet/@me/gift-card";
    private static final String PATH_AccountOperations_loyaltyCard = "/v1/mfsconsumer/wallet/@me/loyalty-card";
    private static final String PATH_AccountOperations_privateLabelCreditCard = "/v1/mfsconsumer/wallet/plcc-card";

    /**
     * Private constructor, so the class is never instantiated and serves only as a holder of
     * static factory methods.
     */
    private WalletOperationFactory() {
    }

    public static Operation<AccountBalance> newAccountBalanceRetrieveOperation(ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new WalletBalanceRetrieveOperation(), challengePresenter);
    }

    /**
     * The bank-account create, update and delete builders run no CommonContracts checks; the
     * artifact, id and presenter are passed straight through to the generic artifact operations.
     */
    public static Operation<BankAccount> newCreateBankAccountOperation(MutableBankAccount bankAccount, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactCreateOperation<>(PATH_AccountOperations_bankAccount, bankAccount), challengePresenter);
    }

    public static Operation<BankAccount> newUpdateBankAccountOperation(MutableBankAccount artifact, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactUpdateOperation<>(PATH_AccountOperations_bankAccount, artifact), challengePresenter);
    }

    public static Operation<Void> newDeleteBankAccountOperation(BankAccount.Id artifactId, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactDeleteOperation(PATH_AccountOperations_bankAccount, artifactId), challengePresenter);
    }

    public static Operation<BankAccount> newBankAccountGetOperation(@NonNull BankAccount.Id id, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new BankAccountGetOperation(id), challengePresenter);
    }

    /**
     * Confirms a bank account with two money amounts. The overload below confirms with an
     * authorization code instead, and the two differ only in which BankAccountConfirmOperation
     * constructor they reach.
     */
    public static Operation<BankAccount> newBankAccountConfirmOperation(@NonNull BankAccount.Id id, @NonNull MutableMoneyValue amount1, @NonNull MutableMoneyValue amount2, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new BankAccountConfirmOperation(id, amount1, amount2), challengePresenter);
    }

    public static Operation<BankAccount> newBankAccountConfirmOperation(@NonNull BankAccount.Id id, @NonNull String authCode, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new BankAccountConfirmOperation(id, authCode), challengePresenter);
    }

    /**
     * Marked deprecated. It builds a BankAccountAuthorizationRequest fixed to
     * PAYPAL_HELD_SEPA_MANDATE and sets the code on it before wrapping. The result is the same as
     * calling newBankAccountAuthorizeOperation with a request prepared that way.
     */
    @Deprecated
    public static Operation<BankAccount> newBankAccountSEPAMandateAuthorizeOperation(@NonNull BankAccount.Id bankAccountId, @NonNull String authorizationCode, @Nullable ChallengePresenter authChallengePresenter) {
        CommonContracts.requireAny(authChallengePresenter);
        BankAccountAuthorizationRequest authRequest = new BankAccountAuthorizationRequest(bankAccountId, BankAuthorizationMethod.Method.PAYPAL_HELD_SEPA_MANDATE);
        authRequest.setAuthorizationCode(authorizationCode);
        BankAccountAuthorizeOperation authOperation = new BankAccountAuthorizeOperation(authRequest);
        return OperationFactoryHelper.setChallengePresenter(authOperation, authChallengePresenter);
    }

    /**
     * General form of bank authorization: the caller prepares the whole request, including its
     * method and any authorization code, and it reaches BankAccountAuthorizeOperation unchanged.
     */
    public static Operation<BankAccount> newBankAccountAuthorizeOperation(@NonNull BankAccountAuthorizationRequest authRequest, @Nullable ChallengePresenter authChallengePresenter) {
        CommonContracts.requireAny(authChallengePresenter);
        BankAccountAuthorizeOperation authOperation = new BankAccountAuthorizeOperation(authRequest);
        return OperationFactoryHelper.setChallengePresenter(authOperation, authChallengePresenter);
    }

    public static Operation<CredebitCard> newCreateCredebitCardOperation(@NonNull MutableCredebitCard card, @NonNull ChallengePresenter challengePresenter, @Nullable AddCredebitCardParams addCredebitCardParams) {
        // The path is picked in priority order. A MutablePrivateLabelCreditCard always gets the
        // plcc path, whatever the params say. Otherwise null params, or params whose
        // isFromWithdrawalFlow() is false, give the plain payment-card path. Only non-null params
        // reporting the withdrawal flow give the withdrawal-flow path.
        String path = card instanceof MutablePrivateLabelCreditCard ? PATH_AccountOperations_privateLabelCreditCard : (addCredebitCardParams == null || !addCredebitCardParams.isFromWithdrawalFlow()) ? PATH_AccountOperations_credebitCard : PATH_AccountOperations_credebitCard_withdrawalFlow;
        return OperationFactoryHelper.setChallengePresenter(new ArtifactCreateOperation<>(path, card), challengePresenter);
    }

    public static Operation<CredebitCard> newUpdateCredebitCardOperation(MutableCredebitCard credebitCard, ChallengePresenter challengePresenter) {
        // Private label cards are tested first and go to the plcc path with the two-argument
        // ArtifactUpdateOperation constructor.
        if (credebitCard instanceof MutablePrivateLabelCreditCard) {
            return OperationFactoryHelper.setChallengePresenter(new ArtifactUpdateOperation<>(PATH_AccountOperations_privateLabelCreditCard, credebitCard), challengePresenter);
        }
        // Ordinary cards use the three-argument constructor with true, a form that no other
        // artifact update in this factory uses.
        return OperationFactoryHelper.setChallengePresenter(new ArtifactUpdateOperation<>(PATH_AccountOperations_credebitCard, credebitCard, true), challengePresenter);
    }

    public static Operation<Void> newDeleteCredebitCardOperation(CredebitCard.Id credebitCardId, ChallengePresenter challengePresenter) {
        // Routing depends on the runtime class of the id: a PrivateLabelCreditCard.Id deletes
        // through the plcc path, and any other CredebitCard.Id deletes through the payment-card
        // path.
        if (credebitCardId instanceof PrivateLabelCreditCard.Id) {
            return OperationFactoryHelper.setChallengePresenter(new ArtifactDeleteOperation(PATH_AccountOperations_privateLabelCreditCard, credebitCardId), challengePresenter);
        }
        return OperationFactoryHelper.setChallengePresenter(new ArtifactDeleteOperation(PATH_AccountOperations_credebitCard, credebitCardId), challengePresenter);
    }

    /**
     * Starts card confirmation: a POST to the card's initiate-confirmation endpoint that yields a
     * CardConfirmation. The id and method must be non-null; the presenter is passed through
     * requireAny.
     */
    public static Operation<CardConfirmation> newInitiateCardConfirmationOperation(@NonNull CredebitCard.Id credebitCardId, @NonNull CardConfirmationMethod.Method method, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(credebitCardId);
        CommonContracts.requireNonNull(method);
        CommonContracts.requireAny(challengePresenter);
        // The id value is concatenated as given. For example, an id whose getValue() is "abc"
        // yields /v1/mfsconsumer/wallet/@me/payment-card/abc/initiate-confirmation.
        String urlPath = "/v1/mfsconsumer/wallet/@me/payment-card/" + credebitCardId.getValue() + "/initiate-confirmation";
        JSONObject requestBodyJSONObject = new JSONObject();
        // THREE_D_SECURE_CONFIRMATION is the only case handled. Any other method reaches
        // ensureShouldNeverReachHere, and the body stays an empty JSON object.
        switch (method) {
            case THREE_D_SECURE_CONFIRMATION:
                try {
                    // The enum constant itself is stored under "method". Within the case, break
                    // sits in both try and catch, so neither path falls through to default.
                    requestBodyJSONObject.put("method", method);
                    break;
                } catch (JSONException e) {
                    CommonContracts.ensureShouldNeverReachHere();
                    break;
                }
            default:
                CommonContracts.ensureShouldNeverReachHere();
                break;
        }
        // The body holds only the method, and the response is parsed into CardConfirmation.
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, urlPath, CardConfirmation.class).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).authenticationChallengePresenter(challengePresenter).body(requestBodyJSONObject).build();
    }

    /**
     * Completes a 3-D Secure card confirmation. The method is always THREE_D_SECURE_CONFIRMATION,
     * and the caller's authentication response travels in threeDSPaymentAuthenticationResponse.
     * The server reply is read as Void.
     */
    public static Operation<Void> newCompleteCardConfirmationOperation(@NonNull CredebitCard.Id credebitCardId, @NonNull String authenticationResponse, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(credebitCardId);
        CommonContracts.requireNonNull(authenticationResponse);
        CommonContracts.requireAny(challengePresenter);
        String urlPath = "/v1/mfsconsumer/wallet/@me/payment-card/" + credebitCardId.getValue() + "/complete-confirmation";
        JSONObject requestBodyJSONObject = new JSONObject();
        // JSONObject.put declares the checked JSONException. With literal keys and non-numeric
        // values it is not expected here, so the catch only reports through
        // ensureShouldNeverReachHere and the operation is still built.
        try {
            requestBodyJSONObject.put("method", CardConfirmationMethod.Method.THREE_D_SECURE_CONFIRMATION);
            requestBodyJSONObject.put("threeDSPaymentAuthenticationResponse", authenticationResponse);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, urlPath, Void.class).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).authenticationChallengePresenter(challengePresenter).body(requestBodyJSONObject).build();
    }

    /**
     * Loyalty cards follow the same create, update and delete pattern as bank accounts, sharing
     * one path and running no argument checks.
     */
    public static Operation<LoyaltyCard> newCreateLoyaltyCardOperation(MutableLoyaltyCard artifact, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactCreateOperation<>(PATH_AccountOperations_loyaltyCard, artifact), challengePresenter);
    }

    public static Operation<LoyaltyCard> newUpdateLoyaltyCardOperation(MutableLoyaltyCard artifact, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactUpdateOperation<>(PATH_AccountOperations_loyaltyCard, artifact), challengePresenter);
    }

    public static Operation<Void> newDeleteLoyaltyCardOperation(LoyaltyCard.Id artifactId, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactDeleteOperation(PATH_AccountOperations_loyaltyCard, artifactId), challengePresenter);
    }

    /**
     * Gift cards likewise share one path across create, update and delete. A separate operation
     * class handles the balance refresh below.
     */
    public static Operation<GiftCard> newCreateGiftCardOperation(MutableGiftCard artifact, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactCreateOperation<>(PATH_AccountOperations_giftCard, artifact), challengePresenter);
    }

    public static Operation<GiftCard> newUpdateGiftCardOperation(MutableGiftCard artifact, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactUpdateOperation<>(PATH_AccountOperations_giftCard, artifact), challengePresenter);
    }

    public static Operation<Void> newDeleteGiftCardOperation(GiftCard.Id artifactId, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new ArtifactDeleteOperation(PATH_AccountOperations_giftCard, artifactId), challengePresenter);
    }

    /**
     * Refreshes one gift card's balance by id, and the operation returns the gift card.
     */
    public static Operation<GiftCard> newGiftCardBalanceRefreshOperation(GiftCard.Id giftCardId, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new GiftCardBalanceRefreshOperation(giftCardId), challengePresenter);
    }

    /**
     * Offset and page size are boxed Integers and are forwarded exactly as given, including null.
     * The overload below passes 0 for both.
     */
    public static Operation<LoyaltyProgramsResult> newLoyaltyProgramsQueryOperation(String searchText, Integer offset, Integer pageSize, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new LoyaltyProgramsQueryOperation(searchText, offset, pageSize), challengePresenter);
    }

    public static Operation<LoyaltyProgramsResult> newLoyaltyProgramsQueryOperation(String searchText, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new LoyaltyProgramsQueryOperation(searchText, 0, 0), challengePresenter);
    }

    /**
     * Unlike the loyalty query, this one takes primitive ints. Its short overload below likewise
     * passes 0 for offset and page size.
     */
    public static Operation<GiftProgramsResult> newGiftProgramsQueryOperation(String searchText, int offset, int pageSize, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new GiftProgramsQueryOperation(searchText, offset, pageSize), challengePresenter);
    }

    public static Operation<GiftProgramsResult> newGiftProgramsQueryOperation(String searchText, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new GiftProgramsQueryOperation(searchText, 0, 0), challengePresenter);
    }

    /**
     * Private label merchant search exists only in this short form, with offset and page size
     * fixed at 0.
     */
    public static Operation<PrivateLabelCreditCardMerchantResult> newPrivateLabelCreditCardMerchantQueryOperation(String searchText, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new PrivateLabelCreditCardMerchantQueryOperation(searchText, 0, 0), challengePresenter);
    }

    /**
     * Marked deprecated. It fills in the OFFLINE channel, then the next overload adds a null flow
     * context provider, so both deprecated forms end in the four-argument method.
     */
    @Deprecated
    public static Operation<Void> newPaymentPreferencesUpdateOperation(FundingSource fundingSource, ChallengePresenter challengePresenter) {
        return newPaymentPreferencesUpdateOperation(fundingSource, PaymentPreference.Channel.OFFLINE, challengePresenter);
    }

    @Deprecated
    public static Operation<Void> newPaymentPreferencesUpdateOperation(@NonNull FundingSource fundingSource, @NonNull PaymentPreference.Channel channel, @NonNull ChallengePresenter challengePresenter) {
        return newPaymentPreferencesUpdateOperation(fundingSource, channel, challengePresenter, null);
    }

    /**
     * Only fundingSource and the presenter are checked non-null. The channel and the optional
     * flowContextProvider go to PaymentPreferencesUpdateOperation as given.
     */
    public static Operation<Void> newPaymentPreferencesUpdateOperation(@NonNull FundingSource fundingSource, @NonNull PaymentPreference.Channel channel, @NonNull ChallengePresenter challengePresenter, @Nullable ServiceOperation.FlowContextProvider flowContextProvider) {
        CommonContracts.requireNonNull(fundingSource);
        CommonContracts.requireNonNull(challengePresenter);
        PaymentPreferencesUpdateOperation paymentPreferencesUpdateOperation = new PaymentPreferencesUpdateOperation(fundingSource, channel, flowContextProvider);
        return OperationFactoryHelper.setChallengePresenter(paymentPreferencesUpdateOperation, challengePresenter);
    }

    /**
     * Metadata query by country code alone, with no instrument or action type narrowing it.
     */
    public static Operation<FinancialInstrumentMetadataCollection> newFinancialInstrumentMetadataGetOperation(String countryCode, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new FinancialInstrumentMetadataGetOperation(countryCode), challengePresenter);
    }

    /**
     * Marked deprecated. It packs the country, instrument type and action type into a
     * FinancialInstrumentMetadataRequestBuilder and delegates to the builder overload.
     */
    @Deprecated
    public static Operation<FinancialInstrumentMetadataCollection> newFinancialInstrumentMetadataGetOperation(String countryCode, FinancialInstrumentType.Type instrumentType, FinancialInstrumentActionType.Type actionType, ChallengePresenter challengePresenter) {
        return newFinancialInstrumentMetadataGetOperation(new FinancialInstrumentMetadataRequestBuilder(countryCode, instrumentType, actionType), challengePresenter);
    }

    /**
     * requestBuilder.build() runs when this factory method runs, and its result is what the
     * operation receives. A null builder would fail at that call.
     */
    public static Operation<FinancialInstrumentMetadataCollection> newFinancialInstrumentMetadataGetOperation(@NonNull FinancialInstrumentMetadataRequestBuilder requestBuilder, ChallengePresenter challengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new FinancialInstrumentMetadataGetOperation(requestBuilder.build()), challengePresenter);
    }

    /**
     * Marked deprecated. The withdrawal presenter goes into BalanceWithdrawalInitiateOperation,
     * and the account-validator presenter is attached to that operation. This form returns a
     * BalanceTransferSummary rather than a BalanceTransferResult.
     */
    @Deprecated
    public static Operation<BalanceTransferSummary> newBalanceWithdrawalOperation(BalanceWithdrawalChallengePresenter withdrawalChallengePresenter, ChallengePresenter accountValidatorChallengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new BalanceWithdrawalInitiateOperation(withdrawalChallengePresenter), accountValidatorChallengePresenter);
    }

    /**
     * Two layers: BalanceWithdrawalOptionsOperation holds the withdrawal presenter and is wrapped
     * in BalanceWithdrawalWrapperOperation. The account-validator presenter is attached to the
     * wrapper, the object the caller receives.
     */
    public static Operation<BalanceTransferResult> newBalanceWithdrawOperation(@NonNull BalanceWithdrawalChallengePresenter withdrawalChallengePresenter, @Nullable ChallengePresenter accountValidatorChallengePresenter) {
        BalanceWithdrawalOptionsOperation optionsOperation = new BalanceWithdrawalOptionsOperation(withdrawalChallengePresenter);
        BalanceWithdrawalWrapperOperation wrapperOperation = new BalanceWithdrawalWrapperOperation(optionsOperation);
        return OperationFactoryHelper.setChallengePresenter(wrapperOperation, accountValidatorChallengePresenter);
    }

    /**
     * Same two-layer structure; isFromBalanceMoveFunds is forwarded to the options operation
     * constructor.
     */
    public static Operation<BalanceTransferResult> newBalanceWithdrawOperation(boolean isFromBalanceMoveFunds, @NonNull BalanceWithdrawalChallengePresenter withdrawalChallengePresenter, @Nullable ChallengePresenter accountValidatorChallengePresenter) {
        BalanceWithdrawalOptionsOperation optionsOperation = new BalanceWithdrawalOptionsOperation(isFromBalanceMoveFunds, withdrawalChallengePresenter);
        BalanceWithdrawalWrapperOperation wrapperOperation = new BalanceWithdrawalWrapperOperation(optionsOperation);
        return OperationFactoryHelper.setChallengePresenter(wrapperOperation, accountValidatorChallengePresenter);
    }

    /**
     * Same again with both isFiatTransfer and isFromBalanceMoveFunds forwarded. The three withdraw
     * overloads differ only in which options constructor they call.
     */
    public static Operation<BalanceTransferResult> newBalanceWithdrawOperation(boolean isFiatTransfer, boolean isFromBalanceMoveFunds, @NonNull BalanceWithdrawalChallengePresenter withdrawalChallengePresenter, @Nullable ChallengePresenter accountValidatorChallengePresenter) {
        BalanceWithdrawalOptionsOperation optionsOperation = new BalanceWithdrawalOptionsOperation(isFiatTransfer, isFromBalanceMoveFunds, withdrawalChallengePresenter);
        BalanceWithdrawalWrapperOperation wrapperOperation = new BalanceWithdrawalWrapperOperation(optionsOperation);
        return OperationFactoryHelper.setChallengePresenter(wrapperOperation, accountValidatorChallengePresenter);
    }

    /**
     * Balance add starts from BalanceAddEligibilityOperation, which receives the add presenter.
     * The account-validator presenter is attached to it, and the result type is
     * BalanceTransferSummary.
     */
    public static Operation<BalanceTransferSummary> newBalanceAddOperation(BalanceAddChallengePresenter balanceAddPresenter, ChallengePresenter accountValidatorChallengePresenter) {
        return OperationFactoryHelper.setChallengePresenter(new BalanceAddEligibilityOperation(balanceAddPresenter), accountValidatorChallengePresenter);
    }

    /**
     * Fetches balance add and withdrawal eligibility; there are no arguments besides the
     * presenter.
     */
    public static Operation<BalanceAddWithdrawalEligibility> newBalanceAddWithdrawalEligibilityGetOperation(@Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return OperationFactoryHelper.setChallengePresenter(new BalanceAddWithdrawalEligibilityGetOperation(), challengePresenter);
    }

    /**
     * Overloads that take a set reject an empty EnumSet through requireNonEmptyCollection. Only
     * the overloads without a set pass null instruments down.
     */
    public static Operation<FundingInstruments> newFundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument> instruments, ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyCollection(instruments);
        return constructFundingInstrumentRetrievalOperation(instruments, challengePresenter);
    }

    /**
     * Adds the isOtcUserContext flag and reaches the three-argument helper; the set must still be
     * non-empty.
     */
    public static Operation<FundingInstruments> newFundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument> instruments, boolean isOtcUserContext, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyCollection(instruments);
        return constructFundingInstrumentRetrievalOperation(instruments, isOtcUserContext, challengePresenter);
    }

    /**
     * Passes null instruments together with the OTC flag.
     */
    public static Operation<FundingInstruments> newFundingInstrumentRetrievalOperation(boolean isOtcUserContext, @Nullable ChallengePresenter challengePresenter) {
        return constructFundingInstrumentRetrievalOperation(null, isOtcUserContext, challengePresenter);
    }

    /**
     * Passes null instruments with no OTC flag and leaves the presenter unchecked.
     */
    public static Operation<FundingInstruments> newFundingInstrumentRetrievalOperation(ChallengePresenter challengePresenter) {
        return constructFundingInstrumentRetrievalOperation(null, challengePresenter);
    }

    /**
     * Helper without the OTC flag, using the single-argument FundingInstrumentRetrievalOperation
     * constructor.
     */
    private static Operation<FundingInstruments> constructFundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument> instruments, ChallengePresenter challengePresenter) {
        FundingInstrumentRetrievalOperation operation = new FundingInstrumentRetrievalOperation(instruments);
        return OperationFactoryHelper.setChallengePresenter(operation, challengePresenter);
    }

    /**
     * Helper with the OTC flag, using the two-argument constructor. Both helpers attach the
     * presenter the same way.
     */
    private static Operation<FundingInstruments> constructFundingInstrumentRetrievalOperation(EnumSet<FundingInstruments.FundingInstrument> instruments, boolean isOtcUserContext, @Nullable ChallengePresenter challengePresenter) {
        FundingInstrumentRetrievalOperation operation = new FundingInstrumentRetrievalOperation(instruments, isOtcUserContext);
        return OperationFactoryHelper.setChallengePresenter(operation, challengePresenter);
    }

    /**
     * Looks up bank details from an mfsConsumerId and a sort code. Neither string is checked here;
     * both go to BankDetailsGetOperation as given.
     */
    public static Operation<Bank> newBankDetailsGetOperation(String mfsConsumerId, String sortCode, ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        BankDetailsGetOperation bankDetailsGetOperation = new BankDetailsGetOperation(mfsConsumerId, sortCode);
        return OperationFactoryHelper.setChallengePresenter(bankDetailsGetOperation, challengePresenter);
    }

    /**
     * Reads top-up preferences with the default TopupPreferencesGetOperation constructor. The
     * overload below forwards mfaCheckRequired instead.
     */
    public static Operation<TopupPreferencesResult> newTopupPreferencesGetOperation(@Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        TopupPreferencesGetOperation topupPreferencesGetOperation = new TopupPreferencesGetOperation();
        return OperationFactoryHelper.setChallengePresenter(topupPreferencesGetOperation, challengePresenter);
    }

    public static Operation<TopupPreferencesResult> newTopupPreferencesGetOperation(boolean mfaCheckRequired, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        TopupPreferencesGetOperation topupPreferencesGetOperation = new TopupPreferencesGetOperation(mfaCheckRequired);
        return OperationFactoryHelper.setChallengePresenter(topupPreferencesGetOperation, challengePresenter);
    }

    /**
     * Stores the given top-up preferences, with the presenter checked before topupPreferences is
     * required non-null. The result is Void.
     */
    public static Operation<Void> newTopupPreferencesSetOperation(@NonNull MutableTopupPreferences topupPreferences, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonNull(topupPreferences);
        TopupPreferencesSetOperation topupPreferencesSetOperation = new TopupPreferencesSetOperation(topupPreferences);
        return OperationFactoryHelper.setChallengePresenter(topupPreferencesSetOperation, challengePresenter);
    }

    /**
     * Removes top-up preferences; there are no arguments besides the presenter.
     */
    public static Operation<Void> newTopupPreferencesRemoveOperation(@Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        TopupPreferencesRemoveOperation topupPreferencesRemoveOperation = new TopupPreferencesRemoveOperation();
        return OperationFactoryHelper.setChallengePresenter(topupPreferencesRemoveOperation, challengePresenter);
    }

    /**
     * Cancels a pending withdrawal, and withdrawalId must be non-empty. The request is a POST to a
     * fixed cancel path with the body {"id": withdrawalId}, returning a CancelWithdrawalReceipt.
     */
    public static Operation<CancelWithdrawalReceipt> newBalanceCancelWithdrawalOperation(@NonNull String withdrawalId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(withdrawalId);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            jSONObjectBody.put("id", withdrawalId);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/cancel_transaction", CancelWithdrawalReceipt.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(jSONObjectBody).build();
    }

    /**
     * GET with no body or params, listing the issuers eligible for card provisioning as a
     * PartnerableBankCollection.
     */
    public static Operation<PartnerableBankCollection> newProvisioningCardIssuersGetOperation(@Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, "/v1/mfsconsumer/wallet/@me/payment-card/eligible-issuers-for-provisioning", PartnerableBankCollection.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }

    /**
     * issuerId must be non-empty, while partnerRefId is optional. Both are sent as query params on
     * a GET that returns the issuer's candidate cards.
     */
    public static Operation<CandidateCardCollection> newFetchCandidateCardsFromIssuerOperation(@NonNull String issuerId, @Nullable String partnerRefId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(issuerId);
        CommonContracts.requireAny(partnerRefId);
        CommonContracts.requireAny(challengePresenter);
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ISSUER_ID, issuerId);
        // TextUtils.isEmpty is true for null and zero-length strings. With issuerId "i1" and
        // partnerRefId null, for example, params hold only issuerId=i1.
        if (!TextUtils.isEmpty(partnerRefId)) {
            params.put(PARAM_PARTNER_REF_ID, partnerRefId);
        }
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, "/v1/mfsconsumer/wallet/@me/payment-card/candidate-cards-from-issuer", CandidateCardCollection.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).params(params).build();
    }

    /**
     * The list must be non-null but may be empty; an empty list sends {"candidateCardRequests":
     * []}. The response is the resulting CredebitCardCollection.
     */
    public static Operation<CredebitCardCollection> newAddCandidateCardsToWalletOperation(@NonNull List<MutableCandidateCard> mutableCandidateCards, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(mutableCandidateCards);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            JSONArray jSONCandidateCardRequests = new JSONArray();
            // Each card is serialized with serialize(null) and appended in list iteration order,
            // so the array order matches the caller's list.
            for (MutableCandidateCard mutableCard : mutableCandidateCards) {
                jSONCandidateCardRequests.put(mutableCard.serialize(null));
            }
            jSONObjectBody.put("candidateCardRequests", jSONCandidateCardRequests);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/mfsconsumer/wallet/@me/payment-card/candidate-cards", CredebitCardCollection.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(jSONObjectBody).build();
    }

    /**
     * Fetch and add in one request: a POST that carries issuerId and partnerRefId as query params,
     * not as a JSON body. Unlike the fetch-only variant, both must be non-empty.
     */
    public static Operation<CredebitCardCollection> newFetchAndAddCandidateCardsToWalletOperation(@NonNull String issuerId, @NonNull String partnerRefId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(issuerId);
        CommonContracts.requireNonEmptyString(partnerRefId);
        CommonContracts.requireAny(challengePresenter);
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ISSUER_ID, issuerId);
        params.put(PARAM_PARTNER_REF_ID, partnerRefId);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "/v1/mfsconsumer/wallet/@me/payment-card/issuer-token_for_cards", CredebitCardCollection.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).params(params).build();
    }

    public static Operation<CredebitCard> newRewardsLinkPostOperation(@NonNull String id, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonEmptyString(id);
        String path = String.format("/v1/mfsconsumer/wallet/@me/payment-card/%s/rewards-program", id);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, path, CredebitCard.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }

    /**
     * Positional format arguments put cardId first and programId second. For example, "c1" and
     * "p9" give .../payment-card/c1/rewards-program/p9/opt-out.
     */
    public static Operation<CredebitCard> newRewardsOptOutPostOperation(@NonNull String cardId, @NonNull String programId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonEmptyString(cardId);
        CommonContracts.requireNonEmptyString(programId);
        String path = String.format("/v1/mfsconsumer/wallet/@me/payment-card/%1$s/rewards-program/%2$s/opt-out", cardId, programId);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, path, CredebitCard.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }

    public static Operation<LinkedReward> newRewardsRefreshGetOperation(@NonNull String cardId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonEmptyString(cardId);
        String path = String.format("/v1/mfsconsumer/wallet/rewards-program/%s", cardId);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, path, LinkedReward.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }

    /**
     * Marked deprecated. It is the same GET as the next overload, with the currency fixed to USD
     * in the query string but without the entry-point header.
     */
    @Deprecated
    public static Operation<AutoTransferEligibility> newAutoTransferEligibilityOperation(@Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, "v1/mfsconsumer/autotransfers?currencyCodes=USD", AutoTransferEligibility.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }

    /**
     * Adds the entry-point header, whose value must be non-empty; path, query and result type
     * match the deprecated form.
     */
    public static Operation<AutoTransferEligibility> newAutoTransferEligibilityOperation(@NonNull String paypalEntryPoint, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonEmptyString(paypalEntryPoint);
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTO_TRANSFER_PAYPAL_ENTRY_POINT, paypalEntryPoint);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.GET, "v1/mfsconsumer/autotransfers?currencyCodes=USD", AutoTransferEligibility.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).headers(headers).build();
    }

    /**
     * Marked deprecated. It sets up an auto-transfer for the given instrument and currency, always
     * with transfer type WITHDRAWALS and frequency INSTANT. The ids are only checked non-null, not
     * non-empty.
     */
    @Deprecated
    public static Operation<AutoTransferSummary> newAutoTransferSetupOperation(@NonNull String financialInstrumentId, @NonNull String currencyCode, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(financialInstrumentId);
        CommonContracts.requireNonNull(currencyCode);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            jSONObjectBody.put("id", financialInstrumentId);
            jSONObjectBody.put("currencyCode", currencyCode);
            jSONObjectBody.put("transferType", AutoTransferFIDetails.TransferType.WITHDRAWALS);
            jSONObjectBody.put("frequency", AutoTransferFIDetails.Frequency.INSTANT);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "v1/mfsconsumer/autotransfers", AutoTransferSummary.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(jSONObjectBody).build();
    }

    /**
     * Same body as the deprecated setup, plus the entry-point header, which must be non-empty.
     */
    public static Operation<AutoTransferSummary> newAutoTransferSetupOperation(@NonNull String financialInstrumentId, @NonNull String currencyCode, @NonNull String paypalEntryPoint, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(financialInstrumentId);
        CommonContracts.requireNonNull(currencyCode);
        CommonContracts.requireNonEmptyString(paypalEntryPoint);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            jSONObjectBody.put("id", financialInstrumentId);
            jSONObjectBody.put("currencyCode", currencyCode);
            jSONObjectBody.put("transferType", AutoTransferFIDetails.TransferType.WITHDRAWALS);
            jSONObjectBody.put("frequency", AutoTransferFIDetails.Frequency.INSTANT);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTO_TRANSFER_PAYPAL_ENTRY_POINT, paypalEntryPoint);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.POST, "v1/mfsconsumer/autotransfers", AutoTransferSummary.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).headers(headers).body(jSONObjectBody).build();
    }

    /**
     * Marked deprecated. It is a PUT to the per-transfer path, and the instrument id must be
     * non-empty. The status goes into the body as autoTransferState.name(), a String, while
     * transfer type and frequency are put as enum constants.
     */
    @Deprecated
    public static Operation<AutoTransferSummary> newAutoTransferUpdateOperation(@NonNull String autoTransferInstrumentId, @NonNull String currencyCode, @NonNull AutoTransfersArtifact.AutoTransferState autoTransferState, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(autoTransferInstrumentId);
        CommonContracts.requireNonNull(currencyCode);
        CommonContracts.requireNonNull(autoTransferState);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            jSONObjectBody.put("currencyCode", currencyCode);
            jSONObjectBody.put("transferType", AutoTransferFIDetails.TransferType.WITHDRAWALS);
            jSONObjectBody.put("status", autoTransferState.name());
            jSONObjectBody.put("frequency", AutoTransferFIDetails.Frequency.INSTANT);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        String path = String.format("v1/mfsconsumer/autotransfers/%s", autoTransferInstrumentId);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.PUT, path, AutoTransferSummary.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).body(jSONObjectBody).build();
    }

    /**
     * Same update body and PUT path as the deprecated form, plus the non-empty entry-point header.
     */
    public static Operation<AutoTransferSummary> newAutoTransferUpdateOperation(@NonNull String autoTransferInstrumentId, @NonNull String currencyCode, @NonNull AutoTransfersArtifact.AutoTransferState autoTransferState, @NonNull String paypalEntryPoint, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonEmptyString(autoTransferInstrumentId);
        CommonContracts.requireNonNull(currencyCode);
        CommonContracts.requireNonNull(autoTransferState);
        CommonContracts.requireNonEmptyString(paypalEntryPoint);
        CommonContracts.requireAny(challengePresenter);
        JSONObject jSONObjectBody = new JSONObject();
        try {
            jSONObjectBody.put("currencyCode", currencyCode);
            jSONObjectBody.put("transferType", AutoTransferFIDetails.TransferType.WITHDRAWALS);
            jSONObjectBody.put("status", autoTransferState.name());
            jSONObjectBody.put("frequency", AutoTransferFIDetails.Frequency.INSTANT);
        } catch (JSONException e) {
            CommonContracts.ensureShouldNeverReachHere();
        }
        String path = String.format("v1/mfsconsumer/autotransfers/%s", autoTransferInstrumentId);
        Map<String, String> headers = new HashMap<>();
        headers.put(AUTO_TRANSFER_PAYPAL_ENTRY_POINT, paypalEntryPoint);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.PUT, path, AutoTransferSummary.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).headers(headers).body(jSONObjectBody).build();
    }

    /**
     * DELETE on the issuer-wallet path with the non-empty walletId inserted as given. There is no
     * body and the result is Void.
     */
    public static Operation<Void> newRemoveIssuerWalletOperation(@NonNull String walletId, @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireAny(challengePresenter);
        CommonContracts.requireNonEmptyString(walletId);
        String path = String.format("/v1/mfsconsumer/issuer-wallet/%s", walletId);
        return new SecureServiceOperationBuilder<>(HttpRequestMethod.DELETE, path, Void.class).authenticationChallengePresenter(challengePresenter).tier(AuthenticationTier.UserAccessToken_AuthenticatedState).build();
    }
}
