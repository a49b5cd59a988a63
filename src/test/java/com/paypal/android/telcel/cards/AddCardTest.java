package com.paypal.android.telcel.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.paypal.android.foundation.wallet.model.CredebitCard;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.fi.activity.AddCreditCard;
import com.paypal.android.telcel.fi.activity.LinkCardEduActivity;
import com.paypal.android.telcel.home.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import stubs.server.BackendReplacement;

import ui.AddCardActivity;

/**
 * Linking a card on ui.AddCardActivity: address (profile modify), then the card (payment-card); and from the
 * wallet's "Agregar tarjeta" (LinkCardEduActivity, AddCardBaseActivity, NewAddCreditCard).
 */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** Fills the card form in front with a valid card and address and taps next. */
    public static Activity addCard(AppHost host) {
        fill(host, "4111111111111111");
        return host.tap("btn_activity_add_card_next");
    }

    static void fill(AppHost host, String number) {
        host.type("edt_activity_add_card_card_no", number);
        host.type("edt_activity_add_card_exp_date", "12/30");
        host.type("edt_activity_add_card_cvv", "123");
        host.type("edt_activity_add_card_cap", "06700");
        host.type("edt_activity_add_card_address", "Av. Reforma 100");
        host.type("edt_activity_add_card_city", "Ciudad de Mexico");
        Activity form = host.current();
        ((Spinner) form.findViewById(R.id.spn_add_card_province)).setSelection(1);
        ((CheckBox) form.findViewById(R.id.chk_activity_add_card_with_agreement_cvv_agg)).setChecked(true);
        host.settle();
    }

    static Activity openForm(AppHost host) {
        Activity home = SignedIn.toHome(host);
        home.startActivityForResult(new Intent(home, AddCardActivity.class), 3007);
        return host.settle();
    }

    /** From the wallet: add, "Agregar tarjeta", the link screen, the brand, number, expiry and CVV; the form, unsent. */
    static Activity fillWalletCardForm(AppHost host, Activity wallet) {
        host.tap("wallet_home_add_fi_button");
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(wallet.getString(R.string.WalletHome_addCard), choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        assertEquals(LinkCardEduActivity.class, host.settle().getClass());
        Activity brands = host.tap("btn_link_card_edu_link_card");
        // the brands as the server's card metadata lists them: Visa first
        ((RecyclerView) brands.findViewById(R.id.card_list)).getChildAt(0).performClick();
        host.settle();
        host.type("addcard_card_number_field", "4012888888881881");
        host.tap("addcard_card_scan_icon");
        host.type("add_card_expiry", "12/30");
        return host.type("add_card_cvv", "123");
    }

    /**
     * A card linked on the form returns OK; then from the wallet: add, "Agregar tarjeta", the link screen, the
     * brand, number, expiry and CVV, and the wallet lists that card, not expired.
     */
    @Test
    public void aValidCardIsLinkedOnTheFormAndFromTheWallet() {
        AppHost host = new AppHost(false);
        Activity form = openForm(host);
        assertEquals(AddCardActivity.class, form.getClass());
        Activity home = addCard(host);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        Activity wallet = HomeMenu.choose(host, home.getString(R.string.PPHome_wallet));
        fillWalletCardForm(host, wallet);
        assertEquals(wallet, host.tap("PPAddcard_submitCard"));
        assertEquals(2, ((ViewGroup) wallet.findViewById(R.id.wallet_home_cards_list)).getChildCount());
        CredebitCard added = null;
        for (CredebitCard card : AppHandles.getAccountModel(wallet).getCredebitCards()) {
            added = "1881".equals(card.getCardNumberPartial()) ? card : added;
        }
        assertEquals(30, added.getExpirationYear());
        assertFalse(added.isExpired());
    }

    /** A card whose expiry month has ended (earlier this year) is marked on the form and not sent. */
    @Test
    public void aCardExpiredEarlierThisYearIsRefusedOnTheForm() {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1); // in January, December of last year
        AppHost host = new AppHost(false);
        Activity form = openForm(host);
        fill(host, "4111111111111111");
        host.type("edt_activity_add_card_exp_date",
                String.format("%02d/%02d", lastMonth.get(Calendar.MONTH) + 1, lastMonth.get(Calendar.YEAR) % 100));
        assertSame(form, host.tap("btn_activity_add_card_next"));
        assertNotNull(((EditText) form.findViewById(R.id.edt_activity_add_card_exp_date)).getError());
    }

    /** The scan screen shows what the scanner hands back: here, that the user cancelled the scan. */
    @Test
    public void theScanScreenShowsACancelledScan() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        home.startActivity(new Intent(home, AddCreditCard.class));
        Activity scan = host.settle();
        assertEquals(AddCreditCard.class, scan.getClass());
        shadowOf(scan).callOnActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("Scan was canceled.",
                ((TextView) scan.findViewById(R.id.add_credit_card_scan_result_text)).getText().toString());
    }

    /** The link screen ignores back, so its up button leads home. */
    @Test
    public void theLinkScreensUpButtonLeadsHome() {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        HomeMenu.choose(host, home.getString(R.string.PPHome_wallet));
        host.tap("wallet_home_add_fi_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Activity link = host.settle();
        assertEquals(LinkCardEduActivity.class, link.getClass());
        View up = upButton((Toolbar) link.findViewById(R.id.base_toolbar));
        assertTrue("no up button on the link screen", up != null);
        up.performClick();
        assertEquals(MainActivity.class, host.settle().getClass());
    }

    private static View upButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (toolbar.getNavigationIcon() != null && child instanceof ImageButton
                    && ((ImageButton) child).getDrawable() == toolbar.getNavigationIcon()
                    && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }
}
