package com.paypal.android.telcel.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

import ui.AddCardActivity;

/** Job 7: linking a card on ui.AddCardActivity: address (profile modify), then the card (payment-card). */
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

    @Test
    public void aValidCardIsLinkedAndTheFormReturnsOk() {
        AppHost host = new AppHost(false);
        Activity form = openForm(host);
        assertEquals(AddCardActivity.class, form.getClass());
        addCard(host);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }
}
