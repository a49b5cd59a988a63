package com.paypal.android.telcel.onboarding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.paypal.android.telcel.AppHost;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.SignedIn;
import com.paypal.android.telcel.cards.AddCardTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/** Job 3: sign up from the tutorial's "create account" through the onboarding page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendReplacement.start();
    }

    /** What the sign-up page sends through the bridge when the user submits the form. */
    private static Activity createAccount(AppHost host, String email, String birth, String phone) throws Exception {
        SignedIn.page(host).createAccount("{\"legalName.firstName\":\"Luis\",\"legalName.lastName\":\"Perez\","
                + "\"credentials.email\":\"" + email + "\",\"credentials.password\":\"Clave-9876\","
                + "\"dateOfBirth\":\"" + birth + "\",\"primaryPhone\":\"" + phone + "\",\"nationality\":\"MX\","
                + "\"marketingCommunicationsOptin\":\"false\"}");
        return host.settle();
    }

    private static Activity toSignUpPage(AppHost host) {
        Activity tutorial = host.launch();
        host.tap(tutorial.getString(R.string.lbl_siguiente));
        return host.tap(tutorial.getString(R.string.lbl_crear_cuenta));
    }

    @Test
    public void anAdultSignsUpAddsACardAndReachesTheSuccessScreen() throws Exception {
        AppHost host = new AppHost(true);
        toSignUpPage(host);
        createAccount(host, "luis.perez@example.com", "1990-05-17", "5511112222");
        SignedIn.enterCode(host, SignedIn.code("5511112222"));
        AddCardTest.addCard(host);
        host.print();
    }

    @Test
    public void probeUnder18() throws Exception {
        AppHost host = new AppHost(true);
        toSignUpPage(host);
        createAccount(host, "nina.perez@example.com", "2011-03-01", "5533334444");
        SignedIn.enterCode(host, SignedIn.code("5533334444"));
        host.print();
    }

    @Test
    public void probeTooYoung() throws Exception {
        AppHost host = new AppHost(true);
        toSignUpPage(host);
        createAccount(host, "beto.perez@example.com", "2016-03-01", "5555556666");
        host.print();
        System.out.println("INTENT " + host.current().getIntent());
    }
}
