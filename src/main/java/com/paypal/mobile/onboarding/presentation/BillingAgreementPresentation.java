/*
 * Drives billing-agreement onboarding for a screen behind IBillingAgreementUi as a chain of
 * asynchronous manager callbacks: each success starts the next step, and each failure goes to the
 * UI. load starts fetching the account profile and then calls beginOnboarding. Outside mode 3002
 * that fetches a client token and product catalog, verifies whether an agreement exists, checks
 * funding instruments, gets a Braintree client token and opens the PayPal consent flow.
 * paymentNonceCreated takes the resulting nonce, matches its email against the cached profile, and
 * then creates the agreement with collected device data. The stored catalog and profile are the
 * state these steps share.
 */
package com.paypal.mobile.onboarding.presentation;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.PayPal;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.gson.Gson;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;
import com.paypal.mobile.onboarding.R;
import com.paypal.mobile.onboarding.core.IOnboardingManager;
import com.paypal.mobile.onboarding.core.OnboardingHandle;
import com.paypal.mobile.onboarding.core.OnboardingPayPalHandler;
import com.paypal.mobile.onboarding.ui.IBillingAgreementUi;

import core.CommonHandle;
import core.SharedPrefsUtils;

import java.util.List;

import managers.IBaseManager;

import org.json.JSONException;

import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CustomerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.DeviceData;
import com.paypal.android.telcel.commonFromBase.valueobject.PartnerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import vo.ProductCatalogRespVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import vo.ProductLine;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

/**
 * Instances come only from getInstance, because the constructor is private.
 */
public class BillingAgreementPresentation implements IBillingAgreementPresentation {

    private final IBillingAgreementUi ui;
    /**
     * Selects the entry path in beginOnboarding; mode 3002 skips the catalog fetch and the
     * verify-ba call and starts at the funding-instrument check.
     */
    private final int mode;

    /**
     * Set only by the catalog callback in beginOnboarding. The verify, client-token and create
     * requests read it to build PartnerDetails from the first product line; while it is null,
     * requestBillingAgreement and createBillingAgreement stop with failure code 2.
     */
    private ProductCatalogRespVO catalogResponse;
    /**
     * Written by the profile callback started in load; paymentNonceCreated acts only once this is
     * non-null.
     */
    private AccountProfile accountProfile;

    private BillingAgreementPresentation(IBillingAgreementUi ui, int mode) {
        this.ui = ui;
        this.mode = mode;
    }


    /**
     * Picks the first step from mode and the stored BA-done flag; a stored flag ends at
     * onBillingAgreementVerified(false) without any network call.
     */
    private void beginOnboarding() {

        if (mode == 3002) {
            // in this mode the BA-done check is skipped; go straight to the funding instrument check
            ui.showProgress(true, 4);
            checkFundingInstruments();

        } else {
            // only fetch client access token & proceed to BA flow if BA has not yet been added
            if (!SharedPrefsUtils.isBADone(ui.getContext())) {
                // When BA is already marked done, nothing is requested and the agreement counts as verified.
                ui.showProgress(true, 4);
                // The client access token obtained here authorizes only the catalog request;
                // verify-ba uses a PayPal access token and the later requests use the user access
                // token from AccountState.
                OnboardingHandle.getOnboardingManager().getClientAccessToken(new IBaseManager.ListenerGetClientAccessToken() {
                    @Override
                    public void onSuccess(String accessToken) {
                        // The catalog is requested for the configured country code and the phone
                        // number saved earlier in onboarding.
                        ProductDetailsGetBody productDetailsGetBody = new ProductDetailsGetBody();
                        productDetailsGetBody.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());

                        PhoneNumber phoneNumber = new PhoneNumber();
                        phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
                        phoneNumber.setNationalNumber(SharedPrefsUtils.getOnboardedPhoneNumber(ui.getContext()));
                        productDetailsGetBody.setPhoneNumber(phoneNumber);

                        OnboardingHandle.getOnboardingManager().getProductCatalog(
                                productDetailsGetBody, "Bearer " + accessToken, CommonHandle.getCommonProperties().getDomainCode(),
                                new IBaseManager.ListenerGetProductCatalog() {

                                    @Override
                                    public void onSuccess(ProductCatalogRespVO productCatalogRespVO) {
                                        // Progress is reported as 1, 2, 3 and 4 as the catalog,
                                        // verify-ba, funding-instrument and client-token stages
                                        // pass.
                                        ui.updateProgress(1);
                                        // store response globally; it will be used to request Braintree client token
                                        catalogResponse = productCatalogRespVO;
                                        verifyBillingAgreement();
                                    }

                                    @Override
                                    public void onFailure(String code, String description) {
                                        ui.onFailure(code, description);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String code, String description) {
                        ui.onFailure(code, description);
                    }
                });
            } else {
                // already added: the agreement stands, as when verify-ba finds it
                ui.onBillingAgreementVerified(false);
            }
        }
    }


    /**
     * Asks the server whether an agreement exists for the partner in the first product line, using
     * a PayPal access token that the manager makes valid first. A reply of "yes" in any letter
     * case marks BA done and reports verified(false). Any other value falls through to the
     * funding-instrument check, so a new agreement is requested only after that check passes.
     */
    private void verifyBillingAgreement() {

        final VerifyBA verifyBA = new VerifyBA();
        List<ProductLine> productLines = catalogResponse.getProductCatalog().getProductLines();
        PartnerDetails partnerDetails = new PartnerDetails(productLines.get(0).getName(), productLines.get(0).getIdentifier());
        verifyBA.setPartnerDetails(partnerDetails);

        try {
            // The manager call can throw IllegalAccessException synchronously; it goes to
            // ui.onException instead of onFailure.
            OnboardingHandle.getOnboardingManager().doOperationWithValidPayPalAccessToken(new IBaseManager.ListenerGetPaypalAccessToken() {
                @Override
                public void onSuccess(String accessToken) {
                    OnboardingHandle.getOnboardingManager().verifyBa(verifyBA, "Bearer " + accessToken,
                            SharedPrefsUtils.getEPN(ui.getContext()), CommonHandle.getCommonProperties().getDomainCode(),
                            new IOnboardingManager.ListenerVerifyBa() {
                        @Override
                        public void onSuccess(VerifyBAResponseVO verifyBAResponseVO) {

                            ui.updateProgress(2);

                            if (verifyBAResponseVO.getBillingAgreementExist().equalsIgnoreCase("yes")) {
                                SharedPrefsUtils.setBADone(ui.getContext(), true);
                                ui.onBillingAgreementVerified(false);

                            } else {
                                checkFundingInstruments();
                            }
                        }

                        @Override
                        public void onFailure(String code, String description) {
                            ui.onFailure(code, description);
                        }
                    });
                }

                @Override
                public void onFailure(String code, String description) {
                    ui.onFailure(code, description);
                }
            });
        } catch (IllegalAccessException ie) {
            ie.printStackTrace();
            ui.onException(ie);
        }
    }


    /**
     * Fetches the user's funding instruments. With at least one, it moves on to request an
     * agreement; otherwise it reports failure code 1 and stops.
     */
    private void checkFundingInstruments() {
        try {
            OnboardingHandle.getOnboardingManager().retrieveFundingInstruments(ui.getContext(),
                    new IBaseManager.ListenerRetrieveFundingInstruments() {
                @Override
                public void onSuccess(ArtifactsResult artifactsResult) {
                    ui.updateProgress(3);
                    if (hasFundingInstruments(artifactsResult)) {
                        requestBillingAgreement();
                    } else {
                        ui.onBillingAgreementFailed(1);
                    }
                }

                @Override
                public void onFailure(String code, String description) {
                    ui.onFailure(code, description);
                }
            });
        } catch (IllegalAccessException e) {
            ui.onException(e);
        }
    }


    /**
     * Gets a Braintree client token for the country and partner, authorized with the user access
     * token held by AccountState. It then hides progress and launches the PayPal billing-agreement
     * request through the manager's Braintree fragment.
     */
    private void requestBillingAgreement() {

        BraintreeClientTokenVO clientTokenRequest = new BraintreeClientTokenVO();
        clientTokenRequest.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());

        // ensure that catalogResponse exists
        if (catalogResponse == null || catalogResponse.getProductCatalog().getProductLines() == null) {
            ui.onBillingAgreementFailed(2);

        } else {

            List<ProductLine> productLines = catalogResponse.getProductCatalog().getProductLines();
            PartnerDetails partnerDetails = new PartnerDetails(productLines.get(0).getName(), productLines.get(0).getIdentifier());
            clientTokenRequest.setPartnerDetails(partnerDetails);

            ui.updateProgress(4);
            OnboardingHandle.getOnboardingManager().getBraintreeClientToken(clientTokenRequest, SharedPrefsUtils.getEPN(ui.getContext()),
                    "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                    CommonHandle.getCommonProperties().getDomainCode(), ui.getActivity(),
                    new IOnboardingManager.ListenerGetBraintreeClientToken() {
                @Override
                public void onSuccess(BraintreeClientTokenResponseVO brainTreeClientTokenResponseVO) {
                    ui.showProgress(false);
                    // present the BA UI

                    // validate that we can launch the activity to get the user's consent
                    if (!isActivityUnavailable()) {
                        PayPal.requestBillingAgreement(OnboardingHandle.getOnboardingManager().getBrainTreeFragment(), new PayPalRequest(),
                                new OnboardingPayPalHandler(ui.getContext(), ui.isExistingUserLoginFlow() ? false : true) {});
                    }

                }

                @Override
                public void onFailure(String code, String description) {
                    ui.onFailure(code, description);
                }
            });
        }
    }


    /**
     * isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices check isFinishing
     * alone; the version guard is why the NewApi lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private boolean isActivityUnavailable() {
        return ui.getActivity().isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ui.getActivity().isDestroyed());
    }


    /**
     * Sends the create-BA request with the nonce, the partner from the first product line, the
     * customer IP when it can be read, and Braintree device data. Device data collection is
     * asynchronous, so the request is sent from its callback. On success the BA-done flag is
     * stored, so a later beginOnboarding goes straight to verified(false); this call itself
     * reports verified(true).
     */
    private void createBillingAgreement(final String nonce) {

        final CreateBA createBA = new CreateBA();

        if (catalogResponse == null || catalogResponse.getProductCatalog().getProductLines() == null) {
            ui.onBillingAgreementFailed(2);
            return;
        }

        List<ProductLine> productLines = catalogResponse.getProductCatalog().getProductLines();
        PartnerDetails partnerDetails = new PartnerDetails(productLines.get(0).getName(), productLines.get(0).getIdentifier());
        createBA.setPartnerDetails(partnerDetails);
        createBA.setNonce(nonce);

        String ipAddress;
        try {
            // The IP is read from the device info of the current risk result; on JSONException the
            // request is still sent, just without customer details.
            ipAddress = (String) FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo().get("ip_addrs");
            CustomerDetails customerDetails = new CustomerDetails(ipAddress);
            createBA.setCustomerDetails(customerDetails);
        } catch (JSONException e) {
            Log.e(BillingAgreementPresentation.class.getSimpleName(), "IP Address cannot be parsed.");
            e.printStackTrace();
        }

        final IOnboardingManager onboardingManager = OnboardingHandle.getOnboardingManager();

        DataCollector.collectDeviceData(onboardingManager.getBrainTreeFragment(), CommonHandle.getCommonProperties().getBraintreeMerchantId(),
                new BraintreeResponseListener() {
                    @Override
                    public void onResponse(Object responseFromBraintreeDataCollector) {
                        // The collector's response is a JSON string that Gson maps onto DeviceData
                        // for the request body.
                        String deviceDataJson = (String) responseFromBraintreeDataCollector;

                        // structure device data as createBA request param
                        Gson gson = new Gson();
                        DeviceData data = gson.fromJson(deviceDataJson, DeviceData.class);
                        createBA.setDeviceData(data);

                        onboardingManager.createBA(createBA, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                                SharedPrefsUtils.getEPN(ui.getContext()),
                                CommonHandle.getCommonProperties().getDomainCode(), new IOnboardingManager.ListenerCreateBa() {
                                    @Override
                                    public void onSuccess() {
                                        ui.showProgress(false);
                                        SharedPrefsUtils.setBADone(ui.getContext(), true);
                                        ui.onBillingAgreementVerified(true);
                                    }

                                    @Override
                                    public void onFailure(String code, String description) {
                                        ui.onFailure(code, description);
                                    }
                                });
                    }
                });
    }


    /**
     * Returns false for a null result, a null artifact list or an empty list, and true for one or
     * more artifacts.
     */
    private boolean hasFundingInstruments(ArtifactsResult artifactsResult) {
        boolean fi;
        if (artifactsResult == null || artifactsResult.getArtifacts() == null || artifactsResult.getArtifacts().size() <= 0) {
            fi = false;
            Log.d("BillingAgreement", "no FI");
        } else {
            fi = true;
        }
        return fi;
    }


    private boolean hasMatchingEmail(String paymentNonceEmail, List<com.paypal.android.foundation.core.model.Email> paypalAccountEmails) {
        boolean match = false;
        for (com.paypal.android.foundation.core.model.Email email : paypalAccountEmails) {
            if (email.getEmailAddress().equalsIgnoreCase(paymentNonceEmail)) {
                match = true;
                break;
            }
        }
        return match;
    }


    /**
     * Accepts only a PayPalAccountNonce, because other nonce types fail the cast. With the cached
     * profile present, an email match makes sure a valid PayPal access token exists and then
     * creates the agreement, while a mismatch shows the invalid-email error. If the profile has
     * not been stored yet, the call returns without any UI change.
     */
    @Override
    public void paymentNonceCreated(final PaymentMethodNonce paymentMethodNonce) {

        final PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
        final String nonceValue = payPalAccountNonce.getNonce();
        String paymentNonceEmail = payPalAccountNonce.getEmail();        // email associated with payment

        if (accountProfile != null) {
            if (hasMatchingEmail(paymentNonceEmail, accountProfile.getEmails())) {
                ui.showProgress(ui.getContext().getString(R.string.FetchingWalletDetails), true);
                try {
                    OnboardingHandle.getOnboardingManager().doOperationWithValidPayPalAccessToken(new IBaseManager.ListenerGetPaypalAccessToken() {
                        @Override
                        public void onSuccess(String accessToken) {
                            createBillingAgreement(nonceValue);
                        }

                        @Override
                        public void onFailure(String code, String description) {
                            ui.onFailure(code, description);
                        }
                    });
                } catch (IllegalAccessException ie) {
                    ui.onException(ie);
                }

            } else {
                ui.showInvalidEmailError();
            }
        }
    }


    @Override
    public void billingAgreementCanceled(int errorType) {
        ui.onBillingAgreementCanceled();
    }


    /**
     * Starts the profile fetch and then onboarding without waiting between them, so the profile
     * can arrive before or after later steps. It only has to be present by the time a nonce
     * reaches paymentNonceCreated.
     */
    @Override
    public void load() {

        // fetch & cache account profile; it will be used to verify that BA's email matches login email
        try {
            OnboardingHandle.getOnboardingManager().retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile profile) {
                    accountProfile = profile;
                }

                @Override
                public void onFailure(String code, String description) {
                    ui.onFailure(code, description);
                }
            });
        } catch (IllegalAccessException ie) {
            // On this exception the profile stays null and the UI is told through onException,
            // but onboarding still begins.
            ie.printStackTrace();
            ui.onException(ie);
        }

        beginOnboarding();

    }


    /**
     * Each call builds a new presenter with its own cached catalog and profile, so nothing is
     * shared between instances.
     */
    public static IBillingAgreementPresentation getInstance(IBillingAgreementUi ui, int mode) {
        return new BillingAgreementPresentation(ui, mode);
    }
}
