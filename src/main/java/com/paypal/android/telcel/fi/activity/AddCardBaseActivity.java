/*
 * Lists the card types that can be added and passes the chosen one on to NewAddCreditCard.
 * onCreate logs a page view, shows a progress dialog and prepares the RecyclerView. Once the
 * wallet service connects, onServiceConnected requests card-add metadata for the country code. Its
 * callback either fills the list or shows an error dialog, and removes the progress dialog in both
 * cases. Tapping a row stores the chosen definition in AppHandles, starts the next screen with
 * result forwarding, and finishes this activity.
 */
package com.paypal.android.telcel.fi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentActionType;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataDefinition;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentType;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.common.AddCardListRVAdapter;
import com.paypal.common.DebugSettingsActivity;

import core.CommonHandle;

import java.util.List;

/**
 * AddCardBaseActivity lets the user pick the type of card to add.
 */

public class AddCardBaseActivity extends BaseActivity {
    /**
     * Set only in the success callback; it holds the whole response, from which only the card-add
     * definitions are listed.
     */
    private FinancialInstrumentMetadataCollection metadataCollection;
    public static final String CARD_TYPE = "CARD_TYPE";
    /**
     * Bound in onCreate, then given its adapter and a vertical layout manager in the service
     * success callback.
     */
    private RecyclerView cardList;

    @Override
    public void onServiceConnected() {
        // The request is scoped to the common country code and to CARD with ADD, and the success
        // handler filters the result again by the same two types.
        mWalletService.retrieveFinancialInstrumentMetadataCollectionWithCallback(CommonHandle.getCommonProperties().getCountryCode(),
                FinancialInstrumentType.Type.CARD, FinancialInstrumentActionType.Type.ADD,
                new OperationListener() {
                    @Override
                    public void onSuccess(Object o) {
                        metadataCollection = (FinancialInstrumentMetadataCollection) o;
                        // This list is final so the row click listener can index the same list the
                        // adapter displays; tapping position N selects cards.get(N).
                        final List<FinancialInstrumentMetadataDefinition> cards = metadataCollection.getFinancialInstrumentMetadata(FinancialInstrumentType.Type.CARD,
                                FinancialInstrumentActionType.Type.ADD);

                        AddCardListRVAdapter adapter = new AddCardListRVAdapter(cards,
                                AddCardBaseActivity.this, new AddCardListRVAdapter.IViewHolderClicks() {
                            @Override
                            public void onClick(View v, int position) {
                                UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:selectcardforadding:mainpage:selectcard", new UsageData());

                                FinancialInstrumentMetadataDefinition cardMetaDefinition = cards.get(position);
                                Intent intent = new Intent(AddCardBaseActivity.this, NewAddCreditCard.class);
                                // The chosen definition travels through AppHandles, keyed on the
                                // application context, rather than as an intent extra.
                                AppHandles.setSelectedFinancialMetadataDefinition(getApplicationContext(), cardMetaDefinition);
                                // FLAG_ACTIVITY_FORWARD_RESULT sends the next screen's result to
                                // whoever started this activity for a result, which is why this
                                // activity can finish right after starting it.
                                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                            }
                        });
                        cardList.setAdapter(adapter);
                        RecyclerView.LayoutManager layoutManger = new LinearLayoutManager(AddCardBaseActivity.this, LinearLayoutManager.VERTICAL, false);
                        cardList.setLayoutManager(layoutManger);
                        // The progress dialog shown in onCreate is removed only once the list is
                        // ready.
                        TransitionProgressDialog.removeSimpleProgressDialog();
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        DialogFragment unknownDialog = new AlertDialogBoxFragment();
                        Bundle unknownBundle = new Bundle();
                        unknownBundle.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
                        unknownBundle.putString(AlertDialogBoxFragment.MESSAGE, getResources().getString(R.string.unknown_message));
                        unknownBundle.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
                        unknownDialog.setArguments(unknownBundle);
                        // On failure the progress dialog is also cleared before the generic
                        // unknown-error alert, whose only button text is the dismiss string, is
                        // shown.
                        TransitionProgressDialog.removeSimpleProgressDialog();
                        unknownDialog.show(getSupportFragmentManager(), "otpCreateFailure");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result delivered here is passed straight up with the same result code and no data,
        // and then the activity closes.
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UsageTracker.getUsageTracker().trackWithKey("cardlinkactivity:selectcardforadding:mainpage", new UsageData());
        // Shown before the layout is set; it stays until one of the two service callbacks removes
        // it.
        TransitionProgressDialog.showSimpleProgressDialog(this, "", getString(R.string.WaitLoader_OTPVerificationTransition), false);

        setContentView(R.layout.add_card_select_type);
        useToolbar(getResources().getString(R.string.PPHome_wallet));

        cardList = (RecyclerView) findViewById(R.id.card_list);
        // Declares that adapter content changes do not alter the RecyclerView's own size, which
        // lets it skip relayout of itself.
        cardList.setHasFixedSize(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // When CommonHandle reports a debug config, volume-down opens the debug settings screen
        // and is consumed. Other keys, or any key outside that config, fall through to the default
        // handling.
        if (CommonHandle.isDebugConfig() && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Intent intent = new Intent(this, DebugSettingsActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
