/*
 * Base for presentation classes. It holds the UI reference passed in by subclasses and offers a
 * check on whether the user's account profile can be fetched.
 */
package presentation;

import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import core.CommonHandle;

import java.util.concurrent.CountDownLatch;

import managers.IBaseManager;

import ui.IBaseUi;

public class BasePresentation {

    protected IBaseUi mUi;

    public BasePresentation(IBaseUi ui) {
        mUi = ui;
    }

    /**
     * Returns the error message recorded by the time the method returns. That is the exception's
     * message when the manager throws IllegalAccessException, or the failure message if the
     * failure callback has already run. Otherwise, including on success, it is null.
     */
    protected String verifyUserLogged() {

        final CountDownLatch latch = new CountDownLatch(1);
        final String[] message = new String[1];

        try {
            CommonHandle.getBaseManager().retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile accountProfile) {
                    latch.countDown();
                }

                @Override
                public void onFailure(String errorID, String errorMessage) {
                    latch.countDown();
                    message[0] = errorMessage;
                }
            });
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            latch.countDown();
            message[0] = e.getMessage();
        } finally {
            latch.countDown();
        }

        return message[0];
    }
}
