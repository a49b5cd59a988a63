/*
 * Shows one stored card (masked number, expiry, billing address and card image) and lets the user
 * make it the preferred funding source or delete it. onCreate reads the card from application
 * storage under "SELECTED_CARD" and builds the views only when it is found, so initViews can rely
 * on creditCard being non-null. Deleting goes through a confirmation dialog fragment, whose
 * confirm callback onDeleteCardConfirmed shows a progress dialog and asks the wallet service to
 * delete the card. The result returns as a DeleteCredebitAccountEvent on the EventBus, which
 * reaches this activity only while it is registered between onStart and onStop.
 */
package com.paypal.android.telcel.fi.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.core.model.MutableAddress;
import com.paypal.android.foundation.i18n.AddressFormatter;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.events.DeleteCredebitAccountEvent;
import com.paypal.android.telcel.fi.fragment.DeleteCredebitAccountFragment;

import de.greenrobot.event.EventBus;

public class CardDetailsActivity extends BaseActivity implements DeleteCredebitAccountFragment.DeleteConfirmListener {

    /**
     * Selected card loaded in onCreate; every view and action on this screen reads from it.
     */
    private CredebitCard creditCard;

    /**
     * EventBus handler for the delete result, delivered on the main thread; it closes the progress
     * dialog opened in onDeleteCardConfirmed, then shows an error or leaves the screen once the
     * card is gone.
     */
    public void onEventMainThread(DeleteCredebitAccountEvent deleteCredebitAccountEvent) {
        TransitionProgressDialog.removeSimpleProgressDialog();
        if (deleteCredebitAccountEvent.isError) {
            showGenericError();
        } else {
            finish();
        }
    }

    private void initViews() {
        setContentView(R.layout.activity_card_details);

        Toolbar mToolbar = getToolBar();
        useToolbar(getResources().getString(R.string.PPHome_wallet));

        ImageView imgToolbarRight = (ImageView) mToolbar.findViewById(R.id.img_toolbar_right);
        imgToolbarRight.setImageResource(R.drawable.icon_remove);
        imgToolbarRight.setVisibility(View.VISIBLE);
        imgToolbarRight.setEnabled(true);
        imgToolbarRight.setImageResource(R.drawable.icon_remove);
        imgToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey("carddetailactivity:mainpage:cardimageclick", new UsageData());
                // The dialog gets the card to describe, and its confirmation comes back through
                // onDeleteCardConfirmed, which this activity implements.
                DeleteCredebitAccountFragment deleteCredebitAccountFragment = new DeleteCredebitAccountFragment();
                deleteCredebitAccountFragment.setCredebitCardAndListener(creditCard);
                deleteCredebitAccountFragment.show(getSupportFragmentManager(), "DELETE_CARD_CONFIRM");
            }
        });

        TextView partialcc = (TextView) findViewById(R.id.cc_details_partialnumber);
        final ImageView cc_details_cardimage = (ImageView) findViewById(R.id.cc_details_cardimage);
        TextView cc_details_expiry = (TextView) findViewById(R.id.cc_details_expiry);
        TextView cc_details_billingaddress = (TextView) findViewById(R.id.cc_details_billingaddress);

        final SwitchCompat primarySwitch = (SwitchCompat) findViewById(R.id.add_card_primary);
        // The switch can be tapped only when the card may become the preferred funding source.
        if (!creditCard.isUserOfflinePreferable()) {
            primarySwitch.setClickable(false);
        } else {
            primarySwitch.setClickable(true);
        }
        // A card that is already preferred shows checked and is locked, so the user cannot switch
        // it off here.
        if (creditCard.isUserOfflinePreferred()) {
            primarySwitch.setChecked(true);
            primarySwitch.setClickable(false);
        }
        primarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // Only switching on does anything; the service is updated only when the user taps
                // the indefinite snackbar's OK action, after which the switch is locked.
                if (isChecked) {
                    primarySwitch.setChecked(true);
                    Snackbar snackbar = Snackbar.make(primarySwitch, getString(R.string.WalletHome_PreferredCard_SnackBar), Snackbar.LENGTH_INDEFINITE)
                       .setAction(R.string.TopupErrorDialog_okButton, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mWalletService.updatePreferredFundingSource(creditCard);
                                primarySwitch.setClickable(false);
                            }
                        });
                    snackbar.show();
                }
            }
        });

        // Prefixes four bullet characters, so a partial number "1234" is shown as "•••• 1234".
        partialcc.setText(String.format("\u2022\u2022\u2022\u2022 %s", creditCard.getCardNumberPartial()));
        // Numbers are not zero-padded, so month 3 prints as "3", not "03".
        cc_details_expiry.setText(String.format("%d/%d", creditCard.getExpirationMonth(), creditCard.getExpirationYear()));
        // The billing address is converted to a mutable copy, which is the type passed to the
        // formatter.
        MutableAddress myAddress = creditCard.getBillingAddress().mutableCopy();
        cc_details_billingaddress.setText(AddressFormatter.getInstance().format(myAddress));
        AppHandles.getInstance(TopupApplication.getContext());
        // Loads the front image of the card's large artwork into the card view, passing
        // card_bg_full as the drawable resource argument.
        AppHandles.getImageLoader(TopupApplication.getContext()).loadImage(creditCard.getLargeImage().getFront().getUrl(), cc_details_cardimage, R.drawable.card_bg_full);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UsageTracker.getUsageTracker().trackWithKey("carddetailactivity:mainpage", new UsageData());
        // If nothing is stored under this key, no views are built and only the generic error is
        // shown.
        this.creditCard = (CredebitCard) ((TopupApplication) getApplication()).getFromStorage("SELECTED_CARD");
        if (this.creditCard != null) {
            initViews();
        } else {
            showGenericError();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps delete events from reaching a stopped
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onDeleteCardConfirmed() {
        TransitionProgressDialog.showSimpleProgressDialog(this, "", getString(R.string.WaitLoader_OTPVerificationTransition), false);
        // Deletion is keyed by the card's unique id; success or failure arrives later through
        // onEventMainThread.
        this.mWalletService.deleteCredebitAccount(this.creditCard.getUniqueId());
    }

}
