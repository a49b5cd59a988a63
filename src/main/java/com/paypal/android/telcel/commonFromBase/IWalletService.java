/*
 * Declares the wallet operations the app calls: account profile and contact edits, funding
 * instruments and balances, activity history, notification preferences, nearby stores and payment
 * agreements, and the topup, OTP, billing-agreement, offer and token calls. Several remote calls
 * come in pairs. One is a deprecated overload that takes no result callback; the other adds a
 * typed callback from walletservicecallbacks and often a linkDefinition string. Many topup-side
 * calls pass an access token or partner id, device or session ids and an Android Context beside a
 * value-object request body. IllegalArgumentException is unchecked, so the throws clauses inform
 * callers without forcing them to catch it.
 */
package com.paypal.android.telcel.commonFromBase;

import android.app.Activity;
import android.content.Context;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableBinaryPhoto;
import com.paypal.android.foundation.core.model.MutableEmail;
import com.paypal.android.foundation.core.model.MutableGeoLocation;
import com.paypal.android.foundation.core.model.MutablePhone;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.notifications.model.MutableNotificationPreference;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.MutableBankAccount;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetOtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupScheduleCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateAccountCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateBillingAgreementCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupOtpCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupOtpResponseCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateU18UserCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAccountBalanceCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetActivityItemCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAddressCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAirTimeBalanceCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAllTopupRequestsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetBraintreeClientTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetForceUpgradeDetailsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetFundingInstrumentCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOtpAutoConfirmCallback;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetPaymentAgreementCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetPaypalActivitiesCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetRecentTopupsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupDetailsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupRequestCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.PatchTopupRequestCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.SubscribeToNotificationsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.VerifyBillingAgreementCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;

public interface IWalletService {

    /**
     * Interface fields are implicitly public static final. Because this is a compile-time
     * constant, its false value is copied into the classes that read it, so changing it requires
     * recompiling them.
     */
    public static final boolean mockOtp = false;

    /**
     * Refresh the account model data.
     */
    public void refreshAccountModel();

    /**
     * Takes the store location id, a geolocation and a ChallengePresenter, and reports through
     * GetPaymentAgreementCallBack; cancelPaymentAgreement further down takes the same location id
     * type.
     */
    public void getPaymentAgreement(StoreExperience.LocationId locationId, MutableGeoLocation geoLocation, ChallengePresenter challengepresenter, GetPaymentAgreementCallBack callback);

    public void logout(OperationListener fOperationListener);

    /**
     * Cancel pending operation
     */
    public void cancelAll(String walletService);

    /**
     * Deprecated form with no callback parameter; the replacement below adds
     * GetFundingInstrumentCallBack and still returns a boolean.
     */
    @Deprecated
    public boolean retrieveFundingInstruments(Context context);
    public boolean retrieveFundingInstrumentsWithCallback(Context context, GetFundingInstrumentCallBack callBack);

    /**
     * Shares its name with the callback overload below, so which one is bound depends only on
     * whether a GetAccountBalanceCallBack argument is passed.
     */
    @Deprecated
    public void retrieveAccountBalance(Context context);
    public void retrieveAccountBalance(Context context, GetAccountBalanceCallBack callBack);

    /**
     * The birth date travels as a String, customFields carries MutableFieldItem entries alongside
     * the locale, and the outcome comes back through CreateAccountCallBack.
     */
    public void createAccount(String email, String password, String birthDate, List<MutableFieldItem> customFields, String locale, CreateAccountCallBack callBack);

    /**
     * The address, email, phone and photo mutations take no listener or callback, so their
     * signatures return no result; only the deletes take a ChallengePresenter.
     */
    public void updateAddress(MutableAddress addressToBeUpdated);

    public void deleteAddress(Address addressToBeDeleted, ChallengePresenter challengePresenter);

    public void addAddress(MutableAddress addressToBeAdded);

    public void addEmail(MutableEmail emailToBeAdded) throws IllegalArgumentException;

    public void deleteEmail(Email emailToBeDeleted, ChallengePresenter challengePresenter) throws IllegalArgumentException;

    public void updateEmail(MutableEmail emailToBeUpdated) throws IllegalArgumentException;

    public void addPhone(MutablePhone phoneToBeAdded) throws IllegalArgumentException;

    public void deletePhone(Phone phoneToBeDeleted, ChallengePresenter challengePresenter) throws IllegalArgumentException;

    public void updatePhone(MutablePhone phoneToBeUpdated) throws IllegalArgumentException;
    /**
     * These funding-instrument updates take no ChallengePresenter, unlike the address, email and
     * phone deletes above.
     */
    public void updateCredebitAccount(MutableCredebitCard credebitCard);
    public void updateBankAccount(MutableBankAccount bankAccountToBeUpdated);
    public void updatePreferredFundingSource(Artifact preferredArtifact);

    public void updatePhoto(MutableBinaryPhoto photoToBeUpdated) throws IllegalArgumentException;

    /**
     * The second form differs only by also taking an OperationListener.
     */
    public void retrieveAccountProfile(Context context);
    public void retrieveAccountProfileWithCallBack(Context context, OperationListener fListener);

    /**
     * The bank-account delete needs a Context while the card delete takes only the id; neither
     * takes a ChallengePresenter.
     */
    public void deleteBankAccount(Context context, BankAccount.Id bankAccountId);

    public void deleteCredebitAccount(CredebitCard.Id creditCardId);

    /**
     * Returns a boolean rather than using a callback; locale and accountType are passed as plain
     * strings.
     */
    public boolean retrieveFieldItems(String locale, String accountType) throws IllegalArgumentException;
    /**
     * retrieve custom FIs.
     */
    public void retrieveFinancialInstrumentMetadataCollection(String scopes);
    /**
     * Unlike the scopes-only form above, this one also takes an instrument type and an action type
     * and reports to an OperationListener.
     */
    public void retrieveFinancialInstrumentMetadataCollectionWithCallback(String scopes, FinancialInstrumentType.Type supportFIsType ,FinancialInstrumentActionType.Type supportActionType, OperationListener fListener);
    public void retrievePaypalActivities(List<ActivityFilter> activityFilters, GetPaypalActivitiesCallBack callback);
    /**
     * The fetch size is passed as a String, and the single item is identified by an
     * ActivityItem.Id.
     */
    public void retrievePaypalActivityDetails(String fetchSize, ActivityItem.Id activityId, GetActivityItemCallBack activityItemCallback);
    public void createCredebitAccount(MutableCredebitCard credebitCard);

    public void createBankAccount(MutableBankAccount bankAccount);

    /**
     * linkDefinition comes first, followed by the token, the partner id and the callback;
     * getAirtimeBalance and createU18User instead put their value object before linkDefinition.
     */
    public void getAddress(String linkDefinition, String accessToken, String partnerId, GetAddressCallBack callBack);


    /**
     * Carries no access token, only channel, device and session ids, with the result delivered to
     * GetOtpAutoConfirmCallback.
     */
    public void getOtpAutoConfirm(GetOtpAutoConfirmVO vo,String channel, String deviceId, String sessionId, Context context, GetOtpAutoConfirmCallback callBack);

    /**
     * The deprecated form has no link definition, callback or cache flag, and the current form
     * adds all three, with isCached last. getProductCatalogUnCached further down is a separately
     * named deprecated variant with the same parameters as this deprecated form.
     */
    @Deprecated
    public void getProductCatalog(ProductDetailsGetBody productDetailsGetBody, String accessToken, String partnerId, Context context) throws IllegalArgumentException;

    public void getProductCatalog(String linkDefinition, ProductDetailsGetBody productDetailsGetBody, String accessToken, String partnerId, Context context, GetProductCatalogCallBack callBack, boolean isCached) throws IllegalArgumentException;


    /**
     * The deprecated form needs a sessionId and takes no callback; the current form drops
     * sessionId, adds linkDefinition first and GetBraintreeClientTokenCallBack last.
     */
    @Deprecated
    public void fetchBraintreeClientToken(BraintreeClientTokenVO fetchBraintreeClientTokenVO, String accessToken, String partnerId, String channel, Activity activity, String sessionId) throws IllegalArgumentException;

    /**
     * Fetch Braintree client access token
     */
    public void fetchBraintreeClientToken(String linkDefinition, BraintreeClientTokenVO fetchBraintreeClientTokenVO, String accessToken, String partnerId,String channel, Activity activity, GetBraintreeClientTokenCallBack callback) throws IllegalArgumentException;


    /**
     * As in createU18User, the value object comes before linkDefinition here, while the other
     * link-taking calls put linkDefinition first, so positional arguments must follow this order.
     */
    public void getAirtimeBalance(GetAirtimeBalanceVO airtimeBalanceVO, String linkDefinition, String accessToken, String partnerId, String sessionId, Context context, GetAirTimeBalanceCallBack callBack) throws IllegalArgumentException;

    /**
     * Takes the device name and a URI string with a Context, and reports through
     * GetForceUpgradeDetailsCallBack.
     */
    public void getForceUpgradeDetails(String deviceName, String URI, Context context, GetForceUpgradeDetailsCallBack callBack)  throws IllegalArgumentException;

    public void createU18User(AppOnboardingVO createU18UserVO, String linkDefinition,String accessToken, Context context, CreateU18UserCallBack callback) throws IllegalArgumentException;

    /**
     * Returns the answer directly as a boolean instead of through a callback.
     */
    public boolean verifyEmailAddress(String email) throws IllegalArgumentException;

    /**
     * Carrier details and the getNoficationPrefs/setNoficationPrefs pair take no callback. Those
     * two are separate from the getNotificationPreferences/setNotificationPreferences methods
     * further down, which take a ChallengePresenter or an OperationListener.
     */
    public void getCarrierDetails(CarrierDetailsVO carrierDetailsVO, String accessToken, String partnerId, Context context)throws IllegalArgumentException;

    public  void getNoficationPrefs(String accessToken,String deviceId,Context context)throws IllegalArgumentException;

    public void setNoficationPrefs(SetNotificationPrefRequestVO setNotificationPrefRequestVO, String accessToken, String channel,Context context)throws IllegalArgumentException;

    /**
     * The current form drops partnerId, adds linkDefinition first and GetUserDetailCallBack last;
     * both forms keep accessToken, subject and actor in that order.
     */
    @Deprecated
    public void getUserDetails(String accessToken,String subject,String actor, String partnerId, Context context)throws IllegalArgumentException;

    public void getUserDetails(String linkDefinition, String accessToken, String subject, String actor, Context context,GetUserDetailCallBack callBack)throws IllegalArgumentException;

    /**
     * The current form takes no access token or channel; it starts with linkDefinition, adds
     * deviceId and ends with CreateTopupCallBack.
     */
    @Deprecated
    public void createTopup(CreateTopupVO topupCommonVO, String accessToken, String partnerId, String channel, String sessionId, Context context)throws IllegalArgumentException;

    public void createTopup(String linkDefinition, CreateTopupVO topupCommonVO, String partnerId, String deviceId, String sessionId, Context context,CreateTopupCallBack callback)throws IllegalArgumentException;

    /**
     * Takes no callback parameter, so the signature itself returns no result to the caller.
     */
    public void createTopupRequest(TopupRequestCreateVO topupRequestCreateVO, String accessToken, String partnerId, String channel,String deviceId, Context context)throws IllegalArgumentException;

    /**
     * verifyBA and createBA share one shape: linkDefinition, value object, partner, device and
     * session ids, Context, then a billing-agreement callback. Only verifyBA declares the
     * unchecked IllegalArgumentException.
     */
    public void verifyBA(String linkDefinition, VerifyBA verifyBA, String partnerId, String deviceId, String sessionId, Context context, VerifyBillingAgreementCallBack callBack)throws IllegalArgumentException;


    public void createBA(String linkDefinition, CreateBA createBA, String partnerId, String deviceId, String sessionId, Context context, CreateBillingAgreementCallBack callBack);

    /**
     * Creation takes an access token and reports via CreateTopupOtpCallBack; confirmOTP below adds
     * linkDefinition and channel and reports via CreateTopupOtpResponseCallBack.
     */
    public void createOTPRequest(TopupOTPCreateVO topupOTPCreateVO, String accessToken, String partnerId, String deviceId, String sessionId, Context context, CreateTopupOtpCallBack callBack)throws IllegalArgumentException;

    /**
     * The schedule calls createScheduleTopup, getScheduleTopupDetails, getScheduleTopupList and
     * patchScheduleTopup all take no callback parameter.
     */
    public void createScheduleTopup(TopupScheduleCreateVO topupScheduleCreateVO, String accessToken, String partnerId, String channel,Context context)throws IllegalArgumentException;

    public void getScheduleTopupDetails(String accessToken, String tpvId, String partnerId, String deviceId, Context context)throws IllegalArgumentException;

    @Deprecated
    public void getProductCatalogUnCached(ProductDetailsGetBody producDetailsGetBody, String accessToken, String partnerId, Context context)throws IllegalArgumentException;

    /**
     * The current form adds nextToken first, swaps sessionId for deviceId and ends with
     * GetRecentTopupsCallBack; both forms take a RoleEnum and a StatusEnum.
     */
    @Deprecated
    public void getAllRecentTopup(RoleEnum role, StatusEnum status, String accessToken, String partnerId, String channel, String sessionId, Context context)throws IllegalArgumentException;

    public void getAllRecentTopup(String nextToken, RoleEnum role, StatusEnum status, String accessToken, String partnerId, String deviceId, String channel, Context context, GetRecentTopupsCallBack callBack)throws IllegalArgumentException;

    /**
     * The topup is identified by both a tpvId and a requestorCId string, with the result delivered
     * to GetTopupDetailsCallBack.
     */
    public void getTopupDetails(String accessToken,String tpvId,String requestorCId,String partnerId, String deviceId, String sessionId, Context context, GetTopupDetailsCallBack callBack)throws IllegalArgumentException;

    /**
     * Same parameters as the deprecated getAllRecentTopup, but this method is not deprecated and
     * takes no callback.
     */
    public void getAllRecentTopupRequest(RoleEnum role, StatusEnum status, String accessToken, String partnerId, String channel, String sessionId, Context context)throws IllegalArgumentException;


    /**
     * Arity alone separates these overloads, but Context and deviceId swap places between them, so
     * moving to the callback form means reordering arguments.
     */
    @Deprecated
    public void getTopupToken(final String partnerId, final Context context, final String deviceId);
    public void getTopupToken(final String partnerId, final String deviceId, final Context context, final GetTopupTokenCallBack callback);

    /**
     * The current form keeps the same positions under different names: accessToken, partnerId and
     * channel become paymentToken, deviceInfoString and correlationId, and pageSize becomes
     * total_count, followed by the callback.
     */
    @Deprecated
    public void getAllManageRequest(RoleEnum role, StatusEnum status, String accessToken, String partnerId, String channel, String sessionId, Context context, int pageSize)throws IllegalArgumentException;

    public void getAllManageRequest(RoleEnum role, StatusEnum status, String paymentToken, String deviceInfoString, String correlationId, String sessionId, Context context, int total_count, GetAllTopupRequestsCallBack callback)throws IllegalArgumentException;

    public void getTopupRequest(String linkDefinition,String accessToken,String requestId,String partnerId, String channel, String sessionId, Context context, GetTopupRequestCallBack callBack)throws IllegalArgumentException;

    public void getScheduleTopupList(String accessToken,String tpvId,String status, String partnerId, String channel, String sessionId, Context context)throws IllegalArgumentException;

    /**
     * Both patch calls take an array of status value objects; only patchTopupRequest also takes a
     * requestId and a PatchTopupRequestCallBack.
     */
    public void patchScheduleTopup(String accessToken,ScheduleTopupStatusVO[] scheduleTopupStatusPatchUpdateVO,String partnerId, String deviceId, String sessionId, String channel, Context context)throws IllegalArgumentException;

    public void patchTopupRequest(String accessToken,  String requestId,TopupRequestStatusVO[] topupRequestPatchUpdateStatusVO,String partnerId, String deviceId, String sessionId, String channel, Context context, PatchTopupRequestCallBack callBack)throws IllegalArgumentException;


    public void confirmOTP(String linkDefinition, TopupOTPConfirmVO topupOTPConfirmVO, String accessToken, String partnerId, String channel, String sessionId, Context context, CreateTopupOtpResponseCallBack callBack)throws IllegalArgumentException;

    /**
     * The deprecated form takes a Retrofit Callback typed to MORSOfferResponseVO, whose onResponse
     * and onFailure receive the Call with a Response or a Throwable; the current form takes
     * GetOffersCallBack instead.
     */
    @Deprecated
    public void getAllOffers(MORSOfferRequestVO getOffersVO, String accessToken, String partnerId, Context context, Callback<MORSOfferResponseVO> callback)throws IllegalArgumentException;

    public void getAllOffers(MORSOfferRequestVO getOffersVO, String accessToken, String partnerId, Context context, GetOffersCallBack callback)throws IllegalArgumentException;

    /**
     * Saving an offer takes no callback.
     */
    public void saveAnOffer(SaveOfferRequestVO saveOfferRequestVO, String accessToken, String partnerId, Context context)throws IllegalArgumentException;

    /**
     * The two overloads differ in both the list type and the listener kind: any List with a
     * ChallengePresenter, or specifically an ArrayList with an OperationListener.
     */
    public void setNotificationPreferences(List<MutableNotificationPreference> mutableNotificationPreferenceList, ChallengePresenter challengePresenter);

    public void setNotificationPreferences(ArrayList<MutableNotificationPreference> mutableNotificationPreferenceList, OperationListener fListener);


    /**
     * One overload takes a ChallengePresenter and the other an OperationListener; neither takes
     * anything else.
     */
    public void getNotificationPreferences(ChallengePresenter challengePresenter);

    public void getNotificationPreferences(OperationListener fListener);

    public void doOperationWithValidPayPalAccessToken(OperationListener walletServiceImpl);
    /**
     * Get the client token for braintree usage.
     *
     * @param fListener OperationListener callback interface
     */
    @Deprecated
    public void doOperationWithValidClientAccessToken(OperationListener fListener, Context context);
    /**
     * The deprecated overload above takes the listener first and the Context second; this one
     * takes the Context first and a GetClientAccessTokenCallBack.
     */
    public void doOperationWithValidClientAccessToken(Context context, GetClientAccessTokenCallBack callback);

    /**
     * Only the current form takes SubscribeToNotificationsCallBack; both forms take the session id
     * as their String.
     */
    public void subscribeToNotifications(final String mSessionId, SubscribeToNotificationsCallBack callback);
    @Deprecated
    public void subscribeToNotifications(final String mSessionID);

    /**
     * Interface methods are implicitly public, so this declaration and createTransaction are as
     * public as the others despite lacking the modifier.
     */
    void cancelPaymentAgreement(PaymentAgreementType paymentAgreementType, PaymentAgreement.PaymentAgreementId id, StoreExperience.LocationId locationId, ChallengePresenter challengePresenter);

    /**
     * Retrieve store Categories listed by merchant in the location
     */
    public void getStoreCategories(OperationListener<StoreCategoryListResult> fListener, Activity location)throws IllegalArgumentException;
    /**
     * Retrieve a list of nearest Merchant Locations
     */
    public void getStores(final List<StoreCategory.CategoryId> categories, Activity location, OperationListener<StoreSearchResult> fListener);
    /**
     * Takes a requestId and a Context with no callback.
     */
    void createTransaction(String requestId, Context context)throws IllegalArgumentException;
}
