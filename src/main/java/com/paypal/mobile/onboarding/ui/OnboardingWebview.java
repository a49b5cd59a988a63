/*
 * WebView that registers an OnboardingJSInterface under the name "Android" in both constructors.
 * It builds the onboarding page address from the experience and locale in common properties. The
 * constructor with arguments lets preloading pass an "otp-verification" tag and a phone number,
 * which getWebUrl(Object[]) turns into an OTP entry address.
 */
package com.paypal.mobile.onboarding.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.paypal.mobile.onboarding.presentation.IOnboardingPresentation;

import core.BaseWebView;
import core.CommonHandle;

import java.net.URL;

public class OnboardingWebview extends BaseWebView {

    private OnboardingJSInterface mOnboardingJSInterface;

    @SuppressLint("AddJavascriptInterface")
    public OnboardingWebview(Context context) {
        super(context);
        mOnboardingJSInterface = new OnboardingJSInterface(this);
        this.addJavascriptInterface(mOnboardingJSInterface, "Android");
    }

    @SuppressLint("AddJavascriptInterface")
    public OnboardingWebview(Context context,Object[] arguments) {
        super(context,arguments);
        mOnboardingJSInterface = new OnboardingJSInterface(this);
        this.addJavascriptInterface(mOnboardingJSInterface, "Android");
    }


    @Override
    protected String getWebUrl() {
        URL url;
        // appendQueryParameter encodes each value, giving the base address followed by experience
        // and locale parameters. Building a URL from it only checks that it is well formed, and a
        // malformed address makes this method return null.
        final Uri builtUri = Uri.parse("https://www.paypal.com/airtimeonboard?")
                .buildUpon().appendQueryParameter("experience", CommonHandle.getCommonProperties().getExperience())
                .appendQueryParameter("locale", CommonHandle.getCommonProperties().getLocale())
                .build();

        try {
            url = new URL(builtUri.toString());
            Log.d("OnboardingWebView",url.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return url.toString();
    }

    @Override
    protected String getWebUrl(Object[] arguments) {
        String webUrl = null;
        if(arguments[0].equals("otp-verification")){
            // The phone number is encoded with Uri.encode before it is put in, so a leading +
            // becomes %2B.
            webUrl = String.format(getWebUrl().concat("&returnUrl=enterOtp&phoneNumber=%s"),Uri.encode(String.valueOf(arguments[1])));
            Log.d("OTPURL "," "+webUrl);
        }else{
            webUrl = getWebUrl();
        }
        return  webUrl;
    }

    public void setOnboardingPresentation(IOnboardingPresentation presentation){
        mOnboardingJSInterface.setPresentation(presentation);
    }

}
