package com.paypal.android.telcel.startup.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.GuiBaseActivity;

/**
 * Shown by the start-up version gate when this version is older than the lowest one the service
 * still allows. The only way on is to update the app from the store; back leaves the app.
 */
public class ForceUpgradeActivity extends GuiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_upgrade);

        Button updateButton = (Button) findViewById(R.id.btn_force_upgrade_update);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStorePage();
            }
        });
    }

    /**
     * Opens this app's page in the store app, or on the store web site when no store app is there.
     */
    private void openStorePage() {
        String packageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {
        exitApp();
    }
}
