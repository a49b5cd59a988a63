package managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paypal.android.foundation.account.model.AccountModelGraphCollection;
import com.paypal.android.foundation.account.model.MutableProfileItem;
import com.paypal.android.foundation.account.model.ProfileItemCollection;
import com.paypal.android.foundation.account.model.ProfileItemsContainer;
import com.paypal.android.foundation.account.operations.AccountModelGraphType;
import com.paypal.android.foundation.account.operations.AccountOperationFactory;
import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.auth.operations.AuthenticationChallengeManager;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo;
import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.notifications.operations.NotificationOperationFactory;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.presentation.AuthChallengePresenterFactory;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.foundation.wallet.operations.WalletOperationFactory;
import com.paypal.android.telcel.utils.Endpoint;

import core.CommonHandle;
import core.SharedPrefsUtils;

import java.util.EnumSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.FundingInstrumentCache;

import vo.AddressRequestVO;
import vo.AddressResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ClientIDTokenResponseVO;
import vo.ProductCatalogRespVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;

/**
 * Shared base for PayPal SDK operations and Top-up server calls made through Retrofit. Every
 * public call validates its arguments synchronously, then reports its result only through the
 * listener, from the operation or Retrofit callback. Instance state is the product catalog cache
 * and the funding instrument cache.
 */
public class BaseManager implements IBaseManager {

    /**
     * Log tag for debugging
     */
    private static final String logTag = BaseManager.class.getSimpleName();

    /**
     * Paypal operations proxy for Paypal operation
     */
    protected final OperationsProxy mProxy = new OperationsProxy();
    /**
     * Filled by the first successful product catalog response and not cleared anywhere in this
     * class. After that, getProductCatalog answers from it whatever request body, token or locale
     * is passed.
     */
    private ProductCatalogRespVO cachedProductCatalog;

    /**
     * Updated with every successful funding instrument retrieval, before the listener is notified.
     */
    private FundingInstrumentCache fundingInstrumentCache;

    /**
     * Instantiate manager for Paypal operation
     */
    public BaseManager() {
        fundingInstrumentCache = new FundingInstrumentCache();
    }

    /**
     * Attempts to parse response body into {@link TopupApiServError} instance.
     *
     * @param call post api call
     */
    private TopupApiServError parseTopupError(final Response call) {
        //Convert error from ResponseBody.string() into a Topup custom error response
        Gson gson = new Gson();
        // Stays null when the body is empty, because Gson returns null for empty input, or when
        // parsing fails. Callers treat null as "no details from server".
        TopupApiServError topupServerResponse = null;
        try {
            // A missing error body throws here and ends in the catch, giving null rather than an
            // exception.
            topupServerResponse = gson.fromJson(call.errorBody().string(), TopupApiServError.class);
            Log.d(logTag, "Found TopupApiServError..!!");

            if (null != topupServerResponse) {
                Log.d(logTag, "Found TopupApiServError.. : " + topupServerResponse.getDetails());
                // Runs inside the try, so an exception from the authorization check also discards
                // the parsed error and returns null.
                handleAuthorizationError(topupServerResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Callers rely on null meaning the body could not be read or parsed.
            topupServerResponse = null;
        }
        return topupServerResponse;
    }

    /**
     * The fingerprint preference is read on every call, so a change applies to the next operation
     * without recreating the manager.
     */
    private void applyAuthChallengePresenter(Operation operation) {
        if (SharedPrefsUtils.getFingerPrintStatus(CommonHandle.getContext())) {
            //Fingerprint
            operation.setChallengePresenter(AuthChallengePresenterFactory.createAuthChallengeWithFingerprintAndPinConsent());
        } else {
            //No fingerprint
            operation.setChallengePresenter(AuthChallengePresenterFactory.createDefaultAuthChallenge());
        }
    }

    //region Server Error(400,500) Related to topup. These will not necessarily contain any error details


    /**
     * Handles Authorization exception that are thrown by topup server in case of errors.
     *
     * @param topupApiServError Error object containing details about error.
     */
    private static void handleAuthorizationError(TopupApiServError topupApiServError) {

        // A null name or message is treated as not being an authorization exception.
        if ("AUTHORIZATION_EXCEPTION".equalsIgnoreCase(topupApiServError.getName())
                && null != topupApiServError.getMessage()) {
            //This is an Authorization exception thrown by topup's auth filters and needs to be handled
            switch (topupApiServError.getMessage()) {
                // These authorization messages fall through to the break and cause no action. Only
                // REQUIRE_FRESH_ONBOARDING triggers a logout.
                case "INVALID_APPROVER":

                case "INCORRECT_TOPUP_SCOPE":

                case "INVALID_USER":

                case "INVALID_REQUESTER":

                case "INVALID_OPERATION":

                    break;
                case "REQUIRE_FRESH_ONBOARDING":
                    //Force a logout
                    Operation operation = AuthenticationOperationsFactory.newLogoutOperation();
                    // A fresh proxy with no listener, so the logout result is not reported
                    // anywhere. It is fire-and-forget while the caller still receives the original
                    // error.
                    new OperationsProxy().executeOperation(operation, null);
                    break;
            }
        }
    }

    // NOTE: Look for debug id by appending 'paypal-debug-id' to response header.

    /**
     * Extracts a Paypal debug id to be logged to Crashlytics for extra information about the error logged.
     *
     * @param response Response object received from Retrofit request.
     * @return a debug id that can be printed or logged.
     */
    protected String getDebugText(Response response) {
        // A missing header yields "[DebugId:null]". A header value of 1a2b yields
        // "[DebugId:1a2b]".
        return "[DebugId:" + response.headers().get("paypal-debug-id") + "]";
    }

    /**
     * Processes an error response received from Top-up server e.g token, create-account, paypal-auth etc.
     * The error response would contain a json structure/ body with details about the error.
     *
     * @param response Response received from Retrofit request.
     * @param listener Listener to receive call back from.
     */
    protected void processTopupServerError(final Response response, final ErrorListener listener) {
        // The listener always gets exactly one onFailure with a null title. The body is the server
        // message, the debug id text, or the exception message.
        try {
            //Get error response from top-up
            TopupApiServError topupApiServError = parseTopupError(response);
            String messageToLog;
            if (null == topupApiServError) {
                //No error from server
                listener.onFailure(null, getDebugText(response));
                messageToLog = "Topup Server Error (No error message)";
            } else {
                //topup server has specified these error details
                listener.onFailure(null, topupApiServError.getMessage());
                messageToLog = "Topup Server Error[Debug ID: " + topupApiServError.getDebugId() + ", Message: " + topupApiServError.getMessage() + "]";
            }
            //Log the error message
            Log.d(logTag, messageToLog);

            // Logged as a non-fatal so server-side failures appear in Crashlytics even when no
            // client exception occurred.
            Crashlytics.logException(new RuntimeException(messageToLog));
        } catch (Exception e) {
            //We are unable to get details from error response. log crash
            e.printStackTrace();
            Crashlytics.logException(e);
            // Called after Crashlytics logging, so the failure is recorded even if the listener
            // throws.
            listener.onFailure(null, e.getMessage());
        }
    }
    //endregion

    //region Input Argument Validation

    /**
     * Verifies that an  argument is not null.
     * Throws an exception if argument is null.
     *
     * @param argument Argument, whose value should not be null.
     */
    protected void verifyNotNull(Object argument) {
        // Throws an unchecked exception synchronously, so a bad argument fails at the call site
        // and is never sent to the listener.
        if (argument == null) {
            throw new IllegalArgumentException("Argument is null");
        }
    }

    /**
     * Verifies that a String argument is not null or empty.
     *
     * @param argument String argument whose length should be more than 0.
     */
    protected void verifyNotEmpty(String argument) {
        verifyNotNull(argument);
        // Only zero length is rejected. A string of spaces passes.
        if (argument.length() == 0) {
            throw new IllegalArgumentException("String argument length is 0");
        }
    }
    //endregion

    //region Public Api methods

    /**
     * Fetches Client Id to be used for API requests to TOPUP server.
     *
     * @param listener Listener to receive callback on, indicating result of the request.
     */
    @Override
    public void getClientAccessToken(final ListenerGetClientAccessToken listener) {

        verifyNotNull(listener);
        // A non-empty cached token is returned at once without a network call. An empty or null
        // one triggers the client credentials request.
        String clientToken = CommonHandle.getClientAccessToken();
        if (!TextUtils.isEmpty(clientToken)) {
            //Access token is available
            CommonHandle.setClientAccessToken(clientToken);
            listener.onSuccess(clientToken);
        } else {
            //Fetch Access token using TOPUP client-id
            //Make topup create-client-id request
            Call<ClientIDTokenResponseVO> call
                    = CommonHandle.getTopupServiceClient().createClientID("client_credentials",
                    "Basic " + new Endpoint(CommonHandle.getEnvironmentManager()).getClientIdBaseEncoded());

            call.enqueue(new Callback<ClientIDTokenResponseVO>() {
                @Override
                public void onResponse(Response<ClientIDTokenResponseVO> response) {

                    if (response.isSuccess()) {
                        //Got a response from topup server

                        ClientIDTokenResponseVO clientIDTokenResponseVO = response.body();
                        String clientAccessToken = clientIDTokenResponseVO.getAccessToken();
                        // Stored before the listener runs, so later calls, including ones made
                        // from the callback, hit the cache.
                        CommonHandle.setClientAccessToken(clientAccessToken);
                        listener.onSuccess(clientAccessToken);

                    } else {
                        //Top-up Server error
                        processTopupServerError(response, listener);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    //Any other exceptions
                    t.printStackTrace();
                    // Transport failures such as no connection or timeout end here, not in
                    // processTopupServerError. The body is the throwable's message, which can be
                    // null.
                    listener.onFailure(null, t.getMessage());
                }
            });
        }
    }

    /**
     * Perform a request requiring Paypal access token. In case a valid access token is not available,
     * a Paypal sign in prompt will appear
     *
     * @param listener Listener to receive callback on. If Paypal sign in is required, this callback
     *                 will include the authenticated access token data.
     */
    @Override
    public void doOperationWithValidPayPalAccessToken(final ListenerGetPaypalAccessToken listener) {
        verifyNotNull(listener);

        // Already at the user access token tier: the stored token is returned immediately with no
        // login operation or prompt.
        if (AuthenticationChallengeManager.getInstance().isAuthenticatedAtTier(AuthenticationTier.UserAccessToken_AuthenticatedState)) {
            //We already have a valid Paypal access token
            listener.onSuccess(AccountState.getInstance().getUserAccessToken().getTokenValue());
        } else {
            //Paypal access token does not exist/ has expired, need to perform silent log-in
            final String expectedAuthLevel = AuthenticationTier.UserAccessToken_AuthenticatedState.name();
            Log.d(logTag, "Ensuring authentication tier: " + expectedAuthLevel);
            // Login may show the challenge presenter chosen by applyAuthChallengePresenter.
            Operation operation = AuthenticationOperationsFactory.newLoginOperation(null);

            applyAuthChallengePresenter(operation);

            mProxy.executeOperation(operation, new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    // The login result is cast to String and passed on as the token.
                    listener.onSuccess((String) o);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // An error code that is null or not a constant name of ClientMessage.Code
                    // is reported with the failure's title and message.
                    ClientMessage.Code code;
                    try {
                        code = ClientMessage.Code.valueOf(failureMessage.getErrorCode());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        listener.onFailure(failureMessage.getTitle(), failureMessage.getMessage());
                        return;
                    }
                    switch (code) {
                        case AuthenticationChallengeCanceled:
                            // Fixed codes let callers tell a user cancel or account switch apart
                            // from real errors. The title is null for these.
                            listener.onFailure(null, "AUTHENTICATION_CANCELED");
                            break;
                        case UserSwitched:
                            listener.onFailure(null, "USER_SWITCHED");
                            break;
                        default:
                            listener.onFailure(failureMessage.getTitle(), failureMessage.getMessage());
                            break;
                    }
                }
            });
        }
    }

    /**
     * Subscribes to notifications of a specific type. This request would require a valid Paypal access token.
     * If not available, Paypal sign in prompt will appear.
     *
     * @param notificationType Push notification services type
     * @param listener         Listener to receive callbacks on.
     */
    @Override
    public void subscribeToNotifications(String notificationType,
                                         final ListenerSubscribeNotification listener) {

        // An empty type throws IllegalArgumentException before any operation is created.
        verifyNotEmpty(notificationType);
        verifyNotNull(listener);
        Operation operation = NotificationOperationFactory.newSubscribeNotificationOperation(notificationType, null);

        applyAuthChallengePresenter(operation);

        OperationListener opListener = new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                handleSubscription((NotificationSubscription) o);
            }

            public void handleSubscription(NotificationSubscription verifiedObject) {
                Log.d(logTag, "Subscribed to notifications- " + verifiedObject.toString());
                listener.onSuccess(verifiedObject);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Log.d(logTag, "Could NOT subscribe to notifications- " + failureMessage.toString());
                // The failure body has the form "<errorCode>/<suggestion>". A code of E1 with no
                // suggestion gives "E1/null".
                listener.onFailure(failureMessage.getMessage(),
                        failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
            }
        };

        mProxy.executeOperation(operation, opListener);

    }

    /**
     * Fetches user's Paypal funding instruments- i.e. linked credit/ debit cards.
     * If a valid Paypal access token is not available, a Paypal sign in prompt is shown.
     *
     * @param applicationContext Application's context
     * @param listener           Listener to give callback on. If Paypal sign in was required, the callback
     *                           will contain fetched funding instruments.
     */
    @Override
    public void retrieveFundingInstruments(Context applicationContext, final ListenerRetrieveFundingInstruments listener) {
        // Retrieve FunIns
        verifyNotNull(listener);

        Operation accountDataRetrieveOperation =
                AccountOperationFactory.newAccountDataRetrieveOperation(null,
                        EnumSet.of(AccountModelGraphType.FundingInstruments));

        applyAuthChallengePresenter(accountDataRetrieveOperation);

        mProxy.executeOperation(accountDataRetrieveOperation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                handleFundingInstruments((AccountModelGraphCollection) o);
            }

            public void handleFundingInstruments(AccountModelGraphCollection result) {
                // Only the FundingInstruments graph is requested, so only that model is read from
                // the result.
                ArtifactsResult artifactsResult = (ArtifactsResult) result.getAccountModelForType(AccountModelGraphType.FundingInstruments);
                // Cached before the listener is notified, so code reacting to onSuccess already
                // sees the new data.
                fundingInstrumentCache.cacheArtifactsResult(artifactsResult);
                listener.onSuccess(artifactsResult);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                listener.onFailure(failureMessage.getMessage(),
                        failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
            }
        });
    }

    /**
     * Add a new credit/ debit card to user's Paypal account. A valid Paypal access token is required.
     * If not available, Paypal sign in prompt will be shown.
     *
     * @param mutableCredebitCard Mutable credit/ debit Card that will be added to Paypal account.
     * @param listener            Listener that will receive callbacks.
     */
    @Override
    public void createCredebitAccount(MutableCredebitCard mutableCredebitCard,
                                      final ListenerCreateCredebitAccount listener) {

        verifyNotNull(mutableCredebitCard);
        verifyNotNull(listener);

        Operation operation = WalletOperationFactory.
                newCreateCredebitCardOperation(mutableCredebitCard,
                        AuthChallengePresenterFactory.createDefaultAuthChallenge(), null);

        // Runs after the operation is built with the default challenge, so the fingerprint
        // preference decides which presenter is set last.
        applyAuthChallengePresenter(operation);

        mProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                listener.onFailure(failureMessage.getMessage(),
                        failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
            }
        });

    }

    /**
     * Retrieve user's Paypal profile. A valid Paypal access token is required, to get balance of login-user.
     * if not available then sign in prompt will be shown.
     *
     * @param listener Listener to receive callback.
     */
    @Override
    public void retrieveAccountProfile(final ListenerRetrieveAccountProfile listener) {

        // Retrieve Account Profile
        verifyNotNull(listener);
        Operation accountProfileRetrieveOperation = AccountOperationFactory.newAccountProfileRetrieveOperation(null);

        applyAuthChallengePresenter(accountProfileRetrieveOperation);

        mProxy.executeOperation(accountProfileRetrieveOperation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                // The operation result is ignored. The profile is read from the AccountInfo
                // singleton that the retrieve operation fills.
                listener.onSuccess(AccountInfo.getInstance().getAccountProfile());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                ClientMessage.Code code;
                try {
                    code = ClientMessage.Code.valueOf(failureMessage.getErrorCode());
                } catch (IllegalArgumentException | NullPointerException e) {
                    listener.onFailure(failureMessage.getMessage(),
                            failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
                    return;
                }
                switch (code) {
                    case AuthenticationChallengeCanceled:
                        listener.onFailure(null, "AUTHENTICATION_CANCELED");
                        break;
                    case UserSwitched:
                        listener.onFailure(null, "USER_SWITCHED");
                        break;
                    // Unlike doOperationWithValidPayPalAccessToken, this call also maps a missing
                    // network to a fixed code.
                    case NetworkUnavailable:
                        listener.onFailure(null, "NETWORK_UNAVAILABLE");
                        break;
                    default:
                        listener.onFailure(failureMessage.getMessage(),
                                failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
                        break;
                }
            }
        });

    }

    /**
     * Fetches Paypal funding instrument's metadata
     *
     * @param ppId           Funding instrument Id
     * @param instrumentType Type of the instrument
     * @param actionType     Action type performed on the instrument
     * @param listener       Listener to receive callbacks
     */
    @Override
    public void getFinancialInstrumentMetadataCollection(String ppId, FinancialInstrumentType.Type instrumentType,
                                                         FinancialInstrumentActionType.Type actionType, final ListenerGetFinancialInstrumentMetadataCollection listener) {

        verifyNotEmpty(ppId);
        verifyNotNull(instrumentType);
        verifyNotNull(actionType);
        verifyNotNull(listener);


        // No challenge presenter is applied to this operation, unlike the other PayPal operations
        // here.
        Operation operation = WalletOperationFactory.
                newFinancialInstrumentMetadataGetOperation(ppId, instrumentType, actionType, null);

        mProxy.executeOperation(operation, new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                handleMetadataCollection((FinancialInstrumentMetadataCollection) o);
            }

            public void handleMetadataCollection(FinancialInstrumentMetadataCollection result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                listener.onFailure(failureMessage.getMessage(),
                        failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
            }
        });
    }

    /**
     * Fetches product catalog for given catalog details.
     *
     * @param productDetailsGetBody Product catalog request body.
     * @param accessToken           AccessToken to be used for authorization
     * @param locale                Language locale
     * @param listener              Listener to receive callback.
     * @throws IllegalArgumentException Thrown if some argument is not set correctly.
     */
    @Override
    public void getProductCatalog(ProductDetailsGetBody productDetailsGetBody,
                                  String accessToken,
                                  String locale,
                                  final ListenerGetProductCatalog listener) throws IllegalArgumentException {

        verifyNotNull(productDetailsGetBody);
        verifyNotEmpty(accessToken);
        verifyNotEmpty(locale);
        verifyNotNull(listener);

        // Arguments are validated even when the cache answers, so bad input still throws.
        if (null != cachedProductCatalog) {
            listener.onSuccess(cachedProductCatalog);
        } else {
            //Make topup product catalog request
            Call<ProductCatalogRespVO> call = CommonHandle.getTopupServiceClient().getProductCatalog(productDetailsGetBody,
                    accessToken,
                    locale);

            call.enqueue(new Callback<ProductCatalogRespVO>() {
                @Override
                public void onResponse(Response<ProductCatalogRespVO> response) {
                    if (response.isSuccess()) {
                        // Calls started before the first response arrives each go to the network,
                        // and the last response to arrive replaces the cache.
                        cachedProductCatalog = response.body();
                        listener.onSuccess(cachedProductCatalog);
                    } else {
                        processTopupServerError(response, listener);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    listener.onFailure(null, t.getMessage());
                }
            });

        }
    }

    /**
     * Update user's Paypal profile's address.
     *
     * @param mutableAddress Address object
     * @param listener       Listener to receive callback.
     */
    @Override
    public void updateProfileAddress(MutableAddress mutableAddress,
                                     final ListenerUpdateAddress listener) {

        verifyNotNull(mutableAddress);
        // A null item is reported through the listener and logged instead of throwing.
        MutableProfileItem item = MutableProfileItem.createProfileItemForAddAction(mutableAddress);

        //verifying response
        if (item == null) {
            listener.onFailure(null, "Item is null");
            logException(new RuntimeException("Item is null"));
            return;
        }

        ProfileItemsContainer container = new ProfileItemsContainer();
        container.addProfileItem(item);
        Operation operation = AccountOperationFactory.newProfileModifyOperation(container, null);

        applyAuthChallengePresenter(operation);

        mProxy.executeOperation(operation, new OperationListener() {


            @Override
            public void onSuccess(Object o) {
                handleProfileUpdate((ProfileItemCollection) o);
            }

            public void handleProfileUpdate(ProfileItemCollection result) {
                List<FailureMessageWithResourceInfo> profileErrors = result.getFailureMessagesWithResourceInfo();

                // Only the first of several profile errors is reported.
                if (profileErrors != null && profileErrors.size() > 0) {
                    FailureMessage failure = profileErrors.get(0).getFailureMessage();
                    listener.onFailure(failure.getMessage(),
                            failure.getErrorCode() + "/" + failure.getSuggestion());
                } else if (result.getProfileResults() != null && result.getProfileResults().size() > 0) {
                    // Good read the Profile
                    listener.onSuccess();
                }
            }


            @Override
            public void onFailure(FailureMessage failureMessage) {
                listener.onFailure(failureMessage.getMessage(),
                        failureMessage.getErrorCode() + "/" + failureMessage.getSuggestion());
            }
        });


    }

    /**
     * Fetches auto-filled values of an address.
     *
     * @param addressRequestVO Address object that need to be suggested.
     * @param accessToken      Access token to be used for authorization
     * @param listener         Listener to receive callback.
     * @throws IllegalArgumentException Thrown if some argument is not set correctly.
     */
    @Override
    public void addressSuggest(AddressRequestVO addressRequestVO,
                               String accessToken, final ListenerAddreesSuggest listener) throws IllegalArgumentException {

        verifyNotNull(addressRequestVO);
        verifyNotEmpty(accessToken);
        verifyNotNull(listener);

        //Make topup address suggest request
        Call<AddressResponseVO> call = CommonHandle.getTopupServiceClient().addressSuggest(addressRequestVO, accessToken);
        call.enqueue(new Callback<AddressResponseVO>() {
            @Override
            public void onResponse(Response<AddressResponseVO> response) {
                if (response.isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    processTopupServerError(response, listener);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure(null, t.getMessage());
            }
        });

    }
    //endregion


    protected void logException(final Exception e) {
        // Records a caught exception as a Crashlytics non-fatal without rethrowing it.
        e.printStackTrace();
        Crashlytics.logException(e);
    }

    /**
     * Same handling as logException but accepts any Throwable, including Errors.
     */
    protected void onFailure(final Throwable e) {
        e.printStackTrace();
        Crashlytics.logException(e);
    }
}
