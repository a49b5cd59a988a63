package com.paypal.android.telcel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendReplacement;

/**
 * Not a test (surefire's default includes skip it): starts the app as a phone would, with the backend
 * replacement running, and prints each screen. Optional user actions in -Dapp.script, separated by ';':
 * {@code tap:ID_OR_TEXT}, {@code type:ID_OR_HINT=TEXT}, {@code back}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSession {

    @BeforeClass
    public static void startBackend() throws Exception {
        // before the application is created: it opens connections in onCreate
        BackendReplacement.start();
    }

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost(true);
        host.launch();
        String script = System.getProperty("app.script", "");
        for (String action : script.split(";")) {
            if (action.trim().isEmpty()) {
                continue;
            }
            System.out.println(">>> " + action.trim());
            String[] parts = action.trim().split(":", 2);
            if (parts[0].equals("tap")) {
                host.tap(parts[1]);
            } else if (parts[0].equals("type")) {
                String[] field = parts[1].split("=", 2);
                host.type(field[0], field[1]);
            } else if (parts[0].equals("back")) {
                host.back();
            } else {
                throw new IllegalArgumentException("unknown action " + action);
            }
            host.print();
        }
    }
}
