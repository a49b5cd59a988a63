/*
 * Drives the billing-agreement step of onboarding. It loads the product catalog, checks for an
 * existing agreement or a funding instrument, launches the PayPal billing-agreement flow through
 * Braintree, and creates the agreement once a nonce comes back. onServiceConnected starts the
 * chain, which runs verifyBillingAgreement or verifyFundingInstrument and then
 * requestBillingAgreement. presentPaymentMethodNonceCreated picks up the returned nonce, collects
 * device data and calls createBillingAgreement. The catalog, the pending create request and the
 * Braintree fragment live in fields of one shared static instance, so the catalog must be loaded
 * before any request is built. The progress dialog is shown before a remote step starts and stays
 * up across chained steps until a result or error ends them.
 */
package com.paypal.android.telcel.onboarding.presentation;

import android.util.Log;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Email;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.braintree.TopUpPayPalHandler;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.AccountModel;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.GetProductCatalogCallBack;
import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CustomerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.DeviceData;
import com.paypal.android.telcel.commonFromBase.valueobject.PartnerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateBillingAgreementCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetBraintreeClientTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetFundingInstrumentCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.VerifyBillingAgreementCallBack;
import com.paypal.mobile.onboarding.presentation.BillingAgreementPresentation;

import core.CommonHandle;

import java.util.List;

import org.json.JSONException;

import timber.log.Timber;

/**
 * BillingAgreement presenter
 */
public class BillingAgreementPresenter extends BasePresenter implements IBillingAgreementView.IBillingAgreementPresenter {
    /**
     * The one shared presenter. getInstance creates it once and rebinds the view on each call, so
     * the fields below outlive any single screen.
     */
    private static BillingAgreementPresenter instance;

    /**
     * Replaced on every getInstance call; all gui and progress-dialog calls go to whichever view
     * was bound last.
     */
    private IBillingAgreementView view;
    /**
     * Fetched from AppHandles right before use, both when launching the PayPal flow and when
     * collecting device data.
     */
    private BraintreeFragment braintreeFragment;
    /**
     * Assigned in the token-success branch of presentPaymentMethodNonceCreated and completed with
     * device data in createBillingAgreement, which therefore must run only after this assignment.
     */
    private CreateBA createBARequest;
    /**
     * Set when the product catalog arrives in onServiceConnected. Its product line name and
     * identifier become the PartnerDetails of the token, verify and create requests.
     */
    private ProductInfoResponseVO productInfo;

    @Override
    protected void onServiceConnected() {
        // The catalog is loaded before anything else because every later request takes its partner
        // details from it.
        view.showInProgressDialog(true, view.getString(R.string.WaitLoader_FetchingWalletDetails));
        getProductCatalog(new GetProductCatalogCallBack() {
            @Override
            public void onProductCatalogReceived(ProductInfoResponseVO productInfoResponseVO) {
                view.showInProgressDialog(false);
                productInfo = productInfoResponseVO;
                // The view's flow value picks the first check: 3002 goes straight to the
                // funding-instrument check, and any other value runs verifyBillingAgreement first.
                if (view.guiIsBillingAgreementFlow() == 3002) {
                    verifyFundingInstrument();
                } else {
                    verifyBillingAgreement();
                }
            }

            @Override
            public void onError(TopupApiServError topupApiServError) {
                view.showInProgressDialog(false);
                handleError(topupApiServError);
            }
        });
    }

    @Override
    public void viewCreated() {
        super.viewCreated();

        // When the agreement was already marked done by setBADone(true) after a verify or create
        // success, the screen finishes at once without another request.
        if (isBADone()) {
            view.guiFinishOk();
        }
    }

    @Override
    public void presentBraintreeCanceled(int statusCode) {
        // Any Braintree cancel ends the screen as canceled, whatever the status code.
        view.guiFinishCanceled();
    }

    @Override
    public void presentInvokeBillingAgreement() {
        // Lets the view start the PayPal flow directly, skipping both the agreement check and the
        // funding-instrument check.
        requestBillingAgreement();
    }

    @Override
    public void presentVerifyFundingInstrument() {
        verifyFundingInstrument();
    }

    @Override
    public void presentPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Expects a PayPalAccountNonce; any other PaymentMethodNonce subtype makes this cast throw
        // ClassCastException.
        PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
        final String nonce = payPalAccountNonce.getNonce();
        final String email = payPalAccountNonce.getEmail();
        // The logged-in profile supplies the emails that the PayPal account must match. A null
        // profile ends in handleUnknownError.
        final AccountProfile accountProfile = AppHandles.getProfileOrchestrator(view.getApplicationContext()).getAccountProfile();

        if (accountProfile != null) {
            if (hasMatchingEmail(email, accountProfile.getEmails()) == true) {
                view.showInProgressDialog(true, view.getString(R.string.WaitLoader_SettingupYourAccount));
                doWithValidPayPalAccessToken(new OperationListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        createBARequest = new CreateBA();
                        // Assumes productInfo and its product lines were already loaded by
                        // onServiceConnected.
                        createBARequest.setPartnerDetails(new PartnerDetails(productInfo.getProductLines().getName(), productInfo.getProductLines().getIdentifier()));
                        createBARequest.setNonce(nonce);

                        try {
                            // Reads ip_addrs from the device info of the current Magnes risk
                            // result. If that lookup throws JSONException, the request is still
                            // sent, just without customer details.
                            String ip = (String) FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo().get("ip_addrs");
                            createBARequest.setCustomerDetails(new CustomerDetails(ip));
                        } catch (JSONException e) {
                            Log.e(BillingAgreementPresentation.class.getSimpleName(), "IP Address cannot be parsed.");
                            e.printStackTrace();
                        }

                        braintreeFragment = AppHandles.getBraintreeFragment(view.getApplicationContext());

                        // The progress dialog stays shown while device data is collected;
                        // createBillingAgreement hides it when the server answers.
                        DataCollector.collectDeviceData(braintreeFragment, new BraintreeResponseListener<String>() {
                            @Override
                            public void onResponse(String deviceData) {
                                createBillingAgreement(deviceData);
                            }
                        });
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        view.showInProgressDialog(false);
                        handleError(failureMessage);
                    }
                });
            } else {
                view.showInProgressDialog(false);
                view.guiShowInvalidEmailError();
            }
        } else {
            handleUnknownError();
        }
    }

    @Override
    protected void handleNumberUnknownError() {
        view.guiShowUnknownNumberError();
    }

    @Override
    protected void handleBraintreeDeclinedError() {
        view.guiShowBraintreeDeclinedError();
    }

    @Override
    protected void handleBillingAgreementRevokedError() {
        handleUnknownError();
    }

    @Override
    protected IBillingAgreementView getView() {
        return view;
    }

    /**
     * A linear scan that returns true on the first case-insensitive match; an empty list yields
     * false.
     */
    private boolean hasMatchingEmail(String emailFromNonce, List<Email> accountEmails) {
        for (Email accountEmail : accountEmails) {
            if (accountEmail.getEmailAddress().equalsIgnoreCase(emailFromNonce)) {
                return true;
            }
        }
        return false;
    }

    private void requestBillingAgreement() {
        /*
         * Called through presentInvokeBillingAgreement and after verifyFundingInstrument succeeded.
         */
        BraintreeClientTokenVO getBtTokenRequest = new BraintreeClientTokenVO();
        // The country code always comes from common properties, while partner details are added
        // only when the product line is known.
        getBtTokenRequest.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());

        if ((productInfo != null) && (productInfo.getProductLines() != null)) {
            getBtTokenRequest.setPartnerDetails(new PartnerDetails(productInfo.getProductLines().getName(), productInfo.getProductLines().getIdentifier()));

            view.showInProgressDialog(true, view.getString(R.string.WaitLoader_FetchingWalletDetails));
            fetchBraintreeClientToken(getClass().getSimpleName(), getBtTokenRequest, new GetBraintreeClientTokenCallBack() {
                @Override
                public void onBraintreeClientTokenReceived(BraintreeClientTokenResponseVO braintreeClientTokenResponseVO) {
                    view.showInProgressDialog(false);
                    braintreeFragment = AppHandles.getBraintreeFragment(view.getApplicationContext());
                    // Cookies are cleared before each launch, so the PayPal web flow starts
                    // without cookies left from an earlier web view session.
                    view.guiClearWebViewCookies();
                    // Launched with a default PayPalRequest. The outcome is handed to
                    // TopUpPayPalHandler, not to this callback.
                    PayPal.requestBillingAgreement(braintreeFragment, new PayPalRequest(), new TopUpPayPalHandler());
                }

                @Override
                public void onError(TopupApiServError topupApiServError) {
                    view.showInProgressDialog(false);
                    handleError(topupApiServError);
                }
            });
        } else {
            // Records whether productInfo itself was null and whether AppHandles is set, so the
            // crash report shows which part of the precondition failed, then shows the generic
            // error.
            Crashlytics.logException(new RuntimeException("ProductLines is null: " + (productInfo == null) + ". Apphandles is set: " + AppHandles.isSet()));
            handleUnknownError();
        }
    }

    private void verifyFundingInstrument() {
        view.showInProgressDialog(true, view.getString(R.string.WaitLoader_FetchingWalletDetails));
        getFundingInstrument(new GetFundingInstrumentCallBack() {
            @Override
            public void onFundingInstrumentReceived(AccountModel accountModel) {
                view.showInProgressDialog(false);
                // At least one artifact in the account's artifact results counts as a funding
                // instrument and leads to the PayPal flow. A null result, a null list or an empty
                // list sends the user to link a card first.
                if ((accountModel.getArtifactResults() != null) && (accountModel.getArtifactResults().getArtifacts() != null) && (accountModel.getArtifactResults().getArtifacts().size() > 0)) {
                    requestBillingAgreement();
                } else {
                    Timber.v("No funding Instrument");
                    view.guiStartLinkCardActivity();
                }
            }

            @Override
            public void onError(FailureMessage failureMessage) {
                view.showInProgressDialog(false);
                handleError(failureMessage);
            }

            @Override
            public void onError(TopupApiServError topupApiServError) {
                view.showInProgressDialog(false);
                handleError(topupApiServError);
            }
        });
    }

    private void verifyBillingAgreement() {
        // A done flag from an earlier success skips the network check entirely.
        if (isBADone()) {
            view.guiFinishOk();
        } else {
            if ((productInfo != null) && (productInfo.getProductLines() != null)) {
                final VerifyBA verifyBARequest = new VerifyBA();
                verifyBARequest.setPartnerDetails(new PartnerDetails(productInfo.getProductLines().getName(), productInfo.getProductLines().getIdentifier()));

                view.showInProgressDialog(true, view.getString(R.string.WaitLoader_FetchingWalletDetails));
                doWithValidPayPalAccessToken(new OperationListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // Runs only after doWithValidPayPalAccessToken succeeds. It then sends the
                        // user access token as a Bearer header, together with the EPN, the domain
                        // code and this class's simple name as the request tag.
                        getWalletService().verifyBA(getClass().getSimpleName(), verifyBARequest, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), getEpn(), CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new VerifyBillingAgreementCallBack() {
                            @Override
                            public void onVerifyBillingAgreementReceived(VerifyBAResponseVO verifyBAResponseVO) {
                                view.showInProgressDialog(false);
                                // A case-insensitive yes marks the agreement done and finishes.
                                // Any other answer, such as no, falls through to the
                                // funding-instrument check, which may then launch the PayPal flow.
                                if (verifyBAResponseVO.getBillingAgreementExist().equalsIgnoreCase("yes")) {
                                    setBADone(true);
                                    view.guiFinishOk();
                                } else {
                                    verifyFundingInstrument();
                                }
                            }

                            @Override
                            public void onError(TopupApiServError topupApiServError) {
                                view.showInProgressDialog(false);
                                // The error is tracked under the verify key only when the error
                                // and its message are both non-null; handleError runs in every
                                // case.
                                if ((topupApiServError != null) && (topupApiServError.getMessage() != null)) {
                                    UsageData usageData = new UsageData();
                                    usageData.put("errm", topupApiServError.getMessage());
                                    UsageTracker.getUsageTracker().trackWithKey("billingagreement:verifyba:error", usageData);
                                }
                                handleError(topupApiServError);
                            }
                        });
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        view.showInProgressDialog(false);
                        handleError(failureMessage);
                    }
                });
            } else {
                // Without a loaded product line no verify request can be built, so the generic
                // error is shown.
                handleUnknownError();
            }
        }
    }

    private void createBillingAgreement(String deviceDataJson) {
        Gson gson = new Gson();
        // Gson parses the device-data JSON string from DataCollector into DeviceData, which is
        // attached to the request built earlier.
        createBARequest.setDeviceData(gson.fromJson(deviceDataJson, DeviceData.class));
        getWalletService().createBA(getClass().getSimpleName(), createBARequest, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), getEpn(), CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new CreateBillingAgreementCallBack() {
            @Override
            public void onBillingAgreementCreated(CreateBAVOResponse createBAVOResponse) {
                view.showInProgressDialog(false);
                // Only a case-insensitive success status marks the agreement done; any other
                // status shows the generic error.
                if (createBAVOResponse.getStatus().equalsIgnoreCase("success")) {
                    setBADone(true);
                    view.guiFinishOk();
                } else {
                    handleUnknownError();
                }
            }

            @Override
            public void onError(TopupApiServError topupApiServError) {
                view.showInProgressDialog(false);
                // Follows the same tracking rule as the verify call, under the create key.
                if ((topupApiServError != null) && (topupApiServError.getMessage() != null)) {
                    UsageData usageData = new UsageData();
                    usageData.put("errm", topupApiServError.getMessage());
                    UsageTracker.getUsageTracker().trackWithKey("billingagreement:createba:error", usageData);
                }
                handleError(topupApiServError);
            }
        });
    }

    /**
     * Reuses the one instance and binds it to the given view, so a recreated screen keeps the
     * loaded catalog and any pending create request.
     */
    public static IBillingAgreementView.IBillingAgreementPresenter getInstance(IBillingAgreementView view) {
        if (instance == null) {
            instance = new BillingAgreementPresenter();
        }

        instance.view = view;

        return instance;
    }
}
