/*
 * Shows the details of one PayPal activity item that ActivityItemsSummaryActivity puts in
 * application storage under "SELECTED_ACTIVITY_ITEM". onCreate records a usage event and then
 * calls initViews. initViews sets the layout, reads the stored item and, only if it is a money
 * activity, fills the date, time, transaction id, transaction type and up to three funding
 * sources. Date, time and id come from the ActivityItem itself. Type and fundings are read after
 * the money activity is cast to PaymentActivityDetails. The intent carries no item, so the storage
 * entry must be set before this screen starts.
 */
package com.paypal.android.telcel.activityitems.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemHelper;
import com.paypal.android.foundation.activity.model.MoneyActivity;
import com.paypal.android.foundation.activity.model.PaymentActivityDetails;
import com.paypal.android.foundation.activity.model.PaymentFunding;
import com.paypal.android.foundation.activity.model.PaymentFundingSourceType;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.common.PPActivityType;
import com.paypal.android.telcel.common.app.GuiBaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;

import java.util.List;

import timber.log.Timber;

public class ActivityItemsDetailsActivity extends GuiBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker tracker = UsageTracker.getUsageTracker();
        // The event is sent each time onCreate runs, so a recreated activity records the click
        // again.
        tracker.trackWithKey("activityitemfragment:itemclick", new UsageData());
        // This call sets the layout and toolbar and fills every field of the screen.
        initViews();

    }

    /**
     * Builds the whole screen in one pass: layout and toolbar first, because the show methods
     * below look up views that only exist once setContentView has run.
     */
    private void initViews() {
        setContentView(R.layout.fragment_activity_details);
        this.useToolbar(getResources().getString(R.string.ActivityDetails_header));
        // The item comes from application-wide storage, not from intent extras, and the key must
        // match the one used in ActivityItemsSummaryActivity.guiShowActivityItemDetailsActivity.
        ActivityItem extractedActivityItem = (ActivityItem) ((TopupApplication) getActivity().getApplication()).
                getFromStorage("SELECTED_ACTIVITY_ITEM");
        MoneyActivity extractedMoneyActivity;
        // If the item is null or is not a money activity, no field is filled and every view keeps
        // the text and visibility its layout gives it.
        if ((extractedActivityItem != null) && (ActivityItemHelper.isObjectMoneyActivity(extractedActivityItem))) {
            extractedMoneyActivity = ActivityItemHelper.getMoneyActivityObject(extractedActivityItem);

            // The first three calls read only ActivityItem data, and the last two need the
            // converted MoneyActivity.
            showDate(extractedActivityItem);
            showTransactionTime(extractedActivityItem);
            showTransactionId(extractedActivityItem);
            showTransactionType(extractedMoneyActivity);
            showFundings(extractedMoneyActivity);
        }


    }

    /**
     * Fills the funding slots in list order, so index 0 goes to the slot views ending in 1, index
     * 1 to those ending in 2, and index 2 to those ending in 3.
     */
    private void showFundings(MoneyActivity extractedMoneyActivity) {
        List<PaymentFunding> fundingList = ((PaymentActivityDetails) extractedMoneyActivity).getFundings();
        // A null list is not thrown. It is logged as a non-fatal exception to Crashlytics and to
        // Timber, and the funding views stay as the layout defines them. An empty list simply runs
        // the loop zero times.
        if (fundingList == null) {
            final RuntimeException runtimeException = new RuntimeException("fundingList is null");
            Crashlytics.logException(runtimeException);
            Timber.e("fundingList is null");
        } else {
            String fundingValue;
            String amountValue;
            String numberValue;
            for (int i = 0; i < fundingList.size(); ++i) {
                PaymentFunding paymentFunding = fundingList.get(i);
                fundingValue = paymentFunding.getSource().getType().getDisplayText();
                // The gross amount of this funding entry is formatted with the currency symbol
                // style of CurrencyFormatter.
                amountValue = CurrencyFormatter.getInstance().format(paymentFunding.getGrossAmount(),
                        CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
                numberValue = paymentFunding.getSource().getNumber();
                // Only credit card sources get the fixed mask prefix plus a space before the
                // number. For example, a source number "4321" is shown after that prefix, while
                // other source types show their number unchanged.
                if (paymentFunding.getSource().getType().getValue() == PaymentFundingSourceType.Type.CreditCard) {
                    numberValue = String.format("\u2022\u2022\u2022\u2022 %s", numberValue);
                }

                // Only the first three funding sources have slots in the layout
                switch (i) {
                    // The views of a slot are made visible only when that slot is filled, so a
                    // list of two fundings leaves the third slot's views at their layout
                    // visibility.
                    case 0: {
                        TextView typeTV = (TextView) findViewById(R.id.activity_details_fundingsource_value1);
                        TextView amountTV = (TextView) findViewById(R.id.activity_details_fundingsource_amount1);
                        TextView numberTV = (TextView) findViewById(R.id.activity_details_fundingsource_number1);
                        typeTV.setText(fundingValue);
                        amountTV.setText(amountValue);
                        numberTV.setText(numberValue);
                        typeTV.setVisibility(View.VISIBLE);
                        amountTV.setVisibility(View.VISIBLE);
                        numberTV.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        TextView typeTV = (TextView) findViewById(R.id.activity_details_fundingsource_value2);
                        TextView amountTV = (TextView) findViewById(R.id.activity_details_fundingsource_amount2);
                        TextView numberTV = (TextView) findViewById(R.id.activity_details_fundingsource_number2);
                        typeTV.setText(fundingValue);
                        amountTV.setText(amountValue);
                        numberTV.setText(numberValue);
                        typeTV.setVisibility(View.VISIBLE);
                        amountTV.setVisibility(View.VISIBLE);
                        numberTV.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 2: {
                        TextView typeTV = (TextView) findViewById(R.id.activity_details_fundingsource_value3);
                        TextView amountTV = (TextView) findViewById(R.id.activity_details_fundingsource_amount3);
                        TextView numberTV = (TextView) findViewById(R.id.activity_details_fundingsource_number3);
                        typeTV.setText(fundingValue);
                        amountTV.setText(amountValue);
                        numberTV.setText(numberValue);
                        typeTV.setVisibility(View.VISIBLE);
                        amountTV.setVisibility(View.VISIBLE);
                        numberTV.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Compares the display text case-insensitively, first with PPActivityType.CREDIT.value and
     * then with DEBIT.value. A match shows that type's translatedString, and any other text is
     * shown exactly as received.
     */
    private void showTransactionType(MoneyActivity extractedMoneyActivity) {
        PaymentActivityDetails paymentActivityDetails = (PaymentActivityDetails) extractedMoneyActivity;
        TextView transactionTypeTV = (TextView) findViewById(R.id.activity_details_transaction_type_result);
        if (paymentActivityDetails.getTransactionType().getDisplayText().equalsIgnoreCase(PPActivityType.CREDIT.value)) {
            transactionTypeTV.setText(PPActivityType.CREDIT.translatedString);
        } else if (paymentActivityDetails.getTransactionType().getDisplayText().equalsIgnoreCase(PPActivityType.DEBIT.value)) {
            transactionTypeTV.setText(PPActivityType.DEBIT.translatedString);
        } else {
            transactionTypeTV.setText(paymentActivityDetails.getTransactionType().getDisplayText());
        }
    }

    /**
     * Inserts the item's unique id as the first argument of the activity_details_transaction_id
     * string resource through formatString.
     */
    private void showTransactionId(ActivityItem extractedActivityItem) {
        TextView transactionIdTV = (TextView) findViewById(R.id.activity_details_transaction_id);
        transactionIdTV.setText(formatString(this, R.string.activity_details_transaction_id,
                extractedActivityItem.getUniqueId().getValue(), null));
    }


    /**
     * Formats getTimeCreated in the short time style and puts it into the
     * activity_details_transaction_time label string.
     */
    private void showTransactionTime(final ActivityItem extractedToken) {
        String timeLabel = getString(R.string.activity_details_transaction_time,
                DateFormatter.getInstance().format(extractedToken.getTimeCreated(), DateFormatter.DateStyleEnum.TIME_SHORT_STYLE));
        TextView dateTV = (TextView) findViewById(R.id.activity_details_transaction_time);
        dateTV.setText(timeLabel);
    }

    /**
     * Uses the same getTimeCreated value as showTransactionTime, so the date field and the time
     * field describe the same moment.
     */
    private void showDate(final ActivityItem extractedToken) {
        String formattedDate = DateFormatter.getInstance().format(extractedToken.getTimeCreated(), DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        TextView dateTV = (TextView) findViewById(R.id.activity_details_date_result);
        dateTV.setText(formattedDate);
    }

    /**
     * Resolves the string resource through the given context, with two format arguments in order.
     */
    private String formatString(Context context, int resourceId, String firstArg, String secondArg) {
        final Resources resources = context.getResources();
        return resources.getString(resourceId, firstArg, secondArg);
    }

}
