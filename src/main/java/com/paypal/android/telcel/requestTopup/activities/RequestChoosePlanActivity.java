/*
 * Lets the user pick a top-up plan and send a top-up request to a contact whose number, and
 * optionally name, arrive as intent extras. When the service connects, the product catalog is
 * fetched with a client token. Its reply arrives on the event bus as GetProductCatalogEvent, which
 * stores the products and shows a plan fragment. The fragment reads them through getProductList
 * and reports the user's choice through setSelectedProduct. The continue button builds a request
 * from the selected product and the contact's digits and sends it with a token chosen by the
 * under-age flag. The reply arrives as CreateTopupRequestEvent, which opens the status screen or
 * routes the error. Events reach this activity only between onStart and onStop, while it is
 * registered.
 */
package com.paypal.android.telcel.requestTopup.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.ProductPlanFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.commonFromBase.events.CreateTopupRequestEvent;
import com.paypal.android.telcel.commonFromBase.events.GetProductCatalogEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.Sender;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupAmount;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class RequestChoosePlanActivity extends BaseActivity implements AlertDialogBoxFragment.OnClickAlertBox,ProductPlanFragment.ProductPlanCatalogListener {
    /**
     * Set by the plan fragment through setSelectedProduct; the continue handler reads its price,
     * so a product must be chosen before that button runs.
     */
    private Product selectedProduct;
    /**
     * Kept in a field so the token callbacks and the later CreateTopupRequestEvent handler can
     * read the same request.
     */
    private TopupRequestCreateVO topupRequest;
    /**
     * Stays null until a catalog reply carries product lines; getProductList returns whatever is
     * here.
     */
    private List<Product> products;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request_choose_plan);
        useToolbar(getResources().getString(R.string.PPHome_requestTopup));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so catalog and create replies posted
        // while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onServiceConnected() {
        loadProductCatalog();
        initializeView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 123 is the request code used when opening the status screen after a successful create,
        // so returning from there closes this screen as well; resultCode is not checked.
        if (requestCode == 123) {
            finish();
        }
    }
    /**
     * User-class error codes are narrowed further by message; any other code opens the generic
     * failure screen, and SINGLE_TOP avoids stacking a second copy if it is already on top.
     */
    private void handlePartnerError(String errorCode, String errorMsg) {
        switch (errorCode) {
            case "TOPUP_USER_EXCEPTION":
            case "TOPUP_USER_ERROR":
                handleUserError(errorMsg);
                break;
            default:
                Intent intent = new Intent(this, RequestFailureStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
        }
    }

    /**
     * Only the two under-age messages show an inline error; every other user error falls through
     * to the failure screen.
     */
    private void handleUserError(String errorMsg) {
        switch (errorMsg) {
            case "ERROR_MESSAGE_REQUEST_TO_UNDER_AGE_USER":
            case "USER_IS_U18":
                showError(getString(R.string.Error_RequestTopupForunder18Msg));
                break;
            default:
                Intent intent = new Intent(this, RequestFailureStatusActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
        }
    }

    private void createTopupRequest(String phoneNumber, final Product product, CharSequence description) {
        // The amount is sent in minor units, rounded to an int. For example "50.00" becomes
        // 5000.
        String value = Integer.toString((int) Math.round(Double.parseDouble(product.getPrice().getAmount().getAmount()) * 100.0));
        // create topupAmount
        TopupAmount topupAmount = new TopupAmount(product.getPrice().getAmount().getCurrencyCode(), value);

        //create productID
        String identifier = product.getIdentifier();

        // set sender details
        Sender sender = new Sender("PHONE",
                new PhoneNumber(CommonHandle.getCommonProperties().getPhoneCountryCode(), phoneNumber));
        // Stored before the token request because the asynchronous callbacks below send this field
        // rather than a local.
        topupRequest = new TopupRequestCreateVO(null, null, sender, topupAmount, description , identifier);
        // Under-age users send with the client access token from the callback plus both EPN and
        // PEPN. Other users send with their own user access token read from AccountState and no
        // PEPN, ignoring the callback's object.
        if (SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            doWithValidClientAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object object) {
                    mWalletService.createTopupRequest(topupRequest, "Bearer " + object,
                            SharedPrefsUtils.getEPN(getApplicationContext()),
                            SharedPrefsUtils.getPEPN(getApplicationContext()),
                            CommonHandle.getCommonProperties().getDomainCode(),
                            getApplicationContext());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    Log.e(RequestTopUpActivity.class.getName(), "doWithValidClientAccessToken failed");
                    handleError(failureMessage);
                    // The continue button was disabled by its click handler, so a token failure
                    // enables it again to let the user retry.
                    findViewById(R.id.reqtopup_choose_topup_final).setEnabled(true);
                }
            });
        } else {
            doWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object object) {
                    mWalletService.createTopupRequest(topupRequest, "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            SharedPrefsUtils.getEPN(getApplicationContext()),
                            null,
                            CommonHandle.getCommonProperties().getDomainCode(),
                            getApplicationContext());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    Log.e(RequestTopUpActivity.class.getName(), "doWithValidPayPalAccessToken failed");
                    handleError(failureMessage);
                    findViewById(R.id.reqtopup_choose_topup_final).setEnabled(true);
                }
            });
        }
    }

    private void loadProductCatalog(){
        // The dialog is removed on each exit path: missing user details, token failure, and the
        // catalog event handler.
        TransitionProgressDialog.showSimpleProgressDialog(this, "", getString(R.string.Topup_PleaseWaitMessage), false);
        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object object) {

                UserDetailsVO userDetailsVO = AppHandles.getUserDetailsOrchestrator(RequestChoosePlanActivity.this).getUserDetails();
                // Without user details there is no number to query the catalog with, so the flow
                // stops with a generic error and logs whether AppHandles had been set.
                if (userDetailsVO == null) {
                    Crashlytics.logException(new RuntimeException("UserDetailsOrchestrator is null. Apphandles is set: " + AppHandles.isSet()));
                    TransitionProgressDialog.removeSimpleProgressDialog();
                    showGenericError();
                    return;
                }

                // Keeps digits only; for example "55 1234-5678" becomes "5512345678".
                String msisdn = userDetailsVO.getPhoneNumber().getNationalNumber().replaceAll("[^\\d]", "");
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                phoneNumber.setNationalNumber(msisdn);
                ProductDetailsGetBody detailsGetBody = new ProductDetailsGetBody(CommonHandle.getCommonProperties().getCountryCode(),
                        phoneNumber);

                // The result does not come back through this listener but is posted later as
                // GetProductCatalogEvent.
                mWalletService.getProductCatalogUnCached(detailsGetBody,
                        "Bearer " + object,CommonHandle.getCommonProperties().getDomainCode(),
                        getApplicationContext());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                handleError(failureMessage);
                TransitionProgressDialog.removeSimpleProgressDialog();
            }
        });
    }

    private void initializeView() {
        UsageTracker.getUsageTracker().trackWithKey("requestchooseplan:mainpage", new UsageData());
        final Button buttonNext = (Button) findViewById(R.id.reqtopup_choose_topup_final);
        // The phone extra is required for the label, the request and the status screen, while the
        // name extra may be absent.
        final String phoneNumber = getIntent().getExtras().getString("PHONE_NUM_REQUEST_CHOOSE_PLAN");
        String contactName = getIntent().getExtras().getString("NAME_REQUEST_CHOOSE_PLAN");
        final TextView moreDetailsLink = (TextView)findViewById(R.id.reqtopup_choose_plan_details_link);
        moreDetailsLink.setClickable(true);
        moreDetailsLink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='http://www.carrier.example/personas/telefonia/amigo/consulta-de-saldos-y-recargas/recarga-tu-saldo-amigo#!recargas'>"+getString(R.string.RequestTopupPlanSelection_link);
        moreDetailsLink.setText(Html.fromHtml(text));
        TextView nameTextView = (TextView) findViewById(R.id.req_topup_choose_payee_name);
        // Without a contact name, the label falls back to the phone number formatted for the
        // country.
        if(contactName!=null) {
            nameTextView.setText(getString(R.string.req_topup_to_contact_text, contactName));
        }
        else {
            nameTextView.setText(getString(R.string.req_topup_to_contact_text, PhoneUtils.formatToOriginal(
                            phoneNumber, CommonHandle.getCommonProperties().getCountryCode())));
        }
        // Formatted once and captured by the click handler, which strips it back to digits before
        // sending.
        final String phone = PhoneUtils.formatToOriginal(phoneNumber,CommonHandle.getCommonProperties().getCountryCode());
        final EditText noteEdit =(EditText)findViewById(R.id.reqtopup_choose_note);
        // The note field is hidden, so the user cannot type a note, and the click handler builds
        // the default message from the price.
        noteEdit.setVisibility(View.GONE);
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block a second submission; token failures and
                // setSelectedProduct turn it back on.
                buttonNext.setEnabled(false);
                UsageTracker.getUsageTracker().trackWithKey("requestchooseplan:mainpage|continuebutton", new UsageData());
                String description;
                if(noteEdit.getText().toString().isEmpty()){
                    MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
                    // Uses the same price-times-100 value as the request amount, for example
                    // "50.00" becomes 5000, which CurrencyFormatter then renders with the currency
                    // symbol.
                    mutableMoneyValue.setValue(Math.round(Double.parseDouble(selectedProduct.getPrice().getAmount().getAmount()) * 100.0));
                    mutableMoneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());
                    description = getString(R.string.Default_requestMessage, CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
                }
                else {
                    description = noteEdit.getText().toString();
                }
                String finalDescription = null;
                try {
                    finalDescription = new String(description.getBytes("UTF-8"), "UTF-8");
                }
                catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Checked before replaceAll so a missing phone fails here rather than inside the
                // string call.
                CommonContracts.requireNonNull(phone);
                createTopupRequest(phone.replaceAll("[^\\d]", ""),
                        selectedProduct, finalDescription);
            }
        });
    }

    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    public void onNegativeClick() {
        finish();
    }

    /**
     * Declared as onEvent, not onEventMainThread, so EventBus delivers it on the thread that
     * posted the event.
     */
    public void onEvent(CreateTopupRequestEvent event) {
        if (!event.isError) {
            Intent intent = new Intent(this, RequestStatusActivity.class);
            intent.putExtra("Role", "REQUESTER");
            MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
            // The amount is the minor-unit string built in createTopupRequest, such as "5000",
            // parsed back to a long so it can be formatted for display.
            mutableMoneyValue.setValue(Long.valueOf(topupRequest.getTopupAmount().getValue()));
            mutableMoneyValue.setCurrencyCode(topupRequest.getTopupAmount().getCurrencyCode());
            intent.putExtra("INTENT_DATA_SHOW_CUSTOMER_CARE_NUMBERS", false);
            intent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", PhoneUtils.formatToOriginal(
                    getIntent().getExtras().getString("PHONE_NUM_REQUEST_CHOOSE_PLAN"), CommonHandle.getCommonProperties().getCountryCode()));
            intent.putExtra("INTENT_DATA_TOPUP_AMOUNT", CurrencyFormatter.getInstance().format(
                    mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 123);
        } else if(event.getErrorCode()!=null){
            UsageData usageData = new UsageData();
            // The tracking keys hold the response code, the error text, and the debug id, which is
            // sent as an empty string when absent. For example, code "TOPUP_USER_ERROR" with
            // message "USER_IS_U18" gives "TOPUP_USER_ERROR . USER_IS_U18".
            usageData.put("eccd", String.valueOf(event.getResponseCode()));
            String errorMsg = "";
            if (event.getErrorCode() != null) {
                errorMsg = event.getErrorCode();
            }
            if (event.getErrorMessage() != null) {
                if (errorMsg == null) {
                    errorMsg = event.getErrorMessage();
                } else {
                    errorMsg += " . " + event.getErrorMessage();
                }
            }
            usageData.put("errm", errorMsg);
            if(event.getDebugId() != null) {
                usageData.put("calc", event.getDebugId());
            }
            else{
                usageData.put("calc", "");
            }
            UsageTracker.getUsageTracker().trackWithKey("requestchooseplan:mainpage|continuebutton:error", usageData);
            // Routing uses the raw code and message, not the joined tracking string.
            handlePartnerError(event.getErrorCode(), event.getErrorMessage());
        }
        else{startActivity(new Intent(this, RequestFailureStatusActivity.class));}
    }
    /**
     * Runs on the main thread because it changes views and fragments; the progress dialog is
     * removed before either branch.
     */
    public void onEventMainThread(GetProductCatalogEvent event) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (!event.isError){
            // If the reply has no product lines, products keeps its previous value, which is null
            // at first, yet the fragment is still shown.
            if(event.getProductInfoResponseVO() != null && event.getProductInfoResponseVO().getProductLines() != null){
                products = event.getProductInfoResponseVO().getProductLines().getProducts();
            }
            ProductPlanFragment productPlanFragment = new ProductPlanFragment();
            productPlanFragment.setSource("REQUEST_TOPUP");
            FragmentManager fragManager = getSupportFragmentManager();
            // replace swaps out whatever is in the container, so a later catalog reply installs a
            // fresh fragment.
            fragManager.beginTransaction()
                    .replace(R.id.lyt_activity_top_up_choose_plan, productPlanFragment)
                    .commit();
        }
        else{
            handleError(event);
        }
    }

    @Override
    public void setSelectedProduct(Product product){
        selectedProduct = product;
        Button confirmBtn = (Button) findViewById(R.id.reqtopup_choose_topup_final);
        if(!confirmBtn.isEnabled()){
            confirmBtn.setEnabled(true);
        }
    }

    @Override
    public List<Product> getProductList() {
        // May be null if no catalog reply with product lines has arrived.
        return products;
    }
}
