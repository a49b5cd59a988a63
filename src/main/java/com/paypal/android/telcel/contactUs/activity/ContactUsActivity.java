/*
 * Shows a support contact screen with a phone row and an email row, plus a partner phone row whose
 * container is either wired up or hidden, and sends taps to calls or to an email topic screen.
 * Each view is passed through CommonContracts.requireNonNull before use. Phone taps go through
 * callWithPermission, which records a usage event and dials when CALL_PHONE is already held, or
 * asks for it with request code 201 (partner) or 202 (PayPal). onRequestPermissionsResult maps
 * those same codes back to a number and event, then dials. The email row records an event and
 * opens ContactUsEmailActivity.
 */
package com.paypal.android.telcel.contactUs.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.commonFromBase.CommonContracts;
import com.paypal.android.telcel.contactUs.activity.usagetracker.ContactUsTrackerPlugin;

public class ContactUsActivity extends BaseActivity {

    /**
     * permitCode does two jobs: it picks the usage key (201 gives the operator key, any other
     * value the PayPal key) and it is the permission request code that onRequestPermissionsResult
     * later switches on to know which number to dial.
     */
    private void callWithPermission(String phoneNumber, int permitCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            UsageData inAppUsageData = new UsageData();
            inAppUsageData.put("Number", phoneNumber);
            UsageTracker.getUsageTracker().trackWithKey(permitCode == 201 ? ContactUsTrackerPlugin.CONTACTUS_CALL_OPERATOR
                    : ContactUsTrackerPlugin.CONTACTUS_CALL_PAYPAL, inAppUsageData);
            dialNumber(phoneNumber);
        } else {
            // Nothing is dialed here; once the user answers, onRequestPermissionsResult receives
            // permitCode and repeats the tracking and dialing for the matching number.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, permitCode);
        }
    }

    private void initViews() {

        // The layout must be set before any findViewById below, or every lookup returns null and
        // requireNonNull fails.
        setContentView(R.layout.activity_contact_us);

        useToolbar(getResources().getString(R.string.ContactUs_header));

        // Runs on every onCreate, so a page view is also recorded when the activity is recreated,
        // for example after rotation.
        UsageTracker.getUsageTracker().trackWithKey(ContactUsTrackerPlugin.CONTACTUS_MAIN_PAGE, new UsageData());

        final TextView paypalPhoneNumber = (TextView) findViewById(R.id.ContactUs_PaypalPhoneNum_Num);
        CommonContracts.requireNonNull(paypalPhoneNumber);
        // The displayed number is the same literal passed to callWithPermission in the PayPal
        // row's click handler and in case 202; the copies must be changed together.
        paypalPhoneNumber.setText("01800 5550100");

        final TextView paypalEmail = (TextView) findViewById(R.id.ContactUs_PaypalEmail_email);
        CommonContracts.requireNonNull(paypalEmail);
        paypalEmail.setText("support@contact.example");

        // Looked up outside the branch because both branches set this container's visibility.
        final LinearLayout partnerPhonLayout = (LinearLayout) findViewById(R.id.lyt_activity_contact_us_partner_phone);

        if ("TELCEL".equals("CLARO")) {
            final TextView partnerPhoneNumber = (TextView) findViewById(R.id.ContactUs_PartnerPhoneNum_Num);
            CommonContracts.requireNonNull(partnerPhoneNumber);
            partnerPhoneNumber.setText("*555");

            final LinearLayout partnerPhoneNumberLayout = (LinearLayout) findViewById(R.id.ContactUs_PartnerPhoneNum);
            CommonContracts.requireNonNull(partnerPhoneNumberLayout);

            partnerPhoneNumberLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 201 must match the case 201 branch in onRequestPermissionsResult, which
                    // dials the same number after a grant.
                    callWithPermission("*555", 201);
                }
            });
            CommonContracts.requireNonNull(partnerPhonLayout);
            partnerPhonLayout.setVisibility(View.VISIBLE);
        } else {
            CommonContracts.requireNonNull(partnerPhonLayout);
            // GONE rather than INVISIBLE, so the hidden partner row takes no space in the layout.
            partnerPhonLayout.setVisibility(View.GONE);
        }

        final LinearLayout paypalPhoneNumberLayout = (LinearLayout) findViewById(R.id.ContactUs_PaypalPhoneNum);
        CommonContracts.requireNonNull(paypalPhoneNumberLayout);

        paypalPhoneNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 202 ties this tap to case 202 in onRequestPermissionsResult.
                callWithPermission("01800 5550100", 202);
            }
        });

        final LinearLayout paypalEmailLayout = (LinearLayout) findViewById(R.id.ContactUs_PaypalEmail);
        CommonContracts.requireNonNull(paypalEmailLayout);

        paypalEmailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is tracked with the address before the topic screen opens; the email
                // itself is composed in ContactUsEmailActivity.
                final UsageData inAppUsageData = new UsageData();
                inAppUsageData.put("Email", "support@contact.example");
                UsageTracker.getUsageTracker().trackWithKey(ContactUsTrackerPlugin.CONTACTUS_MAIL_PAYPAL, inAppUsageData);

                Intent intent = new Intent(ContactUsActivity.this, ContactUsEmailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds an ACTION_CALL intent with a tel: URI and pins it to the system telephony package:
     * the telecom server package on API 21 (Lollipop) and above, the older phone package below it.
     */
    private void dialNumber(String phoneNumber) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            callIntent.setPackage("com.android.server.telecom");
        } else {
            callIntent.setPackage("com.android.phone");
        }
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_CALL needs CALL_PHONE, and starting it without the grant throws
        // SecurityException; checking again here turns that case into a log line.
        if (ActivityCompat.checkSelfPermission(ContactUsActivity.this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            startActivity(callIntent);
        } else {
            Log.e(getClass().getSimpleName(), "Phone Call permission denied by user");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void onServiceConnected(){

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request codes come from callWithPermission: 201 is the partner number, 202 the PayPal
        // number; any other code is ignored.
        switch (requestCode) {

            // CASE : This is the case for Calling the Partner.
            case 201:
                // An empty result array means the permission dialog was cancelled, so nothing is
                // tracked or dialed; only the first entry matters because one permission was
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UsageData inAppUsageData = new UsageData();
                    inAppUsageData.put("Number", "*555");
                    UsageTracker.getUsageTracker().trackWithKey(ContactUsTrackerPlugin.CONTACTUS_CALL_OPERATOR, inAppUsageData);

                    dialNumber("*555");
                }
                break;

            // CASE : This is the case for making a call to PayPal
            case 202:
                // Same check as case 201; a denial leaves the screen unchanged with no call and no
                // event.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    UsageData inAppUsageData = new UsageData();
                    inAppUsageData.put("Number", "01800 5550100");

                    UsageTracker.getUsageTracker().trackWithKey(ContactUsTrackerPlugin.CONTACTUS_CALL_PAYPAL, inAppUsageData);

                    dialNumber("01800 5550100");

                }
                break;
            default:
                break;
        }
    }
}
