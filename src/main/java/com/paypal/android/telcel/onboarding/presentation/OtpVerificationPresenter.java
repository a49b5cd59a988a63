/*
 * Runs phone-number verification by one-time PIN: once the service connects it suggests a number
 * from the account profile, requests a PIN for the entered number, then confirms the PIN the user
 * types. The number and the server's request id are kept in fields between those steps, so
 * presentPinEntered and presentResendOtp depend on an earlier requestOtp. Each server call is
 * authorized either with the signed-in user's access token or with a client access token, chosen
 * by UserType. A successful confirmation stores the returned encrypted values, marks verification
 * done and finishes the view. One shared instance is rebound to each new view by getInstance.
 */
package com.paypal.android.telcel.onboarding.presentation;

import android.util.Log;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.common.fragment.TransitionProgressDialog;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.UserType;
import com.paypal.android.telcel.commonFromBase.valueobject.GetOtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Locale;
import com.paypal.android.telcel.commonFromBase.valueobject.OtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupOtpCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupOtpResponseCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOtpAutoConfirmCallback;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.SubscribeToNotificationsCallBack;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.util.List;

public class OtpVerificationPresenter extends BasePresenter implements IOtpVerificationView.IOtpVerificationPresenter {
    private IOtpVerificationView view;
    /**
     * Last PIN-creation request built by requestOtp and read inside its token callbacks.
     */
    private TopupOTPCreateVO createRequest;
    /**
     * National part of the number sent in the last PIN request; reused by resend and by PIN
     * confirmation. Null until requestOtp first runs on this instance.
     */
    private String phoneNumber;
    /**
     * Id from the last PIN-creation response, sent with confirmOTP to tie the PIN to that request.
     */
    private String requestId;

    private static OtpVerificationPresenter instance;

    @Override
    public void presentPhoneNumberEntered(final String phoneNumber) {
        // isAutoConfirmEnabled returns false, so every entered number goes straight to requestOtp;
        // the other branch would first ask the server whether the line is already confirmed and
        // request the PIN only from that callback.
        if(isAutoConfirmEnabled()) {
            presentOTPAutoConfirmed(new OTPAutoConfirmedCallback() {
                @Override
                public void onOTPAutoConfirmed() {
                    requestOtp(phoneNumber);
                }
            }, phoneNumber);
        } else {
            requestOtp(phoneNumber);
        }

    }

    @Override
    public void presentResendOtp() {
        // Resends to the number stored by the last requestOtp without asking the user again;
        // before any request the stored value is null.
        presentPhoneNumberEntered(phoneNumber);
    }

    @Override
    public void presentPinEntered(String pin) {
        final TopupOTPConfirmVO confirmRequest = new TopupOTPConfirmVO();
        // Domain id and phone country code come from the shared common properties, the same source
        // used when the PIN was requested, and the national number from the field that requestOtp
        // stored.
        confirmRequest.setDomainId(CommonHandle.getCommonProperties().getDomainCode());

        PhoneNumber number = new PhoneNumber();
        number.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
        number.setNationalNumber(phoneNumber);
        confirmRequest.setPhoneNumber(number);
        confirmRequest.setPin(pin);
        // Onboard type is set only for adult users: NEW when account creation succeeded, EXISTING
        // otherwise. Under-age requests leave it unset.
        if (!isUnderAgeUser()) {
            if(isNewUserCreateAccountSuccess()){
                confirmRequest.setOnboardType("NEW");
            }else{
                confirmRequest.setOnboardType("EXISTING");
            }
        }


        view.showInProgressDialog(true, view.getString(R.string.WaitLoader_OTPVerificationTransition));
        // On the user-token path the PEPN argument is an empty string, while the client-token path
        // below sends the stored PEPN.
        if (UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER){
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object o) {
                    getWalletService().confirmOTP(requestId, confirmRequest, getEpn(), "", "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new CreateTopupOtpResponseCallBack() {
                        @Override
                        public void onTopupOtpResponseCreated(TopupOTPConfirmResponseVO response, String epn, String pepn) {
                            view.showInProgressDialog(false);
                            // The epn and pepn returned with the confirmation replace the stored
                            // ones in completeVerification.
                            completeVerification(epn, pepn);
                        }

                        @Override
                        public void onError(TopupApiServError error) {
                            view.showInProgressDialog(false);
                            // A rejected PIN keeps the user on the PIN screen;
                            // handlePinConfirmError tracks it and resets the entry.
                            handlePinConfirmError(error);
                        }
                    });
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    view.showInProgressDialog(false);
                    handleError(failureMessage);
                }
            });
        }else {
            doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {

                @Override
                public void onGetClientAccessTokenReceived(String clientAccessToken) {
                    getWalletService().confirmOTP(requestId, confirmRequest, getEpn(), getPepn(), "Bearer " + clientAccessToken, CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new CreateTopupOtpResponseCallBack() {
                        @Override
                        public void onTopupOtpResponseCreated(TopupOTPConfirmResponseVO response, String epn, String pepn) {
                            view.showInProgressDialog(false);
                            completeVerification(epn, pepn);
                        }

                        @Override
                        public void onError(TopupApiServError error) {
                            view.showInProgressDialog(false);
                            handlePinConfirmError(error);
                        }
                    });
                }

                @Override
                public void onError(TopupApiServError error) {
                    view.showInProgressDialog(false);
                    handleError(error);
                }
            });
        }
    }

    private void requestOtp(String phoneNumber) {
        // Any transition dialog left from the previous screen is removed before a new progress
        // dialog is shown.
        TransitionProgressDialog.removeSimpleProgressDialog();
        // When verification is already marked done, no PIN is requested and the stored epn and
        // pepn are used to finish at once.
        if (!isOtpVerificationDone()) {
            PhoneNumber number = new PhoneNumber();
            number.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
            number.setNationalNumber(phoneNumber);

            createRequest = new TopupOTPCreateVO();
            createRequest.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
            createRequest.setExternalCustomerId("Claro");
            createRequest.setPhoneNumber(number);

            Locale locale = new Locale();
            locale.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
            locale.setLanguage("es-MX");
            createRequest.setLocale(locale);

            // Read back from the request so the field holds exactly the national number that was
            // sent.
            this.phoneNumber = createRequest.getPhoneNumber().getNationalNumber();

            // Both branches send the same request; they differ only in how the bearer token is
            // obtained and in the error type of the token step.
            if (UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER) {
                view.showInProgressDialog(true);
                doWithValidPayPalAccessToken(new OperationListener<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        getWalletService().createOTPRequest(createRequest, getEpn(), getPepn(), "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new CreateTopupOtpCallBack() {

                            @Override
                            public void onTopupOtpCreated(TopupOTPCreateResponseVO response) {
                                view.showInProgressDialog(false);
                                handleOtpCreated(response);
                            }

                            @Override
                            public void onError(TopupApiServError error) {
                                view.showInProgressDialog(false);
                                // Only errors from the create call itself are tracked; token
                                // failures go to handleError alone.
                                trackPhoneVerificationError(error);
                                handleError(error);
                            }
                        });
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        view.showInProgressDialog(false);
                        handleError(failureMessage);
                    }
                });
            } else {
                view.showInProgressDialog(true);
                doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {

                    @Override
                    public void onGetClientAccessTokenReceived(String clientAccessToken) {
                        getWalletService().createOTPRequest(createRequest, getEpn(), getPepn(), "Bearer " + clientAccessToken, CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new CreateTopupOtpCallBack() {

                            @Override
                            public void onTopupOtpCreated(TopupOTPCreateResponseVO response) {
                                view.showInProgressDialog(false);
                                handleOtpCreated(response);
                            }

                            @Override
                            public void onError(TopupApiServError error) {
                                view.showInProgressDialog(false);
                                trackPhoneVerificationError(error);
                                handleError(error);
                            }
                        });
                    }

                    @Override
                    public void onError(TopupApiServError error) {
                        view.showInProgressDialog(false);
                        handleError(error);
                    }
                });
            }

        } else {
            completeVerification(getEpn(), getPepn());
        }
    }

    /**
     * Always false, which turns off the auto-confirm path in presentPhoneNumberEntered.
     */
    private boolean isAutoConfirmEnabled(){
        return false;
    }

    @Override
    protected void onServiceConnected() {
        // Nothing is shown when verification is already done. Under-age users get an empty phone
        // field without a profile lookup; adults get a number prefilled from their profile.
        if (!isOtpVerificationDone()) {
            if (isUnderAgeUser()) {
                view.guiShowPhoneNumberView(null);
            } else {
                view.showInProgressDialog(true, view.getString(R.string.WaitLoader_RetrievingProfileInformation));
                retrieveAccountProfileWithCallBack(new OperationListener<Object>() {

                    @Override
                    public void onSuccess(Object object) {
                        setFirstTimeUse(false);
                        String id = NotificationManager.getRegistrationId(view.getApplicationContext());
                        // The phone view is shown right after this call returns, without waiting
                        // for the subscription callbacks.
                        subscribeToNotifications(id, new SubscribeToNotificationsCallBack() {
                            @Override
                            public void onNotificationSubscribed(NotificationSubscription subscribResponse) {
                                // do nothing
                            }

                            @Override
                            public void onError(FailureMessage error) {
                                handleError(error);
                            }

                            @Override
                            public void onError(TopupApiServError error) {
                                handleError(error);
                            }

                        });

                        view.showInProgressDialog(false);
                        // Picks the last phone marked primary, falling back to the first entry.
                        // Example: [A, B primary, C] shows B; [A, B, C] with none primary shows A;
                        // [A primary, C primary] shows C.
                        if (object instanceof AccountProfile) {
                            List<Phone> phones = ((AccountProfile) object).getPhones();
                            if (phones != null && phones.size() > 0) {
                                String phoneNumber;
                                phoneNumber = phones.get(0).getPhoneNumber();

                                for (Phone phone : phones) {
                                    if (phone.isPrimary()) {
                                        phoneNumber = phone.getPhoneNumber();
                                    }
                                }
                                view.guiShowPhoneNumberView(phoneNumber);
                            } else {
                                view.guiShowPhoneNumberView(null);
                            }

                        } else {
                            view.guiShowPhoneNumberView(null);
                        }
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        // A profile failure is not fatal here: the user can still type a number
                        // into the empty field.
                        view.showInProgressDialog(false);
                        view.guiShowPhoneNumberView(null);
                    }
                });
            }
        }
    }

    /**
     * Builds the tracking payload: eccd is the response code, errm joins name and message with " .
     * ", calc is the debug id or empty. Example: name X and message Y give "X . Y"; a null name
     * with message Y gives " . Y" because errm starts as an empty string. A null error is not
     * tracked.
     */
    private void trackPhoneVerificationError(TopupApiServError error) {
        if (error != null) {
            UsageData data = new UsageData();
            data.put("eccd", String.valueOf(error.getRetrofitResponseCode()));

            String errm = "";
            if (error.getName() != null) {
                errm = error.getName();
            }
            if (error.getMessage() != null) {
                if (errm == null) {
                    errm = error.getMessage();
                } else {
                    errm += " . " + error.getMessage();
                }
            }
            data.put("errm", errm);
            if (error.getDebugId() != null) {
                data.put("calc", error.getDebugId());
            } else {
                data.put("calc", "");
            }
            UsageTracker.getUsageTracker().trackWithKey("phoneverification:mainpage:confirm:error", data);
        }
    }

    /**
     * Stores the id that presentPinEntered sends back with the PIN, then moves the view to PIN
     * entry for the same number.
     */
    private void handleOtpCreated(TopupOTPCreateResponseVO response) {
        requestId = response.getId();
        view.guiShowOtpPinView(phoneNumber);
    }

    /**
     * Clearing the stored EPN and PEPN runs before setEpn, so the new values are written last; the
     * user details orchestrator is then cleared before the view finishes.
     */
    private void completeVerification(String epn, String pepn){
        clearEPNAndPEPNPreferences();
        setOtpVerificationDone(true);
        setEpn(epn, pepn);

        AppHandles.getUserDetailsOrchestrator(this.view.getApplicationContext()).clear();

        view.guiFinishOk();
    }

    /**
     * Same payload as trackPhoneVerificationError under the PIN-confirmation key; the PIN view is
     * reset only for a non-null error, so a null error leaves the view as it is with the dialog
     * already hidden.
     */
    private void handlePinConfirmError(TopupApiServError error) {
        if (error != null) {
            UsageData data = new UsageData();
            data.put("eccd", String.valueOf(error.getRetrofitResponseCode()));
            String errm = "";
            if (error.getName() != null) {
                errm = error.getName();
            }
            if (error.getMessage() != null) {
                if (errm == null) {
                    errm = error.getMessage();
                } else {
                    errm += " . " + error.getMessage();
                }
            }
            data.put("errm", errm);
            if (error.getDebugId() != null) {
                data.put("calc", error.getDebugId());
            } else {
                data.put("calc", "");
            }
            UsageTracker.getUsageTracker().trackWithKey("smscodeverification:mainpage:confirm:error", data);
            view.guiResetOtpPinView();
        }
    }

    public void presentOTPAutoConfirmed(final OTPAutoConfirmedCallback onOTPAutoConfirmed, String phoneNumber) {
        // Without a connected service nothing is requested and the callback never runs, so the
        // caller's requestOtp does not happen either.
        if (isServiceConnected()) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {

                @Override
                public void onSuccess(Object object) {
                    GetOtpAutoConfirmVO request = new GetOtpAutoConfirmVO();
                    request.setEncryptedMsisdn("zxXLsVzkwZK71qT0/DL4QcpS7jO/VuoAGgw90Bb+Xn/vN+n7c+GLEobguPvnLWlQZSXf8D7dTrxqH69R4hZAg0hORe468SJ26xEUm5UBX2TWMb7JrKLgo9B8ZLv1X2OjR5I2a8FwnKmLzRWvpeBTKZFYJhD2NE2IbNiupoZEn0yCplKCAG+LD0k7EeKLqbJRXhT3S4r8d6J2JJmmbciG/sQoixCpLmJoUAA4sGd7CP44Ir7iDHlKxED34SieN4Z8ynX/2BCNlh+BSz4BL5qYAY2Nhiyn+Mwli3+YDsBlic2RPKBjc+gnIJbYeis1zboE2SguytRLhWov7W3Q7wfRQg==");
                    request.setCarrierName("TELCEL");
                    request.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
                    request.setExternalCustomerName("cis_test");
                    request.setOnboardType("EXISTING");
                    PhoneNumber number = new PhoneNumber();
                    number.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
                    number.setNationalNumber("9123456789");
                    request.setPhoneNumber(number);
                    // This call uses the user access token whatever the user type.
                    getWalletService().getOtpAutoConfirm(request, getTag(), "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue(), CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), new GetOtpAutoConfirmCallback() {
                        @Override
                        public void onOtpAutoConfirmReceived(OtpAutoConfirmVO response, String encryptedPhoneNumber1, String encryptedPhoneNumber2) {
                            // Only a case-insensitive yes marks verification done, saves the first
                            // encrypted number and runs the callback; any other answer drops the
                            // callback, so no PIN is requested.
                            if(response.getOtpConfirmed().equalsIgnoreCase("yes")){
                                SharedPrefsUtils.setOTPVerificationDone(getView().getApplicationContext(), true);
                                SharedPrefsUtils.setEPN(getView().getApplicationContext(),encryptedPhoneNumber1);
                                onOTPAutoConfirmed.onOTPAutoConfirmed();
                            }
                        }

                        @Override
                        public void onError(TopupApiServError error) {
                            // On a server error verification is marked not done and the callback
                            // still runs, so requestOtp asks for a PIN as usual.
                            SharedPrefsUtils.setOTPVerificationDone(getView().getApplicationContext(), false);
                            onOTPAutoConfirmed.onOTPAutoConfirmed();
                        }
                    });
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        } else {
            Log.d("OTPVERPresenter", "ServiceNot on");
        }
    }
    /**
     * Keeps one instance for the process and swaps in the given view on each call, so fields such
     * as phoneNumber and requestId carry over between views.
     */
    public static IOtpVerificationView.IOtpVerificationPresenter getInstance(IOtpVerificationView view) {
        if (instance == null) {
            instance = new OtpVerificationPresenter();
        }

        instance.view = view;

        return instance;
    }

    @Override
    protected IOtpVerificationView getView() {
        return view;
    }
}
