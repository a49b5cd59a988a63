/*
 * Lets the user change an existing scheduled top-up's start date, repeat frequency and product
 * plan, then sends those changes as a list of replace operations. The screen is seeded from intent
 * extras, which hold the schedule id, contact, amount, number, recurrence and date. When the
 * wallet service connects, the product catalog is loaded, and a ProductPlanFragment is added once
 * the catalog event arrives. The date, frequency and plan pickers report back through listener
 * callbacks that update the shared fields startDate, repeatFrequency and selectedProduct. Confirm
 * reads those fields and sends the patch, and the activity closes when the patch event reports
 * success.
 */
package com.paypal.android.telcel.scheduleTopups.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.paypal.android.telcel.common.fragment.ProductPlanFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.events.GetProductCatalogEvent;
import com.paypal.android.telcel.commonFromBase.events.PatchScheduleTopupEvent;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.Product;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupStatusVO;
import com.paypal.android.telcel.scheduleTopups.fragment.ScheduleDatePickerFragment;
import com.paypal.android.telcel.scheduleTopups.fragment.ScheduleFrequencyFragment;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the listener for the plan, date and frequency fragments, so their selections land
 * directly in this activity's fields.
 */
public class ScheduleTopupUpdateActivity extends BaseActivity implements ProductPlanFragment.ProductPlanCatalogListener, ScheduleDatePickerFragment.DatePickerListener, ScheduleFrequencyFragment.FrequencyPickerListener {

    /**
     * Seeded from the TOPUP_SCHEDULED_DATE extra in milliseconds and replaced by a new Calendar
     * whenever a date is picked.
     */
    private Calendar startDate;
    /**
     * Seeded from the TOP_UP_RECURRENCE extra and replaced only by a non-null frequency from the
     * picker.
     */
    private TopUpRepeatFrequency repeatFrequency;
    /**
     * Filled from the catalog event and stays null if the response carries no product lines; the
     * plan fragment reads it through getProductList.
     */
    private List<Product> productList;
    /**
     * Null until a plan is chosen; while null, confirm sends no amount, currency or product
     * operations.
     */
    private Product selectedProduct;

    /**
     * Describes the frequency stored in the intent extras, not the current repeatFrequency field,
     * so it shows the schedule as it was before any edits.
     */
    private void showFrequencyDescription(TextView txtFrequency) {

        Bundle extras = getIntent().getExtras();
        TopUpRepeatFrequency currentFrequency = TopUpRepeatFrequency.getFrequency(extras.getString("TOP_UP_RECURRENCE"));
        // Only WEEK, BI_WEEKLY and MONTH set text; for any other value the TextView keeps its
        // layout text.
        switch (currentFrequency) {
            case WEEK:
                txtFrequency.setText(getResources().getString(R.string.ScheduleTopUps_scheduledEveryWeek));
                break;
            case BI_WEEKLY:
                txtFrequency.setText(getResources().getString(R.string.ScheduleTopUps_scheduledEveryTwoWeeks));
                break;
            case MONTH:
                txtFrequency.setText(getResources().getString(R.string.ScheduleTopUps_scheduledEveryMonth));
                break;
        }

    }

    /**
     * Writes the date twice: once as plain text and once inside a sentence chosen by
     * repeatFrequency, so it must run after both startDate and repeatFrequency are set.
     */
    private void updateStartDateText() {
        String startDateString = DateFormatter.getInstance().format(startDate.getTime(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        // Falls back to the fixed constant format when the localized formatter yields null.
        if (startDateString == null) {
            startDateString = Constants.SCHEDULE_TOP_DATE_FORMAT.format(startDate.getTime());
        }
        TextView txtStartDate = (TextView) findViewById(R.id.schedule_topup_choose_repeat_start_date_text);
        txtStartDate.setText(startDateString);

        TextView txtTopupDateDescription = (TextView) findViewById(R.id.txt_scheduled_topup_date_desc);
        // The date description is rebuilt on every date or frequency change, so the sentence
        // always matches the latest pair.
        switch (repeatFrequency) {
            case BI_WEEKLY:
                txtTopupDateDescription.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputFortnight,startDateString));
                break;
            case MONTH:
                txtTopupDateDescription.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputMonth,startDateString));
                break;
            case WEEK:
                txtTopupDateDescription.setText(getResources().getString(R.string.TopupPlanSelection_repeatOutputWeek,startDateString));
                break;

        }

    }

    /**
     * The picker is shown without arguments and reports back through setSelectedDate or
     * dateSelectCancelled.
     */
    private void showDatePicker() {
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage:datepickerclicked", new UsageData());
        ScheduleDatePickerFragment datePickerFragment = new ScheduleDatePickerFragment();
        datePickerFragment.show(getSupportFragmentManager(), "date_picker");

    }

    private void showFrequencyPicker() {

        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage:frequencypickerclicked", new UsageData());
        ScheduleFrequencyFragment frequencyFragment = new ScheduleFrequencyFragment();
        Bundle args = new Bundle();
        // Passes the current frequency's string so the picker can start on it; its choice returns
        // through setSelectedFrequency.
        args.putString("TOPUP_FREQUENCY", repeatFrequency.recurenceString);
        frequencyFragment.setArguments(args);
        frequencyFragment.show(getSupportFragmentManager(), "freq_picker");

    }

    /**
     * Compares startDate with the current instant, time of day included. A date picked as today
     * keeps the time of the pick (say 10:00:00), so confirming at 10:00:05 finds it is not after
     * now and shows the error.
     */
    private boolean isStartDateInFuture() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return startDate.after(cal);
    }

    /**
     * Must run before any callback reads the fields, because it seeds startDate and
     * repeatFrequency from the extras that the other methods depend on.
     */
    private void initializeScreen() {

        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage", new UsageData());
        setContentView(R.layout.activity_schedule_topup_update);
        useToolbar(getResources().getString(R.string.Settings_scheduledTopups));
        final Bundle extras = getIntent().getExtras();

        TextView txtContactName = (TextView) findViewById(R.id.contact_name_amount);
        // Shows the amount text from the extras until a plan is picked; setSelectedProduct then
        // rewrites this line with the formatted price.
        txtContactName.setText(extras.getString("CONTACT_NAME") + " - " + extras.getString("TOPUP_AMOUNT"));

        RecyclerView productsListRecyclerView = (RecyclerView) findViewById( R.id.topupAmounts);
        productsListRecyclerView.setHasFixedSize(true);

        repeatFrequency = TopUpRepeatFrequency.getFrequency(extras.getString("TOP_UP_RECURRENCE"));
        startDate = Calendar.getInstance();
        startDate.setTimeInMillis(extras.getLong("TOPUP_SCHEDULED_DATE"));

        TextView txtScheduledTopupUpdateDetails = (TextView) findViewById(R.id.topup_schedule_update_details_string);
        showFrequencyDescription(txtScheduledTopupUpdateDetails);

        TextView txtStartDate = (TextView) findViewById(R.id.schedule_topup_choose_repeat_start_date_text);
        LinearLayout layoutStartDate = (LinearLayout) findViewById(R.id.lyt_fragment_scheduled_topup_update_start_date);
        LinearLayout layoutFrequency = (LinearLayout) findViewById(R.id.lyt_fragment_scheduled_topup_update_frequency);
        final Button confirmButton = (Button) findViewById(R.id.schedule_topup_confirmButton);
        Button cancelButton = (Button) findViewById(R.id.schedule_topup_cancelButton);

        // This plain format is replaced at once by updateStartDateText, which prefers the
        // localized format.
        txtStartDate.setText(Constants.SCHEDULE_TOP_DATE_FORMAT.format(startDate.getTime()));
        updateStartDateText();

        layoutStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        layoutFrequency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrequencyPicker();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage:confirmclicked", new UsageData());
                // The date check runs before any request is sent. The arguments turn null fields
                // into null values, and patchSchedule then leaves those operations out.
                if (isStartDateInFuture()) {
                    patchSchedule(extras.getString("SCHEDULE_ID"),
                            startDate == null ? null : com.paypal.android.telcel.commonFromBase.Constants.SCHEDULE_TOP_DATE_FORMAT.format(startDate.getTime()),
                            repeatFrequency == null ? null : repeatFrequency.recurenceString,
                            selectedProduct == null ? null : selectedProduct.getPrice().getAmount().getCurrencyCode(),
                            selectedProduct == null ? null : selectedProduct.getPrice().getAmount().getAmount(),
                            selectedProduct == null ? null : selectedProduct.getIdentifier());
                } else {
                    // Nothing is sent and the screen stays open, so the user can pick another
                    // date.
                    Toast.makeText(ScheduleTopupUpdateActivity.this, getString(R.string.Error_futureDate), Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage:cancelclicked", new UsageData());
                finish();
            }
        });

    }

    /**
     * Builds one replace operation for each non-null argument and sends them all in a single patch
     * call. Under-age users get no request and the screen just closes; the result comes back
     * through onEvent(PatchScheduleTopupEvent).
     */
    private void patchSchedule(final String scheduleId, final String startDateValue, final String recurrence, final String currencyCode, final String amount, final String productId) {
        if (!SharedPrefsUtils.isUnderAgeUser(getApplicationContext())) {

            doWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Clears any progress dialog even though this path shows none, so a failed
                    // token fetch never leaves a spinner behind.
                    TransitionProgressDialog.removeSimpleProgressDialog();
                }

                @Override
                public void onSuccess(Object result) {
                    // The dialog stays up until the patch event arrives, where onEvent removes it.
                    TransitionProgressDialog.showSimpleProgressDialog(ScheduleTopupUpdateActivity.this,
                            "", getString(R.string.WaitLoader_OTPVerificationTransition), false);

                    List<ScheduleTopupStatusVO> status = new ArrayList<>();
                    // Holds the last operation built, so it is non-null exactly when the list has
                    // at least one entry.
                    ScheduleTopupStatusVO stat = null;

                    if (startDateValue != null) {
                        stat = new ScheduleTopupStatusVO();
                        stat.setOp("replace");
                        stat.setPath("start_date");
                        stat.setValue(startDateValue);
                        stat.setFrom("");
                        status.add(stat);
                    }
                    if (recurrence != null) {
                        stat = new ScheduleTopupStatusVO();
                        stat.setOp("replace");
                        stat.setPath("recurrence");
                        stat.setValue(recurrence);
                        stat.setFrom("");
                        status.add(stat);
                    }
                    if (currencyCode != null) {
                        stat = new ScheduleTopupStatusVO();
                        stat.setOp("replace");
                        stat.setPath("topup_amount.currency_code");
                        stat.setValue(currencyCode);
                        stat.setFrom("");
                        status.add(stat);
                    }
                    if (amount != null) {
                        stat = new ScheduleTopupStatusVO();
                        stat.setOp("replace");
                        stat.setPath("topup_amount.value");
                        // amount is sent in cents
                        stat.setValue(Integer.toString((int) Math.round(Double.parseDouble(amount) * 100.0)));
                        stat.setFrom("");
                        status.add(stat);
                    }
                    if (productId != null) {
                        stat = new ScheduleTopupStatusVO();
                        stat.setOp("replace");
                        stat.setPath("product_catalogue");
                        stat.setValue(productId);
                        stat.setFrom("");
                        status.add(stat);
                    }

                    // With every argument null no operations exist, no request is sent, and the
                    // progress dialog shown above stays until some later event removes it.
                    if (stat != null) {
                        // Uses the user access token from AccountState rather than the value
                        // passed to onSuccess.
                        String authToken = "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue();
                        mWalletService.patchScheduleTopup(scheduleId,
                                                                status.toArray(new ScheduleTopupStatusVO[status.size()]),
                                                                authToken,
                                                                SharedPrefsUtils.getEPN(getApplicationContext()),
                                                                SharedPrefsUtils.getPEPN(getApplicationContext()),
                                                                CommonHandle.getCommonProperties().getDomainCode(),
                                                                getApplicationContext());
                    }
                }
            });
        }
        else{
            finish();
        }
    }

    /**
     * Shows the progress dialog before the token fetch; it is removed on token failure or when the
     * catalog event arrives.
     */
    private void loadProductCatalog(final String topupNumber) {
        TransitionProgressDialog
                .showSimpleProgressDialog(this
                        , ""
                        , getString(R.string.WaitLoader_OTPVerificationTransition)
                        , false);

        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onFailure(FailureMessage failureMessage) {
                TransitionProgressDialog.removeSimpleProgressDialog();
            }

            @Override
            public void onSuccess(Object result) {
                // Keeps only digits, so "+52 (55) 1234" becomes "52551234" and is sent as the
                // national number with the configured country code.
                String number = topupNumber.replaceAll("[^\\d]", "");
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                phoneNumber.setNationalNumber(number);
                ProductDetailsGetBody productDetailsGetBody = new ProductDetailsGetBody(CommonHandle.getCommonProperties().getCountryCode(), phoneNumber);
                // Uses the client token passed to onSuccess, unlike patchSchedule, which reads the
                // user token.
                mWalletService.getProductCatalogUnCached(productDetailsGetBody, "Bearer " + result, CommonHandle.getCommonProperties().getDomainCode(), getApplicationContext());

            }
        });
    }

    /**
     * EventBus delivers this handler on the main thread, which the fragment transaction needs. It
     * is called only while the activity is registered, between onStart and onStop.
     */
    public void onEventMainThread(GetProductCatalogEvent event) {

        TransitionProgressDialog.removeSimpleProgressDialog();
        if (!event.isError) {
            // A missing response or product-lines object leaves productList as it was, but the
            // fragment is still added.
            if (event.getProductInfoResponseVO() != null && event.getProductInfoResponseVO().getProductLines() != null)
                productList = event.getProductInfoResponseVO().getProductLines().getProducts();

            // Every successful catalog event adds a new plan fragment to the container.
            ProductPlanFragment productPlanFragment = new ProductPlanFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lyt_activity_top_up_choose_plan, productPlanFragment)
                    .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeScreen();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means catalog and patch results that
        // arrive while the activity is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Named onEvent, so EventBus calls it on the thread that posted the event. Success closes the
     * screen; an error keeps it open with a generic message.
     */
    public void onEvent(PatchScheduleTopupEvent event) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (!event.isError())
            finish();
        else
            showGenericError();
    }

    /**
     * The catalog request needs the wallet service, so loading starts only from this callback,
     * using the TOPUP_NUMBER extra.
     */
    @Override
    public void onServiceConnected() {
        Bundle extras = getIntent().getExtras();
        loadProductCatalog(extras.getString("TOPUP_NUMBER"));
    }

    @Override
    public void setSelectedDate(int year, int month, int day) {
        startDate = Calendar.getInstance();
        UsageData usageData = new UsageData();
        usageData.put("year", year);
        usageData.put("month", month);
        usageData.put("day", day);
        UsageTracker.getUsageTracker().trackWithKey("scheduledtopupupdateactivity:mainpage:datepickerclickedtime", usageData);
        startDate.set(year, month, day);
        updateStartDateText();
    }

    /**
     * A cancelled pick keeps the previous startDate.
     */
    @Override
    public void dateSelectCancelled() {

    }

    @Override
    public void setSelectedFrequency(TopUpRepeatFrequency freq) {
        // A null frequency is ignored, so repeatFrequency is never null after a pick.
        if (freq != null) {
            repeatFrequency = freq;
            TextView repeatText = (TextView) findViewById(R.id.topup_schedule_update_details_string);
            // Uses the frequency's own string resource, then rebuilds the date sentence for the
            // new frequency.
            repeatText.setText(getString(freq.frequency));
            updateStartDateText();
        }
    }

    /**
     * A cancelled pick keeps the previous frequency.
     */
    @Override
    public void setFrequencyCancelled() {

    }

    @Override
    public void setSelectedProduct(Product product) {
        selectedProduct = product;
        Button confirmButton = (Button) findViewById(R.id.schedule_topup_confirmButton);

        // Enables confirm on the first pick; later picks find it already enabled.
        if (!confirmButton.isEnabled()) {
            confirmButton.setEnabled(true);
        }

        MutableMoneyValue amount = new MutableMoneyValue();
        // The product amount must parse as a whole number for Long.valueOf. It is scaled by 100
        // for the money value, so "50" becomes 5000.
        amount.setValue(Long.valueOf(product.getPrice().getAmount().getAmount()) * 100L);
        amount.setCurrencyCode(product.getPrice().getAmount().getCurrencyCode());

        String amountString = CurrencyFormatter.getInstance().format(amount, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
        Bundle extras = getIntent().getExtras();
        TextView txtContact = (TextView) findViewById(R.id.contact_name_amount);
        // Replaces the amount from the extras with the chosen plan's price formatted with its
        // currency symbol.
        txtContact.setText(extras.getString("CONTACT_NAME") + " - " + amountString);

    }

    @Override
    public List<Product> getProductList() {
        return productList;
    }

}
