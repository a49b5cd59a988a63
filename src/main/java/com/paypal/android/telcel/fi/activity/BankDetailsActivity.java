/*
 * Shows one bank account read from application storage under "SELECTED_BANK": its masked number,
 * account type, confirmation status and bank logo. onCreate logs a page view and builds the views
 * only when the stored account exists; otherwise it shows the generic error.
 */
package com.paypal.android.telcel.fi.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.common.BankType;

public class BankDetailsActivity extends BaseActivity {

    private BankAccount bankAccount;

    @Override
    public void onServiceConnected() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UsageTracker.getUsageTracker().trackWithKey("bankdetailactivity:mainpage", new UsageData());

        TopupApplication app = (TopupApplication) getApplication();
        // The cast expects the entry under this key to be a BankAccount; a missing entry yields
        // null and leads to the error path.
        bankAccount = (BankAccount) app.getFromStorage("SELECTED_BANK");
        if (bankAccount != null) {
            initViews();
        } else {
            showGenericError();
        }
    }

    private void initViews() {
        // The layout is set only here, so on the error path this class sets no content view.
        setContentView(R.layout.activity_bank_details);

        TextView lastNumbers = (TextView) findViewById(R.id.bank_details_partialnumber);
        ImageView logo = (ImageView) findViewById(R.id.bank_details_image);

        TextView accountType = (TextView) findViewById(R.id.bank_details_account_type);
        TextView status = (TextView) findViewById(R.id.bank_details_status);

        // Only the partial number is shown, after four dots, so a partial of "1234" displays as
        // "•••• 1234".
        lastNumbers.setText(String.format("•••• %s", bankAccount.getAccountNumberPartial()));

        // Types that match the CHECKING or SAVINGS values, ignoring case, show the translated
        // label; any other type string is shown as received.
        if (bankAccount.getAccountType().getType().equalsIgnoreCase(BankType.CHECKING.value)) {
            accountType.setText(BankType.CHECKING.translatedString);
        } else if (bankAccount.getAccountType().getType().equalsIgnoreCase(BankType.SAVINGS.value)) {
            accountType.setText(BankType.SAVINGS.translatedString);
        } else {
            accountType.setText(bankAccount.getAccountType().getType());
        }

        // confirmed setup
        if (bankAccount.isConfirmed()) {
            status.setText(getString(R.string.BankStatusConfirmed));
        } else {
            status.setText(getString(R.string.BankStatusUnconfirmed));
            // Only unconfirmed accounts get the error colour; the confirmed branch keeps the
            // layout's default colour.
            status.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryError));
        }

        // The logo is loaded from the bank's large image URL, with the card_bg_full drawable also
        // passed to the loader.
        AppHandles.getInstance(this).getImageLoader(this).loadImage(bankAccount.getBank().getLargeImage().getUrl(),
                logo,
                R.drawable.card_bg_full);
    }
}
