/*
 * Object exposed to the onboarding page's JavaScript. Each annotated method parses the JSON string
 * the page sends and passes the fields to the presentation. The constructor does not set the
 * presentation, so OnboardingWebview.setOnboardingPresentation must run before the page calls in,
 * and OnboardingActivity does this each time it loads the view. Bridge calls arrive on a WebView
 * background thread, not the UI thread.
 */
package com.paypal.mobile.onboarding.ui;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.paypal.mobile.onboarding.presentation.IOnboardingPresentation;

import core.CommonHandle;

import org.json.JSONException;
import org.json.JSONObject;

public class OnboardingJSInterface {

    private IOnboardingPresentation presentation;

    OnboardingJSInterface(OnboardingWebview onboardingWebview) {

    }


    @JavascriptInterface
    public void register(String param) {
        Log.d("src", "log printing");
    }
    @JavascriptInterface
    public void enterCode(String response) throws JSONException {
        // optString gives "" for a missing key, so an absent otp passes on an empty string;
        // malformed JSON throws JSONException.
        JSONObject properties = new JSONObject(response);
        String otp = properties.optString("otp");
        presentation.confirmOtp(otp);
    }

    @JavascriptInterface
    public void changePhoneNo(String response)throws JSONException {
        presentation.changePhoneNo(response);
    }

    @JavascriptInterface
    public void resendOtp() {
        presentation.createOtp(true);
    }

    @JavascriptInterface
    public void createAccount(String response) throws JSONException {
        // Each key is a single flat name that contains dots; "legalName.firstName" is one key of
        // the top-level object, not a nested path, and missing keys give "".
        JSONObject properties = new JSONObject(response);

        String firstName = properties.optString("legalName.firstName");
        String lastName = properties.optString("legalName.lastName");
        String email = properties.optString("credentials.email");
        String password = properties.optString("credentials.password");
        String birth = properties.optString("dateOfBirth");
        String addressLine1 = properties.optString("homeAddress.addressLine1");
        String addressLine2 = properties.optString("homeAddress.addressLine2");
        String city = properties.optString("homeAddress.city");
        String state = properties.optString("homeAddress.state");
        String pin = properties.optString("homeAddress.zipCode");
        String phoneNo = properties.optString("primaryPhone");

        String country = properties.optString("nationality");
        String taxId = properties.optString("taxIdentifier");
        String receiveDeals = properties.optString("marketingCommunicationsOptin");

        presentation.createAccount(firstName,lastName,email,password,birth,addressLine1,addressLine2,city,state,pin,phoneNo,country,taxId,receiveDeals);
    }

    @JavascriptInterface
    public void test(String response) throws JSONException {
        Toast.makeText(CommonHandle.getContext(),response,Toast.LENGTH_LONG).show();
    }

    @JavascriptInterface
    public void agreementLink(String response) throws JSONException {
        JSONObject properties = new JSONObject(response);
        // trim removes surrounding whitespace from the href before the presentation gets it.
        String url = properties.optString("href").trim();
        presentation.onAgreementLinkClicked(url);
    }

    void setPresentation(IOnboardingPresentation onboardingPresentation){
        this.presentation = onboardingPresentation;
    }


}
