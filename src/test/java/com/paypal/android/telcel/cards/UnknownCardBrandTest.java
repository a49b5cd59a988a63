package com.paypal.android.telcel.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        Activity form = AddCardTest.fillWalletCardForm(host, wallet);
        form.findViewById(R.id.PPAddcard_submitCard).performClick();
        host.leave();
        assertEquals(wallet, host.settle());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
