/*
 * Drives the approver side of a top-up request: it loads the request, matches it to a product in a
 * freshly fetched catalog, shows the details and, on approval, creates the top-up through a
 * Braintree payment flow. Control runs from handleTopupRequest to the catalog callback, which
 * triggers the contact lookup, showRequestDetails and a top-up token fetch. Later,
 * presentAcceptTopupRequest builds a CreateTopupVO, fetches a Braintree client token, collects
 * device data and then calls createTopup. The base TopupPresenter calls the protected overrides
 * for the request id, patch results and specific error kinds. A single static instance is shared,
 * so its state persists between screens while getInstance swaps in the current view.
 */
package com.paypal.android.telcel.requestTopup.presentation;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.GetProductCatalogCallBack;
import com.paypal.android.telcel.commonFromBase.SystemPermissionGrantCallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.Amount;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.DeviceData;
import com.paypal.android.telcel.commonFromBase.valueobject.Instrument;
import com.paypal.android.telcel.commonFromBase.valueobject.PartnerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTokenVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetBraintreeClientTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupTokenCallBack;
import com.paypal.android.telcel.utils.ContactBookUtil;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.io.UnsupportedEncodingException;
import java.util.List;

import unnamed.TopupPresenter;

public class ManageRequestDetailsRoleApproverPresenter extends TopupPresenter implements IManageRequestsDetailsRoleApproverView.IManageRequestsDetailsRoleApproverPresenter {

    /**
     * Created lazily and never cleared here, so its fields outlive any one screen.
     */
    private static ManageRequestDetailsRoleApproverPresenter instance;
    private IManageRequestsDetailsRoleApproverView view;
    /**
     * The request being approved, stored only once the catalog arrives; it is read when building
     * the top-up and when formatting success or timeout messages.
     */
    private TopupRequestsGetResponseVO requestDetails;
    private List<Product> productList;
    private String topupToken;
    /**
     * The product the top-up is built from. It is set by matching the request's catalogue id in
     * showRequestDetails, or by presentSetSelectedProduct; while it is null, approval is blocked.
     */
    private Product selectedProduct;
    /**
     * Built in presentAcceptTopupRequest and completed with device data in the Braintree callback
     * before createTopup sends it.
     */
    private CreateTopupVO topupRequest;

    /**
     * Always rebinds the view, so the latest screen receives the callbacks even when the instance
     * already existed.
     */
    public static IManageRequestsDetailsRoleApproverView.IManageRequestsDetailsRoleApproverPresenter getInstance(IManageRequestsDetailsRoleApproverView view) {
        if (instance == null) {
            instance = new ManageRequestDetailsRoleApproverPresenter();
        }
        instance.view = view;
        return instance;
    }

    @Override
    protected
    IManageRequestsDetailsRoleApproverView getView() {
        return view;
    }

    @Override
    protected String getRequestId() {
        // Delegates to the view, so the id comes from whatever the current screen holds.
        return view.guiGetReqId();
    }

    /**
     * Fetches the catalog uncached for the requested national number and the configured phone and
     * country codes. Only after it arrives are the details stored and shown and the top-up token
     * requested, so a failed catalog call means no token fetch.
     */
    @Override
    protected void handleTopupRequest(final TopupRequestsGetResponseVO request ) {
        view.showInProgressDialog(true,view.getString(R.string.Topup_PleaseWaitMessage));
        getProductCatalogUncached(new GetProductCatalogCallBack() {
            @Override
            public void onProductCatalogReceived(ProductInfoResponseVO productInfoVo) {
                view.showInProgressDialog(false);
                // Assigned inside the callback, so until the catalog succeeds requestDetails keeps
                // its previous value, which can belong to an earlier request because the instance
                // is shared.
                requestDetails = request;
                requestPermissionAndShowDetails(productInfoVo, request);
                // Started once the permission request has been issued, and independently of the
                // contact lookup.
                fetchTopupToken();
            }

            @Override
            public void onError(TopupApiServError error) {
                view.showInProgressDialog(false);
                handleError(error);
            }

        }, request.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getPhoneCountryCode(), CommonHandle.getCommonProperties().getCountryCode());
    }

    /**
     * Shows and hides its own progress dialog, separately from the catalog's dialog.
     */
    private void fetchTopupToken() {
        view.showInProgressDialog(true,view.getString(R.string.Topup_PleaseWaitMessage));

        getTopupToken(new GetTopupTokenCallBack() {

            @Override
            public void onTopupTokenReceived(TopupTokenVO topupTokenVO) {
                view.showInProgressDialog(false);
                // On error this field is cleared, so no earlier token is reused.
                topupToken = topupTokenVO.getTopupToken();
            }

            @Override
            public void onError(TopupApiServError error) {
                view.showInProgressDialog(false);
                topupToken = null;
                handleError(error);
            }
        });
    }

    /**
     * When the catalog or its product lines are missing, nothing happens, so no details appear;
     * the caller still fetches the token.
     */
    private void requestPermissionAndShowDetails(final ProductInfoResponseVO productInfoVo, final TopupRequestsGetResponseVO request) {

        if (productInfoVo != null && productInfoVo.getProductLines() != null) {
            // request code of the permission needed to look up the contact name
            view.getPermission(122, new SystemPermissionGrantCallBack() {
                @Override
                public void onPermissionGranted() {
                    // With permission, the address-book name for the national number is preferred,
                    // falling back to the number formatted for the configured country.
                    String name = ContactBookUtil.getContactName(view.getActivity(), request.getInstrument().getPhoneNumber().getNationalNumber());
                    if (name == null) {
                        name = PhoneUtils.formatToOriginal(request.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode());
                    }
                    showRequestDetails(name, request, productInfoVo);
                }

                @Override
                public void onPermissionNotGranted() {
                    // Without permission, the recipient is always shown as the formatted number.
                    String mobileNumber = PhoneUtils.formatToOriginal(request.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode());
                    showRequestDetails(mobileNumber, request, productInfoVo);
                }
            });
        }
    }

    /**
     * Formats the requested amount first, then replaces it with the matching product's price if
     * one is found. It resets selectedProduct beforehand, so a catalogue id that is not in the
     * list leaves nothing selected.
     */
    private void showRequestDetails(String sentToContactName, TopupRequestsGetResponseVO topupRequestsGetReq, ProductInfoResponseVO productCatalogue) {

        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // The request's amount value is used as given, unlike the product prices below, which are
        // scaled by 100.
        moneyValue.setValue(Long.valueOf(topupRequestsGetReq.getTopupAmount().getValue()));
        moneyValue.setCurrencyCode(topupRequestsGetReq.getTopupAmount().getCurrencyCode());

        String formattedAmount = CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);


        String message = null;
        try {
            // Re-decodes the message bytes as UTF-8; if that charset were rejected, message stays
            // null and is passed to the view as null.
            message = new String(topupRequestsGetReq.getMessage().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String productCatalogueid = topupRequestsGetReq.getProduct_catalogue();
        productList = productCatalogue.getProductLines().getProducts();
        selectedProduct = null;

        if (productList != null) {
            // The loop does not stop at the first match, so if several products share the
            // identifier, the last one becomes selectedProduct and sets the shown price.
            for (int i = 0; i < productList.size(); i++) {
                Product product = productList.get(i);
                if (product.getIdentifier().equals(productCatalogueid)) {
                    MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
                    // The price string is parsed as a whole number and multiplied by 100; for
                    // example, "50" becomes 5000 before formatting.
                    mutableMoneyValue.setValue(Long.valueOf(product.getPrice().getAmount().getAmount()) * 100);
                    mutableMoneyValue.setCurrencyCode(product.getPrice().getAmount().getCurrencyCode());
                    formattedAmount = CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
                    selectedProduct = product;
                }
            }
        }

        view.guiSetUserDetailsAndProducts(sentToContactName, formattedAmount, message);
    }

    /**
     * Presenter method to accept the topuprequest
     * calls view.guiTopupCreateSuccess(...) when the topup is created
     */
    @Override
    public void presentAcceptTopupRequest() {
        // Without a selected product, the flow ends with an error message and no network call is
        // made.
        if (selectedProduct != null) {
            view.showInProgressDialog(true,view.getString(R.string.Topup_PleaseWaitMessage));
            topupRequest = new CreateTopupVO();
            // The partner name and identifier come from the orchestrator's current catalog, not
            // the uncached one fetched in handleTopupRequest; the same pair is reused for the
            // Braintree token request.
            ProductInfoResponseVO productCatalog = AppHandles.getProductConfigOrchestrator(view.getActivity()).getProductCatalog();
            PartnerDetails partnerDetails = new PartnerDetails(productCatalog.getProductLines().getName(), productCatalog.getProductLines().getIdentifier());
            topupRequest.setPartnerDetails(partnerDetails);
            topupRequest.setTopupRequestId(requestDetails.getRequestId());

            PhoneNumber phoneNumber = new PhoneNumber();
            phoneNumber.setCountryCode(requestDetails.getInstrument().getPhoneNumber().getCountryCode());
            phoneNumber.setNationalNumber(requestDetails.getInstrument().getPhoneNumber().getNationalNumber());

            Instrument instrument = new Instrument();
            instrument.setPhoneNumber(phoneNumber);
            instrument.setType("PHONE");
            topupRequest.setInstrument(instrument);

            // Here the price may carry decimals: "50.25" parses to 50.25, times 100 gives 5025.0,
            // which rounds to 5025 and is sent as the string "5025".
            int amount = (int) Math.round(Double.parseDouble(selectedProduct.getPrice().getAmount().getAmount()) * 100);

            Amount balance = new Amount(Integer.toString(amount), selectedProduct.getPrice().getAmount().getCurrencyCode());
            topupRequest.setTopupAmount(balance);

            ProductDetails productDetails = new ProductDetails();
            productDetails.setPartnerProductId(selectedProduct.getIdentifier());
            productDetails.setCountryCode(selectedProduct.getCountryCode());
            topupRequest.setProductDetails(productDetails);
            // Copied as it stands, so it is null if the token fetch failed.
            topupRequest.setTopupToken(topupToken);

            BraintreeClientTokenVO braintreeClientToken = new BraintreeClientTokenVO();
            braintreeClientToken.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
            braintreeClientToken.setPartnerDetails(new PartnerDetails(productCatalog.getProductLines().getName(), productCatalog.getProductLines().getIdentifier()));

            // The top-up is created only after both this token call and device-data collection
            // succeed; a token error goes to handleError and nothing is created.
            fetchBraintreeClientToken(getTag(), braintreeClientToken, new GetBraintreeClientTokenCallBack() {
                @Override
                public void onBraintreeClientTokenReceived(BraintreeClientTokenResponseVO braintreeClientTokenResponseVoResponse) {
                    startBraintreeFlow(braintreeClientTokenResponseVoResponse);
                }

                @Override
                public void onError(TopupApiServError error) {
                    handleError(error);
                }
            });
        } else {
            view.showError(view.getActivity().getResources().getString(R.string.no_product_found));
        }
    }

    /**
     * Creates the Braintree fragment from the client token, registers it through AppHandles and
     * collects device data. The device-data callback completes the pending topupRequest and
     * submits it, so presentAcceptTopupRequest must have built that request first.
     */
    private void startBraintreeFlow(BraintreeClientTokenResponseVO braintreeClientToken) {
        // create a new BraintreeFragment
        final String clientToken = braintreeClientToken.getClientToken();
        BraintreeFragment mBraintreeFragment = null;
        try {
            mBraintreeFragment = BraintreeFragment.newInstance(view.getActivity(), clientToken);
            AppHandles.setBraintreeFragment(view.getApplicationContext(), mBraintreeFragment);
            DataCollector.collectDeviceData(mBraintreeFragment, new BraintreeResponseListener<String>() {
                @Override
                public void onResponse(final String deviceDataJson) {
                    handleDeviceData(deviceDataJson);
                }

                private void handleDeviceData(String deviceDataJson) {
                    Gson gson = new Gson();
                    // Maps the device-data JSON from Braintree onto the DeviceData value object
                    // and attaches it to the pending request.
                    DeviceData deviceData = gson.fromJson(deviceDataJson, DeviceData.class);
                    topupRequest.setDeviceData(deviceData);
                    view.showInProgressDialog(true);
                    createTopup(topupRequest, new CreateTopupCallBack() {
                        @Override
                        public void onTopupCreated(CreateTopupVOResponse topupCreatedResponse) {
                            view.showInProgressDialog(false);
                            notifyTopupSuccess();
                        }

                        @Override
                        public void onError(TopupApiServError error) {
                            view.showInProgressDialog(false);
                            // Both the general handler and the specific reporting run, so the
                            // user-facing error and the usage event come from the same error.
                            handleError(error);
                            reportTopupError(error);
                        }
                    });
                }
            });
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            // An invalid client token is logged and then treated as an unknown error, which shows
            // the pending-activity screen.
            handleUnknownError();
        }
    }

    /**
     * Errors with no name are reported to the view as unexpected and are not tracked. Others are
     * reported as expected and tracked with the response code, a combined text such as "X . Y" for
     * name X and message Y, and the debug id or an empty string.
     */
    private void reportTopupError(TopupApiServError error) {
        if(error == null || error.getName() == null) {
            view.guiTopupCreateFailed(true);
            return;
        }

        view.guiTopupCreateFailed(false);

        UsageData usageData = new UsageData();
        usageData.put("eccd", String.valueOf(error.getRetrofitResponseCode()));
        String errorMessage = "";
        if (error.getName() != null) {
            errorMessage = error.getName();
        }
        if (error.getMessage() != null) {
            if (errorMessage == null) {
                errorMessage = error.getMessage();
            } else {
                errorMessage = errorMessage + " . " + error.getMessage();
            }
        }
        usageData.put("errm", errorMessage);

        if (error.getDebugId() != null) {
            usageData.put("calc", error.getDebugId());
        } else {
            usageData.put("calc", "");

        }

        UsageTracker.getUsageTracker().trackWithKey("managerequestsenderfragment:mainpage:approvebutton:error", usageData);
    }

    private void notifyTopupSuccess() {

        // The persisted counter is read, incremented and written back on each successful creation.
        int successfulTopupCount = SharedPrefsUtils.getSuccessfulTopupCount(view.getApplicationContext());
        successfulTopupCount = successfulTopupCount + 1;
        SharedPrefsUtils.setSuccessfulTopupCount(view.getApplicationContext(), successfulTopupCount);

        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // Uses the same whole-number scaling as showRequestDetails: "100" becomes 10000.
        moneyValue.setValue(Long.valueOf(selectedProduct.getPrice().getAmount().getAmount()) * 100);
        moneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());

        // The success screen shows the formatted phone number, not the address-book name used on
        // the details screen.
        String contactName = PhoneUtils.formatToOriginal(requestDetails.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode());

        view.guiTopupCreateSuccess(contactName, CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
    }

    @Override
    public List<Product> presentGetProductList() {
        // Null until a catalog with product lines has been shown.
        return productList;
    }

    @Override
    public void presentSetSelectedProduct(Product selectedProduct) {
        // Replaces the product matched from the request, so the next approval uses this one.
        this.selectedProduct = selectedProduct;
    }

    @Override
    protected void onTopupPatched() {
        view.guiShowTopupRequestPatchSuccess();
    }

    @Override
    protected void onPatchError() {
        view.guiShowTopupRequestPatchFail();
    }

    @Override
    protected
    void handleUnknownError() {
        // Reached from the Braintree token failure above and from unknown errors the base class
        // routes here; it shows the pending screen without amount details.
        view.guiShowTopupPendingActivity();
    }

    @Override
    protected void handlePartnerTimeoutError() {
        MutableMoneyValue moneyValue = new MutableMoneyValue();
        // Appends "00" to the price string, so "50" becomes "5000" and then 5000, which matches
        // the ×100 scaling used elsewhere for whole-number prices.
        moneyValue.setValue(Long.valueOf(selectedProduct.getPrice().getAmount().getAmount().concat("00")));
        moneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());
        String contactName = PhoneUtils.formatToOriginal(requestDetails.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode());
        view.guiShowTopupPendingActivity(contactName, CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
    }

    @Override
    protected void handleNumberUnknownError() {
        view.showError(getView().getString(R.string.Error_invalidNumber));
    }

    @Override
    protected void handleInvalidAmountError() {
        view.showError(getView().getString(R.string.Error_invalidTopupAmount));
    }

    @Override
    protected void handleBraintreeDeclinedError() {
        view.showError(getView().getString(R.string.FI_Declined));
    }

    @Override
    protected void onServiceConnected() {
        // The request is loaded only once the base class reports that its service is connected.
        loadTopupRequest();
    }
}
