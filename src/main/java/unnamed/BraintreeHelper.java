package unnamed;

import android.app.Activity;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;

/**
 * Keeps the BraintreeFragment built from the latest client token.
 */
public class BraintreeHelper {

    private BraintreeFragment braintreeFragment;

    /**
     * Builds the fragment for the activity from the response's client token. A token the SDK
     * rejects is printed and leaves no fragment.
     */
    public void createBraintreeFragment(BraintreeClientTokenResponseVO clientTokenResponse, Activity activity) {
        try {
            braintreeFragment = BraintreeFragment.newInstance(activity, clientTokenResponse.getClientToken());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            braintreeFragment = null;
        }
    }

    public BraintreeFragment getBraintreeFragment() {
        return braintreeFragment;
    }
}
