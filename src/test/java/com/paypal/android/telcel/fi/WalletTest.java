/*
 * Tests the wallet screen against the replacement backend. The balance, the single bank account
 * and a card added through a second signed-in client (OtherPhone) are listed, and removing the
 * card from its details screen deletes it on the server. Making a card preferred changes the
 * server's isPreferred flags. Each UI test signs in, reaches home and adds cards before opening
 * the wallet, so the wallet loads with those cards. cardRow finds a card row by the end of its
 * shown number, preferred reads the server's list through the same client, and a last test parses
 * an AutoTransfer from JSON.
 */
package com.paypal.android.telcel.fi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.wallet.model.AutoTransfer;
import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.HomeMenu;
import com.paypal.android.telcel.OtherPhone;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.fi.activity.BankDetailsActivity;
import com.paypal.android.telcel.fi.activity.CardDetailsActivity;
import com.paypal.android.telcel.fi.activity.WalletHomeActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubs.server.BackendReplacement;

/** The wallet lists the user's cards, bank accounts and balance; a card can be removed or made preferred. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the app's flows first: a first test that launches no screen leaves a later log-in without its agreement dialog
public class WalletTest {

    /**
     * Shared by all tests of the class, and passed to OtherPhone so it acts on the same server
     * data the app reads.
     */
    private static BackendReplacement backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendReplacement.start();
    }

    /** The row of the card ending in these digits on the wallet screen, or null. */
    private static View cardRow(Activity wallet, String lastFour) {
        // Searches only the rows currently added to the list. The first row whose number text ends
        // with lastFour is returned, and null when none does, which the removal test relies on to
        // show the row is gone.
        ViewGroup cards = wallet.findViewById(R.id.wallet_home_cards_list);
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView number = cards.getChildAt(i).findViewById(R.id.wallet_home_fi_item_number);
            if (number.getText().toString().endsWith(lastFour)) {
                return cards.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Finds the card by uniqueId in the server's list; an id that is not there raises
     * AssertionError instead of returning false, so a missing card cannot pass as one that is not
     * preferred.
     */
    private static boolean preferred(OtherPhone ana, String cardId) throws IOException {
        for (JsonElement c : ana.cards()) {
            if (c.getAsJsonObject().get("uniqueId").getAsString().equals(cardId)) {
                return c.getAsJsonObject().get("isPreferred").getAsBoolean();
            }
        }
        throw new AssertionError("no card " + cardId);
    }

    /** The wallet shows the user's own balance and bank account (start data), and a card linked elsewhere. */
    @Test
    public void theBalanceABankAccountAndACardLinkedElsewhereAreListedAndRemovingTheCardDeletesIt() throws Exception {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        OtherPhone ana = OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD);
        // addCard returns the server's id for the new card, which is used at the end to check that
        // the card no longer exists.
        String id = ana.addCard("4012888888881881");

        Activity wallet = HomeMenu.choose(host, home.getString(R.string.PPHome_wallet));
        assertEquals(WalletHomeActivity.class, wallet.getClass());
        assertEquals("$1,250.50", ((TextView) wallet.findViewById(R.id.wallet_home_paypal_balance)).getText().toString());
        ViewGroup banks = wallet.findViewById(R.id.wallet_home_banks_list);
        assertEquals(1, banks.getChildCount());
        banks.getChildAt(0).performClick();
        Activity bank = host.settle();
        assertEquals(BankDetailsActivity.class, bank.getClass());
        assertEquals("\u2022\u2022\u2022\u2022 7788", ((TextView) bank.findViewById(R.id.bank_details_partialnumber)).getText().toString());
        // Back from the bank details returns to the same wallet instance, which the card lookup
        // below reuses.
        assertEquals(wallet, host.back());

        cardRow(wallet, "1881").performClick();
        Activity details = host.settle();
        assertEquals(CardDetailsActivity.class, details.getClass());
        assertEquals("\u2022\u2022\u2022\u2022 1881", ((TextView) details.findViewById(R.id.cc_details_partialnumber)).getText().toString());

        // The toolbar's right image opens the remove dialog, whose text is built from the card
        // brand and the last four digits.
        host.tap("img_toolbar_right");
        assertEquals(details.getString(R.string.WalletHome_removeDialog_areYouSureText, "VISA", "1881"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_cc_text_format_card)).getText().toString());
        // Confirming the removal brings the app back to the same wallet, which must then no longer
        // show the row.
        assertEquals(wallet, SignedIn.tapInDialog(host, details.getString(R.string.WalletHome_removeDialog_removeButton)));
        assertEquals(null, cardRow(wallet, "1881"));
        // Server-side check: no remaining card has the removed id.
        for (JsonElement c : ana.cards()) {
            assertFalse(c.getAsJsonObject().get("uniqueId").getAsString().equals(id));
        }
    }

    @Test
    public void aCardMadePreferredBecomesTheWalletsPreferredOne() throws Exception {
        AppHost host = new AppHost(false);
        Activity home = SignedIn.toHome(host);
        OtherPhone ana = OtherPhone.signedIn(backend, SignedIn.EMAIL, SignedIn.PASSWORD);
        String first = ana.addCard("4111111111111111");
        String second = ana.addCard("5555555555554444");
        // The second card starts out not preferred, so the true seen later comes from the user's
        // choice.
        assertFalse(preferred(ana, second));

        Activity wallet = HomeMenu.choose(host, home.getString(R.string.PPHome_wallet));
        cardRow(wallet, "4444").performClick();
        Activity details = host.settle();
        host.tap("add_card_primary");
        // the choice takes effect when the user confirms it on the snackbar
        host.tap(details.getString(R.string.TopupErrorDialog_okButton));
        // The second card becomes preferred and the first one stops being preferred.
        assertTrue(preferred(ana, second));
        assertFalse(preferred(ana, first));
    }

    /** A parsed automatic transfer gives its own id. */
    @Test
    public void theIdOfAnAutoTransferIsItsOwn() throws Exception {
        AutoTransfer transfer = DataObject.deserialize(AutoTransfer.class, new JSONObject("{\"uniqueId\":\"AT-1\",\"valid\":true,"
                + "\"fiDetails\":{\"uniqueId\":\"FI-1\",\"currencyCode\":\"MXN\",\"transferType\":\"WITHDRAWALS\","
                + "\"frequency\":\"DAILY\",\"status\":\"ACTIVE\"}}"), null);
        // Expects the top-level "AT-1", not the "FI-1" id of the nested fiDetails, even though
        // both fields are called uniqueId.
        assertEquals("AT-1", transfer.getUniqueId().getValue());
    }
}
