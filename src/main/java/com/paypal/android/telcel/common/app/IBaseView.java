package com.paypal.android.telcel.common.app;

import android.app.Activity;
import android.content.Context;

import com.paypal.android.telcel.commonFromBase.SystemPermissionGrantCallBack;

import java.io.File;

public interface IBaseView {

    /**
     * Request codes for getPermission; the three values 121 to 123 must stay distinct.
     */
    static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 121;
    static final int PERMISSION_READ_CONTACTS = 122;
    static final int PERMISSION_CALL_PHONE = 123;

    void startOnboardingSuccessActivity();

    void exitApp();

    void startOnBoardingFormActivity();

    /**
     * Starts OTP Verification Activity
     */
    void startOtpVerificationActivity(int requestCode);

    /**
     * @return the Android activity
     */
    Activity getActivity();

    /**
     * @return the Application context
     */
    Context getApplicationContext();

    /**
     * @see android.app.Activity#getString(int)
     */
    String getString(int resId);

    /**
     * @see android.app.Activity#getString(int, java.lang.Object[])
     */
    String getString(int resId, Object... formatArgs);

    /**
     * @see android.widget.Toast#makeText(android.content.Context, java.lang.String, int)
     */
    void showToast(String msg);

    void showGenericError();

    void showGenericPartnerError();

    void showError(String msg);

    void showInProgressDialog(boolean cancelable, String msg);

    void showInProgressDialog(boolean show);

    void bindWalletService();

    void unBindToWalletService();

    int getAppVersionCode();

    void setLocale();

    boolean isActivityResumed();

    /**
     * Returns true if the view is in a state to present new UI elements such as dialogs. Implemented by derived classes.
     */
    boolean isActivityAvailable();

    void guiShareLogPackage(File logPackage);

    void startMainActivity();

    /**
     * Starts Billing Agreement Activity
     */
    void startBillingAgreementActivity(int requestCode, boolean isFinishCurrentActivity);

    /**
     * Starts Android Activity for TelcelError UnderAgeAlert.
     */
    void startUnder14ErrorActivity();
    
    void startForceUpgradeActivity();
	
    void getPermission(int requestCode, SystemPermissionGrantCallBack callback);

    void close();
}
