/*
 * Shows a rating prompt dialog and stores the user's answer. Three View handlers save "yes",
 * "never" or "later" through SharedPrefsUtils and close the activity, and "yes" also opens the
 * app's store listing.
 */
package com.paypal.android.telcel.feedback.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.FeedbackAlertDialogFragment;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public class FeedbackAlertActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown on every onCreate, including recreation after a configuration
        // change, and uses an empty fragment tag.
        new FeedbackAlertDialogFragment().show(getSupportFragmentManager(),"");

    }

    @Override
    public void onServiceConnected() {

    }

    public void onPositiveBtnClick(View v){
        // The choice is saved before the store intent is started, and any exception inside the
        // block is caught, so the activity still finishes below.
        try {
            SharedPrefsUtils.setUserFeedbackChoice(FeedbackAlertActivity.this, "yes");
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=com.paypal.android.telcel"));
            startActivity(i);
        }catch (Exception e){
            Log.e(" ", "");
        }
        finish();
    }

    public void onNegativeBtnClick(View v){
        SharedPrefsUtils.setUserFeedbackChoice(FeedbackAlertActivity.this,"never");
        finish();
    }

    public void onNeutralBtnClick(View v){
        SharedPrefsUtils.setUserFeedbackChoice(FeedbackAlertActivity.this,"later");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses are consumed here, so the back key does not close this screen; among the
        // shown methods, only the three handlers call finish().
        return;
    }
}
