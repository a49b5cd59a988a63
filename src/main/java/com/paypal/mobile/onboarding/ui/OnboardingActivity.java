/*
 * Carries out the onboarding presentation's commands. When opened through a link that
 * isPayPalSchemeIntent accepts, onCreate preloads the onboarding web view, clears the task and
 * relaunches itself with onboarding extras. Otherwise it creates the presentation and calls
 * initialize, and the presentation then drives the screen through IOnboardingUi. The web view
 * receives results as JavaScript calls, while the legal and billing-agreement screens report back
 * through onActivityResult with request codes 12 and 13.
 */
package com.paypal.mobile.onboarding.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import com.paypal.mobile.onboarding.R;
import com.paypal.mobile.onboarding.core.OnboardingHandle;
import com.paypal.mobile.onboarding.presentation.IOnboardingPresentation;
import com.paypal.mobile.onboarding.presentation.OnboardingPresentation;

import core.BaseWebView;
import core.CommonHandle;

import ui.AddCardActivity;
import ui.BaseActivity;

public class OnboardingActivity extends BaseActivity implements IOnboardingUi {

    private static final String TAG = OnboardingActivity.class.getSimpleName();
    private OnboardingWebview webview;
    private IOnboardingPresentation presentation;

    /**
     * Only sets the content view; loadOnboardingWebView calls it first because the primary layout
     * exists only after this.
     */
    private void applyLocale() {
        setContentView(R.layout.webvew_base_layout);
    }
    /**
     * Hides the keyboard.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        final View currFocusView = getCurrentFocus();

        // When nothing has focus a new View is used, so getWindowToken is never called on null.
        View focusView = (currFocusView == null) ? new View(this) : currFocusView;

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    focusView.getWindowToken(), 0);
        }
    }

    private void openUri(String uriPathString) {
        // Sends the URI with the custom action string, then finishes so this screen leaves the
        // back stack.
        Intent uriIntent = new Intent("com.paypal.android.AIRTIME", Uri.parse(uriPathString));
        startActivity(uriIntent);
        finish();
    }

    private boolean isPayPalSchemeIntent(){
        return (getIntent().getData() != null && "PayPal".equalsIgnoreCase(getIntent().getData().getScheme()));
    }

    @Override
    public void loadOnboardingWebView() {
        applyLocale();
        // Takes the preloaded view from OnboardingHandle or else builds a plain one without
        // preload arguments. The presentation is set on every load so that JavaScript calls reach
        // the current one.
        webview = OnboardingHandle.getOnboardingWebView(this);
        if(webview==null){
            Log.e(TAG,"Webview is not preloaded");
            webview = new OnboardingWebview(this);
        }
        webview.setOnboardingPresentation(presentation);
        final LinearLayout primaryLayout = (LinearLayout)findViewById(R.id.lyt_activity_main_primary);
        // A view can have only one parent, so a preloaded view still attached elsewhere is
        // detached first; addView would throw otherwise.
        if (webview.getParent() != null) {
            ((ViewGroup)webview.getParent()).removeView(webview);
        }
        primaryLayout.addView(webview);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isPayPalSchemeIntent()) {
            // finishAffinity closes this activity and those below it in the task. The relaunch
            // intent has no scheme data, so the new instance takes the else branch with
            // is-onboarding-flow true and flow type 1.
            CommonHandle.preloadWebView(OnboardingWebview.class, "onboarding-webview-tag", this);
            finishAffinity();
            Intent intent = new Intent(this, OnboardingActivity.class);
            intent.putExtra("is-onboarding-flow",true);
            intent.putExtra("onboarding-flow-type", 1);
            startActivity(intent);
        }else{
            presentation = OnboardingPresentation.getInstance(this);
            presentation.initialize();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 is the legal agreement, where RESULT_CANCELED and the custom -2 both mean
        // cancellation. Request 13 is the billing agreement, where -2 brings a failure reason that
        // defaults to 0 when data or the extra is missing. Other result codes are ignored.
        switch (requestCode) {
            case 12 :
                switch (resultCode) {
                    case Activity.RESULT_CANCELED :
                    case -2 :
                        presentation.legalAgreementCancelled();
                        break;
                    case Activity.RESULT_OK :
                        presentation.legalAgreementAccepted();
                        break;
                }
                break;
            case 13:
                switch (resultCode){
                    case Activity.RESULT_OK:
                        presentation.baSuccess();
                        break;
                    case Activity.RESULT_CANCELED:
                        presentation.baCancelled();
                        break;
                    case -2:
                        int reason = (data!=null)? data.getIntExtra(BillingAgreementActivity.BA_FAIL_REASON,0) : 0;
                        presentation.baFail(reason);
                        break;
                }
        }
    }


    @Override
    public void onCreateAccountSuccess() {
        // %s formats the null as the text "null", so the page receives
        // createAccountResponse('null','1').
        webview.loadUrl(String.format("javascript:window.createAccountResponse('%s','%d')", null, 1));
    }

    @Override
    public void onCreateAccountFail(){
        // Failure sends '1','0', with the number 1 in the first slot.
        webview.loadUrl(String.format("javascript:window.createAccountResponse('%d','%d')", 1, 0));
    }

    @Override
    public void onCreateOtpSuccess() {
        webview.loadUrl(String.format("javascript:window.resendOtpResponse('%s','%d')", null, 1));
    }

    @Override
    public void onCreateOtpFail(String error) {
        // The error is escaped because it goes inside single quotes; a null error becomes the text
        // "null" through String.valueOf.
        webview.loadUrl(String.format("javascript:window.resendOtpResponse('%s','%d')", escapeJsString(String.valueOf(error)), 0));
    }

    private static String escapeJsString(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                builder.append(c);
            } else {
                builder.append(String.format("\\u%04x", (int) c));
            }
        }
        return builder.toString();
    }

    @Override
    public void onOtpConfimSuccessfinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void under18onboardingSuccess() {
        openUri("paypal://onboarding_success?anim_data=signup");

    }

    @Override
    public void showAddCardActivty() {
        hideKeyboard();
        Intent addCardIntent = new Intent(this,AddCardActivity.class);
        // Passes the flow type and onboarding flag on so AddCardActivity continues the same flow,
        // then finishes this screen.
        addCardIntent.putExtra("onboarding-flow-type",getOnboardingFlowType());
        addCardIntent.putExtra("is-onboarding-flow",isOnboardingFlow());
        startActivity(addCardIntent);
        finish();
    }

    @Override
    public boolean isOnboardingFlow() {
        return (isPayPalSchemeIntent() || getIntent().getBooleanExtra("is-onboarding-flow",false));
    }

    @Override
    public void showLegalAgreementActivity() {
        Intent intent = new Intent(this, LoginServiceAgreementActivity.class);
        startActivityForResult(intent, 12);
    }

    @Override
    public void startBillingAgreementActivity() {
        hideKeyboard();
        Intent intent = new Intent(this,BillingAgreementActivity.class);
        // Flow type 2 makes BillingAgreementActivity.isExistingUserLoginFlow return true; the
        // result comes back under request 13.
        intent.putExtra("onboarding-flow-type",2);
        startActivityForResult(intent, 13);
    }

    @Override
    public void showSuccessFinish() {
        openUri("paypal://onboarding_success?anim_data=signup");
    }

    @Override
    public int getOnboardingFlowType() {
        return getIntent().getIntExtra("onboarding-flow-type", -1);
    }

    @Override
    public void loadCreateAccountWebview() {
        BaseWebView webview = CommonHandle.getWebView("onboarding-webview-tag",this);
        // Reuses the cached view only if its initial URL begins with the base onboarding address
        // that OnboardingWebview.getWebUrl builds; otherwise a fresh view is preloaded under the
        // same tag.
        if (webview == null || !webview.getInitialUrl().startsWith("https://www.paypal.com/airtimeonboard?")) {
            CommonHandle.preloadWebView(OnboardingWebview.class, "onboarding-webview-tag", this);
        }
        loadOnboardingWebView();
    }

    @Override
    public void loadOtpWebview(String phoneNumber) {
        // The OTP preload runs only when a view is already cached under the tag; its arguments
        // make OnboardingWebview add the phone number to the page address.
        if (CommonHandle.getWebView("onboarding-webview-tag",this) != null) {
            CommonHandle.preloadWebView(OnboardingWebview.class,"onboarding-webview-tag",this, new Object[]{"otp-verification", phoneNumber});
        }
        loadOnboardingWebView();
    }

    @Override
    public void showInvalidPhoneNoError() {
        showError(getString(R.string.error_invalid_phone_no));
    }

    @Override
    public void showUnderAgeError() {
        openUri("paypal://onboarding_success?anim_data=under14");
    }

    @Override
    public void openWebLink(String webUrl){
        // URLUtil.guessUrl adds a scheme when the text has none before the browser intent is sent.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLUtil.guessUrl(webUrl)));
        startActivity(browserIntent);
    }

}
