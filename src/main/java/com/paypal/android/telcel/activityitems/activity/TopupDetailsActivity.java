/*
 * Shows the details of one top-up transaction that arrives as a Gson JSON string in the intent
 * extra "ID_TOPUPDETAILS_FLOW". initViews deserializes it into a TopupTransactionsList and fills
 * the recipient phone, date, translated status, formatted amount, a fixed type label and the
 * reference ids. It also wires the contact rows so that a click asks for a permission through the
 * base class and, when it is granted, calls a fixed number with dialNumber. onPositiveClick closes
 * the screen.
 */
package com.paypal.android.telcel.activityitems.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.i18n.DateFormatter;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.GuiBaseActivity;
import com.paypal.android.telcel.commonFromBase.SystemPermissionGrantCallBack;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.Calendar;
import java.util.Date;

public class TopupDetailsActivity extends GuiBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

    }

    /**
     * Matches the status case-insensitively against six known values and returns the matching
     * string resource. Any other status is returned unchanged, so "Refunded" would be shown as
     * "Refunded".
     */
    private String translateStatus(String statusToTranslate) {
        String translatedStatus;
        if (statusToTranslate.equalsIgnoreCase("Completed")) {
            translatedStatus =getString(R.string.Activity_completed);
        } else if (statusToTranslate.equalsIgnoreCase("pending")) {
            translatedStatus =getString(R.string.Activity_pending);
        } else if (statusToTranslate.equalsIgnoreCase("rejected")) {
            translatedStatus =getString(R.string.Activity_rejected);
        } else if (statusToTranslate.equalsIgnoreCase("cancelled")) {
            translatedStatus =getString(R.string.Activity_cancelled);
        } else if (statusToTranslate.equalsIgnoreCase("initiated")) {
            translatedStatus =getString(R.string.Activity_initiated);
        } else if (statusToTranslate.equalsIgnoreCase("failed")) {
            translatedStatus =getString(R.string.Activity_failed);
        }else{
            translatedStatus = statusToTranslate;
        }
        return translatedStatus;
    }

    /**
     * Reads every field from the single deserialized TopupTransactionsList, so the layout must
     * already be set before any findViewById call.
     */
    private void initViews() {
        setContentView(R.layout.activity_topup_details);
        this.useToolbar(getResources().getString(R.string.ActivityDetails_header));
        TopupTransactionsList topupDetails;


        //La recarga seleccionada llega como JSON en los extras del intent
        Gson gson = new Gson();
        // The intent must carry the JSON string that
        // ActivityItemsSummaryActivity.guiShowTopupDetailsActivity stores under this key.
        String myJson = this.getIntent().getExtras().getString("ID_TOPUPDETAILS_FLOW");
        topupDetails = gson.fromJson(myJson, TopupTransactionsList.class);


        LinearLayout topupView;
        topupView = (LinearLayout) findViewById(R.id.topup_details_full);
        // The whole detail container is made visible here, whatever visibility the layout gives
        // it.
        topupView.setVisibility(View.VISIBLE);

        //cambiar de desde a hasta
        TextView fromToLabel = (TextView) findViewById(R.id.ActivityDetails_from_to_label);
        TextView fromToVal = (TextView) findViewById(R.id.ActivityDetails_from_to_value);
        // The national number is formatted by PhoneUtils with the country code from the common
        // properties, and the label is set from the ActivityDetails_to string.
        String phoneNumber = PhoneUtils.formatToOriginal(topupDetails.getInstrument().getPhoneNumber().getNationalNumber(), CommonHandle.getCommonProperties().getCountryCode());
        fromToLabel.setText(getResources().getString(R.string.ActivityDetails_to));
        fromToVal.setText(phoneNumber);


        //fin cambio de hasta
        //date
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, Integer.valueOf(topupDetails.getTimeUpdated()));
        // getTimeUpdated is parsed as whole seconds and multiplied by 1000L to get the
        // milliseconds that Date expects. For example, "90" becomes 90000 ms. A non-numeric string
        // makes Long.valueOf throw NumberFormatException.
        Date postedDate = new Date(1000L * Long.valueOf(topupDetails.getTimeUpdated()));

        DateFormatter dFormatter = DateFormatter.getInstance();
        String formattedDate = dFormatter.format(postedDate, DateFormatter.DateStyleEnum.DATE_yMd_STYLE);
        TextView dateTV = (TextView) findViewById(R.id.ActivityDetails_date_value);
        dateTV.setText(formattedDate);
        //end date


        //cambio status
        TextView statusTV = (TextView) findViewById(R.id.ActivityDetails_status_value);
        statusTV.setText(translateStatus(topupDetails.getStatus()));
        //cambio status end



        //cambio cantidad
        TextView amountTV = (TextView) findViewById(R.id.ActivityDetails_amount_value);

        // A MutableMoneyValue is built from the top-up amount's value, parsed as a long, and its
        // currency code, so that CurrencyFormatter can format it with the symbol style.
        MutableMoneyValue cantidad = new MutableMoneyValue();
        cantidad.setValue(Long.valueOf(topupDetails.getTopupAmount().getValue()));
        cantidad.setCurrencyCode(topupDetails.getTopupAmount().getCurrencyCode());

        CurrencyFormatter cFormatter = CurrencyFormatter.getInstance();
        String formattedAmount = cFormatter.format(cantidad, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);
        amountTV.setText(formattedAmount);

        //fin cambio cantidad



        //tipo topup
        TextView typeTV = (TextView) findViewById(R.id.ActivityDetails_type_value);
        // The type field always shows the top-up type string and does not read it from the
        // transaction.
        typeTV.setText(getResources().getString(R.string.ActivityDetails_typeTopup));
        //end tipo topup


        //transaction id
        TextView transid = (TextView) findViewById(R.id.ActivityDetails_trans_id_value);
        transid.setText(topupDetails.getTransactionId());
        //end tranid

        //merchant auth id

        TextView merch = (TextView) findViewById(R.id.ActivityDetails_merch_auth_id_value);
        merch.setText(topupDetails.getMerchRefId());
        //end merchant auid


        //partner reference id
        TextView epay = (TextView) findViewById(R.id.ActivityDetails_epay_id_value);
        epay.setText(topupDetails.getPartnerRefId());
        //end partner reference id

        //protocolo id
        TextView prot = (TextView) findViewById(R.id.ActivityDetails_protocolo_value);
        prot.setText("--");
        //end protocolo id


        //contact us button
        RelativeLayout contactUsClick = (RelativeLayout) findViewById(R.id.ActivityDetails_ContactUs);
        // A click calls getPermission with request code 123. The grant callback dials the number,
        // and the denial callback does nothing.
        contactUsClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermission(123, new SystemPermissionGrantCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        dialNumber("01800 5550123");
                    }

                    @Override
                    public void onPermissionNotGranted() {

                    }
                });

            }
        });
        // This row is hidden right after its listener is set, so users can only reach the second
        // contact row.
        contactUsClick.setVisibility(View.GONE);







        //contact us 2

        RelativeLayout contactUsClick2 = (RelativeLayout) findViewById(R.id.ActivityDetails_ContactUs2);
        // Works the same way as the first contact row: permission request, then dial on grant, and
        // nothing on denial.
        contactUsClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermission(123, new SystemPermissionGrantCallBack() {
                    @Override
                    public void onPermissionGranted() {
                        dialNumber("01800 5550123");
                    }

                    @Override
                    public void onPermissionNotGranted() {

                    }
                });

            }
        });


        // The shown number and the dialed number are the same literal written in several places,
        // so all of them must be changed together.
        TextView phone = (TextView) findViewById(R.id.ActivityDetails_ContactUs_num);
        phone.setText("01800 5550123");
        //end contact us

        //phone number
        TextView phoneNumType = (TextView) findViewById(R.id.ActivityDetails_phone_number2_value);
        phoneNumType.setText("01800 5550123");
        //end phone number

    }

    /**
     * Checks CALL_PHONE again and does nothing if it is not granted. ACTION_CALL places the call
     * directly. The target package is the telecom service from Lollipop on and the phone package
     * on older versions, and the number goes in as a "tel:" URI.
     */
    private void dialNumber(String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            Intent intent = new Intent(Intent.ACTION_CALL);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                intent.setPackage("com.android.server.telecom");
            } else {
                intent.setPackage("com.android.phone");
            }

            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);

        }
    }

    /**
     * Finishes the activity, which closes this details screen.
     */
    @Override
    public void onPositiveClick() {
        this.finish();
    }
}
