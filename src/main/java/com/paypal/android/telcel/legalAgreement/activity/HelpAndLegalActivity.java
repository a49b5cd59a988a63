/*
 * Shows the help-and-legal screen. On creation it inflates the layout, records a page-view usage
 * event, sets the toolbar title and bolds the two headings. The tutorial row starts
 * TutorialActivity for a result. The other five rows open WebViewActivity with a fixed address
 * under the WEBVIEW_URL extra and a localized title under WEBVIEW_TITLE, and each tap first
 * records its own usage key from HelpActivityTrackerPlugin. For under-age users, as reported by
 * SharedPrefsUtils, the user agreement, privacy policy and legal notice rows are hidden, along
 * with three dummy views.
 */
package com.paypal.android.telcel.legalAgreement.activity;

import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT_LINK;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_FAQ_LINK;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_LAUNCH_TUTORIAL_LINK;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_LEGAL_NOTICE_LINK;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_PRIVACY_POLICY_LINK;
import static com.paypal.android.telcel.legalAgreement.activity.usagetracker.HelpActivityTrackerPlugin.HELPACTIVITY_MAIN_PAGE_USER_AGREEMENT_LINK;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.GuiBaseActivity;
import com.paypal.android.telcel.common.app.WebViewActivity;
import com.paypal.android.telcel.tutorial.TutorialActivity;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public class HelpAndLegalActivity extends GuiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate, so the base class's own setup is finished before
        // setContentView and useToolbar are called.
        initViews();
    }

    private void initViews() {

        // This must come before every findViewById below, because lookups made before a content
        // view is set return null and the casts and setter calls that follow would fail.
        setContentView(R.layout.activity_help_and_legal);

        //Track the screen Help
        UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE, new UsageData());

        String rateTelcelTitle =  getResources().getString(R.string.HelpAndLegal_header);
        useToolbar(rateTelcelTitle);

        TextView help_activity_heading1 =(TextView)findViewById(R.id.txt_activity_help_and_legal_title1);
        // Passing getTypeface() keeps the font family set in the layout and changes only the style
        // to bold; the second heading gets the same treatment.
        help_activity_heading1.setTypeface(help_activity_heading1.getTypeface(), Typeface.BOLD);

        TextView help_activity_heading2 =(TextView)findViewById(R.id.txt_activity_help_and_legal_title2);
        help_activity_heading2.setTypeface(help_activity_heading2.getTypeface(), Typeface.BOLD);


        RelativeLayout launchTutorial        = (RelativeLayout) findViewById(R.id.HelpAndLegal_launchTutorial);
        RelativeLayout faq                   = (RelativeLayout) findViewById(R.id.HelpAndLegal_FAQ);
        RelativeLayout appServiceAgreement   = (RelativeLayout) findViewById(R.id.HelpAndLegal_appServiceAgreement);
        RelativeLayout userAgreement         = (RelativeLayout) findViewById(R.id.HelpAndLegal_userAgreement);
        RelativeLayout privacyPolicy         = (RelativeLayout) findViewById(R.id.HelpAndLegal_privacyPolicy);
        RelativeLayout legalNotice           = (RelativeLayout) findViewById(R.id.HelpAndLegal_legalNotice);
        // dummyView3 is looked up outside the under-age branch because both visibility branches
        // below change it, while dummyView1 and dummyView2 are only ever hidden.
        View dummyView3 = (View)findViewById(R.id.dummyview3);

        //hide the layouts for under age user
       if(SharedPrefsUtils.isUnderAgeUser(this)){
                View dummyView1 = (View)findViewById(R.id.dummyview1);
                View dummyView2 = (View)findViewById(R.id.dummyview2);

                // Three rows and three dummy views are hidden here, while the tutorial, FAQ and
                // app service agreement rows stay visible for every user.
                userAgreement.setVisibility(View.GONE);
                privacyPolicy.setVisibility(View.GONE);
                legalNotice.setVisibility(View.GONE);
                dummyView1.setVisibility(View.GONE);
                dummyView2.setVisibility(View.GONE);
                dummyView3.setVisibility(View.GONE);
        }

        // show legal notice only for the carrier build, and not to under age users
        if("CARRIER".equals("CARRIER") && !SharedPrefsUtils.isUnderAgeUser(this)) {
            // The string comparison in the condition is always true, so this branch runs exactly
            // when the user is not under age, which is the complement of the hiding branch above.
            // Here the legal notice row and dummyView3 are made visible, and only then does the
            // row get a click listener.
            legalNotice.setVisibility(View.VISIBLE);
            dummyView3.setVisibility(View.VISIBLE);

            legalNotice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_LEGAL_NOTICE_LINK, new UsageData());
                    Intent webViewIntent = new Intent(HelpAndLegalActivity.this,WebViewActivity.class);
                    // The fixed address and the localized row label are passed as extras. The FAQ,
                    // app service agreement, user agreement and privacy policy rows below follow
                    // the same pattern, each with its own address, title and tracking key.
                    webViewIntent.putExtra("WEBVIEW_URL", "https://www.payments.example/mx/webapps/mpp/ua/legalhub-full?locale.x=es_MX");
                    webViewIntent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.HelpAndLegal_legalNotice));
                    startActivity(webViewIntent);
                }
            });
        }



        launchTutorial.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_LAUNCH_TUTORIAL_LINK, new UsageData());
                Intent tutorialIntent = new Intent(HelpAndLegalActivity.this, TutorialActivity.class);
                // The boolean FINISH extra is set to true, and how it is handled is up to
                // TutorialActivity.
                tutorialIntent.putExtra("FINISH",true);
                // This row starts its activity for a result with request code 0, unlike the
                // web-page rows, which use a plain startActivity.
                startActivityForResult(tutorialIntent, 0);
            }
        });


        faq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_FAQ_LINK, new UsageData());
                Intent webViewIntent = new Intent(HelpAndLegalActivity.this,WebViewActivity.class);
                webViewIntent.putExtra("WEBVIEW_URL", "https://www.payments.example/mx/webapps/mpp/topup-carrier-faqs");
                webViewIntent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.HelpAndLegal_FAQ));
                startActivity(webViewIntent);
            }
        });


        appServiceAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_APP_SERVICE_AGREEMENT_LINK, new UsageData());
                Intent webViewIntent = new Intent(HelpAndLegalActivity.this,WebViewActivity.class);
                webViewIntent.putExtra("WEBVIEW_URL", "https://www.payments.example/mx/webapps/mpp/ua/carrierapp?locale.x=es_MX");
                webViewIntent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.HelpAndLegal_appServiceAgreement));
                startActivity(webViewIntent);
            }
        });

        // The user agreement and privacy policy rows get listeners for every user, but for
        // under-age users they are already GONE, so they take no space and cannot be tapped.
        userAgreement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_USER_AGREEMENT_LINK, new UsageData());
                Intent webViewIntent = new Intent(HelpAndLegalActivity.this,WebViewActivity.class);
                webViewIntent.putExtra("WEBVIEW_URL", "https://www.payments.example/mx/webapps/mpp/ua/useragreement-full?locale.x=es_MX");
                webViewIntent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.HelpAndLegal_userAgreement));
                startActivity(webViewIntent);
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(HELPACTIVITY_MAIN_PAGE_PRIVACY_POLICY_LINK, new UsageData());
                Intent webViewIntent = new Intent(HelpAndLegalActivity.this,WebViewActivity.class);
                webViewIntent.putExtra("WEBVIEW_URL", "https://www.payments.example/mx/webapps/mpp/ua/privacy-full?locale.x=es_MX");
                webViewIntent.putExtra("WEBVIEW_TITLE", getResources().getString(R.string.HelpAndLegal_privacyPolicy));
                startActivity(webViewIntent);
            }
        });
    }


    /**
     * This override always returns true when the base class asks whether this screen uses a
     * toolbar.
     */
    @Override
    protected boolean useToolbar() {
        return true;
    }


}
