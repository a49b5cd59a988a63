/*
 * Hosts the top-up screen and acts as both the fragment's listener and the presenter's view. A
 * presenter, created lazily, supplies the user's name, phone and recent list, and
 * guiUpdateRecentList adds a TopUpFragment carrying the name and phone under its class-name tag.
 * The fragment calls back through ITopupFragmentListener. A chosen contact is checked against the
 * country code and either opens TopupChoosePlanActivity with name and national-number extras or
 * shows a blocking alert. Offers the fragment asks for go through the presenter and return via
 * guiSetOffer, which finds the fragment by that same tag, so guiUpdateRecentList must have run
 * first.
 */
package com.paypal.android.telcel.topUp.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.VerificationBaseActivity;
import com.paypal.android.telcel.topUp.fragments.ITopupFragmentListener;
import com.paypal.android.telcel.topUp.fragments.TopUpFragment;
import com.paypal.android.telcel.topUp.presentation.ITopupView;
import com.paypal.android.telcel.topUp.presentation.TopupPresenter;
import com.paypal.android.telcel.utils.PhoneUtils;

import core.CommonHandle;

import java.util.List;

public class TopupActivity extends VerificationBaseActivity implements ITopupFragmentListener, ITopupView{


    /**
     * Extra keys under which openPlanForContact passes the contact name and its formatToOriginal
     * number to TopupChoosePlanActivity.
     */
    public static final String INTENT_DATA_CONTACT_NAME="INST_NAME";
    public static final String INTENT_DATA_CONTACT_NUMBER="INST_NUMBER";
    /**
     * Every use in this class goes through getPresenter, which creates it on first call.
     */
    private ITopupView.ITopupPresenter presenter;



    /**
     * On a valid number it converts the number with formatToOriginal and starts the plan chooser.
     * Otherwise it shows a non-cancelable alert whose OK button only records a usage event before
     * the dialog closes.
     */
    private void openPlanForContact( String name, String number){

        if(PhoneUtils.isValidPhone(number,CommonHandle.getCommonProperties().getCountryCode())) {
            String nationalNumber = PhoneUtils.formatToOriginal(number,CommonHandle.getCommonProperties().getCountryCode());
            Intent intent = new Intent(this, TopupChoosePlanActivity.class);
            intent.putExtra(INTENT_DATA_CONTACT_NAME, name);
            intent.putExtra(INTENT_DATA_CONTACT_NUMBER, nationalNumber);
            this.startActivity(intent);
        }
        else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(this.getResources().getString(R.string.Error_invalidNumber))
                    .setCancelable(false)
                    .setPositiveButton(this.getResources().getString(R.string.ManageRequestReminderDialog_okButton), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            UsageTracker usageTracker = UsageTracker.getUsageTracker();
                            usageTracker.trackWithKey("topupframent:mainpage:alertinvalid|ok", new UsageData());
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    @Override
    public void guiUpdateRecentList() {
        UsageTracker usageTracker = UsageTracker.getUsageTracker();
        usageTracker.trackWithKey("topupframent:mainpage", new UsageData());
        TopUpFragment fragment = new TopUpFragment();
        Bundle data = new Bundle();
        // Name and phone come from the presenter; TopUpFragment reads them in onViewCreated to
        // build its self top-up row.
        data.putString(TopUpFragment.INTENT_DATA_USER_NAME,getPresenter().presentGetUsername());
        data.putString(TopUpFragment.INTENT_DATA_USER_PHONE_NO,getPresenter().presentGetUserPhoneNumber());
        fragment.setArguments(data);

        // commit throws IllegalStateException when called after the activity state is saved; the
        // error is only logged, and the fragment is then not added.
        try {
            // The class-name tag used here is the one guiSetOffer searches for.
            this.getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.lyt_activity_generic_fragment_container, fragment, TopUpFragment.class.getName()).commit();
        }catch (IllegalStateException e){
            Log.e("TopupActivity"," "+e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_generic);
            useToolbar(this.getResources().getString(R.string.PPHome_topup));

    }

    @Override
    public boolean isTopupRequestActivity(){
        return this.getPresenter().presentIsTopupRequestActivity();
    }

    @Override
    public List<?> getRecentList() {
        return this.getPresenter().presentGetRecentTopupList();
    }

    @Override
    public void contactSelected(String name, String number) {
        UsageTracker usageTracker = UsageTracker.getUsageTracker();
        usageTracker.trackWithKey("topupframent:mainpage|recentcontacts", new UsageData());
        // Recent-list taps, the typed number, self top-up and picked contacts from the fragment
        // all arrive here, so each passes the same phone check.
        this.openPlanForContact(name,number);
    }

    @Override
    public void getOffers() {
        this.getPresenter().presentGetOffers();
    }

    @Override
    public void guiSetOffer(String offerText, String url) {
        // Depends on the fragment added by guiUpdateRecentList being present under its class-name
        // tag.
        ITopupFragmentListener.ITopupActivityListener listener = (ITopupFragmentListener.ITopupActivityListener) getSupportFragmentManager().findFragmentByTag(TopUpFragment.class.getName());
        listener.setOffers(offerText,url);
    }

    @Override
    public void invalidContactNumberSelected(String contactNumber) {
                // The rejected number is not shown; a fixed error string is used instead.
                showError(this.getResources().getString(R.string.Topup_Number_UNKNOWN_PARTNER_SYSTEM_ERROR));
    }

    @Override
    public void showTopupError(String errorMessage) {
        showError(errorMessage);
    }

    @Override
    protected ITopupView.ITopupPresenter getPresenter() {
        if (this.presenter == null) {
            // The presenter receives this activity as its view.
            this.presenter = TopupPresenter.getInstance(this);
        }
        return this.presenter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
