/*
 * Education screen for linking a card: its button opens AddCardBaseActivity and closes this
 * screen, the toolbar's up arrow returns to MainActivity, and the system back press is ignored.
 */
package com.paypal.android.telcel.fi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.GuiBaseActivity;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.home.activity.MainActivity;

public class LinkCardEduActivity extends GuiBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:mainpage", new UsageData());
        setContentView(R.layout.activity_link_card_edu);
        useToolbar(getResources().getString(R.string.WalletHome_addCard));

        // Fails fast if the toolbar set up above did not give an action bar, before the calls
        // below use it.
        CommonContracts.requireNonNull(getSupportActionBar());
        this.getSupportActionBar().show();
        this.getSupportActionBar().setTitle(getResources().getString(R.string.Education_LinkCardActTitle));
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Button linkCardButton = (Button) findViewById(R.id.btn_link_card_edu_link_card);
        if (linkCardButton != null) {
            linkCardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:mainpage:addcard", new UsageData());
                    Intent intent = new Intent(LinkCardEduActivity.this, AddCardBaseActivity.class);
                    // FORWARD_RESULT hands this activity's result target to the add-card screen,
                    // so whoever started this screen for a result receives it from there;
                    // finishing afterwards drops this screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    LinkCardEduActivity.this.finish();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // Up navigation goes to MainActivity; CLEAR_TOP closes any activities above an existing
        // MainActivity in the task.
        if (item.getItemId() == android.R.id.home) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

            return handled;
        }
        // Other menu items are reported as not handled, so they stay available to other handlers.
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
