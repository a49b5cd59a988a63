/*
 * Offers eight email topic rows; tapping one opens an email app with a message addressed to PayPal
 * support and a subject taken from that row's string resource. Each click handler only chooses the
 * subject resource, and sendEmail builds and launches the intent.
 */
package com.paypal.android.telcel.contactUs.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;

public class ContactUsEmailActivity extends BaseActivity {

    /**
     * ACTION_SENDTO with a mailto URI matches only apps that handle mailto, so non-email share
     * targets are left out. Uri.fromParts builds mailto:address with no query part, so the subject
     * travels only as EXTRA_SUBJECT. The chooser lets the user pick an app each time instead of
     * using a saved default.
     */
    private void sendEmail(String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@contact.example", null));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(Intent.createChooser(intent, "Send Email"));
    }

    private void initViews() {
        // The layout must be set before the row lookups below, since each click listener is
        // attached to a view found in it.
        setContentView(R.layout.activity_contact_us_email);

        // Uses the same header string as the main contact screen, so both screens show one toolbar
        // title.
        useToolbar(getResources().getString(R.string.ContactUs_header));

        RelativeLayout pendingTransaction = (RelativeLayout) findViewById(R.id.contactUs_emailPendingTransactions);
        pendingTransaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getString is called at click time, so the subject follows the device language in
                // effect when the row is tapped.
                sendEmail(getString(R.string.ContactUs_pendingTransactions));
            }
        });
        RelativeLayout carrierQuestion = (RelativeLayout) findViewById(R.id.contactUs_emailCarrierquestions);
        carrierQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_carrierQuestions));
            }
        });

        RelativeLayout feedback = (RelativeLayout) findViewById(R.id.contactUs_emailLeavefeedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_leaveFeedback));
            }
        });

        RelativeLayout paymentRefund = (RelativeLayout) findViewById(R.id.contactUs_emailPaymentsAndRefunds);
        paymentRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_paymentsRefunds));
            }
        });

        // The remaining rows follow the same pattern: one RelativeLayout id paired with one
        // subject string resource.
        RelativeLayout offers = (RelativeLayout) findViewById(R.id.contactUs_emailOffers);
        offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_offers));
            }
        });

        RelativeLayout notifications = (RelativeLayout) findViewById(R.id.contactUs_emailNotifications);
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_notifications));
            }
        });

        RelativeLayout otherQuestion = (RelativeLayout) findViewById(R.id.contactUs_emailOtherquestions);
        otherQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_otherQuestions));
            }
        });

        RelativeLayout privacyPolicy = (RelativeLayout) findViewById(R.id.contactUs_emailPrivacyPolicy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail(getString(R.string.ContactUs_privacyPolicy));
            }
        });
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate so the base activity is set up before the layout and
        // toolbar are applied.
        initViews();
    }

    @Override
    public void onServiceConnected(){

    }
}
