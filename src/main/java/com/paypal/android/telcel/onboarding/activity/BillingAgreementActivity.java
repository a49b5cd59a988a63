/*
 * Hosts the billing-agreement step of onboarding as a view driven by a presenter. Braintree nonce
 * and cancel callbacks, and the result of the card-linking screen, are forwarded to that
 * presenter. The presenter calls back through the gui* methods to finish with a result, clear
 * WebView cookies, launch card linking or show error dialogs. The presenter field is assigned only
 * in getPresenter(), so every forwarding method needs that call to have happened first.
 */
package com.paypal.android.telcel.onboarding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.AbstractBaseActivity;
import com.paypal.android.telcel.common.fragment.AlertDialogBoxFragment;
import com.paypal.android.telcel.home.activity.MainActivity;
import com.paypal.android.telcel.onboarding.presentation.BillingAgreementPresenter;
import com.paypal.android.telcel.onboarding.presentation.IBillingAgreementView;

import timber.log.Timber;

import ui.AddCardActivity;

public class BillingAgreementActivity extends AbstractBaseActivity
        implements BraintreeCancelListener, PaymentMethodNonceCreatedListener, IBillingAgreementView {
    /**
     * Intent extra key read by guiIsBillingAgreementFlow(); a launcher that omits it gets 0.
     */
    public static String FLOW_TYPE = "flow_type";

    private IBillingAgreementPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ba_activity_container);
    }


    @Override
    protected boolean useNavigationDrawer() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3007 is the one guiStartLinkCardActivity() uses. A RESULT_OK there
        // continues the agreement through the presenter. Any other result, or any other request
        // code, opens MainActivity without finishing this activity.
        switch (requestCode) {
            case 3007:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        presenter.presentInvokeBillingAgreement();
                        break;
                    default:
                        startActivity(new Intent(this, MainActivity.class));
                        break;
                }
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onPositiveClick() {
        finish();
    }

    @Override
    public int guiIsBillingAgreementFlow() {
        // Returns the raw int flag despite the boolean-sounding name, or 0 when the launching
        // intent has no FLOW_TYPE extra.
        return getIntent().getIntExtra(FLOW_TYPE, 0);
    }

    @Override
    public void guiFinishOk() {
        // The result is set before finish() so that the launching activity receives RESULT_OK in
        // its onActivityResult.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void guiFinishCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void guiClearWebViewCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 (Lollipop) onward, cookies are removed asynchronously and the callback only
        // logs, whatever Boolean it receives. Older devices use the synchronous call instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    logCookiesCleared(value);
                }

                public void logCookiesCleared(Boolean value) {
                    Timber.v("Webview cookies cleared");
                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void guiStartLinkCardActivity() {
        // The request code must match the 3007 case in onActivityResult, or the returned result
        // falls through to opening MainActivity.
        startActivityForResult(new Intent(this, AddCardActivity.class), 3007);
    }

    @Override
    public void guiShowInvalidEmailError() {
        // Builds the dialog's title, message and button text from string resources passed as
        // fragment arguments, tagged with this class name.
        DialogFragment fragment = new AlertDialogBoxFragment();
        Bundle data = new Bundle();
        data.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.invalid_email_error));
        data.putString(AlertDialogBoxFragment.MESSAGE, this.getResources().getString(R.string.billing_agreement_different_email_error));
        data.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
        fragment.setArguments(data);
        fragment.show(getSupportFragmentManager(), BillingAgreementActivity.class.getName());
    }

    @Override
    public void guiShowUnknownNumberError() {
        // Same dialog setup as the invalid-email case, with an unknown-partner message.
        DialogFragment fragment = new AlertDialogBoxFragment();
        Bundle data = new Bundle();
        data.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
        data.putString(AlertDialogBoxFragment.MESSAGE, this.getResources().getString(R.string.Topup_Number_UNKNOWN_PARTNER_SYSTEM_ERROR));
        data.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
        fragment.setArguments(data);
        fragment.show(getSupportFragmentManager(), BillingAgreementActivity.class.getName());
    }

    @Override
    protected IBillingAgreementPresenter getPresenter() {
        // Creates the presenter on first call and caches it for later calls.
        if (presenter == null) {
            presenter = BillingAgreementPresenter.getInstance(this);
        }
        return presenter;
    }

    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        // Passes the Braintree nonce straight to the presenter.
        presenter.presentPaymentMethodNonceCreated(paymentMethodNonce);
    }

    @Override
    public void onCancel(int requestCode) {
        // Passes the Braintree cancel request code straight to the presenter.
        presenter.presentBraintreeCanceled(requestCode);
    }

    @Override
    public void guiShowBraintreeDeclinedError() {
        DialogFragment fragment = new AlertDialogBoxFragment();
        Bundle data = new Bundle();
        data.putString(AlertDialogBoxFragment.TITLE, getResources().getString(R.string.unknown_title));
        data.putString(AlertDialogBoxFragment.MESSAGE, this.getResources().getString(R.string.FI_Declined));
        data.putString(AlertDialogBoxFragment.POSITIVE_BUTTON_TEXT, getResources().getString(R.string.dismiss));
        // Unlike the other dialogs, this one passes the NO_SUFFICIENT_FUNDS flag and uses its own
        // tag, "ERROR_DIALOG_CODE".
        data.putBoolean("NO_SUFFICIENT_FUNDS", true);
        fragment.setArguments(data);
        fragment.show(getSupportFragmentManager(), "ERROR_DIALOG_CODE");
    }
}
