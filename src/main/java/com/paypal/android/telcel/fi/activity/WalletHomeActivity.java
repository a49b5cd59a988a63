/*
 * Starts by logging the page view, setting the layout and wiring the add button, then leaves data
 * loading to the presenter. The activity gets that presenter lazily in getPresenter, and the
 * presenter pushes results back through the gui methods of IWalletHomeView. guiUpdateFundingSrc
 * rebuilds both lists from scratch on each call. A tapped row puts its instrument into application
 * storage and opens the matching details screen, and each tap handled here is logged under its own
 * UsageTracker key before it is acted on.
 */
package com.paypal.android.telcel.fi.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.app.TopupApplication;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.Constants;
import com.paypal.android.telcel.fi.fragment.AddBankDialogFragment;
import com.paypal.android.telcel.fi.presentation.IWalletHomeView;
import com.paypal.android.telcel.fi.presentation.WalletHomePresenter;
import com.paypal.android.telcel.fi.usagetracker.WalletHomeActivityTrackerPlugin;

import java.util.List;

/**
 * The wallet home: the PayPal balance and the user's cards and bank accounts, which the
 * WalletHomePresenter loads. A card or bank opens its details screen; the add button offers to
 * link a card here or a bank account on the PayPal web site.
 */
public class WalletHomeActivity extends AbstractBaseActivity implements IWalletHomeView,
        AddBankDialogFragment.OnClickAlertBox {

    /**
     * Null until getPresenter first runs, then reused for the life of the activity.
     */
    private IWalletHomeView.IWalletHomePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs again when the activity is recreated, for example after a rotation, so
        // that also logs a page view.
        UsageTracker.getUsageTracker().trackWithKey(WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE, new UsageData());
        setContentView(R.layout.activity_wallet_home);
        useToolbar(getString(R.string.PPHome_wallet));

        findViewById(R.id.wallet_home_add_fi_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageTracker.getUsageTracker().trackWithKey(
                        WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_BUTTON, new UsageData());
                showAddFundingInstrumentChoice();
            }
        });
    }

    @Override
    protected IWalletHomeView.IWalletHomePresenter getPresenter() {
        // getInstance hands back the shared presenter, rebound to this activity as its view.
        if (presenter == null) {
            // Only the first call fetches the presenter, and later calls return the cached field.
            presenter = WalletHomePresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public void guiUpdateFundingSrc(List<CredebitCard> creditCards, List<BankAccount> bankAccounts) {
        ViewGroup cardList = (ViewGroup) findViewById(R.id.wallet_home_cards_list);
        // Clearing first means a repeated update replaces the rows instead of appending to them.
        cardList.removeAllViews();
        // A null list is treated like an empty one, which leaves its section with no rows.
        if (creditCards != null) {
            for (final CredebitCard card : creditCards) {
                // A missing link anywhere in small image, front or URL yields null, and
                // addFundingSourceRow then starts no image load for that row.
                String imageUrl = card.getSmallImage() == null || card.getSmallImage().getFront() == null
                        ? null : card.getSmallImage().getFront().getUrl();
                addFundingSourceRow(cardList, imageUrl, card.getName(), card.getCardNumberPartial(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UsageTracker.getUsageTracker().trackWithKey(
                                        WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_CARDLIST_CLICK, new UsageData());
                                ((TopupApplication) getApplication()).addToStorage("SELECTED_CARD", card);
                                // The card reaches the details screen through application storage
                                // under "SELECTED_CARD", not as an Intent extra. Because card is
                                // final, each listener keeps its own card.
                                startActivity(new Intent(WalletHomeActivity.this, CardDetailsActivity.class));
                            }
                        });
            }
        }

        ViewGroup bankList = (ViewGroup) findViewById(R.id.wallet_home_banks_list);
        bankList.removeAllViews();
        if (bankAccounts != null) {
            for (final BankAccount bankAccount : bankAccounts) {
                // The image comes from the account's bank, not from the account itself, and each
                // missing step again yields null.
                String imageUrl = bankAccount.getBank() == null || bankAccount.getBank().getSmallImage() == null
                        ? null : bankAccount.getBank().getSmallImage().getUrl();
                addFundingSourceRow(bankList, imageUrl, bankAccount.getName(), bankAccount.getAccountNumberPartial(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UsageTracker.getUsageTracker().trackWithKey(
                                        WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_BANKLIST_CLICK, new UsageData());
                                ((TopupApplication) getApplication()).addToStorage("SELECTED_BANK", bankAccount);
                                // Same hand-off as for cards, under the key "SELECTED_BANK".
                                startActivity(new Intent(WalletHomeActivity.this, BankDetailsActivity.class));
                            }
                        });
            }
        }
    }

    /**
     * One row: the instrument's image, its name and the last digits of its number.
     */
    private void addFundingSourceRow(ViewGroup list, String imageUrl, String name, String partialNumber,
                                     View.OnClickListener onClick) {
        // The row is inflated against list with attachToRoot false, so it gets the list's layout
        // parameters but is added only once, by addView below. Its number reads as four bullets
        // and the partial number, for example "•••• 1234" for "1234".
        View row = LayoutInflater.from(this).inflate(R.layout.wallet_home_fi_item, list, false);
        ((TextView) row.findViewById(R.id.wallet_home_fi_item_name)).setText(name);
        ((TextView) row.findViewById(R.id.wallet_home_fi_item_number)).setText(String.format("\u2022\u2022\u2022\u2022 %s", partialNumber));
        ImageView image = (ImageView) row.findViewById(R.id.wallet_home_fi_item_image);
        // Without a URL the image view keeps whatever the layout gives it. Bank rows pass the same
        // card-front drawable to the loader as card rows do.
        if (imageUrl != null) {
            AppHandles.getImageLoader(this).loadImage(imageUrl, image, R.drawable.icon_cardfront);
        }
        row.setOnClickListener(onClick);
        list.addView(row);
    }

    /**
     * The amount is shown exactly as given, so any currency formatting must already be done by the
     * caller.
     */
    @Override
    public void guiUpdateAvailableBalance(String amount) {
        ((TextView) findViewById(R.id.wallet_home_available_balance)).setText(amount);
    }

    @Override
    public void guiSetAvailableBalanceVisibility(boolean visible) {
        // GONE rather than INVISIBLE, so the layout also gives up the space the balance took.
        findViewById(R.id.wallet_home_available_balance_layout).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void guiSetPaypalBalance(String amount) {
        ((TextView) findViewById(R.id.wallet_home_paypal_balance)).setText(amount);
    }

    /**
     * Asks whether a card or a bank account is to be added.
     */
    private void showAddFundingInstrumentChoice() {
        // This is a different key from the add button's own one, so a single tap on the button
        // logs two events.
        UsageTracker.getUsageTracker().trackWithKey(
                WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_ADD_CARDANDBANK_PAGE, new UsageData());
        // The order matters: index 0 is read as the card choice and any other index as the bank
        // choice.
        String[] choices = {getString(R.string.WalletHome_addCard), getString(R.string.WalletHome_addBank)};
        new AlertDialog.Builder(this)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            UsageTracker.getUsageTracker().trackWithKey(
                                    WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_CARD_CLICK, new UsageData());
                            startActivity(new Intent(WalletHomeActivity.this, LinkCardEduActivity.class));
                        } else {
                            UsageTracker.getUsageTracker().trackWithKey(
                                    WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_BANK_CLICK, new UsageData());
                            showAddBankDialog();
                        }
                    }
                })
                .show();
    }

    /**
     * Bank accounts are linked on the web site; the dialog offers to go there.
     */
    private void showAddBankDialog() {
        // The texts go into fragment arguments rather than a constructor, so the system can
        // rebuild the dialog with them when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString(AddBankDialogFragment.TITLE, getString(R.string.WalletHome_addBankDialog_title));
        args.putString(AddBankDialogFragment.MESSAGE, getString(R.string.WalletHome_addBankDialog_message));
        args.putString(AddBankDialogFragment.POSITIVE_BUTTON_TEXT, getString(R.string.WalletHome_addBankDialog_goToWebsite));
        args.putString(AddBankDialogFragment.NEGATIVE_BUTTON_TEXT, getString(R.string.WalletHome_addBankDialog_notNow));
        AddBankDialogFragment dialog = new AddBankDialogFragment();
        dialog.setArguments(args);
        // "ADD_BANK" is the tag under which the fragment manager holds this dialog.
        dialog.show(getSupportFragmentManager(), "ADD_BANK");
    }

    /**
     * This is the OnClickAlertBox callback that the activity implements for AddBankDialogFragment,
     * and it opens PAYPAL_DOMAIN_URL in whichever app handles ACTION_VIEW.
     */
    @Override
    public void onAddBankPositiveClick() {
        UsageTracker.getUsageTracker().trackWithKey(
                WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_BANK_GOWEBSITE_CLICK, new UsageData());
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PAYPAL_DOMAIN_URL)));
    }

    /**
     * It only logs the choice, and nothing else on this screen changes.
     */
    @Override
    public void onAddBankNegativeClick() {
        UsageTracker.getUsageTracker().trackWithKey(
                WalletHomeActivityTrackerPlugin.WALLET_HOME_ACTIVITY_PAGE_BANK_CANCELWEBSITE_CLICK, new UsageData());
    }
}
