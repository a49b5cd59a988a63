/*
 * Drives the screen where the user picks a top-up plan for a phone number and either pays for it
 * once or sets up a recurring top-up. After the base activity reports its service connected, it
 * fetches the product catalog and offers for the number. The catalog reply installs the plan list
 * fragment and then requests a top-up token. A one-time top-up is a chain of steps: build the
 * request, fetch a Braintree client token, collect device data, then send the create call. A
 * scheduled top-up builds and sends one schedule request. Every reply arrives as an EventBus
 * event, and several replies are matched to their request by an app token held in a field; picker
 * and fragment callbacks fill the product, frequency and start date that the final button reads.
 */
package com.paypal.android.telcel.topUp.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopUpRepeatFrequency;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.ProductPlanFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.Utils;
import com.paypal.android.telcel.commonFromBase.events.BraintreeClientTokenResponseEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateTopupEvent;
import com.paypal.android.telcel.commonFromBase.events.CreateToupScheduleEvent;
import com.paypal.android.telcel.commonFromBase.events.GetProductCatalogEvent;
import com.paypal.android.telcel.commonFromBase.events.GetTopupTokenEvent;
import com.paypal.android.telcel.commonFromBase.events.OffersSearchResponseEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;
import com.paypal.android.telcel.commonFromBase.valueobject.Amount;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.DeviceData;
import com.paypal.android.telcel.commonFromBase.valueobject.Instrument;
import com.paypal.android.telcel.commonFromBase.valueobject.Nvp;
import com.paypal.android.telcel.commonFromBase.valueobject.PartnerDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetails;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Scheduler;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupAmount;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupScheduleCreateVO;
import com.paypal.android.telcel.scheduleTopups.fragment.ScheduleDatePickerFragment;
import com.paypal.android.telcel.scheduleTopups.fragment.ScheduleFrequencyFragment;
import com.paypal.android.telcel.utils.PhoneUtils;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as the callback target for the alert box buttons, the plan list fragment, which reads the
 * product list and reports the chosen plan, and the date and frequency picker dialogs that feed
 * the recurring top-up options.
 */
public class TopupChoosePlanActivity extends BaseActivity
        implements AlertDialogBoxFragment.OnClickAlertBox,
        ProductPlanFragment.ProductPlanCatalogListener,
        ScheduleDatePickerFragment.DatePickerListener,
        ScheduleFrequencyFragment.FrequencyPickerListener{
    /**
     * Catalog products for the number, set by the catalog event handler and handed to the plan
     * fragment through getProductList. It stays null until that reply arrives, and also when the
     * reply has no product lines.
     */
    private List<Product> productList;
    /**
     * Set by the frequency picker, including to null on that path; read by scheduleTopup and by
     * the summary text built in setSelectedDate and setSelectedFrequency.
     */
    private TopUpRepeatFrequency repeatFrequency;
    /**
     * Recipient number from the "INST_NUMBER" extra. It may hold formatting, so every request
     * strips it to digits first.
     */
    private String instrumentNumber;
    /**
     * Contact name from the "INST_NAME" extra. setSelectedProduct overwrites it with the account
     * holder's given name when the number is the user's own.
     */
    private String instrumentName;
    /**
     * Plan reported by the plan fragment. Read when the final button is pressed and again when
     * building amounts for the status screens.
     */
    private Product selectedProduct;
    /**
     * Null until the date picker returns. While it is null, choosing a frequency opens the date
     * picker right away.
     */
    private Calendar selectedStartDate;
    /**
     * Each of these three tokens is created just before its request is sent and compared with the
     * token carried by the reply event, so replies to any other request are ignored.
     */
    private String clientTokenAppToken;
    private String createTopupAppToken;
    private String topupTokenAppToken;
    /**
     * Created from the client token in the client-token handler. Kept in a field because the
     * device-data callback reads it later.
     */
    private BraintreeFragment braintreeFragment;
    private Context appContext;
    /**
     * Shared state of the one-time chain: startTopup fills recipient, amount and product, and
     * createTopup adds device data before sending it.
     */
    private CreateTopupVO createTopupVO;
    /**
     * Set only by a successful GetTopupTokenEvent. startTopup refuses to continue while it is
     * null.
     */
    private String topupToken;
    /**
     * Kept as a field so the UI runnable posted after the offer image loads can read the text
     * found in the ad.
     */
    private String offerText;

    /**
     * Second step of the one-time chain, called only from startTopup's success path. It asks the
     * wallet service for a Braintree client token for this country and partner, and the reply
     * arrives as BraintreeClientTokenResponseEvent.
     */
    private void requestBraintreeClientToken(){
        BraintreeClientTokenVO braintreeClientTokenVO = new BraintreeClientTokenVO();
        braintreeClientTokenVO.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
        AppHandles.getInstance(this.getApplicationContext());
        // The catalog is not null-checked here. startTopup reaches this call only after its own
        // read of the same catalog passed its null check.
        ProductInfoResponseVO catalog = AppHandles.getProductConfigOrchestrator(this.getApplicationContext()).getProductCatalog();
        braintreeClientTokenVO.setPartnerDetails(new PartnerDetails(catalog.getProductLines().getName(),
                catalog.getProductLines().getIdentifier()));
        // The token is stored before the call so the reply handler can compare against it whatever
        // thread posts the event.
        clientTokenAppToken = TopupApplication.createAppToken();
        mWalletService.fetchBraintreeClientToken(braintreeClientTokenVO,
                SharedPrefsUtils.getEPN(getApplicationContext()),
                "Bearer "
                + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                CommonHandle.getCommonProperties().getDomainCode(),
                this,
                clientTokenAppToken);

    }

    /**
     * Last step of the one-time chain. It turns the device-data JSON string from DataCollector
     * into a DeviceData object, attaches it and the top-up token, re-checks the user access token,
     * and sends the create call whose reply is CreateTopupEvent.
     */
    private void createTopup(String paypalDeviceId){

        Gson gson = new Gson();
        // Gson maps the JSON object's fields onto DeviceData. Malformed JSON makes fromJson throw
        // instead of returning.
        DeviceData deviceData = gson.fromJson(paypalDeviceId, DeviceData.class);
        createTopupVO.setDeviceData(deviceData);
        createTopupVO.setTopupToken(topupToken);
        doWithValidPayPalAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                // A fresh token per attempt means a late reply from an earlier attempt fails the
                // match in the CreateTopupEvent handler.
                createTopupAppToken = TopupApplication.createAppToken();
                mWalletService.createTopup(createTopupVO,
                        SharedPrefsUtils.getEPN(getApplicationContext()),
                        "Bearer "
                                + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                        CommonHandle.getCommonProperties().getDomainCode(),
                        createTopupAppToken, getApplicationContext());

            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // The progress dialog was opened by the final button; on this failure path it is
                // closed here because no event will arrive to close it.
                TransitionProgressDialog.removeSimpleProgressDialog();
                showGenericPartnerError();
            }
        });




    }

    /**
     * Entry point of a one-time top-up from the final button. It has three outcomes: no top-up
     * token shows a generic error, an under-age user just closes the screen, and otherwise it
     * builds createTopupVO after refreshing the user access token.
     */
    private void startTopup( final Product product, final String phoneNumberS){
        // topupToken comes from the request made after the catalog loads. A press before that
        // reply arrives, or after it failed, ends up here.
        if(topupToken == null){
            showGenericError();
        }
        else if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            doWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    createTopupVO = new CreateTopupVO();
                    ProductInfoResponseVO catalog = AppHandles.getProductConfigOrchestrator(
                            getApplicationContext()).getProductCatalog();
                    // A missing catalog is reported to Crashlytics as a non-fatal exception,
                    // recording whether the catalog itself was null and whether AppHandles was
                    // set, before the user sees a generic error.
                    if(catalog == null || catalog.getProductLines() == null){
                        Crashlytics.logException(
                                new RuntimeException("ProductLines is null: " +
                                        (catalog == null)+
                                        ". Apphandles is set: "+AppHandles.isSet()));
                        TransitionProgressDialog.removeSimpleProgressDialog();
                        showGenericError();

                        return;
                    }
                    createTopupVO.setPartnerDetails(new PartnerDetails(catalog.getProductLines().getName(),
                            catalog.getProductLines().getIdentifier()));
                    // Removes every non-digit, so "55 1234-5678" is sent as "5512345678"; the
                    // country code goes in its own field.
                    String phoneNumberStripped = phoneNumberS.replaceAll("[^\\d]", "");
                    PhoneNumber phoneNumber = new PhoneNumber();
                    phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                    phoneNumber.setNationalNumber(phoneNumberStripped);
                    Instrument instrument = new Instrument();
                    instrument.setPhoneNumber(phoneNumber);
                    instrument.setType("PHONE");
                    createTopupVO.setInstrument(instrument);
                    // Converts the decimal price to minor units. "25.50" gives 2550.0, sent as
                    // "2550". The product is rounded to the nearest minor unit.
                    String amountMinorUnits = Integer.toString((int)Math.round(Double.parseDouble(product.getPrice().getAmount().getAmount()) * 100));
                    // Amount takes the minor-unit string first and the currency second.
                    // TopupAmount in scheduleTopup takes them the other way round.
                    Amount amount = new Amount(amountMinorUnits,product.getPrice().getAmount().getCurrencyCode());
                    createTopupVO.setTopupAmount(amount);
                    ProductDetails productDetails = new ProductDetails();
                    productDetails.setPartnerProductId(product.getIdentifier());
                    productDetails.setCountryCode(product.getCountryCode());
                    createTopupVO.setProductDetails(productDetails);
                    // The token is set here and again in createTopup. Both writes use the same
                    // field value.
                    createTopupVO.setTopupToken(topupToken);
                    // Nothing is sent yet: the create call waits for the client token and the
                    // device data that follow it.
                    requestBraintreeClientToken();
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    TransitionProgressDialog.removeSimpleProgressDialog();
                    handleError(failureMessage);
                }
            });
        }
        else{
            finish();
        }

    }
    /**
     * Recurring-top-up counterpart of startTopup. It has no top-up-token check and no app token,
     * so its CreateToupScheduleEvent reply is handled without matching; under-age users close the
     * screen instead.
     */
    private void scheduleTopup(final Product product, final String phoneNumberS, final TopUpRepeatFrequency repeatFrequency, final String startDate){
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            doWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object o) {
                    TopupScheduleCreateVO topupScheduleCreateVO = new TopupScheduleCreateVO();
                    // Same digit stripping as startTopup, for the recipient, which is the
                    // instrument.
                    String phoneNumberStripped = phoneNumberS.replaceAll("[^\\d]", "");
                    PhoneNumber phoneNumber = new PhoneNumber();
                    phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                    phoneNumber.setNationalNumber(phoneNumberStripped);
                    Instrument instrument = new Instrument();
                    instrument.setPhoneNumber(phoneNumber);
                    instrument.setType("PHONE");
                    topupScheduleCreateVO.setInstrument(instrument);
                    // Same rounding to minor units as startTopup, for example "100" becomes
                    // "10000".
                    String amountMinorUnits = Integer.toString((int)Math.round(Double.parseDouble(product.getPrice().getAmount().getAmount()) * 100));
                    TopupAmount topupAmount = new TopupAmount(product.getPrice().getAmount().getCurrencyCode(), amountMinorUnits);
                    topupScheduleCreateVO.setTopupAmount(topupAmount);
                    // The scheduler is the account holder, taken from the cached user details,
                    // while the instrument above is the recipient; both use the same phone country
                    // code.
                    PhoneNumber schedulerPhoneNumber = new PhoneNumber();
                    schedulerPhoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                    AppHandles.getInstance(TopupChoosePlanActivity.this);
                    String phoneNumberAccount = AppHandles.getUserDetailsOrchestrator(TopupChoosePlanActivity.this)
                            .getUserDetails().getPhoneNumber().getNationalNumber();
                    schedulerPhoneNumber.setNationalNumber(phoneNumberAccount);
                    Scheduler schedulerObject = new Scheduler();
                    schedulerObject.setPhoneNumber(schedulerPhoneNumber);
                    schedulerObject.setType("PHONE");
                    topupScheduleCreateVO.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
                    topupScheduleCreateVO.setProductCatalogue(product.getIdentifier());
                    // Uses the frequency's recurrence string, so repeatFrequency must be non-null
                    // by the time the button is pressed.
                    topupScheduleCreateVO.setRecurrence(repeatFrequency.recurenceString);
                    topupScheduleCreateVO.setScheduler(schedulerObject);
                    // Receives the zero-padded year-month-day string built in the final button
                    // handler.
                    topupScheduleCreateVO.setStartDate(startDate);
                    mWalletService.createScheduleTopup(topupScheduleCreateVO,
                            SharedPrefsUtils.getEPN(getApplicationContext()),
                            "Bearer "
                                    + AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            CommonHandle.getCommonProperties().getDomainCode(),
                            getApplicationContext());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    TransitionProgressDialog.removeSimpleProgressDialog();
                    handleError(failureMessage);
                }
            });
        }
        else{
            finish();
        }
    }
    /**
     * Results come back through setSelectedDate or dateSelectCancelled.
     */
    private void showDatePicker(){
        final ScheduleDatePickerFragment datePickerDialog = new ScheduleDatePickerFragment();
        datePickerDialog.show(getSupportFragmentManager(), "date_picker");

    }

    /**
     * Results come back through setSelectedFrequency or setFrequencyCancelled.
     */
    private void showFrequencyPicker(){
        final ScheduleFrequencyFragment frequencyPickerDialog = new ScheduleFrequencyFragment();
        frequencyPickerDialog.show(getSupportFragmentManager(), "freq_picker");
    }

    private void fetchProductCatalog(final String phoneNumberS){
        // Uses the client access token, not the user's. The token value arrives as the success
        // argument and is prefixed with "Bearer ".
        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
                String phoneNumberStripped = phoneNumberS.replaceAll("[^\\d]", "");
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                phoneNumber.setNationalNumber(phoneNumberStripped);

                // Asks for an uncached catalog for this country and number. The reply is
                // GetProductCatalogEvent.
                mWalletService.getProductCatalogUnCached(new ProductDetailsGetBody(CommonHandle.getCommonProperties().getCountryCode(),
                                phoneNumber),
                                "Bearer "+o, CommonHandle.getCommonProperties().getDomainCode(),
                                getApplicationContext());
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // The progress dialog opened in onServiceConnected is left open on this path.
                showGenericError();
            }
        });
    }

    /**
     * Builds the screen once from onCreate. It reads the recipient extras, sets up the link text,
     * wires the final button, the repeat switch and both choosers, and fills the recipient header;
     * data loading waits for onServiceConnected.
     */
    private void initViews() {

        UsageTracker.getUsageTracker().trackWithKey(
                "topupchooseeplan:mainpage", new UsageData());
        setContentView(R.layout.activity_top_up_choose_plan);
        instrumentName = getIntent().getStringExtra("INST_NAME");
        instrumentNumber = getIntent().getStringExtra("INST_NUMBER");
        useToolbar(getResources().getString(R.string.PPHome_topup));
        TextView linkTextView = (TextView) this.findViewById(R.id.topup_choose_plan_details_link);
        // LinkMovementMethod makes the anchor span produced by Html.fromHtml respond to taps, and
        // setClickable lets the view receive the touches.
        linkTextView.setClickable(true);
        linkTextView.setMovementMethod(LinkMovementMethod.getInstance());
        String text;
        text = "<a href='http://www.carrier.example/personas/telefonia/amigo/consulta-de-saldos-y-recargas/recarga-tu-saldo-amigo#!recargas'>"
                 + getString(R.string.TopupPlanSelection_link);

        linkTextView.setText(Html.fromHtml(text));


        // Declared final so the click listener can disable it. It is re-enabled by
        // setSelectedProduct or by the error handlers when the error carries a code.
        final Button finalButton = (Button) this.findViewById(R.id.topup_choose_topup_final);

        final SwitchCompat repeatSwitch = (SwitchCompat) this.findViewById(R.id.topup_choose_repeat_topup_switch);


        finalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown and the button disabled before branching, which blocks
                // repeated taps while a request is in flight.
                TransitionProgressDialog.showSimpleProgressDialog(TopupChoosePlanActivity.this,"",getString(R.string.Topup_PleaseWaitMessage),false);
                UsageTracker.getUsageTracker().trackWithKey(
                        "topupchooseeplan:mainpage|continuebutton", new UsageData());
                finalButton.setEnabled(false);
                // The schedule path reads selectedStartDate and repeatFrequency, which only the
                // pickers fill, so the switch being on assumes both pickers completed.
                if(repeatSwitch.isChecked()) {
                    final int selectedYear = selectedStartDate.get(Calendar.YEAR);
                    // Calendar.MONTH counts from 0, hence the +1. A month index of 0 becomes 1 and
                    // is padded to "01", while day 15 stays "15", since only values of 9 or less
                    // get a leading zero.
                    final int selectedMonth = selectedStartDate.get(Calendar.MONTH) + 1;
                    final int selectedDay = selectedStartDate.get(Calendar.DAY_OF_MONTH);
                    String dateString = selectedYear + "-"
                            + (selectedMonth > 9 ? selectedMonth : "0" + selectedMonth)
                            + "-"
                            + (selectedDay > 9 ? selectedDay : "0" + selectedDay);

                    scheduleTopup(selectedProduct, instrumentNumber, repeatFrequency, dateString);
                }
                else{
                    // starting a one time topup
                    startTopup(selectedProduct, instrumentNumber);
                }
            }
        });

        // Turning the switch on shows the repeat section and opens the frequency picker, which in
        // turn opens the date picker if no date is set yet. Turning it off only hides the section;
        // the stored frequency and date are kept.
        repeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                RelativeLayout timeOfRepeatLayout = (RelativeLayout)findViewById(R.id.topup_choose_repeat_time);
                if(b){
                    timeOfRepeatLayout.setVisibility(View.VISIBLE);
                    showFrequencyPicker();
                }
                else{
                    timeOfRepeatLayout.setVisibility(View.GONE);
                }
            }
        });
        // The repeat section starts hidden to match the switch's initial state.
        RelativeLayout repeatTypeLayout = (RelativeLayout)findViewById(R.id.topup_choose_repeat_time);
        repeatTypeLayout.setVisibility(View.GONE);

        RelativeLayout frequencyChooser = (RelativeLayout)findViewById(R.id.topup_choose_repeat_frequency);
        frequencyChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageTracker.getUsageTracker().trackWithKey(
                        "topupchooseeplan:mainpage|repeattopup", new UsageData());
                showFrequencyPicker();
            }
        });

        RelativeLayout startDateChooser = (RelativeLayout)findViewById(R.id.topup_choose_repeat_start_date);
        startDateChooser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UsageTracker.getUsageTracker().trackWithKey(
                        "topupchooseeplan:mainpage|repeattopup:choosetime",
                        new UsageData());
                showDatePicker();
            }
        });

        TextView nameDisplay = (TextView)findViewById(R.id.topup_choose_payee_name);
        AppHandles.getInstance(this);
        // Treats the recipient as someone else when user details are not cached, or when the
        // number differs, ignoring case, from the account's own number formatted the same way as
        // the extras.
        if(!AppHandles.getUserDetailsOrchestrator(this).isCached() ||
                (!instrumentNumber.equalsIgnoreCase(PhoneUtils.formatToOriginal(AppHandles.getInstance(TopupChoosePlanActivity.this).getUserDetailsOrchestrator(TopupChoosePlanActivity.this).getUserDetails().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode())))){
            // A blank or missing contact name falls back to the formatted number on a new line.
            if(instrumentName == null || instrumentName.trim().length() == 0){
                nameDisplay.setText(getString(R.string.topup_to_contact_text,"\n"+(PhoneUtils.formatToOriginal(instrumentNumber,CommonHandle.getCommonProperties().getCountryCode()))));
            }
            else {
                nameDisplay.setText(getString(R.string.topup_to_contact_text,
                        instrumentName));
            }
        }
        else {
            // For the user's own number the header shows instrumentName as passed.
            // setSelectedProduct later replaces it with the account holder's given name.
            nameDisplay.setText(getString(R.string.topup_to_contact_text,
                    instrumentName ));
        }
    }
    private void loadOffers(){
        // Offers are not shown to under-age users.
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {
            // One placement is requested. Its code matches the ad unit id that onEvent looks for,
            // so only ads for this placement are shown.
            TargetPlacement[] placements = new TargetPlacement[1];
            placements[0] = new TargetPlacement();
            placements[0].setPlacementCode("209041");
            placements[0].setPresentationTypes(Arrays.asList(
                    new String[]{"TelcelClaroInlineContext"}));
            // Delegates to the base class. The reply comes back as OffersSearchResponseEvent.
            super.getAllOffers(
                    "mobile:telcel:topupplan:::android::",
                    placements, true, null);
        }

    }


    /**
     * Handles the client-token reply of the one-time chain. The app token is checked only on
     * success; a mismatch closes the dialog and logs, and the chain stops there. On a match it
     * builds a BraintreeFragment, starts device-data collection, and continues in createTopup.
     */
    public void onEventMainThread(BraintreeClientTokenResponseEvent response){
        if(!response.isError){
            if(!response.getAppToken().equals(clientTokenAppToken)){
                TransitionProgressDialog.removeSimpleProgressDialog();
                Timber.e("App token mismatch. Original: "+clientTokenAppToken+", Received: "+response.getAppToken());
            }
            else {

                String braintreeClientToken = response.getBraintreeClientTokenResponseVO().getClientToken();
                // Captured so the device-data callback can pass it to AppHandles after this method
                // has returned.
                appContext = getApplicationContext();
                try {
                    braintreeFragment = BraintreeFragment.newInstance(this, braintreeClientToken);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                    TransitionProgressDialog.removeSimpleProgressDialog();
                    showGenericError();
                    return;
                }

                // Device data arrives asynchronously. The progress dialog stays open until the
                // CreateTopupEvent handler closes it.
                DataCollector.collectDeviceData(braintreeFragment, new BraintreeResponseListener<String>() {
                    @Override
                    public void onResponse(String paypalDeviceId) {
                        handleDeviceData(paypalDeviceId);
                    }

                    private void handleDeviceData(String paypalDeviceId) {
                        AppHandles.getInstance(getApplicationContext());
                        // Stores the fragment in AppHandles before the create call is sent.
                        AppHandles.setBraintreeFragment(appContext, braintreeFragment);
                        createTopup(paypalDeviceId);
                    }
                });
            }
        }
        else {
            TransitionProgressDialog.removeSimpleProgressDialog();
            String errMessage = response.getErrorMessage();
            // The server's message is shown when it is non-empty; otherwise the user sees a
            // generic error.
            if(errMessage != null && errMessage.length() > 0){
                showError(errMessage);
            }
            else {
                showGenericError();
            }
        }
    }

    /**
     * Fetches the top-up token that startTopup requires, using the client access token. It is
     * called after every successful catalog load.
     */
    private void requestTopupToken(){
        TransitionProgressDialog.showSimpleProgressDialog(TopupChoosePlanActivity.this,"",getString(R.string.Topup_PleaseWaitMessage),false);
        topupTokenAppToken = TopupApplication.createAppToken();
        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object o) {
            mWalletService.getTopupToken("Bearer "+o,getApplicationContext(),topupTokenAppToken);
        }

        @Override
        public void onFailure(FailureMessage failureMessage) {
            TransitionProgressDialog.removeSimpleProgressDialog();
            handleError(failureMessage);
        }
    });
    }

    /**
     * Events carrying a different app token are ignored entirely, including the dialog, which is
     * then left for the matching reply to close.
     */
    public void onEventMainThread(GetTopupTokenEvent event){
        if(event.getAppToken().equals(topupTokenAppToken)){
            TransitionProgressDialog.removeSimpleProgressDialog();
            if(!event.isError()){
                // Only a successful reply sets the token. After a failure it stays as it was, so
                // startTopup shows a generic error.
                topupToken = event.getToken();

            }
            else {
                handleError(event);
            }

        }
    }
    /**
     * Handles the catalog reply. The if has no braces, so only the productList assignment depends
     * on the null checks; the fragment swap and the token request run on every successful reply.
     */
    public void onEventMainThread(GetProductCatalogEvent response) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (!response.isError) {
            if(response.getProductInfoResponseVO() != null &&
                    response.getProductInfoResponseVO().getProductLines() != null)
            productList = response.
                    getProductInfoResponseVO().
                    getProductLines().getProducts();

            // The fragment reads the list through getProductList and reports the choice through
            // setSelectedProduct.
            ProductPlanFragment planFragment = new ProductPlanFragment();
            planFragment.setSource("TOPUP");
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.lyt_activity_top_up_choose_plan, planFragment)
                    .commit();

            // Opens the progress dialog again, which GetTopupTokenEvent closes.
            requestTopupToken();
        } else {
            handleError(response);
        }
    }

    /**
     * Uses onEvent rather than onEventMainThread, so the EventBus delivers it on the posting
     * thread. UI changes therefore go through runOnUiThread.
     */
    public void onEvent(OffersSearchResponseEvent event) {
        if (!event.isError) {
            if (event.getMorsOfferResponseVO().getResult() == null) {
                Timber.e("Result is null in MORSOfferResponseVO");
            } else {
                String thumbnailUrl = null;
                // Every ad whose ad unit id matches the requested placement is processed. The
                // thumbnail is reset per ad, while offerText is shared, so the last value written
                // is what the runnable displays.
                for (final Ad ad : event.getMorsOfferResponseVO().getResult().getAds()) {
                    if (ad.getCampaign().getAdunitId().equals(
                            "209041")) {
                        thumbnailUrl = null;
                        for (Nvp nvp : ad.getContent().getNvp()) {
                            // Only the "thumbnail" and "offertext" pairs are read; any other name
                            // is ignored.
                            switch (nvp.getName()) {
                                case "thumbnail":
                                    thumbnailUrl = nvp.getValue();
                                    break;
                                case "offertext":
                                    offerText = nvp.getValue();
                                    break;
                            }
                        }
                        // The offer icon resource is passed alongside the URL. The completion
                        // callback ignores the bitmap and only shows the offer text and layout.
                        Utils.loadImage(this, thumbnailUrl, new Utils.ImageLoadListener() {
                                    @Override
                                    public void onImageLoadComplete(Bitmap bitmap) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LinearLayout offerLayout =
                                                        (LinearLayout) findViewById(R.id.lyt_activity_topup_choose_plan_offer);
                                                TextView offerTextView =
                                                        (TextView) findViewById(R.id.txt_activity_topup_choose_plan_offer_text);

                                                offerTextView.setText(offerText);
                                                offerLayout.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    }
                                },
                                BitmapFactory.decodeResource(getResources(), R.drawable.icon_offers));
                    }
                }
            }
        }
    }

    /**
     * Handles the create reply of the one-time chain. A reply with another app token is only
     * logged. On success it counts the top-up, opens StatusActivity with the amount and both
     * reference ids, and finishes. An error with a code is tracked and routed to handleError; an
     * error without a code opens PendingStatusActivity and finishes.
     */
    public void onEventMainThread(CreateTopupEvent event){
        if(!event.getAppToken().equals(createTopupAppToken)){
            Timber.e("App token mismatch. Original: "+createTopupAppToken+", Received: "+event.getAppToken());
        }
        else {
            TransitionProgressDialog.removeSimpleProgressDialog();
            if (!event.isError) {
                // Reads the stored count, adds one, and writes it back.
                SharedPrefsUtils.setSuccessfulTopupCount(TopupChoosePlanActivity.this, SharedPrefsUtils.getSuccessfulTopupCount(TopupChoosePlanActivity.this) + 1);
                Intent intent = new Intent(TopupChoosePlanActivity.this, StatusActivity.class);
                MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
                // Appends "00" to the amount string to get minor units: "100" becomes 10000.
                mutableMoneyValue.setValue(Long.valueOf(selectedProduct.getPrice().getAmount().getAmount().concat("00")));
                mutableMoneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());
                // SINGLE_TOP reuses StatusActivity if it is already at the top of the task instead
                // of stacking another.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("INTENT_DATA_TOPUP_AMOUNT", CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
                intent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", instrumentNumber);
                intent.putExtra("INTENT_DATA_TOPUP_TELCEL_ID", event.getCreateTopupVOResponse().getCarrierReferenceNumber());
                intent.putExtra("INTENT_DATA_TOPUP_PAYPAL_ID", event.getCreateTopupVOResponse().getTransactionId());
                startActivity(intent);
                finish();
            } else {
                if (event.getErrorCode() != null) {
                    // In case of error enable the final button.
                    Button finalButton = (Button) findViewById(R.id.topup_choose_topup_final);
                    if (finalButton != null) {
                        finalButton.setEnabled(true);
                    }

                    UsageData data = new UsageData();
                    // The tracked fields are: response code under "eccd", combined error text
                    // under "errm", and debug id under "calc", which is empty when absent.
                    data.put("eccd", String.valueOf(event.getResponseCode()));

                    // Builds the error text as code, then " . ", then message; code "E1" with
                    // message "Failed" gives "E1 . Failed".
                    String errm = "";
                    if (event.getErrorCode() != null) {
                        errm = event.getErrorCode();
                    }
                    if (event.getErrorMessage() != null) {
                        if (errm == null) {
                            errm = event.getErrorMessage();
                        } else {
                            errm = errm + " . " + event.getErrorMessage();
                        }
                    }
                    data.put("errm", errm);
                    if (event.getDebugId() != null) {
                        data.put("calc", event.getDebugId());
                    } else {
                        data.put("calc", "");
                    }
                    UsageTracker.getUsageTracker().trackWithKey(
                            "topupchooseeplan:mainpage|continuebutton:error", data);
                    handleError(event);
                } else {
                    // An error reply with no code is sent to the pending screen instead of being
                    // shown as an error.
                    Intent intent = new Intent(this, PendingStatusActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
    /**
     * Handles the schedule reply without app-token matching. Success opens StatusActivity with
     * empty reference ids, the flag "SCHEDULE_ID" set to "true" and the summary text from the
     * screen, and this screen is not finished. Errors follow the same split as one-time top-ups
     * but use a different tracking key.
     */
    public void  onEventMainThread(CreateToupScheduleEvent event){
        TransitionProgressDialog.removeSimpleProgressDialog();
        if(!event.isError){
            Intent intent = new Intent(this, StatusActivity.class);
            MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
            mutableMoneyValue.setValue(Long.valueOf(selectedProduct.getPrice().getAmount().getAmount().concat("00")));
            mutableMoneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("INTENT_DATA_TOPUP_AMOUNT", CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
            intent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", instrumentNumber);
            intent.putExtra("INTENT_DATA_TOPUP_TELCEL_ID", "");
            intent.putExtra("INTENT_DATA_TOPUP_PAYPAL_ID", "");
            intent.putExtra("SCHEDULE_ID", "true");
            // Passes whatever the summary view currently shows, which setSelectedDate or
            // setSelectedFrequency wrote.
            intent.putExtra("INTENT_DATA_SCHEDULED_RECURRING_TEXT", ((TextView)findViewById(R.id.topup_choose_repeat_output_string)).getText());
            startActivity(intent);
        }
        else{
            if (event.getErrorCode() != null) {
                // In case of error enable the final button.
                Button finalButton = (Button) findViewById(R.id.topup_choose_topup_final);
                if (finalButton != null) {
                    finalButton.setEnabled(true);
                }

                UsageData data = new UsageData();
                data.put("eccd", String.valueOf(event.getResponseCode()));

                String errm = "";
                if (event.getErrorCode() != null) {
                    errm = event.getErrorCode();
                }
                if (event.getErrorMessage() != null) {
                    if (errm == null) {
                        errm = event.getErrorMessage();
                    } else {
                        errm = errm + " . " + event.getErrorMessage();
                    }
                }
                data.put("errm", errm);
                if (event.getDebugId() != null) {
                    data.put("calc", event.getDebugId());
                } else {
                    data.put("calc", "");
                }
                UsageTracker.getUsageTracker().trackWithKey(
                        "topupchooseeplan:mainpage|repeattopup:error", data);
                // Uses the code-and-message overload of handleError with an empty third argument,
                // instead of passing the event.
                handleError(event.getErrorCode(), event.getErrorMessage(), "");

            } else {
                    // An error with no code goes to the pending screen. Here the activity is not
                    // finished, unlike the one-time handler.
                    Intent intent = new Intent(this, PendingStatusActivity.class);
                    startActivity(intent);
                }
            }
    }

    /**
     * Only the views are built here. Catalog and offers are fetched in onServiceConnected.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Registering in onStart and unregistering in onStop means events posted while the screen is
     * stopped are not delivered to it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts loading once the service is connected. The dialog opened here is closed by the
     * catalog reply handler.
     */
    @Override
    public void onServiceConnected(){
        TransitionProgressDialog.showSimpleProgressDialog(TopupChoosePlanActivity.this,"",getString(R.string.Topup_PleaseWaitMessage),false);
        fetchProductCatalog(instrumentNumber);
        loadOffers();
    }

    /**
     * Stores the date picked in the dialog and updates the start date text and the summary line.
     * Calendar.getInstance keeps the current time of day, and only the year, month and day are
     * replaced; the month is passed straight to Calendar.set, so it is zero-based.
     */
    @Override
    public void setSelectedDate(int year, int month, int day) {
        selectedStartDate = Calendar.getInstance();
        selectedStartDate.set(year, month, day);
        String formattedDate ;
        formattedDate = DateFormatter.getInstance().format(selectedStartDate.getTime(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        // Falls back to the fixed schedule format when the locale formatter returns null.
        if(formattedDate == null){
            formattedDate = Constants.SCHEDULE_TOP_DATE_FORMAT.format(selectedStartDate.getTime());
        }
        final TextView startDate = (TextView)findViewById(R.id.topup_choose_repeat_start_date_text);
        startDate.setText(formattedDate);
        final TextView summaryText = (TextView)findViewById(R.id.topup_choose_repeat_output_string);
        // Picks the summary string by frequency. The frequency picker stores repeatFrequency
        // before opening this dialog from setSelectedFrequency.
        switch(repeatFrequency){
            case WEEK:
                summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputWeek, formattedDate));
                break;
            case BI_WEEKLY:
                summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputFortnight, formattedDate));
                break;
            case MONTH:
                summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputMonth, formattedDate));
                break;
        }
    }

    /**
     * Unchecking the switch fires its change listener, which hides the repeat section.
     */
    @Override
    public void dateSelectCancelled() {
        final SwitchCompat repeatSwitch = (SwitchCompat) this.findViewById(R.id.topup_choose_repeat_topup_switch);
        repeatSwitch.setChecked(false);
    }

    /**
     * Stores the chosen frequency, even when it is null. Null turns the repeat switch off.
     * Otherwise it shows the frequency label, then either opens the date picker when no date
     * exists yet or rebuilds the summary from the start date text already shown.
     */
    @Override
    public void setSelectedFrequency(TopUpRepeatFrequency repeatFrequency) {
        this.repeatFrequency = repeatFrequency;
        if(repeatFrequency == null){
            final SwitchCompat repeatSwitch = (SwitchCompat) this.findViewById(R.id.topup_choose_repeat_topup_switch);
            repeatSwitch.setChecked(false);
        }
        else {
            final TextView summaryText = (TextView)findViewById(R.id.topup_choose_repeat_output_string);
            final TextView timeText = (TextView)findViewById(R.id.topup_choose_repeat_time_string);
            timeText.setText(repeatFrequency.frequency);
            if(selectedStartDate == null){
                showDatePicker();
            }
            else{
                final TextView startDate = (TextView)findViewById(R.id.topup_choose_repeat_start_date_text);
                if(startDate.getText() != null){
                    // Switches on the field just assigned, which equals the parameter.
                    switch(this.repeatFrequency){
                        case WEEK:
                            summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputWeek, startDate.getText()));
                            break;
                        case BI_WEEKLY:
                            summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputFortnight, startDate.getText()));
                            break;
                        case MONTH:
                            summaryText.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputMonth, startDate.getText()));
                            break;
                    }
                }
            }

        }
    }

    /**
     * Same effect as cancelling the date: the switch turns off and its listener hides the repeat
     * section.
     */
    @Override
    public void setFrequencyCancelled() {
        final SwitchCompat repeatSwitch = (SwitchCompat) this.findViewById(R.id.topup_choose_repeat_topup_switch);
        repeatSwitch.setChecked(false);
    }

    /**
     * Called by the plan fragment when a plan is picked. It stores the plan, re-enables the final
     * button, and rewrites the header with the formatted price and the recipient.
     */
    @Override
    public void setSelectedProduct(final Product product) {
        selectedProduct = product;
        final Button finalButton = (Button) findViewById(R.id.topup_choose_topup_final);
        if(!finalButton.isEnabled()){
            finalButton.setEnabled(true);
        }
        MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
        // Parses the whole amount string as a long and multiplies by 100 for minor units: "100"
        // gives 10000, which the formatter shows in the currency's symbol style.
        mutableMoneyValue.setValue(Long.valueOf(product.getPrice().getAmount().getAmount()) * 100);
        mutableMoneyValue.setCurrencyCode(product.getPrice().getAmount().getCurrencyCode());
        String amount = CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);


        TextView selectedAmountView = (TextView) findViewById(R.id.topup_choose_payee_name);
        //Name to be shown is the account name if the topup is to the user's phone number itself, else the selected phone number is shown
        AppHandles.getInstance(this);
        // The own-number test is the same as in initViews. Unlike there, only a null name falls
        // back to the number here, not a blank one.
        if(!AppHandles.getUserDetailsOrchestrator(this).isCached() ||
                (!instrumentNumber.equalsIgnoreCase(PhoneUtils.formatToOriginal(AppHandles.getInstance(TopupChoosePlanActivity.this).getUserDetailsOrchestrator(TopupChoosePlanActivity.this).getUserDetails().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode())))){
            //Use selected name and phone number
            if(instrumentName == null) {
                selectedAmountView.setText(getString(R.string.topup_selected_text, amount, "\n"+(PhoneUtils.formatToOriginal(instrumentNumber,CommonHandle.getCommonProperties().getCountryCode()))));
            }
            else{
                selectedAmountView.setText(getString(R.string.topup_selected_text, amount, instrumentName));
            }
        }
        else {
            //Use account holder's name and mobile number
            AppHandles.getInstance(this);
            // Replaces instrumentName with the account holder's given name, so later header text
            // uses it.
            instrumentName = AppHandles.getUserDetailsOrchestrator(this).getUserDetails().getName().getGivenName();
            selectedAmountView.setText(getString(R.string.topup_selected_text, amount, instrumentName));
        }
    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

    /**
     * Opens the pending screen with no extras and keeps this activity open.
     */
    @Override
    protected void handleUnknownError(){
        Intent intent = new Intent(this, PendingStatusActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    /**
     * Sends the amount and number to the pending screen, using the same "00" minor-unit conversion
     * as the success path. selectedProduct must already be set.
     */
    @Override
    protected void handlePartnerTimeoutError(){
        Intent intent = new Intent(this, PendingStatusActivity.class);
        MutableMoneyValue mutableMoneyValue = new MutableMoneyValue();
        mutableMoneyValue.setValue(Long.valueOf(selectedProduct.getPrice().getAmount().getAmount().concat("00")));
        mutableMoneyValue.setCurrencyCode(selectedProduct.getPrice().getAmount().getCurrencyCode());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("INTENT_DATA_TOPUP_AMOUNT", CurrencyFormatter.getInstance().format(mutableMoneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE));
        intent.putExtra("INTENT_DATA_TOPUP_INSTRUMENT", instrumentNumber);
        startActivity(intent);
    }

    /**
     * Each of these three overrides maps one error case to its own string resource, shown through
     * showError.
     */
    @Override
    protected void handleNumberUnknownError() {
        showError(getResources().getString(R.string.Topup_Number_UNKNOWN_PARTNER_SYSTEM_ERROR));
    }

    @Override
    protected void  handleInvalidAmountError(){
        showError(getResources().getString(R.string.Error_invalidTopupAmount));
    }

    @Override
    protected void handleBraintreeDeclinedError(){
        showError(getResources().getString(R.string.FI_Declined));
    }

    /**
     * Both alert buttons close the screen.
     */
    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    public void onNegativeClick() {
        finish();
    }

}
