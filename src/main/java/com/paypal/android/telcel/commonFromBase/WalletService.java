/*
 * Runs the app's account, wallet, profile, notification and topup requests as an Android Service
 * and hands each result back to whoever asked. Two transports are used: PayPal foundation
 * Operations run through the static OperationsProxy, and Retrofit Calls built from the ApiClient
 * that AppHandles returns. Results travel either through a callback or listener argument, or as an
 * event posted on the default EventBus. In every event constructor here that starts with a
 * boolean, false marks success and true marks failure. Work started with a tag is registered in
 * requestTracker so cancelAll(tag) can stop it, and the guarded paths check for cancellation
 * before delivering.
 */
package com.paypal.android.telcel.commonFromBase;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.account.model.AccountModelGraphCollection;
import com.paypal.android.foundation.account.model.MutableProfileItem;
import com.paypal.android.foundation.account.model.ProfileItem;
import com.paypal.android.foundation.account.model.ProfileItemCollection;
import com.paypal.android.foundation.account.model.ProfileItemsContainer;
import com.paypal.android.foundation.account.operations.AccountModelGraphType;
import com.paypal.android.foundation.account.operations.AccountOperationFactory;
import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.activity.operation.ActivityOperationFactory;
import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;
import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.model.MutableBinaryPhoto;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.MutableEmail;
import com.paypal.android.foundation.core.model.MutableGeoLocation;
import com.paypal.android.foundation.core.model.MutablePhone;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementCreateRequest;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.ecistore.operations.EciStoreOperationFactory;
import com.paypal.android.foundation.notifications.model.MutableNotificationPreference;
import com.paypal.android.foundation.notifications.operations.NotificationOperationFactory;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingFieldValuesResult;
import com.paypal.android.foundation.onboarding.operations.OnboardingOperationFactory;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.presentation.LoginFlowOrchestrator;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.FundingSource;
import com.paypal.android.foundation.wallet.model.MutableBankAccount;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.foundation.wallet.operations.WalletOperationFactory;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.events.AccountProfileReceivedEvent;
import com.paypal.android.telcel.commonFromBase.events.BraintreeClientTokenResponseEvent;
import com.paypal.android.telcel.commonFromBase.events.CarrierDetailsEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.android.telcel.commonFromBase.events.CreateBankAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateCredebitAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateTopupEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateTopupRequestEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateToupScheduleEvent;
import com.paypal.android.telcel.commonFromBase.events.DeleteBankAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.DeleteCredebitAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.EciPaymentAgreementCancelEvent;
import com.paypal.android.telcel.commonFromBase.events.GetAllManageRequestEvent;
import com.paypal.android.telcel.commonFromBase.events.GetAllRecentTopupRequestsEvent;
import com.paypal.android.telcel.commonFromBase.events.GetNotificationPrefsEvent;
import com.paypal.android.telcel.commonFromBase.events.GetProductCatalogEvent;
import com.paypal.android.telcel.commonFromBase.events.GetTopupTokenEvent;
import com.paypal.android.telcel.commonFromBase.events.GetUserDetailsEvent;
import com.paypal.android.telcel.commonFromBase.events.LogoutEvent;
import com.paypal.android.telcel.commonFromBase.events.OffersSearchResponseEvent;
import com.paypal.android.telcel.commonFromBase.events.PatchScheduleTopupEvent;
import com.paypal.android.telcel.commonFromBase.events.ProfileAddEvent;
import com.paypal.android.telcel.commonFromBase.events.ProfileDeleteEvent;
import com.paypal.android.telcel.commonFromBase.events.ProfileUpdateEvent;
import com.paypal.android.telcel.commonFromBase.events.RetrieveAccountBalanceEvent;
import com.paypal.android.telcel.commonFromBase.events.RetrieveFinancialInstrumentMetadataCollectionEvent;
import com.paypal.android.telcel.commonFromBase.events.RetrieveFundingInstrumentsEvent;
import com.paypal.android.telcel.commonFromBase.events.ScheduleTopupDetailsEvent;
import com.paypal.android.telcel.commonFromBase.events.ScheduleTopupListEvent;
import com.paypal.android.telcel.commonFromBase.events.SetNotificationPrefsEvent;
import com.paypal.android.telcel.commonFromBase.events.TopupDetailsEvent;
import com.paypal.android.telcel.commonFromBase.events.TopupListEvent;
import com.paypal.android.telcel.commonFromBase.events.UpdateBankAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.UpdateCredebitAccountEvent;
import com.paypal.android.telcel.commonFromBase.events.UpdatePreferredFundingSourceEvent;
import com.paypal.android.telcel.commonFromBase.events.VerifyBAEvent;
import com.paypal.android.telcel.commonFromBase.type.ProfileItemType;
import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ClientIDTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Detail;
import com.paypal.android.telcel.commonFromBase.valueobject.ForceUpgradeVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetNotificationPrefResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetOtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.OtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupUpdateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupScheduleCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;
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
import com.paypal.android.telcel.onboarding.common.OnboardingAddressLookupOperation;
import com.paypal.android.telcel.utils.Endpoint;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import unnamed.RequestTracker;

/**
 * Request methods enqueue their work and return before the answer arrives. Cache hits are the
 * exception: in doOperationWithValidClientAccessToken, doOperationWithValidPayPalAccessToken, both
 * getProductCatalog variants, both getUserDetails variants and the callback version of
 * getAllOffers they answer on the calling thread, before the method returns. Callers must cope
 * with both timings. For example, they should not assume their own setup code after the call has
 * run before the callback fires.
 */
public class WalletService extends Service implements IWalletService {

    /**
     * Static, so every instance of the service shares it. onStartCommand replaces it on each
     * start. The operation-based methods below each create one lazily when it is still null,
     * because a service that is only bound never receives onStartCommand. logout is the one caller
     * that runs its operation on a freshly built proxy instead of this shared one.
     */
    private static OperationsProxy operationsProxy;
    /**
     * Created in onCreate. Tagged methods register their Retrofit Call or foundation Operation
     * here right after starting it, and cancelAll(tag) forwards to it. That is how a screen can
     * abandon every request it started under one tag without touching the others.
     */
    private RequestTracker requestTracker;
    /**
     * Background-priority thread whose lifetime matches the service: it is started in onCreate and
     * quit in onDestroy.
     */
    private HandlerThread handlerThread;

    /**
     * Ids of activity-detail requests that have been started and have not yet finished.
     * retrievePaypalActivityDetails consults it to ignore a repeat request for the same id, and
     * both listener outcomes remove the id again. The id is removed even after cancellation, so a
     * later request for it can run.
     */
    private Set<ActivityItem.Id> activityIdsInFlight = new HashSet<>();

    /**
     * Wall-clock time of the last topup request that was actually sent, shared by both createTopup
     * overloads. Zero means none has been sent in this process yet. A new request within 1000 ms
     * of it is dropped. Example: sent at 5000, retried at 5600, the gap is 600 < 1000, so the
     * retry is dropped. A third attempt at 6100 goes out, because the dropped call did not move
     * the mark and 6100 - 5000 = 1100 ≥ 1000.
     */
    private static long lastTopupTimeMillis;

    /**
     * Unwraps the binder that onBind returned to reach this instance directly. The cast to
     * LocalBinder holds only for the in-process binder created by this service. Any other IBinder
     * makes the cast throw ClassCastException on the caller's thread.
     */
    public static IWalletService getWalletService(IBinder binder) {
        return (IWalletService) ((LocalBinder) binder).getService();
    }

    /**
     * Chooses how an operation prompts the user when it needs to re-authenticate. The fingerprint
     * flag is read from SharedPrefsUtils using the application context on every call, so a
     * preference the user has just changed applies to the next operation started. Operations
     * already running are not affected.
     */
    public static void setOperationChallenger(Operation operation){
        // Flag set: the presenter also offers fingerprint and PIN consent. Flag clear: the default
        // challenge is used.
        if(SharedPrefsUtils.FingerPrintStaus(TopupApplication.getContext())) {
            operation.setChallengePresenter(AuthChallengePresenterFactory.createAuthChallengeWithFingerprintAndPinConsent());
        } else {
            operation.setChallengePresenter(AuthChallengePresenterFactory.createDefaultAuthChallenge());
        }
    }

    /**
     * Parses the error body into a TopupApiServError and, as a side effect, may post a LogoutEvent
     * through handleAuthorizationError. Any exception along the way returns null, including a
     * missing body, unreadable JSON, or a null name or message. Many event-based callers below
     * dereference the result inside their own try block. A null result then throws there, and
     * their catch posts the bare failure event.
     */
    @Deprecated
    public static TopupApiServError checkForGenericError(Response response) {
        Gson gson = new Gson();
        TopupApiServError error;
        try {
            // Reading the body consumes it, so only one parser gets the text. Any later attempt to
            // read the same error body must rely on the value already read.
            error = gson.fromJson(response.errorBody().string(), TopupApiServError.class);
            Timber.e("Found TopupApiServError: " + error.getDetails());
            // Runs only after parsing succeeded. If it throws, the catch below discards the parsed
            // error as well, and the method returns null.
            handleAuthorizationError(error);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return error;
    }

    /**
     * Like checkForGenericError but it never triggers logout, and it keeps the raw text when that
     * text cannot be parsed. If reading or parsing fails while an error body exists, a fresh
     * TopupApiServError carries the text as its message. The result is null only when the response
     * or its body is absent, or when the fallback read itself throws IOException.
     */
    public static TopupApiServError getTopApiServError(Response response) {
        Gson gson = new Gson();
        TopupApiServError error;
        // Declared outside the try so the catch can reuse text that was already read, instead of
        // reading the consumed body a second time.
        String body = null;
        try {
            body = response.errorBody().string();
            error = gson.fromJson(body, TopupApiServError.class);
            Timber.e("Found TopupApiServError: " + error.getDetails());
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // A null response also arrives here, because the first errorBody() call throws
                // before anything is read. This check then yields null.
                if (response != null && response.errorBody() != null) {
                    error = new TopupApiServError();
                    // The fallback read happens only when the first read threw before producing
                    // any text.
                    error.setMessage(body != null ? body : response.errorBody().string());
                } else {
                    error = null;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                error = null;
            }
        }
        return error;
    }

    /**
     * Checks the authorization error and logs out, if necessary
     */
    private static void handleAuthorizationError(TopupApiServError error){
        // The name is compared without regard to case, but the message switch is exact and
        // case-sensitive. REQUIRE_FRESH_ONBOARDING and every unlisted message post LogoutEvent.
        // The five listed codes leave the session alone. A null name or a null message throws
        // instead; checkForGenericError catches that, so no logout happens in that case.
        if(error.getName().equalsIgnoreCase ("AUTHORIZATION_EXCEPTION")){
            // Example: a message of "INVALID_USER" keeps the user signed in. "invalid_user" in
            // lower case does not match any case, falls to default and logs out.
            switch (error.getMessage()) {
                case "REQUIRE_FRESH_ONBOARDING":
                    Timber.e("Onboarding error from backend: REQUIRE_FRESH_ONBOARDING. Logging out..");
                    EventBus.getDefault().post(new LogoutEvent());
                    break;
                case "INVALID_OPERATION":
                case "INVALID_REQUESTER":
                case "INVALID_USER":
                case "INVALID_APPROVER":
                case "INCORRECT_TOPUP_SCOPE":
                    // Don't log out.
                    break;
                default:
                    Timber.e("Error from backend: " + error.getMessage() + ".. Logging out..");
                    EventBus.getDefault().post(new LogoutEvent());
                    break;
            }
        }
    }

    /**
     * Sends the response's Paypal-Debug-Id header to Crashlytics as a non-fatal exception, so a
     * failed call can be matched against server logs. Every error path below calls it. One
     * exception is logged per call, with the text "null" in its message when neither header form
     * is present.
     */
    private void reportDebugId(Response response){
        // The exact-case header name is tried first. The lowercase name is the fallback when the
        // first lookup returns null.
        String reason = response.headers().get("Paypal-Debug-Id");
        if(reason == null) {
            reason = response.headers().get("Paypal-Debug-Id".toLowerCase());
            Crashlytics.logException(new RuntimeException("PayPal Debug id: " + reason));
        } else {
            Crashlytics.logException(new RuntimeException("PayPal Debug id: " + reason));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder wrapping this instance. getWalletService is the
        // matching unwrap on the client side.
        return new LocalBinder<>(this);
    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId) {
        Timber.i("Starting wallet service");
        // Replaces the shared proxy on every start command. The lazy null checks in the request
        // methods cover the bound-only case, where this method never runs.
        operationsProxy = new OperationsProxy();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must exist before any tagged request method runs, since those methods call addCall or
        // addOperation on it without a null check.
        requestTracker = new RequestTracker();

        // Background priority keeps this thread from competing with the UI thread for CPU time.
        handlerThread = new HandlerThread("WalletService",
                Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Timber.i("Destroying the WalletService");
        // Quitting stops the thread's looper. It is not restarted, because a destroyed service is
        // not reused.
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public void refreshAccountModel() {

    }

    @Override
    public void deleteBankAccount(final Context context, BankAccount.Id bankAccountId) {
        // The operation is built with a login orchestrator from LoginFlowOrchestrator. The outcome
        // is posted as DeleteBankAccountEvent: the false flag on success, the FailureMessage on
        // failure.
        Operation operation =
                WalletOperationFactory.newDeleteBankAccountOperation(bankAccountId, LoginFlowOrchestrator.createLoginOrchestrator());
        // Applied before execution so any authentication challenge raised by the operation uses
        // the presenter matching the user's fingerprint preference.
        setOperationChallenger(operation);
        // Lazy creation for the bound-only case. The same guard precedes every execution on the
        // shared proxy below.
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Delete bank success");
                // Subscribers receive the same event type for both outcomes and tell them apart by
                // which constructor built it.
                EventBus.getDefault().post(new DeleteBankAccountEvent(false));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Delete bank account failure");
                // The FailureMessage from the foundation layer is passed through unchanged, so
                // subscribers can read its message and error details.
                EventBus.getDefault().post(new DeleteBankAccountEvent(failureMessage));
            }
        });
    }



    @Override
    public void retrieveAccountProfile(final Context context) {
        // Passing null leaves the challenge presenter to setOperationChallenger on the next line.
        // The profile arrives as AccountProfileReceivedEvent.
        Operation operation =
                AccountOperationFactory.newAccountProfileRetrieveOperation(null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Retrieve account profile success");
                // The cast assumes the operation yields an AccountProfile. Any other type would
                // throw ClassCastException inside the listener, and no event would be posted.
                AccountProfile accountProfile = (AccountProfile) result;

                EventBus.getDefault().post(new AccountProfileReceivedEvent(false, accountProfile));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve account profile failure");
                EventBus.getDefault().post(new AccountProfileReceivedEvent(failureMessage));
            }
        });
    }

    @Override
    public void retrieveAccountProfileWithCallBack(final Context context, final OperationListener listener) {
        // Runs the same operation as retrieveAccountProfile, but both outcomes go straight to the
        // caller's listener instead of the EventBus. This wrapper adds only logging.
        Operation operation =
                AccountOperationFactory.newAccountProfileRetrieveOperation(null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.w("Retrieve Account Profile success");
                // The raw result object is forwarded uncast, so the listener performs its own cast
                // to AccountProfile.
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Account Profile failure, Error: " + failureMessage.getMessage());
                listener.onFailure(failureMessage);
            }
        });
    }


    @Override
    public void retrievePaypalActivities( List<ActivityFilter> filters,
                                          final GetPaypalActivitiesCallBack callback) {
        // The filters go to the summary-list operation unchanged. The callback receives the
        // ActivityItemsResult on success or the FailureMessage on failure, and nothing is posted
        // on the EventBus.
        Operation operation =
                ActivityOperationFactory.newActivitySummaryListRetrieveOperation(filters, null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Retrieve Paypal Activities success");
                ActivityItemsResult activityItemsResult = (ActivityItemsResult) result;

                callback.onPaypalActivitesReceivedCallBack(activityItemsResult);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Paypal Activities failed: " + failureMessage.getMessage());
                callback.onError(failureMessage);
            }
        });
    }

    @Override
    public void retrievePaypalActivityDetails( final String tag,
                                              final ActivityItem.Id activityId,
                                               final GetActivityItemCallBack callback) {

        // Fails fast on the calling thread, before the in-flight set or the tracker is touched.
        if(activityId==null){
            throw new IllegalArgumentException("Invalid transactionId passed. Please validate the input fields");
        }

        // Only the first request for an id runs. A repeat while it is in flight returns at once:
        // its callback is never called and its tag is not registered. Example: two quick taps on
        // the same activity start one operation, and only the first caller's callback hears back.
        if(!activityIdsInFlight.contains(activityId)) {
            activityIdsInFlight.add(activityId);
            final Operation operation =
                    ActivityOperationFactory.newActivityDetailsRetrieveOperation(activityId, null);
            setOperationChallenger(operation);
            if (operationsProxy == null)
                operationsProxy = new OperationsProxy();

            operationsProxy.executeOperation(operation, new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    // Cleared before the cancellation check, so a cancelled request still frees
                    // the id for a later retry.
                    if (activityIdsInFlight.contains(activityId)) {
                        activityIdsInFlight.remove(activityId);
                    }

                    // A cancelled operation's result is dropped. This is how cancelAll(tag)
                    // silences late answers for a screen that has gone away.
                    if (!operation.isCancelled()) {
                        ActivityItem activityItem = (ActivityItem) result;
                        callback.onActivityItemReceived(activityItem);
                    }
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Allow the same activity to be requested again after a failure
                    activityIdsInFlight.remove(activityId);
                    // On failure the cancellation check also skips the Crashlytics report, so
                    // abandoned requests do not show up as errors.
                    if (!operation.isCancelled()) {
                        Crashlytics.logException(new RuntimeException(failureMessage.getMessage()));
                        callback.onError(failureMessage);
                    }
                }
            });
            // Registered after execution has started, so a cancelAll(tag) issued at any later
            // point can reach it.
            requestTracker.addOperation(tag, operation);
        }
    }


    @Override
    public void deleteCredebitAccount(CredebitCard.Id credebitCardId) {
        // The outcome goes out as DeleteCredebitAccountEvent. Its failure constructor takes the
        // FailureMessage.
        Operation operation =
                WalletOperationFactory.newDeleteCredebitCardOperation(credebitCardId, null);
        setOperationChallenger(operation);
        if (operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Delete credebit success");
                EventBus.getDefault().post(new DeleteCredebitAccountEvent(false));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Delete credebit account failure: " + failureMessage.getMessage());
                EventBus.getDefault().post(new DeleteCredebitAccountEvent(failureMessage));
            }
        });
    }

    @Override
    public void updateCredebitAccount(MutableCredebitCard credebitCard) {
        // The updated card travels inside the operation together with a login orchestrator.
        // Success and failure are both posted as UpdateCredebitAccountEvent.
        Operation operation =
                WalletOperationFactory.newUpdateCredebitCardOperation(credebitCard, LoginFlowOrchestrator.createLoginOrchestrator());
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Update credebit success");
                // The event receives only result.toString(). The typed result object itself does
                // not reach subscribers.
                EventBus.getDefault().post(new UpdateCredebitAccountEvent(false, result.toString()));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Update credebit account failure: " + failureMessage.getMessage());
                EventBus.getDefault().post(new UpdateCredebitAccountEvent(failureMessage));
            }
        });
    }

    @Override
    public void createCredebitAccount(MutableCredebitCard mutableCredebitCard) {

        // A default challenge presenter is handed to the factory here. setOperationChallenger then
        // sets the presenter on the operation according to the fingerprint preference, like the
        // other operations in this class.
        Operation operation =
                WalletOperationFactory.newCreateCredebitCardOperation(
                        mutableCredebitCard,
                        AuthChallengePresenterFactory.createDefaultAuthChallenge(),
                        null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Create credebit success");
                EventBus.getDefault().post(new CreateCredebitAccountEvent(false));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Create credebit account failure: " + failureMessage.getMessage());
                EventBus.getDefault().post(new CreateCredebitAccountEvent(failureMessage));
            }
        });
    }

    @Override
    public void updateBankAccount(MutableBankAccount bankAccount) {
        // Same pattern as updateCredebitAccount, but for bank accounts: the outcome is posted as
        // UpdateBankAccountEvent, carrying the result's string form on success.
        Operation operation =
                WalletOperationFactory.newUpdateBankAccountOperation(bankAccount, LoginFlowOrchestrator.createLoginOrchestrator());
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Update bank account success");
                EventBus.getDefault().post(new UpdateBankAccountEvent(false, result.toString()));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Update bank account failure");
                EventBus.getDefault().post(new UpdateBankAccountEvent(failureMessage));
            }
        });
    }

    @Override
    public void createBankAccount(MutableBankAccount bankAccount) {

        // Creates the bank account through the wallet factory with a login orchestrator. The
        // outcome is posted as CreateBankAccountEvent, which again carries only the result's
        // string form.
        Operation operation =
                WalletOperationFactory.newCreateBankAccountOperation(bankAccount, LoginFlowOrchestrator.createLoginOrchestrator());
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                Timber.v("Create bank account success");
                EventBus.getDefault().post(new CreateBankAccountEvent(false, result.toString()));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Create bank account failure");
                EventBus.getDefault().post(new CreateBankAccountEvent(failureMessage));
            }
        });
    }

    @Override
    public void updatePreferredFundingSource(Artifact artifact){
        // Only a FundingSource is sent; the instanceof test also rejects null. Any other Artifact
        // subtype returns at once with no request and no event, so subscribers waiting on
        // UpdatePreferredFundingSourceEvent hear nothing in that case.
        if (artifact != null && artifact instanceof FundingSource) {
            FundingSource fip = (FundingSource) artifact;
            // A source already marked as the user's offline preference is skipped the same way,
            // with no request and no event.
            if (!fip.isUserOfflinePreferred()) {
                Operation operation =
                        WalletOperationFactory.newPaymentPreferencesUpdateOperation(fip, LoginFlowOrchestrator.createLoginOrchestrator());
                setOperationChallenger(operation);
                if(operationsProxy==null)
                    operationsProxy = new OperationsProxy();
                operationsProxy.executeOperation(operation, new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Timber.v("update preferred funding source success");
                        EventBus.getDefault().post(new UpdatePreferredFundingSourceEvent(false));
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        Timber.e("update preferred funding source failure");
                        EventBus.getDefault().post(new UpdatePreferredFundingSourceEvent(failureMessage));
                    }
                });
            }
        }
    }

    @Override
    @Deprecated
    public void retrieveAccountBalance(final Context context) {
        // Event-posting variant. The balance is stored on the shared AccountModel and then posted
        // as RetrieveAccountBalanceEvent.
        Operation operation =
                WalletOperationFactory.newAccountBalanceRetrieveOperation(null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleAccountBalance((AccountBalance)result);
            }

            private void handleAccountBalance(AccountBalance accountBalance) {
                Timber.v("Retrieve Account Balance Success");
                // The shared model is updated before the event is posted, so a subscriber reading
                // AccountModel from AppHandles already sees the new balance.
                AccountModel accountModel = AppHandles.getAccountModel(context);
                accountModel.setAccountBalance(accountBalance);
                EventBus.getDefault().post(new RetrieveAccountBalanceEvent(false, accountBalance));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Account Balance failure");
                EventBus.getDefault().post(new RetrieveAccountBalanceEvent(failureMessage));
            }
        });
    }

    @Override
    public void retrieveAccountBalance(final Context context, final GetAccountBalanceCallBack callback) {
        // Same model update as the event variant, followed by the callback instead of an event.
        // The failure path hands the FailureMessage to callback.onError.
        Operation operation =
                WalletOperationFactory.newAccountBalanceRetrieveOperation(null);
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleAccountBalance((AccountBalance)result);
            }

            private void handleAccountBalance(AccountBalance accountBalance) {
                Timber.v("Retrieve Account Balance Success");
                AccountModel accountModel = AppHandles.getAccountModel(context);
                accountModel.setAccountBalance(accountBalance);
                callback.onAccountBalanceReceived(accountBalance);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Account Balance failure");
                callback.onError(failureMessage);
            }
        });
    }

    @Override
    @Deprecated
    public boolean retrieveFundingInstruments(final Context context) {
        // Asks only for the FundingInstruments graph. handleAccountModelGraph pulls that same
        // graph back out of the returned collection.
        Operation operation =
                AccountOperationFactory.newAccountDataRetrieveOperation(null, EnumSet.of(AccountModelGraphType.FundingInstruments));
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleAccountModelGraph((AccountModelGraphCollection)result);
            }

            private void handleAccountModelGraph(AccountModelGraphCollection modelGraphCollection){
                // The cast to ArtifactsResult relies on the FundingInstruments entry holding that
                // type.
                ArtifactsResult artifactsResult = (ArtifactsResult)modelGraphCollection.getAccountModelForType
                        (AccountModelGraphType.FundingInstruments);
                AccountModel accountModel = AppHandles.getAccountModel(context);
                // The artifacts are stored on the shared AccountModel first, and then the whole
                // model is posted rather than just the artifacts.
                accountModel.setArtifactsResults(artifactsResult);
                Timber.v("Retrieve FI Success");
                EventBus.getDefault().post(new RetrieveFundingInstrumentsEvent(false, accountModel));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve FI failure: " + failureMessage.getMessage());
                EventBus.getDefault().post(new RetrieveFundingInstrumentsEvent(failureMessage));
            }
        });
        // Returns true as soon as the operation has been handed to the proxy. The outcome arrives
        // later by event, so true says nothing about whether the retrieval succeeded.
        return true;
    }

    @Override
    public boolean retrieveFundingInstrumentsWithCallback(final Context context, final GetFundingInstrumentCallBack callback) {
        // Callback twin of retrieveFundingInstruments. It also returns true once the operation has
        // started, and it gives the updated AccountModel to the callback.
        Operation operation =
                AccountOperationFactory.newAccountDataRetrieveOperation(null, EnumSet.of(AccountModelGraphType.FundingInstruments));
        setOperationChallenger(operation);
        if(operationsProxy==null)
            operationsProxy = new OperationsProxy();
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleAccountModelGraph((AccountModelGraphCollection)result);
            }

            private void handleAccountModelGraph(AccountModelGraphCollection modelGraphCollection){
                ArtifactsResult artifactsResult = (ArtifactsResult)modelGraphCollection.getAccountModelForType
                        (AccountModelGraphType.FundingInstruments);
                AccountModel accountModel = AppHandles.getAccountModel(context);
                accountModel.setArtifactsResults(artifactsResult);
                Timber.v("Retrieve FI Success");
                // The callback gets the model after the artifacts were stored on it, matching what
                // the event variant posts.
                callback.onFundingInstrumentReceived(accountModel);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve FI failure " + failureMessage.getMessage());
                callback.onError(failureMessage);
            }
        });
        // As in the event variant, the return value only confirms that the operation was started.
        return true;
    }

    @Override
    public void getNotificationPreferences(ChallengePresenter challengePresenter) {
    }

    @Override
    public void updatePhoto(MutableBinaryPhoto bm) throws IllegalArgumentException {
        // Photos go only through updateProfileItem. addProfileItem has no photo branch, so adding
        // a photo as a new item is not possible through this class.
        if(bm==null)
            throw new IllegalArgumentException("Please provide a valid Photo");

        // updateProfileItem recognises MutableBinaryPhoto and tags its events with PHOTO.
        updateProfileItem(bm);
    }

    @Override
    public void addPhone(MutablePhone phone) throws IllegalArgumentException {
        if(phone==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        addProfileItem(phone);
    }

    @Override
    public void updatePhone(MutablePhone phone) throws IllegalArgumentException {
        if(phone==null)
            throw new IllegalArgumentException("Please provide a valid Phone");

        updateProfileItem(phone);
    }

    @Override
    public void deletePhone(Phone phone, ChallengePresenter challengePresenter) throws IllegalArgumentException {
        // The delete variants require a ChallengePresenter, because deleteProfileItem hands it
        // straight to the operation rather than calling setOperationChallenger.
        if(phone==null || challengePresenter==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        // The outcome comes back as ProfileDeleteEvent tagged PHONE.
        deleteProfileItem(phone, challengePresenter);
    }

    @Override
    public void addEmail(MutableEmail email) throws IllegalArgumentException {
        if(email==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        addProfileItem(email);
    }

    @Override
    public void updateEmail(MutableEmail email) throws IllegalArgumentException {
        if(email==null)
            throw new IllegalArgumentException("Please provide a valid Email");

        updateProfileItem(email);
    }

    @Override
    public void deleteEmail(Email email, ChallengePresenter challengePresenter) throws IllegalArgumentException {
        if(email==null || challengePresenter==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        deleteProfileItem(email, challengePresenter);
    }

    @Override
    public void addAddress(MutableAddress address) {
        if(address==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        addProfileItem(address);
    }

    @Override
    public void updateAddress(MutableAddress address) {
        if(address==null)
            throw new IllegalArgumentException("Please provide a valid Address");

        updateProfileItem(address);
    }

    @Override
    public void deleteAddress(Address address, ChallengePresenter challengePresenter) {
        if(address==null || challengePresenter==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");

        deleteProfileItem(address, challengePresenter);
    }

    @Override
    public void getStoreCategories(OperationListener<StoreCategoryListResult> listener,
                                   Activity parent)
            throws IllegalArgumentException {

        // Both the parent Activity and the listener are required. The challenge presenter is built
        // from that Activity, and the caller's listener receives the result directly.
        // setOperationChallenger is not applied to store operations.
        if(parent==null)
            throw new IllegalArgumentException("Activity is null");

        if(listener==null)
            throw new IllegalArgumentException("OperationListener listener is null");

        // Each call builds a new presenter tied to the given Activity, so a prompt appears over
        // the screen that asked.
        Operation storeCategoryRequest = EciStoreOperationFactory
                .newStoreCategoryListRetrievalOperation(AuthChallengePresenterFactory.createDefaultAuthChallenge(parent));

        // If the factory returns null, nothing runs and the listener is never called.
        if(storeCategoryRequest!=null){

            if(operationsProxy==null)
                operationsProxy = new OperationsProxy();

            operationsProxy.executeOperation(storeCategoryRequest, listener);
        }
    }

    @Override
    public void getStores(List<StoreCategory.CategoryId> categoryIds,
                          Activity parent, OperationListener<StoreSearchResult> listener) {
        if(parent==null)
            throw new IllegalArgumentException("Activity is null");

        if(listener==null)
            throw new IllegalArgumentException("OperationListener listener is null");

        // The category ids are passed unchanged. The same null-operation rule as
        // getStoreCategories applies, and the listener gets the StoreSearchResult directly.
        Operation storeSearchRequest = EciStoreOperationFactory
                .newPartnerStoreSearchOperation(categoryIds, AuthChallengePresenterFactory
                        .createDefaultAuthChallenge(parent));
        // A null operation from the factory means no request is made and the listener stays
        // silent.
        if(storeSearchRequest!=null){

            if(operationsProxy==null)
                operationsProxy = new OperationsProxy();

            operationsProxy.executeOperation(storeSearchRequest, listener);
        }
    }

    /**
     * Wraps one address, phone or email in a ProfileItemsContainer, runs a profile-modify
     * operation, and posts a ProfileAddEvent tagged with the item type.
     */
    private void addProfileItem(MutableDataObject dataObject){
        if(dataObject==null)
            throw new IllegalArgumentException("Please provide a valid Mutable Object to add");

        // Stays null for any MutableDataObject that is not an address, phone or email. The check
        // further down then skips the request, and no event is posted.
        MutableProfileItem profileItem = null;
        ProfileItemType profileItemType = ProfileItemType.UNKNOWN;
        // The instanceof chain picks the matching factory overload and the type tag that
        // subscribers use to tell their events apart.
        if(dataObject instanceof MutableAddress){
            profileItem = MutableProfileItem.createProfileItemForAddAction((MutableAddress) dataObject);
            profileItemType = ProfileItemType.ADDRESS;
        }else if(dataObject instanceof MutablePhone){
            profileItem = MutableProfileItem.createProfileItemForAddAction((MutablePhone) dataObject);
            profileItemType = ProfileItemType.PHONE;
        }else if(dataObject instanceof MutableEmail){
            profileItem = MutableProfileItem.createProfileItemForAddAction((MutableEmail) dataObject);
            profileItemType = ProfileItemType.EMAIL;
        }

        // Example: a MutableBinaryPhoto passed here leaves profileItem null, so neither an
        // operation nor a ProfileAddEvent follows.
        if(profileItem!=null){
            ProfileItemsContainer profileItemsContainer = new ProfileItemsContainer();
            profileItemsContainer.addProfileItem(profileItem);
            Operation operation = AccountOperationFactory
                    .newProfileModifyOperation(profileItemsContainer, null);
            setOperationChallenger(operation);
            if(operation!=null) {
                if (operationsProxy == null)
                    operationsProxy = new OperationsProxy();
                // Copied into a final local so the anonymous listener can capture it.
                final ProfileItemType finalProfileItemType = profileItemType;
                operationsProxy.executeOperation(operation, new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProfileItemResult((ProfileItemCollection) result);
                    }

                    private void handleProfileItemResult(
                            ProfileItemCollection profileItemCollection){
                        // The operation can succeed as a whole while reporting per-item failures
                        // inside the collection. Those failures are checked before the call is
                        // treated as a success.
                        List<FailureMessageWithResourceInfo> failureMessageWithResourceInfoList =
                        profileItemCollection.getFailureMessagesWithResourceInfo();
                        // Only the first failure is reported. Example: a collection with one
                        // rejected item gives a list of size 1, and the ProfileAddEvent carries
                        // that item's FailureMessage with the type tag.
                        if(failureMessageWithResourceInfoList!=null && failureMessageWithResourceInfoList.size()>0){
                            EventBus.getDefault().post(
                                    new ProfileAddEvent(
                                            finalProfileItemType,
                                            failureMessageWithResourceInfoList.get(0).getFailureMessage()));
                        }else {
                            ProfileAddEvent event = new ProfileAddEvent(finalProfileItemType);
                            // When the response includes the stored item, it is attached to the
                            // event so subscribers get the server's copy. Otherwise the event
                            // carries only the type.
                            if (profileItemCollection.getProfileResults() != null && profileItemCollection.getProfileResults().size() > 0) {
                                event.setProfileItem((ProfileItem) profileItemCollection.getProfileResults().get(0));
                            }
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        EventBus.getDefault().post(new ProfileAddEvent(finalProfileItemType, failureMessage));
                    }
                });
            }
        }
    }

    /**
     * Follows the same flow as addProfileItem, but uses update actions and posts
     * ProfileUpdateEvent. Unrecognised types again leave profileItem null, so no request is made
     * and no event is posted.
     */
    private void updateProfileItem(MutableDataObject dataObject){
        if(dataObject==null)
            throw new IllegalArgumentException("Please provide a valid Object to update");
        MutableProfileItem profileItem = null;
        ProfileItemType profileItemType = ProfileItemType.UNKNOWN;
        if(dataObject instanceof MutableAddress){
            profileItem = MutableProfileItem.createProfileItemForUpdateAction((MutableAddress) dataObject);
            profileItemType = ProfileItemType.ADDRESS;
        }else if(dataObject instanceof MutablePhone){
            profileItem = MutableProfileItem.createProfileItemForUpdateAction((MutablePhone) dataObject);
            profileItemType = ProfileItemType.PHONE;
        }else if(dataObject instanceof MutableEmail){
            profileItem = MutableProfileItem.createProfileItemForUpdateAction((MutableEmail) dataObject);
            profileItemType = ProfileItemType.EMAIL;
        } else if (dataObject instanceof MutableBinaryPhoto){
            profileItem = MutableProfileItem.createProfileItemForUpdateAction((MutableBinaryPhoto) dataObject);
            profileItemType = ProfileItemType.PHOTO;
        }

        if(profileItem!=null) {
            ProfileItemsContainer profileItemsContainer = new ProfileItemsContainer();
            profileItemsContainer.addProfileItem(profileItem);
            Operation operation = AccountOperationFactory
                    .newProfileModifyOperation(profileItemsContainer, null);
            setOperationChallenger(operation);
            if(operation!=null) {
                if (operationsProxy == null)
                    operationsProxy = new OperationsProxy();
                final ProfileItemType finalProfileItemType = profileItemType;
                operationsProxy.executeOperation(operation, new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProfileItemResult((ProfileItemCollection) result);
                    }

                    private void handleProfileItemResult(
                            ProfileItemCollection profileItemCollection) {
                        List<FailureMessageWithResourceInfo> failureMessageWithResourceInfoList =
                                profileItemCollection.getFailureMessagesWithResourceInfo();
                        if(failureMessageWithResourceInfoList!=null && failureMessageWithResourceInfoList.size()>0){
                            // A per-item failure takes precedence over the operation-level
                            // success, exactly as in addProfileItem.
                            EventBus.getDefault().post(new ProfileUpdateEvent(finalProfileItemType, failureMessageWithResourceInfoList.get(0).getFailureMessage()));
                        } else {
                            ProfileUpdateEvent event = new ProfileUpdateEvent(finalProfileItemType);
                            if(profileItemCollection.getProfileResults()!=null && profileItemCollection.getProfileResults().size()>0){
                                event.setProfileItem((ProfileItem) profileItemCollection.getProfileResults().get(0));
                            }
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        EventBus.getDefault().post(new ProfileUpdateEvent(finalProfileItemType, failureMessage));
                    }
                });
            }
        }
    }
    /**
     * Accepts the immutable Address, Phone and Email types. The caller's presenter goes straight
     * into the operation, and setOperationChallenger is not applied.
     */
    private void deleteProfileItem(DataObject dataObject,
                                   ChallengePresenter challengePresenter){
        if(dataObject==null || challengePresenter==null)
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");
        MutableProfileItem profileItem = null;
        ProfileItemType profileItemType = ProfileItemType.UNKNOWN;

        if(dataObject instanceof Address){
            profileItem = MutableProfileItem.createProfileItemForDeleteAction((Address) dataObject);
            profileItemType = ProfileItemType.ADDRESS;
        }else if(dataObject instanceof Phone){
            profileItem = MutableProfileItem.createProfileItemForDeleteAction((Phone) dataObject);
            profileItemType = ProfileItemType.PHONE;
        }else if(dataObject instanceof Email){
            profileItem = MutableProfileItem.createProfileItemForDeleteAction((Email) dataObject);
            profileItemType = ProfileItemType.EMAIL;
        }
        if(profileItem!=null) {
            ProfileItemsContainer profileItemsContainer = new ProfileItemsContainer();
            profileItemsContainer.addProfileItem(profileItem);
            // The presenter is passed to the factory, which is why both public delete methods
            // reject a null one.
            Operation operation = AccountOperationFactory
                    .newProfileModifyOperation(profileItemsContainer, challengePresenter);
            if(operation!=null) {
                if (operationsProxy == null)
                    operationsProxy = new OperationsProxy();
                final ProfileItemType finalProfileItemType = profileItemType;
                operationsProxy.executeOperation(operation, new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        handleProfileItemResult((ProfileItemCollection) result);
                    }

                    private void handleProfileItemResult(
                            ProfileItemCollection profileItemCollection) {
                        List<FailureMessageWithResourceInfo> failureMessageWithResourceInfoList =
                                profileItemCollection.getFailureMessagesWithResourceInfo();
                        if(failureMessageWithResourceInfoList!=null && failureMessageWithResourceInfoList.size()>0){
                            EventBus.getDefault().post(new ProfileDeleteEvent(finalProfileItemType, failureMessageWithResourceInfoList.get(0).getFailureMessage()));
                        } else {
                            // The success event carries only the item type. No profile result is
                            // attached to it.
                            EventBus.getDefault().post(new ProfileDeleteEvent(finalProfileItemType));
                        }
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        EventBus.getDefault().post(new ProfileDeleteEvent(finalProfileItemType, failureMessage));
                    }
                });
            }
        }
    }

    @Override
    public void retrieveFinancialInstrumentMetadataCollection(String countryCode){
        // Runs without setOperationChallenger, and its factory gets no presenter. The collection
        // is posted with the false flag inside RetrieveFinancialInstrumentMetadataCollectionEvent.
        Operation operation = WalletOperationFactory.newFinancialInstrumentMetadataGetOperation(countryCode, null);
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleMetadataCollection((FinancialInstrumentMetadataCollection)result);
            }

            private void handleMetadataCollection(FinancialInstrumentMetadataCollection metadataCollection){
                Timber.v("Retrieve Financial Instument Metadata Collection success");
                EventBus.getDefault().post(new RetrieveFinancialInstrumentMetadataCollectionEvent(false, metadataCollection));
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Financial Instument Metadata Collection failure");
                EventBus.getDefault().post(new RetrieveFinancialInstrumentMetadataCollectionEvent(failureMessage));
            }
        });
    }

    @Override
    public void retrieveFinancialInstrumentMetadataCollectionWithCallback(String countryCode,
                                                                          FinancialInstrumentType.Type type,
                                                                          FinancialInstrumentActionType.Type actionType,
                                                                          final OperationListener listener) {
        // Narrows the metadata by instrument type and action type. The caller's listener gets the
        // FinancialInstrumentMetadataCollection directly, or the FailureMessage.
        Operation operation = WalletOperationFactory.newFinancialInstrumentMetadataGetOperation(countryCode, type, actionType, null);
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleMetadataCollection((FinancialInstrumentMetadataCollection)result);
            }

            private void handleMetadataCollection(FinancialInstrumentMetadataCollection metadataCollection){
                Timber.v("Retrieve Financial Instument Metadata Collection success");
                listener.onSuccess(metadataCollection);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Retrieve Financial Instument Metadata Collection failure");
                listener.onFailure(failureMessage);
            }
        });
    }

    @Override
    public void setNotificationPreferences(List<MutableNotificationPreference> notificationPreferences, ChallengePresenter challengePresenter) {
    }

    @Override
    public void doOperationWithValidClientAccessToken(final Context context, final GetClientAccessTokenCallBack callback) {

        // A cached client token is handed to the callback on the calling thread. Otherwise a
        // client_credentials grant is requested with a Basic header built from the environment's
        // encoded client id, and the answer arrives later.
        if(AppHandles.getClientAccessTokenOrchestrator(context).isCached()){
            callback.onGetClientAccessTokenReceived(AppHandles.getClientAccessTokenOrchestrator(context)
                    .getClientAccessToken().getAccessToken());
        }else {

            // Endpoint derives the encoded credentials from the environment manager, so the header
            // matches the environment the app is pointed at.
            AppHandles.getApiClient(context)
                    .createClientID("client_credentials", "Basic " +
                            new Endpoint(AppHandles.getEnvironmentManager(context)).getClientIdBaseEncoded())
                    .enqueue(new Callback<ClientIDTokenResponseVO>() {
                        @Override
                        public void onResponse(Response<ClientIDTokenResponseVO> response) {
                            if (response.isSuccess()) {
                                // The token is cached before the callback runs, so a nested call
                                // made from inside the callback already hits the cache.
                                AppHandles.getClientAccessTokenOrchestrator(context).setClientAccessToken(response.body());
                                callback.onGetClientAccessTokenReceived(response.body().getAccessToken());
                            } else {
                                // The parsed error, possibly null, reaches the callback before the
                                // debug id is reported.
                                TopupApiServError error = getTopApiServError( response);
                                callback.onError(error);
                                reportDebugId(response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            t.printStackTrace();
                            Timber.e(t, "Client Access Token failure");
                            Crashlytics.logException(t);
                            // Transport failures give the callback a null error, the same value it
                            // receives when no error body could be read.
                            callback.onError(null);
                        }
                    });
        }
    }

    @Override
    @Deprecated
    public void doOperationWithValidClientAccessToken(final OperationListener listener, final Context context) {

        // Same token logic as the callback variant. The listener, however, receives a null
        // FailureMessage for both HTTP errors and transport failures, so it cannot tell the two
        // apart.
        if(AppHandles.getClientAccessTokenOrchestrator(context).isCached()){
            listener.onSuccess(AppHandles.getClientAccessTokenOrchestrator(context)
                    .getClientAccessToken().getAccessToken());
        }else {

            AppHandles.getApiClient(context)
                    .createClientID("client_credentials", "Basic " +
                            new Endpoint(AppHandles.getEnvironmentManager(context)).getClientIdBaseEncoded())
                    .enqueue(new Callback<ClientIDTokenResponseVO>() {
                        @Override
                        public void onResponse(Response<ClientIDTokenResponseVO> response) {
                            if (response.isSuccess()) {
                                AppHandles.getClientAccessTokenOrchestrator(context).setClientAccessToken(response.body());
                                listener.onSuccess(response.body().getAccessToken());
                            } else {
                                reportDebugId(response);
                                // No parsed error is built on this path; only the debug id reaches
                                // Crashlytics.
                                listener.onFailure(null);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            t.printStackTrace();
                            Timber.e(t, "Client Access Token failure");
                            Crashlytics.logException(t);
                            listener.onFailure(null);
                        }
                    });
        }
    }

    @Override
    public void doOperationWithValidPayPalAccessToken(final OperationListener listener) {
        // If the authentication manager already reports the user-access-token tier, no request is
        // made.
        if(AuthenticationChallengeManager
                .getInstance()
                .isAuthenticatedAtTier(
                        AuthenticationTier.UserAccessToken_AuthenticatedState)) {
            // Success is signalled at once with a null result, on the calling thread.
            listener.onSuccess(null);
        } else {
            Timber.v("Ensuring authentication tier: " + AuthenticationTier.UserAccessToken_AuthenticatedState.name());
            // Otherwise a login operation runs with the preferred challenge presenter, and the
            // listener receives that login's outcome instead.
            Operation loginOperation = AuthenticationOperationsFactory.newLoginOperation(null);
            setOperationChallenger(loginOperation);
            if(operationsProxy == null){
                operationsProxy = new OperationsProxy();
            }
            operationsProxy.executeOperation(loginOperation, listener);
        }
    }

    @Override
    public boolean retrieveFieldItems(String countryCode, String accessToken) throws IllegalArgumentException {
        return false;
    }

    @Override
    public boolean verifyEmailAddress(String url) throws IllegalArgumentException {
        return false;
    }

    @Override
    public void createAccount(final String tag,
                              String url,
                              String clientId,
                              final List<MutableFieldItem> mutableFieldItems,
                              String redirectUri,
                              final CreateAccountCallBack callBack) {
        // Creates the onboarding account with the literal flow id "flowId". No challenge presenter
        // is applied to this operation.
        final Operation operation = OnboardingOperationFactory
                .newOnboardingAccountCreateOperation(url, clientId, redirectUri, mutableFieldItems, "flowId", null);
                OperationListener listener = new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        Timber.w("Onboarding new Account creation Success!!");
                        // A cancelled creation never reaches the callback, even when it succeeded
                        // on the server.
                        if (!operation.isCancelled()) {
                            callBack.onAccountCreated();
                        }
                    }
            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.e("Onboarding new Account creation failed, error : " + failureMessage.getMessage());
                if (!operation.isCancelled()) {
                    // Cancelled failures are not reported to Crashlytics either, so only failures
                    // seen by a live screen are counted.
                    Crashlytics.logException(new RuntimeException(
                            "Onboarding new Account creation failed, error : " + failureMessage.getMessage()));
                    callBack.onError(failureMessage);
                }
            }
        };
        if (operationsProxy == null) {
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
        // Registered under the tag so cancelAll(tag) can silence both outcomes above.
        requestTracker.addOperation(tag, operation);
    }

    @Override
    public void subscribeToNotifications(final String deviceToken, final SubscribeToNotificationsCallBack callback) {
        // The NotificationSubscription goes to the callback on success. A failure goes to
        // callback.onError with its FailureMessage.
        Operation operation = NotificationOperationFactory.newSubscribeNotificationOperation(deviceToken, null);
        setOperationChallenger(operation);
        OperationListener listener = new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleSubscription((NotificationSubscription)result);
            }

            private void handleSubscription(NotificationSubscription subscription){
                Timber.v("Subscribed to notifications- " + subscription.toString());
                callback.onNotificationSubscribed(subscription);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.v("Could NOT subscribe to notifications- " + failureMessage.toString());
                callback.onError(failureMessage);
            }
        };
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
    }

    @Override
    @Deprecated
    public void subscribeToNotifications(final String deviceToken) {
        // Fire-and-forget variant: both outcomes are only logged, and nothing is returned to the
        // caller or posted on the EventBus.
        Operation operation = NotificationOperationFactory.newSubscribeNotificationOperation(deviceToken, null);
        setOperationChallenger(operation);
        OperationListener listener = new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleSubscription((NotificationSubscription)result);
            }

            private void handleSubscription(NotificationSubscription subscription){
                Timber.v("Subscribed to notifications- " + subscription.toString());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Timber.v("Could NOT subscribe to notifications- " + failureMessage.toString());
            }
        };
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
    }

    @Override
    public void getNotificationPreferences(OperationListener listener) {
        // The listener receives the operation's raw result, uncast, and performs its own cast.
        Operation operation = NotificationOperationFactory.newGetNotificationPreferencesOperation(null);
        setOperationChallenger(operation);
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
    }

    @Override
    public void setNotificationPreferences(ArrayList<MutableNotificationPreference> preferences, OperationListener listener) {
        // The preferences list is passed unchanged, and the listener gets the raw outcome of the
        // set operation.
        Operation operation = NotificationOperationFactory.newSetNotificationPreferencesOperation(preferences, null);
        setOperationChallenger(operation);
        if(operationsProxy == null){
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
    }

    @Override
    public void createTransaction(String serverUrl, Context context) throws IllegalArgumentException {
        return;
    }

    @Override
    public void createOTPRequest(TopupOTPCreateVO topupOTPCreateVO, String channelType, String custReference, String partnerId,
                                 final String clientToken, final Context context, final CreateTopupOtpCallBack callBack) throws IllegalArgumentException {
        // Throws IllegalArgumentException on the calling thread before anything is sent.
        if (topupOTPCreateVO == null || partnerId == null || clientToken == null || context == null || callBack == null) {
            throw new IllegalArgumentException("Illegal Arguments");
        }

        // clientToken is sent as the authorization for this request, alongside the partner id.
        AppHandles.getApiClient(context).createOTPRequest(topupOTPCreateVO, partnerId, clientToken).enqueue(new Callback<TopupOTPCreateResponseVO>() {
            @Override
            public void onResponse(Response<TopupOTPCreateResponseVO> response) {
                if (response.isSuccess()) {
                    callBack.onTopupOtpCreated(response.body());
                } else {
                    TopupApiServError error = getTopApiServError( response);
                    if(error!=null) {
                        // The HTTP status is copied onto the parsed error, so callers can branch
                        // on it, for example treating 401 differently from 500.
                        error.setRetrofitResponseCode(response.code());
                    }
                    callBack.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                Crashlytics.logException(t);
                // Transport failures reach the callback with a null error.
                callBack.onError(null);
            }
        });
    }

    @Override
    public void confirmOTP(String otpId, TopupOTPConfirmVO topupOTPConfirmVO, String locale, String domainId, String partnerId, final String authToken, final Context context, final CreateTopupOtpResponseCallBack callBack) throws IllegalArgumentException {
        // Every id, token and object used by the request is required, along with context and
        // callback. locale and domainId may be null.
        if(otpId == null || topupOTPConfirmVO == null || partnerId == null || authToken == null || context == null || callBack == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }

        AppHandles.getApiClient(context).confirmOTP(otpId, topupOTPConfirmVO, locale, domainId, partnerId, authToken).enqueue(new Callback<TopupOTPConfirmResponseVO>() {
            @Override
            public void onResponse(Response<TopupOTPConfirmResponseVO> response) {
                if (response.isSuccess()) {
                    // EPN and PEPN start as null and are filled only when their response headers
                    // are present, so either may reach the callback as null.
                    String epn = null;
                    String pepn = null;
                    if(response.headers().get("X-PAYPAL-EPN") != null)
                        epn = response.headers().get("X-PAYPAL-EPN");
                    if(response.headers().get("X-PAYPAL-PEPN") != null)
                        pepn = response.headers().get("X-PAYPAL-PEPN");

                    // The body and both header values are handed over together in a single
                    // callback.
                    callBack.onTopupOtpResponseCreated(response.body(), epn, pepn);
                } else {
                    TopupApiServError error = getTopApiServError( response);
                    if(error != null) {
                        error.setRetrofitResponseCode(response.code());
                        callBack.onError(error);
                    }
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                Crashlytics.logException(t);
                callBack.onError(null);
            }
        });
    }

    @Override
    public void createTopup(final String tag,
                            CreateTopupVO vo,
                            String accessToken,
                            String partnerId,
                            String language,
                            final Context context,
                            final CreateTopupCallBack callback)
            throws IllegalArgumentException {
        // Requires tag, vo, partnerId, language, context and callback. accessToken may be null.
        if(tag == null || vo == null ||partnerId == null || language == null ||context == null || callback == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }else {
            // A call within 1000 ms of the previous sent topup is dropped after a Crashlytics
            // report. Nothing is enqueued, nothing is tracked, and the callback is never called;
            // lastTopupTimeMillis has a worked example.
            if(WalletService.lastTopupTimeMillis != 0 && (System.currentTimeMillis() - WalletService.lastTopupTimeMillis)<1000){
                Timber.e("Duplicate Topup call in less than 1000ms");
                Crashlytics.logException(new RuntimeException("Duplicate Topup call in less than 1000ms"));
            }else {
                // The call is kept in a final local so both listener methods can ask whether it
                // was cancelled.
                final Call<CreateTopupVOResponse> call = AppHandles.getApiClient(context).createTopup(vo, partnerId, accessToken, language);
                call.enqueue(new Callback<CreateTopupVOResponse>() {
                    @Override
                    public void onResponse(Response<CreateTopupVOResponse> response) {
                        if(response.isSuccess()){
                            // A cancelled call's successful response is dropped entirely, whatever
                            // its status.
                            if(!call.isCanceled()){
                                final CreateTopupVOResponse topupResponse = response.body();
                                // "success" and "complete" count as created, compared without
                                // regard to case. Any other status is treated as a failure unless
                                // it is a resend.
                                if(!topupResponse.getStatus().equalsIgnoreCase("success")
                                        && !topupResponse.getStatus().equalsIgnoreCase("complete")){

                                    // A "completed" status with sendAttempt above 1 marks a
                                    // repeated delivery of a topup that was already reported. It
                                    // is logged, and the callback stays silent. Example: COMPLETED
                                    // with sendAttempt "2" is only logged; with sendAttempt "1" or
                                    // null it takes the error path.
                                    if (topupResponse.getStatus().equalsIgnoreCase("completed")
                                            && topupResponse.getSendAttempt() != null
                                            && Integer.parseInt(topupResponse.getSendAttempt()) > 1) {
                                        String msg = "Duplicate CreateTopupResponse received. TransID:" + topupResponse.getTransactionId();
                                        Timber.e(msg);
                                        Crashlytics.log(msg);
                                    } else {
                                        // Reported before the error callback, so the Crashlytics
                                        // entry exists even if the callback throws.
                                        reportDebugId(response);
                                        // The HTTP call itself succeeded, so there is no error
                                        // body. getTopApiServError finds none and returns null,
                                        // and the callback gets a null error.
                                        callback.onError(getTopApiServError( response));
                                    }
                                }else {
                                    callback.onTopupCreated(topupResponse);
                                }
                            }
                        } else {
                            // This is a real HTTP error: the parsed error gets the status code
                            // attached when it exists.
                            reportDebugId(response);
                            TopupApiServError error = getTopApiServError( response);
                            if(error != null)
                                error.setRetrofitResponseCode(response.code());
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // Transport failures of cancelled calls are ignored, including the
                        // Crashlytics report.
                        if(!call.isCanceled()){
                            t.printStackTrace();
                            Crashlytics.logException(t);
                            callback.onError(null);
                        }
                    }
                });
                // Stamped right after the enqueue and before any response arrives, so a second tap
                // during the request is throttled.
                lastTopupTimeMillis = System.currentTimeMillis();
                // Tracked under the tag so cancelAll(tag) can cancel the in-flight call.
                requestTracker.addCall(tag, call);
            }
        }
    }

    @Override
    @Deprecated
    public void createTopup(CreateTopupVO vo, String accessToken, String partnerId, String language, final String appToken, final Context context) throws IllegalArgumentException {
        // Uses the same static timestamp, so calls through either overload throttle each other.
        if(lastTopupTimeMillis != 0 && (System.currentTimeMillis() - lastTopupTimeMillis)<1000){
            Timber.e("Duplicate Topup call in less than 1000ms");
            Crashlytics.logException(new RuntimeException("Duplicate Topup call in less than 1000ms"));
            return;
        }
        // Not tracked under any tag. Its outcome is posted as CreateTopupEvent carrying appToken,
        // so subscribers can match the event to their request.
        AppHandles.getApiClient(context).createTopup(vo, partnerId, accessToken, language).enqueue(new Callback<CreateTopupVOResponse>() {
            @Override
            public void onResponse(Response<CreateTopupVOResponse> response) {
                if(response.isSuccess()){
                    // The try covers reading the status and parsing sendAttempt. Any exception,
                    // such as a null status or a non-numeric attempt count, posts a bare failure
                    // event instead.
                    try {
                        CreateTopupVOResponse topupResponse = response.body();
                        if(!topupResponse.getStatus().equalsIgnoreCase("success")
                                && !topupResponse.getStatus().equalsIgnoreCase("complete")){

                            if (topupResponse.getStatus().equalsIgnoreCase("completed")
                                    && topupResponse.getSendAttempt() != null
                                    && Integer.parseInt(topupResponse.getSendAttempt()) > 1) {
                                String msg = "Duplicate CreateTopupResponse received. TransID:" + topupResponse.getTransactionId();
                                Timber.e(msg);
                                Crashlytics.log(msg);
                            } else {
                                // A non-success status is reported with its status and debug id.
                                Crashlytics.logException(new RuntimeException("Create Topup Failed: Status|"+ topupResponse.getStatus()
                                        + " CorID|" + response.headers().get("Paypal-Debug-Id")));
                                // It is then routed through this callback's own onFailure, so the
                                // failure event is built in one place.
                                onFailure(new Throwable(topupResponse.getStatus()));
                            }
                        }else {
                            // Success passes the whole body and appToken to subscribers.
                            EventBus.getDefault().post(new CreateTopupEvent(false, response.body(), appToken));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new CreateTopupEvent(true, appToken));
                    }
                } else {
                    reportDebugId(response);
                    // checkForGenericError may already have posted LogoutEvent for an
                    // authorization error before this failure event goes out.
                    TopupApiServError error = checkForGenericError(response);
                    if (error != null) {
                        String issue = null;
                        try {
                            // issue ends up as the last detail's issue, normalised to "Declined"
                            // when it matches without regard to case. Example: [X, declined] gives
                            // "Declined"; [declined, X] gives "X". Null details make the loop
                            // throw, and the catch posts the bare event.
                            for (Detail iterator : error.getDetails()) {
                                if (iterator.getIssue().equalsIgnoreCase("Declined"))
                                    issue = "Declined";
                                else
                                    issue = iterator.getIssue();
                            }
                            // The event bundles name, message, issue, status code and debug id, so
                            // the UI can pick a message without parsing the response again.
                            EventBus.getDefault().post(new CreateTopupEvent(true, error.getName(), error.getMessage(), issue, appToken, response.code(), response.headers().get("paypal-debug-id")));
                        } catch (Exception e) {
                            EventBus.getDefault().post(new CreateTopupEvent(true, appToken));
                        }
                    } else {
                        EventBus.getDefault().post(new CreateTopupEvent(true, appToken));
                    }
                }

            }

            @Override
            public void onFailure(Throwable t) {
                Timber.e("Create Topup Failed: " + t.getMessage());
                // Every transport failure becomes a bare failure event that carries only appToken.
                EventBus.getDefault().post(new CreateTopupEvent(true, appToken));
            }
        });
        lastTopupTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void getTopupDetails(final String tag,
                                String userId,
                                String domainId,
                                String startDate,
                                String endDate, String language,
                                final Context context,
                                final GetTopupDetailsCallBack callback)
            throws IllegalArgumentException {
        // startDate and endDate may be null. The other inputs are required.
        if(tag == null || userId == null || domainId == null || language == null
                || context == null || callback == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }else {
            // The parameter order differs from this method's signature: dates come before domainId
            // in the API call.
            final Call<TopupTransactionsList> call = AppHandles.getApiClient(context).getTopupDetails(userId, startDate, endDate, domainId, language);
            call.enqueue(new Callback<TopupTransactionsList>() {
                @Override
                public void onResponse(Response<TopupTransactionsList> response) {
                    if(response.isSuccess()){
                        // A successful response for a cancelled call is dropped.
                        if(!call.isCanceled()){
                            callback.onTopupDetailsReceived(response.body());
                        }
                    } else {
                        reportDebugId(response);
                        callback.onError(getTopApiServError( response));
                    }

                }

                @Override
                public void onFailure(Throwable t) {
                    if(!call.isCanceled()){
                        t.printStackTrace();
                        Crashlytics.logException(t);
                        callback.onError(null);
                    }
                }

            });
            // Tracked so cancelAll(tag) reaches it.
            requestTracker.addCall(tag, call);
        }
    }

    @Override
    public void getScheduleTopupList(String accessToken, String userId, String domainId, String startDate, String endDate, String language, Context context) throws IllegalArgumentException {
        // Called only for its side effect; the returned instance is discarded.
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Untracked, event-based request. Results arrive as ScheduleTopupListEvent.
        topupServiceInterface.getAllSheduleTopups(accessToken, userId, domainId, startDate, endDate, language)
                .enqueue(new Callback<ScheduleTopupGetAllResponseVO>() {
            @Override
            public void onResponse(Response<ScheduleTopupGetAllResponseVO> response) {
                System.out.println(response.code());
                if (response.isSuccess()) {
                    Log.e("wallet", "wallet");
                    EventBus.getDefault().post(new ScheduleTopupListEvent(false, response.body()));
                } else {
                    try {
                        Log.e("wallet error", "wallet error");
                        // The raw error text is read here together with the CORRELATION-ID header
                        // for the log.
                        String errorBody = response.errorBody().string();
                        Timber.e("getAllScheduleTopups onFailure: " + errorBody + "CorrelationID:" +
                                response.headers().get("CORRELATION-ID"));
                        reportDebugId(response);
                        // Routed through onFailure, so subscribers see the raw error text as the
                        // event's message.
                        onFailure(new Throwable(errorBody));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Both transport errors and HTTP errors end here, with the text as the only
                // detail.
                EventBus.getDefault().post(new ScheduleTopupListEvent(true,t.getMessage()));
            }
        });
    }

    @Override
    public void getScheduleTopupDetails(String accessToken, String domainId, String scheduleId, String language, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        topupServiceInterface.getScheduleTopupDetails(accessToken, scheduleId, domainId, language)
                .enqueue(new Callback<TopupSchedulesList>() {
                    @Override
                    public void onResponse(Response<TopupSchedulesList> response) {
                        if(response.isSuccess()){
                            // The success event carries the whole Retrofit Response rather than
                            // just its body, so subscribers can read headers too.
                            EventBus.getDefault().post(new ScheduleTopupDetailsEvent(false, response));
                        } else {
                            // May post LogoutEvent as a side effect, as described on
                            // checkForGenericError.
                            TopupApiServError error = checkForGenericError(response);
                            try {
                                // A null error makes error.getName() throw, and the catch posts
                                // the bare failure event. reportDebugId below runs in both cases.
                                EventBus.getDefault().post(new ScheduleTopupDetailsEvent(true, error.getName(), error.getMessage()));
                            } catch (Exception e) {
                                EventBus.getDefault().post(new ScheduleTopupDetailsEvent(true));
                            }
                            reportDebugId(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new ScheduleTopupDetailsEvent(true, null, t.getMessage()));
                    }
                });
    }

    @Override
    public void patchScheduleTopup(final String accessToken, ScheduleTopupStatusVO[] scheduleTopupStatusVOs, String userId, String domainId, String scheduleId, String language, final Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // The status array is sent as given. Success posts PatchScheduleTopupEvent(false) with no
        // payload.
        topupServiceInterface.patchScheduleTopup(accessToken, scheduleTopupStatusVOs, userId, domainId, scheduleId, language)
                .enqueue(new Callback<ScheduleTopupUpdateResponseVO>() {
                    @Override
                    public void onResponse(Response<ScheduleTopupUpdateResponseVO> response) {
                        if(response.isSuccess()){
                            EventBus.getDefault().post(new PatchScheduleTopupEvent(false));
                        } else {
                            try {
                                Timber.e("patchScheduleTopup onFailure: " + response.code() + "CorrelationID:" +
                                        response.headers().get("CORRELATION-ID"));
                                TopupApiServError error = checkForGenericError(response);
                                // Here null is checked explicitly rather than left to the catch,
                                // so reportDebugId still runs for an unparseable body.
                                if(error != null)
                                    EventBus.getDefault().post(new PatchScheduleTopupEvent(true,error.getName(), error.getMessage()));
                                else
                                    EventBus.getDefault().post(new PatchScheduleTopupEvent(true));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new PatchScheduleTopupEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.e("patchError onFailure: " + t.getMessage().toString() + "CorrelationID:" +
                                t.getLocalizedMessage());
                        EventBus.getDefault().post(new PatchScheduleTopupEvent(true));
                    }
                });
    }

    @Override
    public void createScheduleTopup(TopupScheduleCreateVO  vo,  String userId, String domainId, String language, final Context context) throws IllegalArgumentException {
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // The response body is Void, so only the status code matters on success.
        topupServiceInterface.createScheduleTopup(vo, userId, domainId, language)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Response<Void> response) {
                        if(response.isSuccess()){
                            EventBus.getDefault().post(new CreateToupScheduleEvent(false));
                        } else {
                            try {
                                // A null error throws in the event constructor two lines down. The
                                // catch then posts the bare event, and reportDebugId is skipped.
                                TopupApiServError error = checkForGenericError(response);
                                Log.e("TopupScheduleError", String.valueOf(response.headers().get("CORRELATION-ID")));
                                EventBus.getDefault().post(new CreateToupScheduleEvent(true, error.getName(), error.getMessage(), response.code(), response.headers().get("paypal-debug-id")));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new CreateToupScheduleEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new CreateToupScheduleEvent(true));
                    }
                });
    }

    @Override
    public void createTopupRequest(TopupRequestCreateVO vo, String userId, String domainId, String language, String accessToken, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Request creation with a Void response. The outcome is posted as CreateTopupRequestEvent.
        topupServiceInterface.createTopupRequest(vo, userId, domainId, language, accessToken)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Response<Void> response) {
                        if(response.isSuccess()){
                            EventBus.getDefault().post(new CreateTopupRequestEvent(false));
                            // The correlation id is logged on both outcomes, so a request can be
                            // traced whether or not it succeeded.
                            Timber.v("createTopupRequest success: CorrelationID:"
                                    + response.headers().get("CORRELATION-ID"));
                        } else {
                            Timber.e("createTopupRequest failed: CorrelationID:"
                                    + response.headers().get("CORRELATION-ID"));
                            try {
                                // As elsewhere, a null error is left to throw into the catch
                                // below.
                                TopupApiServError error = checkForGenericError(response);
                                EventBus.getDefault().post(new CreateTopupRequestEvent(true, error.getName(), error.getMessage(), response.code(), response.headers().get("paypal-debug-id")));
                                reportDebugId(response);
                            } catch (Exception e) {
                                EventBus.getDefault().post(new CreateTopupRequestEvent(true, ""));
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new CreateTopupRequestEvent(true, t.getMessage()));
                    }
                });
    }

    @Override
    public void getAllRecentTopup(final String tag,
                                  RoleEnum requestRole,
                                  StatusEnum statusEnum,
                                  String domainId,
                                  String language,
                                  String accessToken,
                                  String userId,
                                  final Context context,
                                  final GetRecentTopupsCallBack callback) throws IllegalArgumentException {
        // role and status are optional. language and accessToken are passed through unchecked.
        if(domainId == null || userId == null ||context == null || callback == null){
            throw new IllegalArgumentException("Illegal Exception");
        }
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);

        // A null enum becomes a null string for the API call, without any default value.
        String role = requestRole != null ? requestRole.getRole() : null;
        String status = statusEnum != null ? statusEnum.getStatus() : null;

        // The API parameter order is status, role, then the remaining values, which differs from
        // this method's signature.
        final Call<TopupActivitiesResponseVO> call = topupServiceInterface.getAllTopups(status, role, domainId, language, accessToken, userId);
        call.enqueue(new Callback<TopupActivitiesResponseVO>() {
            @Override
            public void onResponse(Response<TopupActivitiesResponseVO> response) {
                if(response.isSuccess()){
                    if(!call.isCanceled()) {
                        callback.onRecentTopupsReceived(response.body());
                    }
                }else {
                    callback.onError(getTopApiServError(response));
                    reportDebugId(response);
                }

            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callback.onError(null);
                }
            }
        });
        // Tracked under the tag, so the isCanceled checks above take effect after cancelAll(tag).
        requestTracker.addCall(tag, call);
    }

    @Override
    @Deprecated
    public void getAllRecentTopup(RoleEnum requestRole,
                                  StatusEnum statusEnum,
                                  String domainId,
                                  String language,
                                  String accessToken,
                                  String userId,
                                  final Context context) throws IllegalArgumentException {
        // Same request as the tagged variant, but untracked, and with results posted as
        // TopupListEvent.
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);

        String role = requestRole != null ? requestRole.getRole() : null;
        String status = statusEnum != null ? statusEnum.getStatus() : null;

        final Call<TopupActivitiesResponseVO> call = topupServiceInterface.getAllTopups(status, role, domainId, language, accessToken, userId);
        call.enqueue(new Callback<TopupActivitiesResponseVO>() {
            @Override
            public void onResponse(Response<TopupActivitiesResponseVO> response) {
                if(response.isSuccess()){
                    // The success event carries the activities body as received.
                    EventBus.getDefault().post(new TopupListEvent(false, response.body()));
                } else {
                    try {
                        String errorBody = response.errorBody().string();
                        Timber.e("getAllRecentTopupRequest onFailure: " + errorBody + "CorrelationID:" +
                                response.headers().get("CORRELATION-ID"));
                        // Routed through onFailure, so the event gets the raw error text. The
                        // debug id is reported afterwards.
                        onFailure(new Throwable(errorBody));
                        reportDebugId(response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new TopupListEvent(true, t.getMessage()));
            }
        });
    }

    @Override
    public void getAllRecentTopupRequest(RoleEnum requestRole, StatusEnum statusEnum, String domainId, String language, String accessToken, String userId, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);

        String role = requestRole != null ? requestRole.getRole() : null;
        String status = statusEnum != null ? statusEnum.getStatus() : null;

        // Fetches topup requests rather than topups. Results go out as
        // GetAllRecentTopupRequestsEvent.
        topupServiceInterface.getAllTopupRequest(status, role, domainId, language, accessToken, userId)
                .enqueue(new Callback<TopupRequestsGetAllResponseVO>() {
            @Override
            public void onResponse(Response<TopupRequestsGetAllResponseVO> response) {
                if(response.isSuccess()){
                    EventBus.getDefault().post(new GetAllRecentTopupRequestsEvent(false, response.body()));
                } else {
                    try {
                        // A null error makes the next line throw, and the catch posts the bare
                        // failure event.
                        TopupApiServError error = checkForGenericError(response);
                        EventBus.getDefault().post(new GetAllRecentTopupRequestsEvent(true, error.getName(), error.getMessage()));
                        reportDebugId(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new GetAllRecentTopupRequestsEvent(true));
                    }

                }
            }

            @Override
            public void onFailure(Throwable t) {
                EventBus.getDefault().post(new GetAllRecentTopupRequestsEvent(true));
            }
        });
    }

    @Override
    public void getTopupRequest(final String tag,
                                String countryOfResidence,
                                String domainId,
                                String language,
                                String accessToken,
                                String requestId,
                                Context context,
                                final GetTopupRequestCallBack callBack) throws IllegalArgumentException {
        // language and accessToken may be null. Everything else is required.
        if(tag == null || countryOfResidence == null || domainId == null
                || requestId == null || context == null || callBack == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }

        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // A single request, looked up by requestId within the country of residence and domain.
        final Call<TopupRequestsGetResponseVO> call = topupServiceInterface.getTopupRequest(countryOfResidence, domainId, language, accessToken, requestId);
        call.enqueue(new Callback<TopupRequestsGetResponseVO>() {

            @Override
            public void onResponse(Response<TopupRequestsGetResponseVO> response) {
                if(response.isSuccess()){
                    if(!call.isCanceled()) {
                        callBack.onTopRequestReceived(response.body());
                    }
                }else {
                    callBack.onError(getTopApiServError(response));
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callBack.onError(null);
                }
            }
        });
        // Tracked for cancelAll(tag).
        requestTracker.addCall(tag, call);
    }

    @Override
    public void patchTopupRequest(final String tag,
                                  String userId,
                                  TopupRequestStatusVO[] topupRequestStatusVOs,
                                  String domainId,
                                  String language,
                                  String accessToken,
                                  String requestId,
                                  Context context,
                                  final PatchTopupRequestCallBack callBack) throws IllegalArgumentException {
        // Only language and accessToken may be null.
        if(tag == null || userId == null || domainId == null || topupRequestStatusVOs == null
                || requestId == null || context == null || callBack == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }

        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        final Call<TopupRequestStatusResponseVO> call = topupServiceInterface.patchTopupRequest(userId, topupRequestStatusVOs, domainId, language, accessToken, requestId);
        call.enqueue(new Callback<TopupRequestStatusResponseVO>() {
            @Override
            public void onResponse(Response<TopupRequestStatusResponseVO> response) {
                if(response.isSuccess()){
                    if(!call.isCanceled()) {
                        // Success carries no payload. The callback only signals completion and
                        // does not say which statuses the server applied.
                        callBack.onTopupRequestPatched();
                    }
                }else {
                    callBack.onError(getTopApiServError(response));
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()) {
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callBack.onError(null);
                }
            }
        });
        requestTracker.addCall(tag, call);
    }

    @Override
    public void createU18User(AppOnboardingVO request,
                              String authorization,
                              String partnerId,
                              final Context context,
                              final CreateU18UserCallBack callBack) throws IllegalArgumentException {
        // Every argument is required.
        if(request == null || authorization == null || partnerId == null
                || context == null || callBack == null){
            throw new IllegalArgumentException("Illegal arguments");
        }
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        topupServiceInterface.createU18User(request, authorization, partnerId)
                .enqueue(new Callback<CreateU18ResponseVO>() {
            @Override
            public void onResponse(Response<CreateU18ResponseVO> response) {
                // The extra null check on response guards the header reads that follow.
                if(response != null && response.isSuccess()){
                    CreateU18ResponseVO u18ResponseVO = response.body();
                    // EPN and PEPN headers are copied onto the response object, when present,
                    // before it reaches the callback.
                    if(response.headers().get("X-PAYPAL-EPN") != null)
                        u18ResponseVO.setEPN(response.headers().get("X-PAYPAL-EPN"));
                    if(response.headers().get("X-PAYPAL-PEPN") != null)
                        u18ResponseVO.setPEPN(response.headers().get("X-PAYPAL-PEPN"));

                    callBack.onU18UserCreated(u18ResponseVO);
                }else {
                    TopupApiServError error = getTopApiServError(response);
                    callBack.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callBack.onError(null);
                Crashlytics.logException(t);
            }
        });
    }

    @Override
    @Deprecated
    public void getProductCatalogUnCached(ProductDetailsGetBody productCatalog, String authToken, String countryOfResidence, Context context) throws IllegalArgumentException {
        // Always goes to the network and leaves the cached catalog untouched. The event carries
        // the body itself.
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        topupServiceInterface.getProductCatalog(productCatalog, authToken, countryOfResidence)
                .enqueue(new Callback<ProductInfoResponseVO>() {
                    @Override
                    public void onResponse(Response<ProductInfoResponseVO> response) {
                        if(response.isSuccess()){
                            Timber.e("getProductCatalog onSuccess CorrelationID:" + response.headers().get("CORRELATION-ID"));
                            EventBus.getDefault().post(new GetProductCatalogEvent(response.body()));
                        } else {
                            try {
                                TopupApiServError error = checkForGenericError(response);
                                EventBus.getDefault().post(new GetProductCatalogEvent(true, error.getName(), error.getMessage()));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new GetProductCatalogEvent(true));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.e("getProductCatalog error:" + t.getMessage());
                        EventBus.getDefault().post(new GetProductCatalogEvent(true));
                    }
                });
    }

    @Override
    public void getProductCatalog(final String tag,
                                  ProductDetailsGetBody productCatalog,
                                  String authToken,
                                  String countryOfResidence,
                                  final Context context,
                                  final GetProductCatalogCallBack callBack,
                                  boolean getCached) throws IllegalArgumentException {
        // Every argument is required, including tag, because the network path registers the call.
        if(tag == null || callBack == null || productCatalog == null || authToken == null || countryOfResidence == null || context == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // With getCached set and a cached catalog, the callback runs synchronously and no call is
        // tracked. Otherwise the network is used, and its result replaces the cached catalog.
        if(getCached && AppHandles.getProductConfigOrchestrator(context).isProductCatalogCached()){
            callBack.onProductCatalogReceived(AppHandles.getProductConfigOrchestrator(context).getProductCatalog());
        }else {
            final Call<ProductInfoResponseVO> call = AppHandles.getApiClient(context).getProductCatalog(productCatalog, authToken, countryOfResidence);
            call.enqueue(new Callback<ProductInfoResponseVO>() {
                @Override
                public void onResponse(Response<ProductInfoResponseVO> response) {
                    if(response.isSuccess()){
                        if(!call.isCanceled()) {
                            // The cache is updated before the callback, so later cached reads
                            // return this same catalog.
                            AppHandles.getProductConfigOrchestrator(context).setProductCatalog(response.body());
                            callBack.onProductCatalogReceived(response.body());
                        }
                    }else {
                        callBack.onError(getTopApiServError(response));
                        reportDebugId(response);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    if(!call.isCanceled()) {
                        t.printStackTrace();
                        Crashlytics.logException(t);
                        callBack.onError(null);
                    }
                }
            });
            requestTracker.addCall(tag, call);
        }
    }

    @Override
    @Deprecated
    public void getProductCatalog(ProductDetailsGetBody productCatalog, String authToken, String countryOfResidence, final Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        // The event carries only the flag. On success, subscribers read the catalog from the
        // product config orchestrator, which is filled before the event is posted.
        if(AppHandles.getProductConfigOrchestrator(context).isProductCatalogCached()){
            // A cache hit posts the event synchronously on the calling thread.
            EventBus.getDefault().post(new GetProductCatalogEvent(false));
        }else {
            AppHandles.getInstance(context);
            ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
            topupServiceInterface.getProductCatalog(productCatalog, authToken, countryOfResidence)
                    .enqueue(new Callback<ProductInfoResponseVO>() {
                        @Override
                        public void onResponse(Response<ProductInfoResponseVO> response) {
                            if(response.isSuccess()){
                                Timber.e("getProductCatalog onSuccess CorrelationID:" + response.headers().get("CORRELATION-ID"));
                                AppHandles.getInstance(context);
                                // The catalog is stored before posting, which the payload-free
                                // event depends on.
                                AppHandles.getProductConfigOrchestrator(context).setProductCatalog(response.body());
                                EventBus.getDefault().post(new GetProductCatalogEvent(false));
                            } else {
                                try {
                                    TopupApiServError error = checkForGenericError(response);
                                    EventBus.getDefault().post(new GetProductCatalogEvent(true, error.getName(), error.getMessage()));
                                    reportDebugId(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    EventBus.getDefault().post(new GetProductCatalogEvent(true));
                                }

                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Timber.e("getProductCatalog error:" + t.getMessage());
                            EventBus.getDefault().post(new GetProductCatalogEvent(true));
                        }
                    });
        }
    }

    @Override
    public void getUserDetails(String authToken,
                               String countryOfResidence,
                               String domainId,
                               String language,
                               final Context context,
                               final GetUserDetailCallBack callback) throws IllegalArgumentException{
        // Only callback and context are checked. authToken, countryOfResidence, domainId and
        // language are used only on a cache miss.
        if(callback == null){
            throw new IllegalArgumentException("Callback is null");
        }else if(context == null){
            throw new IllegalArgumentException("Context is null");
        }
        // A cached value answers synchronously, and no request is made.
        if(AppHandles.getUserDetailsOrchestrator(context).isCached()){
            callback.onUserDetailsReceived(AppHandles.getUserDetailsOrchestrator(context).getUserDetails());
        }else {
            AppHandles.getApiClient(context).getUserDetails(authToken, countryOfResidence, domainId, language)
                    .enqueue(new Callback<UserDetailsVO>() {
                        @Override
                        public void onResponse(Response<UserDetailsVO> response) {
                            if(response.isSuccess()){
                                // Cached before the callback, so repeated calls during the session
                                // skip the network.
                                AppHandles.getUserDetailsOrchestrator(context).setUserDetails(response.body());
                                callback.onUserDetailsReceived(response.body());
                            } else {
                                TopupApiServError error = getTopApiServError( response);
                                callback.onError(error);
                                reportDebugId(response);
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            t.printStackTrace();
                            callback.onError(null);
                        }
                    });
        }
    }

    @Override
    @Deprecated
    public void getUserDetails(String authToken,
                               String countryOfResidence,
                               String domainId,
                               String language,
                               final Context context) throws IllegalArgumentException{
        // Event variant: GetUserDetailsEvent carries no data, and subscribers read the details
        // from the user details orchestrator.
        AppHandles.getInstance(context);
        if (AppHandles.getUserDetailsOrchestrator(context).isCached()) {
            EventBus.getDefault().post(new GetUserDetailsEvent(false));
        }else {
            AppHandles.getInstance(context);
            AppHandles.getApiClient(context).getUserDetails(authToken, countryOfResidence, domainId, language)
                    .enqueue(new Callback<UserDetailsVO>() {
                        @Override
                        public void onResponse(Response<UserDetailsVO> response) {
                            if(response.isSuccess()){
                                AppHandles.getInstance(context);
                                AppHandles.getUserDetailsOrchestrator(context).setUserDetails(response.body());
                                // The details are stored before posting, so a subscriber reading
                                // the orchestrator sees them.
                                EventBus.getDefault().post(new GetUserDetailsEvent(false));
                            } else {
                                try {
                                    TopupApiServError error = checkForGenericError(response);
                                    EventBus.getDefault().post(new GetUserDetailsEvent(true, error.getName(), error.getMessage()));
                                    reportDebugId(response);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    EventBus.getDefault().post(new GetUserDetailsEvent(true));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            Timber.e(t, "Error while fetching User details");
                            EventBus.getDefault().post(new GetUserDetailsEvent(true));
                        }
                    });
        }
    }

    @Override
    public void verifyBA(final String tag,
                         VerifyBA verifyBA,
                         String token,
                         String partnerId,
                         String language,
                         final Context context,
                         final VerifyBillingAgreementCallBack callback) throws IllegalArgumentException {
        // partnerId may be null. The other inputs are required.
        if(tag == null || verifyBA == null || token == null || language == null
                || context == null || callback == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        final Call<VerifyBAResponseVO> call = AppHandles.getApiClient(context).verifyBA(verifyBA, token, partnerId, language);
        call.enqueue(new Callback<VerifyBAResponseVO>() {
            @Override
            public void onResponse(Response<VerifyBAResponseVO> response) {
                if(response.isSuccess()){
                    if(!call.isCanceled()) {
                        // A cancelled call's verification result is dropped.
                        callback.onVerifyBillingAgreementReceived(response.body());
                    }
                }else {
                    TopupApiServError error = getTopApiServError( response);
                    reportDebugId(response);
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()) {
                    // Transport failures notify both channels: a VerifyBAEvent on the EventBus and
                    // the callback.
                    EventBus.getDefault().post(new VerifyBAEvent(true));
                    Crashlytics.logException(t);
                    callback.onError(null);
                }
            }
        });
        requestTracker.addCall(tag, call);
    }

    @Override
    public void createBA(final String tag,
                         CreateBA createBA,
                         String accessToken,
                         String partnerId,
                         String language,
                         final Context context,
                         final CreateBillingAgreementCallBack callback){
        if(tag == null || createBA == null || accessToken == null || language == null
                || context == null || callback == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // partnerId may be null. The agreement result arrives through the callback only.
        final Call<CreateBAVOResponse> call = AppHandles.getApiClient(context).createBA(createBA, accessToken, partnerId, language);
        final String refID = "pp-" + (Math.random()*100000);
        call.enqueue(new Callback<CreateBAVOResponse>() {
            @Override
            public void onResponse(Response<CreateBAVOResponse> response) {
                if(response.isSuccess()){
                    if(!call.isCanceled()){
                        // The body is delivered even when its status is not "success", so the
                        // callback must check the status itself.
                        callback.onBillingAgreementCreated(response.body());
                        // Bodies with a non-success status additionally get their debug id
                        // reported.
                        if(!response.body().getStatus().equalsIgnoreCase("success")){
                            reportDebugId(response);
                        }
                    }
                } else {
                    TopupApiServError error = getTopApiServError( response);
                    callback.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()){
                    Crashlytics.logException(t);
                    callback.onError(null);
                }
            }
        });
        requestTracker.addCall(tag, call);
    }

    @Override
    public void fetchBraintreeClientToken(final String tag,
                                          BraintreeClientTokenVO braintreeClientTokenVO,
                                          String accessToken,
                                          String domainId,
                                          String language,
                                          final Activity activity,
                                          final GetBraintreeClientTokenCallBack callback) throws IllegalArgumentException {
        if(tag == null || braintreeClientTokenVO == null || domainId == null || language == null
                || callback == null || activity == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // accessToken may be null. The Activity supplies the context for the API client.
        final Call<BraintreeClientTokenResponseVO> call = AppHandles.getApiClient(activity)
                .fetchBraintreeClientToken(braintreeClientTokenVO, domainId, accessToken, language);
        call.enqueue(new Callback<BraintreeClientTokenResponseVO>() {
            @Override
            public void onResponse(Response<BraintreeClientTokenResponseVO> response) {
                if(response.isSuccess()){
                    try {
                        if(!call.isCanceled()){
                            // The BraintreeFragment is bound to the given Activity and built from
                            // the returned client token. An invalid token makes newInstance throw
                            // InvalidArgumentException.
                            BraintreeFragment mBraintreeFragment = BraintreeFragment.newInstance(activity,
                                    response.body().getClientToken());
                            // Stored in AppHandles before the callback, so code run from the
                            // callback can fetch the fragment.
                            AppHandles.setBraintreeFragment(getApplicationContext(), mBraintreeFragment);
                            callback.onBraintreeClientTokenReceived(response.body());
                        }

                    } catch (InvalidArgumentException e) {
                        // That exception reaches the callback as a null error, the same value a
                        // transport failure produces.
                        e.printStackTrace();
                        Crashlytics.logException(e);
                        callback.onError(null);
                    }
                }else {
                    TopupApiServError error = getTopApiServError(response);
                    callback.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(!call.isCanceled()){
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callback.onError(null);
                }
            }
        });
        requestTracker.addCall(tag, call);
    }

    @Override
    @Deprecated
    public void fetchBraintreeClientToken(BraintreeClientTokenVO braintreeClientTokenVO,
                                          String partnerId,
                                          String language,
                                          String countryOfResidence,
                                          final Activity activity, final String appToken) throws IllegalArgumentException {

        // Uses the application context for the API client but the Activity itself for the
        // fragment.
        AppHandles.getInstance(activity.getApplicationContext());
        AppHandles.getApiClient(activity.getApplicationContext())
                .fetchBraintreeClientToken(braintreeClientTokenVO, language, partnerId, countryOfResidence)
                .enqueue(new Callback<BraintreeClientTokenResponseVO>() {
                    @Override
                    public void onResponse(Response<BraintreeClientTokenResponseVO> response) {
                        if(response.isSuccess()){
                            try {
                                // The event variant stores the fragment the same way before
                                // posting it with appToken.
                                BraintreeFragment mBraintreeFragment = BraintreeFragment.newInstance(activity,
                                        response.body().getClientToken());
                                AppHandles.getInstance(getApplicationContext());
                                AppHandles.setBraintreeFragment(getApplicationContext(), mBraintreeFragment);
                                EventBus.getDefault().post(new BraintreeClientTokenResponseEvent(false, response.body(), appToken));
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new BraintreeClientTokenResponseEvent(true, appToken));
                            }
                        } else {
                            try {
                                // A null error throws in the next line and falls to the catch,
                                // which posts the bare event with appToken.
                                TopupApiServError error = checkForGenericError(response);
                                EventBus.getDefault().post(new BraintreeClientTokenResponseEvent(true, error.getName(), error.getMessage(), appToken));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new BraintreeClientTokenResponseEvent(true, appToken));
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new BraintreeClientTokenResponseEvent(true, appToken));
                    }
                });
    }

    @Override
    public void getCarrierDetails(CarrierDetailsVO carrierDetailsVO, String accesToken, String countryOfResidence, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Event-based carrier lookup. Results arrive as CarrierDetailsEvent.
        topupServiceInterface.getCarrierDetails(carrierDetailsVO, accesToken, countryOfResidence)
                .enqueue(new Callback<CarrierDetailsResponseVO>() {
                    @Override
                    public void onResponse(Response<CarrierDetailsResponseVO> response) {
                        if(response.isSuccess()){
                            EventBus.getDefault().post(new CarrierDetailsEvent(false, response.body()));
                        } else {

                            try {
                                TopupApiServError error = checkForGenericError(response);
                                // A null error from checkForGenericError throws here, and the
                                // catch posts the bare event.
                                EventBus.getDefault().post(new CarrierDetailsEvent(true, error.getName(), error.getMessage()));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new CarrierDetailsEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Timber.e("onFailure: " + t.getMessage());
                        EventBus.getDefault().post(new CarrierDetailsEvent(true));
                    }
                });
    }

    @Override
    public void getForceUpgradeDetails(String authToken, String countryOfResidence, Context context, final GetForceUpgradeDetailsCallBack callback) throws IllegalArgumentException {
        // Every argument is required.
        if(authToken == null || countryOfResidence == null || context == null || callback == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // The platform argument is fixed to "ANDROID". The callback receives the ForceUpgradeVO or
        // the parsed error.
        AppHandles.getApiClient(context).getMinSupportedPhone(authToken, "ANDROID", countryOfResidence).enqueue(new Callback<ForceUpgradeVO>() {
            @Override
            public void onResponse(Response<ForceUpgradeVO> response) {
                if(response.isSuccess()){
                    callback.onForceUpgradeDetailsReceived(response.body());
                }else {
                    TopupApiServError error = getTopApiServError( response);
                    callback.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Timber.e("onFailure: " + (t != null ? t.getMessage() : "Retrofit failure"));
                Crashlytics.logException(t);
                callback.onError(null);
            }
        });
    }

    @Override
    public void getAirtimeBalance(GetAirtimeBalanceVO airTimeBalVo,
                                  String tokenType,
                                  String token,
                                  String domainID,
                                  String language,
                                  Context context,
                                  final GetAirTimeBalanceCallBack callback) throws IllegalArgumentException {
        // airTimeBalVo, tokenType and token are not checked. They are passed through unchanged.
        if(callback == null || domainID == null || language == null || context == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // tokenType and token travel separately, so the API client can combine them as the service
        // expects.
        AppHandles.getApiClient(context).getAirtimeBalance(airTimeBalVo, tokenType, token, domainID, language)
                .enqueue(new Callback<GetAirtimeBalanceResponseVO>() {
                    @Override
                    public void onResponse(Response<GetAirtimeBalanceResponseVO> response) {
                        if(response.isSuccess()){
                            callback.onAirTimeBalanceReceived(response.body());
                        }else {
                            Timber.e(response.message());
                            reportDebugId(response);
                            callback.onError(getTopApiServError(response));
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Crashlytics.logException(t);
                        callback.onError(null);
                    }
                });
    }

    @Override
    public void getPaymentAgreement(StoreExperience.LocationId locationId,
                                    MutableGeoLocation location,
                                    ChallengePresenter presenter,
                                    final GetPaymentAgreementCallBack callback) {
        // The presenter is mandatory, because it is the only presenter this operation gets:
        // setOperationChallenger is not applied here.
        if (presenter == null) {
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");
        }

        // The request is a TAB agreement for the location, built with the given geo location.
        Operation operation = EciStoreOperationFactory.newPaymentAgreementCreateOperation(
                new PaymentAgreementCreateRequest.Builder(
                        PaymentAgreementType.TAB, locationId, location).build(), presenter);
        if (operation != null) {
            if(operationsProxy==null)
                operationsProxy = new OperationsProxy();

            operationsProxy.executeOperation(operation, new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    handleAgreement((PaymentAgreement) result);
                }

                private void handleAgreement(PaymentAgreement result) {
                    callback.onPaymentAgreementReceived(result);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Failures reach only the callback. Nothing is posted on the EventBus.
                    callback.onError(failureMessage);
                }
            });
        }
    }

    @Override
    public void cancelPaymentAgreement(PaymentAgreementType type,
                                       PaymentAgreement.PaymentAgreementId agreementId,
                                       StoreExperience.LocationId locationId,
                                       ChallengePresenter presenter) {
        if (presenter == null) {
            throw new IllegalArgumentException("Please provide a valid ChallengePresenter");
        }
        // The outcome arrives only as EciPaymentAgreementCancelEvent: the agreement on success,
        // the error code and message on failure.
        Operation operation = EciStoreOperationFactory.newPaymentAgreementCancelOperation(
                type, agreementId, locationId, presenter);
        if (operation != null) {
            if(operationsProxy==null)
                operationsProxy = new OperationsProxy();

            operationsProxy.executeOperation(operation, new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    handleAgreement((PaymentAgreement) result);
                }

                private void handleAgreement(PaymentAgreement result) {
                    EventBus.getDefault().post(new EciPaymentAgreementCancelEvent(result));
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // The failure event takes the code and the message separately rather than the
                    // whole FailureMessage.
                    EventBus.getDefault().post(new EciPaymentAgreementCancelEvent(failureMessage.getErrorCode(),
                            failureMessage.getMessage()));
                }
            });

        }
    }

    @Override
    public void getNoficationPrefs(final String authorization, final String countryOfResidence, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Failure events carry no server details. The response is used only for its debug id.
        topupServiceInterface.getNoficationPrefs(authorization, countryOfResidence)
                .enqueue(new Callback<GetNotificationPrefResponseVO>() {
                    @Override
                    public void onResponse(Response<GetNotificationPrefResponseVO> response) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new GetNotificationPrefsEvent(false, response.body()));
                        } else {
                            try {
                                // The failure event is posted before reportDebugId. If reporting
                                // throws, the catch posts a second failure event.
                                EventBus.getDefault().post(new GetNotificationPrefsEvent(true));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new GetNotificationPrefsEvent(true));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new GetNotificationPrefsEvent(true));
                    }
                });
    }

    @Override
    public void setNoficationPrefs(SetNotificationPrefRequestVO requestVO, String authorization, String countryOfResidence, Context context) throws IllegalArgumentException {
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Mirrors getNoficationPrefs, but sends the request object and posts
        // SetNotificationPrefsEvent.
        topupServiceInterface.setNotificationPrefs(requestVO, authorization, countryOfResidence)
                .enqueue(new Callback<SetNotificationPrefResponseVO>() {
                    @Override
                    public void onResponse(Response<SetNotificationPrefResponseVO> response) {
                        if (response.isSuccess()) {
                            EventBus.getDefault().post(new SetNotificationPrefsEvent(false, response.body()));
                        } else {
                            try {
                                // As in getNoficationPrefs, the event is posted before the debug
                                // id is reported.
                                EventBus.getDefault().post(new SetNotificationPrefsEvent(true));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new SetNotificationPrefsEvent(true));
                            }

                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new SetNotificationPrefsEvent(true));
                    }
                });

    }

    @Override
    @Deprecated
    public void getAllOffers(final MORSOfferRequestVO morsOfferRequestVO, String authorization, String countryCode, final Context context, Callback<MORSOfferResponseVO> customCallback) throws IllegalArgumentException {
        // The Call is built first, so either callback below can be attached to it.
        Call<MORSOfferResponseVO> call  = AppHandles.getApiClient(context).getAllOffers(morsOfferRequestVO,
                authorization,
                countryCode);
        // A customCallback receives the raw Retrofit results, and the offers cache is not updated.
        if(customCallback != null){
            call.enqueue(customCallback);
        }else {
            call.enqueue(new Callback<MORSOfferResponseVO>() {
                @Override
                public void onResponse(Response<MORSOfferResponseVO> response) {
                    if (response.isSuccess()) {
                        // Cached per page number taken from the request, so each page is kept
                        // separately.
                        AppHandles.getOffersOrchestrator(context).setMorsResponse(morsOfferRequestVO.getPage(), response.body());
                        EventBus.getDefault().post(new OffersSearchResponseEvent(response.body()));
                    } else {
                        Timber.e("getAllOffers failed: CorrelationID:" + response.headers().get("CORRELATION-ID"));
                        try {
                            TopupApiServError error = checkForGenericError(response);
                            EventBus.getDefault().post(new OffersSearchResponseEvent(true, error.getName(), error.getMessage()));
                            reportDebugId(response);
                        } catch (Exception e) {
                            EventBus.getDefault().post(new OffersSearchResponseEvent(true, ""));
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    EventBus.getDefault().post(new OffersSearchResponseEvent(true, t.getMessage()));
                }
            });
        }
    }

    @Override
    public void getAllOffers(final MORSOfferRequestVO morsOfferRequestVO, String authorization, String countryCode, final Context context, final GetOffersCallBack callBack) throws IllegalArgumentException {
        // countryCode may be null. The other inputs are required.
        if(morsOfferRequestVO == null || authorization == null
                || context == null || callBack == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // Built before the cache check but sent only on a miss. A Retrofit Call that is never
        // enqueued does no network work.
        Call<MORSOfferResponseVO> call  = AppHandles.getApiClient(context).getAllOffers(morsOfferRequestVO,
                authorization,
                countryCode);
        // A cached page answers synchronously. Example: page 1 fetched once is returned from the
        // orchestrator on later calls, while page 2 still goes to the network.
        if(AppHandles.getOffersOrchestrator(context).isCached(morsOfferRequestVO.getPage())){
            callBack.onOffersReceived(AppHandles.getOffersOrchestrator(context)
                    .getMorsResponse(morsOfferRequestVO.getPage()));
        }else {
            call.enqueue(new Callback<MORSOfferResponseVO>() {
                @Override
                public void onResponse(Response<MORSOfferResponseVO> response) {
                    if (response.isSuccess()) {
                        AppHandles.getOffersOrchestrator(context).setMorsResponse(morsOfferRequestVO.getPage(), response.body());
                        callBack.onOffersReceived(response.body());
                    } else {
                        TopupApiServError error = getTopApiServError( response);
                        callBack.onError(error);
                        reportDebugId(response);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    t.printStackTrace();
                    callBack.onError(null);
                }
            });
        }
    }

    @Override
    public void getAllManageRequest(RoleEnum role, StatusEnum status, String authorization, String countryOfResidence, String language, String domainId, Context context, final int canceledOrDeclined, final GetAllTopupRequestsCallBack callBack) throws IllegalArgumentException{
        if(callBack == null || authorization == null || domainId == null || context ==null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        // Null enums become null strings, as in getAllRecentTopup.
        String switchedStatus = null, switchedRole = null;
        if(status != null)
            switchedStatus = status.getStatus();

        if(role != null)
            switchedRole = role.getRole();

        // canceledOrDeclined is not sent to the server. It only labels the logs and the result.
        Timber.v("Requesting getAllTopupRequest for GetAllManageRequestEvent. Source Number " + canceledOrDeclined);
        topupServiceInterface.getAllTopupRequest(switchedStatus, switchedRole, authorization, countryOfResidence, language, domainId)
                .enqueue(new Callback<TopupRequestsGetAllResponseVO>() {
                    @Override
                    public void onResponse(Response<TopupRequestsGetAllResponseVO> response) {
                        if (response.isSuccess()) {
                            Timber.v("Received successful GetAllManageRequestEvent. Source Number " + canceledOrDeclined);
                            // It is handed back with the result so the caller can match the answer
                            // to the request that asked for it.
                            callBack.onTopupRequestsReceived(response.body(), canceledOrDeclined);
                        } else {
                            TopupApiServError error = getTopApiServError( response);
                            callBack.onError(error);
                            reportDebugId(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        callBack.onError(null);
                    }
                });
    }

    @Override
    @Deprecated
    public void getAllManageRequest(RoleEnum role, StatusEnum status, String authorization, String countryOfResidence, String language, String domainId, Context context, final int canceledOrDeclined) throws IllegalArgumentException{
        AppHandles.getInstance(context);
        ITopupServiceInterface topupServiceInterface = AppHandles.getApiClient(context);
        String switchedStatus = null, switchedRole = null;
        if(status != null)
            switchedStatus = status.getStatus();

        if(role != null)
            switchedRole = role.getRole();

        Timber.v("Requesting getAllTopupRequest for GetAllManageRequestEvent. Source Number " + canceledOrDeclined);
        // The deprecated twin posts GetAllManageRequestEvent carrying the same canceledOrDeclined
        // value.
        topupServiceInterface.getAllTopupRequest(switchedStatus, switchedRole, authorization, countryOfResidence, language, domainId)
                .enqueue(new Callback<TopupRequestsGetAllResponseVO>() {
                    @Override
                    public void onResponse(Response<TopupRequestsGetAllResponseVO> response) {
                        if (response.isSuccess()) {
                            Timber.v("Received successful GetAllManageRequestEvent. Source Number " + canceledOrDeclined);
                            EventBus.getDefault().post(new GetAllManageRequestEvent(false, response.body(), canceledOrDeclined));
                        } else {
                            try {
                                // A null error makes the loop throw, and control goes to the catch
                                // and its bare event.
                                TopupApiServError error = checkForGenericError(response);
                                for(Detail iterator : error.getDetails()){
                                    if(iterator.getIssue().equalsIgnoreCase("Declined"))
                                        continue;
                                    else
                                        iterator.getIssue();
                                }
                                EventBus.getDefault().post(new GetAllManageRequestEvent(true, error.getName(), error.getMessage()));
                                reportDebugId(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new GetAllManageRequestEvent(true));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        EventBus.getDefault().post(new GetAllManageRequestEvent(true));
                    }
                });
    }

    @Override
    public void saveAnOffer(SaveOfferRequestVO requestVO, String authorization, String countryOfResidence, Context context) throws IllegalArgumentException {
        // Only requestVO is checked. The request is fire-and-forget, with no callback and no
        // event.
        if(requestVO == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // Outcomes are only logged: success through Timber, errors and failures through
        // Crashlytics.
        AppHandles.getApiClient(context).saveAnOffer(requestVO, authorization, countryOfResidence)
                .enqueue(new Callback<SaveOfferResponseVO>() {
                    @Override
                    public void onResponse(Response<SaveOfferResponseVO> response) {
                        if (response.isSuccess()) {
                            // Success is just logged. The response body is not read.
                            Timber.v("Save Offer successful");
                        } else {
                            reportDebugId(response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        Crashlytics.logException(t);
                    }
                });
    }

    /**
     * Tagged token fetch. The callback receives the TopupTokenVO or the parsed error.
     */
    @Override
    public void getTopupToken(final String tag,
                              String authorization,
                              final Context context,
                              final GetTopupTokenCallBack callBack) {
        if(tag == null || authorization == null ||context == null || callBack == null){
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // The second argument is the literal content type application/json.
        final Call<TopupTokenVO> call = AppHandles.getApiClient(context).getTopupToken(authorization, "application/json");
        call.enqueue(new Callback<TopupTokenVO>() {
            @Override
            public void onResponse(Response<TopupTokenVO> response) {
                if (response.isSuccess()) {
                    // A token that arrives after cancellation is dropped.
                    if (!call.isCanceled()) {
                        callBack.onTopupTokenReceived(response.body());
                    }
                } else {
                    TopupApiServError error = getTopApiServError( response);
                    callBack.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callBack.onError(null);
                }
            }
        });
        requestTracker.addCall(tag, call);
    }

    @Override
    @Deprecated
    public void getTopupToken(String authorization, final Context context, final String appToken) {
        // Untracked event variant. appToken travels with every GetTopupTokenEvent, so subscribers
        // can match events to their requests.
        AppHandles.getApiClient(context).getTopupToken(authorization, "application/json")
                .enqueue(new Callback<TopupTokenVO>() {
                    @Override
                    public void onResponse(Response<TopupTokenVO> response) {
                        if(response.isSuccess()) {
                            EventBus.getDefault().post(new GetTopupTokenEvent(response.body(), appToken));
                        } else {
                            try {
                                TopupApiServError error = checkForGenericError(response);
                                // A null error is handled inline here, so it still yields a
                                // failure event, with null name and null message.
                                EventBus.getDefault().post(new GetTopupTokenEvent(true, (error != null)?error.getName():null,
                                        (error != null)?error.getMessage():null, appToken));
                                reportDebugId(response);
                            } catch (Exception e) {
                                Crashlytics.logException(e);
                                // Exceptions in this branch are reported with the name "Exception"
                                // and the exception's own message.
                                EventBus.getDefault().post(new GetTopupTokenEvent(true, "Exception", e.getMessage(), appToken));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Crashlytics.logException(t);
                        EventBus.getDefault().post(new GetTopupTokenEvent(true, "Exception", t.getMessage(), appToken));
                    }
                });
    }


    @Override
    public void logout(final OperationListener listener) {
        // The logout operation is built without a challenge presenter.
        Operation operation = AuthenticationOperationsFactory.newLogoutOperation();
        // Runs on a new proxy rather than the shared static one, and the listener gets the raw
        // outcome.
        new OperationsProxy().executeOperation(operation, listener );
    }

    @Override
    public void cancelAll(String tag) {
        // Every tagged method registers its work under the tag it was given, so only requests
        // started with this tag are affected.
        requestTracker.cancelAll(tag);
    }

    @Override
    public void getAddress(String tag, String authorization, String countryOfResidence, final GetAddressCallBack getAddressCallBack) {
        // Address lookup through OnboardingAddressLookupOperation. No challenge presenter is set.
        final Operation operation = new OnboardingAddressLookupOperation(authorization, countryOfResidence);
        OperationListener listener = new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleFieldValues((OnboardingFieldValuesResult)result);
            }

            private void handleFieldValues(OnboardingFieldValuesResult fieldValuesResult){
                // A null result is treated as a failure to parse the server response and is
                // reported to Crashlytics rather than passed to the callback.
                if (fieldValuesResult != null) {
                    if (!operation.isCancelled()) {
                        getAddressCallBack.onAddressReceived(fieldValuesResult);
                    }
                }else {
                    final String reason = "OnboardingFieldValuesResult.java is null (there was an error parsing the server response.";
                    Timber.e(reason);
                    Crashlytics.logException(new RuntimeException(reason));
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Failures of cancelled lookups are dropped.
                if (!operation.isCancelled()) {
                    getAddressCallBack.onError(failureMessage);
                }
            }
        };
        if (operationsProxy == null) {
            operationsProxy = new OperationsProxy();
        }
        operationsProxy.executeOperation(operation, listener);
        // Registered so cancelAll(tag) can cancel the lookup.
        requestTracker.addOperation(tag, operation);
    }

    @Override
    public void getOtpAutoConfirm(GetOtpAutoConfirmVO autoConfirmVO, final String tag, final String existingAccessToken,
                                  final String partnerId, final Context context, final GetOtpAutoConfirmCallback callBack) {

        // autoConfirmVO and partnerId may be null. The other inputs are required.
        if (tag == null || existingAccessToken == null || context == null || callBack == null) {
            throw new IllegalArgumentException("Illegal Arguments");
        }
        // The access token, the literal content type and the partner id are sent alongside the
        // request object.
        final Call<OtpAutoConfirmVO> call = AppHandles.getApiClient(context).getOtpAutoConfirm(autoConfirmVO, existingAccessToken, "application/json", partnerId);
        call.enqueue(new Callback<OtpAutoConfirmVO>() {
            @Override
            public void onResponse(Response<OtpAutoConfirmVO> response) {
                if(response.isSuccess()) {
                    // The headers are read before the cancellation check. Either value may stay
                    // null.
                    String epn = null, pepn = null;
                    if(response.headers().get("X-PAYPAL-EPN") != null){
                        epn = response.headers().get("X-PAYPAL-EPN");
                    }

                    if(response.headers().get("X-PAYPAL-PEPN") != null){
                        pepn = response.headers().get("X-PAYPAL-PEPN");
                    }

                    // The body and both header values reach the callback only while the call is
                    // live.
                    if (!call.isCanceled()) {
                        callBack.onOtpAutoConfirmReceived(response.body(), epn, pepn);
                    }
                }
                else {
                    TopupApiServError error = getTopApiServError( response);
                    callBack.onError(error);
                    reportDebugId(response);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (!call.isCanceled()) {
                    t.printStackTrace();
                    Crashlytics.logException(t);
                    callBack.onError(null);
                }
            }
        });
        // Tracked so cancelAll(tag) can cancel the call.
        requestTracker.addCall(tag, call);
    }
}
