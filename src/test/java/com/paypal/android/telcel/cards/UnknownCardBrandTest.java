package com.paypal.android.telcel.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.BackendReplacement;

@RunWith(RobolectricTestRunner.class)
public class UnknownCardBrandTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** The card rules come from the server's metadata: a number of no brand it lists is refused on the form. */
    @Test
    public void aCardNumberOfNoKnownBrandIsMarkedAndNotSent() {
        AppHost host = new AppHost(false);
        Activity form = AddCardTest.openForm(host);
        AddCardTest.fill(host, "6011111111111117");
        host.tap("btn_activity_add_card_next");
        assertSame(form, host.current());
        assertNotNull(((EditText) form.findViewById(R.id.edt_activity_add_card_card_no)).getError());
    }

    /**
     * The user leaves while the wallet's card is being linked: the result still closes the form, with OK. (Here, as
     * the cards it links would change the count that AddCardTest checks.)
     */
    @Test
    public void aCardLinkedWhileTheUserIsAwayClosesTheForm() {
        AppHost host = new AppHost(false);
        AddCardTest.openForm(host);
        Activity home = AddCardTest.addCard(host); // the billing address the wallet's form uses
        Activity wallet = HomeMenu.choose(host, home.getString(R.string.PPHome_wallet));
        host.tap("wallet_home_add_fi_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        host.settle();
        Activity brands = host.tap("btn_link_card_edu_link_card");
        ((RecyclerView) brands.findViewById(R.id.card_list)).getChildAt(0).performClick();
        host.settle();
        host.type("addcard_card_number_field", "4012888888881881");
        host.tap("addcard_card_scan_icon");
        host.type("add_card_expiry", "12/30");
        Activity form = host.type("add_card_cvv", "123");
        form.findViewById(R.id.PPAddcard_submitCard).performClick();
        host.leave();
        assertEquals(wallet, host.settle());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
