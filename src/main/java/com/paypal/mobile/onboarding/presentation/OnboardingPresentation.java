/*
 * Drives the onboarding screens through the IOnboardingUi it is built with. It picks a start step
 * from the UI's flow type, then fetches the account profile or creates an account, then requests
 * and confirms a one-time passcode before routing to the next screen. Account creation splits by
 * age from the birth date: an over-18 field-list request, a U18 request, or an under-age error.
 * Phone number, last OTP request time, under-age and new-user flags and EPN/PEPN values live in
 * SharedPrefsUtils, and later steps read what earlier callbacks wrote, so a phone number must be
 * stored before createOtp runs. The otpId field carries the id from OTP creation to confirmation.
 */
package com.paypal.mobile.onboarding.presentation;

import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.paypal.android.foundation.core.model.Phone;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.common.R;
import com.paypal.mobile.onboarding.core.IOnboardingManager;
import com.paypal.mobile.onboarding.core.IOtpManager;
import com.paypal.mobile.onboarding.core.OnboardingHandle;
import com.paypal.mobile.onboarding.core.OtpHandle;
import com.paypal.mobile.onboarding.ui.IOnboardingUi;
import com.paypal.mobile.onboarding.ui.OnboardingWebview;

import core.CommonHandle;
import core.SharedPrefsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import managers.IBaseManager;

import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Locale;
import com.paypal.android.telcel.commonFromBase.valueobject.Name;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;

/**
 * Presenter for the onboarding screens: every UI effect goes through ui, and manager results
 * arrive in anonymous listener callbacks that call back into this instance and its otpId.
 */
public class OnboardingPresentation implements IOnboardingPresentation {
    private final static String logTag = OnboardingPresentation.class.getSimpleName();
    private final IOnboardingUi ui;
    /**
     * Id returned by the last successful OTP creation; null until then, and confirmOtp shows a
     * generic error while it is empty. It lives only in this instance, so a presenter from another
     * getInstance call starts without one.
     */
    private String otpId;

    private OnboardingPresentation(IOnboardingUi ui) {
        this.ui = ui;
    }

    /**
     * Builds a new presenter on every call; nothing is cached, so state such as otpId is never
     * shared between returned instances.
     */
    public static IOnboardingPresentation getInstance(IOnboardingUi ui) {
        return new OnboardingPresentation(ui);
    }

    @Override
    public void initialize() {
        // Flow type 1 goes straight to the account-creation webview. Types 2 and 3 both fetch the
        // account profile, but 2 first clears the new-user preferences. handleAccountProfile
        // branches on the same type again, and any other value shows a generic error.
        switch (ui.getOnboardingFlowType()) {
            case 1:
                ui.loadCreateAccountWebview();
                break;
            case 2:
                SharedPrefsUtils.newUserReset(ui.getContext());
                fetchAccountProfile();
                break;
            case 3:
                fetchAccountProfile();
                break;
            default:
                ui.showGenericError();
        }
    }

    private void fetchAccountProfile() {
        try {
            // Progress is shown before the request starts; the success callback hides it again
            // before the profile is handled.
            ui.showProgress(true);
            OnboardingHandle.getOnboardingManager().retrieveAccountProfile(new IBaseManager.ListenerRetrieveAccountProfile() {
                @Override
                public void onSuccess(AccountProfile accountProfile) {
                    ui.showProgress(false);
                    handleAccountProfile(accountProfile);
                }

                @Override
                public void onFailure(String errorId, String message) {
                    ui.onFailure(errorId, message);
                }
            });
        } catch (IllegalAccessException e) {
            // The synchronous IllegalAccessException from retrieveAccountProfile goes to the UI
            // directly, since no callback will run in that case.
            ui.onException(e);
        }
    }

    private void handleAccountProfile(AccountProfile accountProfile) {
        // May be null when the profile has no primary phone; the null is stored as is, while the
        // webview calls below receive an empty string instead.
        String selectedPhone = getPrimaryPhoneNumber(accountProfile);
        SharedPrefsUtils.setOnboardedPhoneNumber(ui.getContext(), selectedPhone);

        switch (ui.getOnboardingFlowType()) {
            // Type 2 records the account id and clears first-use, preloads the OTP webview with
            // the phone, then shows the legal agreement; the OTP screen itself is loaded later by
            // legalAgreementAccepted.
            case 2:
                SharedPrefsUtils.setUserUniqueId(ui.getContext(), accountProfile.getUniqueId().getValue());
                SharedPrefsUtils.setFirstTimeUse(ui.getContext(), false);
                CommonHandle.preloadWebView(OnboardingWebview.class, "onboarding-webview-tag", ui.getContext(), "otp-verification", TextUtils.isEmpty(selectedPhone) ? "" : selectedPhone);
                ui.showLegalAgreementActivity();
                break;
            case 3:
                // Type 3 opens the OTP screen and requests a code at once without UI notification;
                // createOtp reads the phone number stored just above.
                ui.loadOtpWebview(TextUtils.isEmpty(selectedPhone) ? "" : selectedPhone);
                createOtp(false);
                break;
            default:
                ui.showGenericError();
                break;
        }
    }

    /**
     * Returns the number of the first phone flagged primary, in list order; null when the list is
     * null, empty or has no primary entry.
     */
    private String getPrimaryPhoneNumber(AccountProfile accountProfile) {
        List<Phone> phones = accountProfile.getPhones();
        if (phones != null && phones.size() > 0) {
            for (Phone phone : phones) {
                if (phone.isPrimary()) {
                    return phone.getPhoneNumber();
                }
            }
        }

        return null;
    }

    @Override
    public void createAccount(String firstName,
                              String lastName,
                              String email,
                              String password,
                              String dateOfBirth,
                              String address1,
                              String address2,
                              String city,
                              String state,
                              String zip,
                              String phoneNumber,
                              String nationality,
                              String taxId,
                              String optIn) {

        // Both calendars start as now and are reset to the birth date below: date18 becomes birth
        // date plus 18 years, date13 birth date plus the configured minimum age.
        Calendar date18 = Calendar.getInstance();
        Calendar date13 = Calendar.getInstance();
        // The birth date must be yyyy-MM-dd; a value that does not parse shows a generic error and
        // no account request is made.
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dob = format1.parse(dateOfBirth);

            date18.setTime(dob);
            date18.add(Calendar.YEAR, 18); // DOB+18Yr

            date13.setTime(dob);
            date13.add(Calendar.YEAR, CommonHandle.getCommonProperties().getMinimumAllowedAge()); // DOB + minimum allowed age

        } catch (ParseException e1) {
            e1.printStackTrace();
            ui.showGenericError();
            return;
        }


        // Check if date18 (DOB+18) is before current date, else its U18 user
        if (date18.before(Calendar.getInstance())) {
            // Example: for a 16-year-old, birth date plus 18 lies two years ahead, so this test
            // fails; with a minimum age of 13, birth date plus 13 lies three years back, so the
            // U18 branch runs. Both comparisons are strict.
            Log.d(logTag, "create Over18 User");
            createOver18Account(firstName, lastName, email, password, dateOfBirth, address1, address2, city, state, zip, phoneNumber, nationality, taxId, optIn);
        } else if (date13.before(Calendar.getInstance())) {
            // User has reached the minimum allowed age, else user needs to be exited.
            Log.d(logTag, "create Under18 User");
            createU18Account(dateOfBirth, email, phoneNumber, firstName, lastName);
        } else {
            Log.d(logTag, "Under age user. Exit App");
            // Younger than the configured minimum age: no request is sent.
            ui.showUnderAgeError();
        }
    }

    private void createOver18Account(String firstName,
                                     String lastName,
                                     String email,
                                     String password,
                                     String dateOfBirth,
                                     String address1,
                                     String address2,
                                     String city,
                                     String state,
                                     String zip,
                                     final String phoneNumber,
                                     String nationality,
                                     String taxId,
                                     String optIn) {

        // Field keys are the names the create-account request carries; the values are passed as
        // given, with no checks in this method.
        List<MutableFieldItem> onboardFields = new ArrayList<>();
        onboardFields.add(new MutableFieldItem("legalName.firstName", firstName));
        onboardFields.add(new MutableFieldItem("legalName.lastName", lastName));
        onboardFields.add(new MutableFieldItem("credentials.email", email));
        onboardFields.add(new MutableFieldItem("credentials.password", password));
        onboardFields.add(new MutableFieldItem("nationality", nationality));
        onboardFields.add(new MutableFieldItem("dateOfBirth", dateOfBirth));
        onboardFields.add(new MutableFieldItem("primaryPhone", phoneNumber));
        onboardFields.add(new MutableFieldItem("marketingCommunicationsOptin", optIn));

        // The tax identifier is sent only when the configured experience matches this value,
        // ignoring case; otherwise taxId is dropped.
        if (CommonHandle.getCommonProperties().getExperience().equalsIgnoreCase("claro")) {
            onboardFields.add(new MutableFieldItem("taxIdentifier", taxId));
        }

        ui.showProgress(true);
        // The country code, a fixed "buy" value and the configured experience go with the field
        // list.
        OnboardingHandle.getOnboardingManager().createAccount(CommonHandle.getCommonProperties().getCountryCode(), "buy", onboardFields, CommonHandle.getCommonProperties().getExperience(), new IOnboardingManager.ListenerCreateAccount() {
            @Override
            public void onSuccess(String userId) {
                // The phone number is stored before createOtp because createOtp and sendOtp read
                // it back from preferences instead of taking it as a parameter. The new-user flag
                // later makes confirmOtp send onboard type NEW.
                SharedPrefsUtils.setUserUniqueId(ui.getContext(), userId);
                SharedPrefsUtils.setFirstTimeUse(ui.getContext(), false);
                ui.showProgress(false);
                ui.onCreateAccountSuccess();
                SharedPrefsUtils.setOnboardedPhoneNumber(CommonHandle.getContext(), phoneNumber);
                SharedPrefsUtils.setNewUserCreateAccountSuccess(CommonHandle.getContext(), true);
                SharedPrefsUtils.setNewOnboardingFlow(CommonHandle.getContext(), true);
                createOtp(false);
            }

            @Override
            public void onFailure(String errorId, String message) {
                // On failure the UI gets the create-account failure signal and also the error id
                // and message.
                ui.showProgress(false);
                ui.onCreateAccountFail();
                ui.onFailure(errorId, message);
            }
        });
    }

    private void createU18Account(String dob,
                                  String mail,
                                  final String phoneNo,
                                  String firstName,
                                  String lastName) {
        // U18 accounts use a separate value object with type U18 and status INITIATED. The phone
        // is split into the configured phone country code and the number as entered.
        final AppOnboardingVO onboardingVO = new AppOnboardingVO();
        onboardingVO.setType("U18");
        onboardingVO.setDateOfBirth(dob);
        onboardingVO.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
        onboardingVO.setEmail(mail);

        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
        phoneNumber.setNationalNumber(phoneNo);
        onboardingVO.setPhoneNumber(phoneNumber);
        onboardingVO.setStatus("INITIATED");

        Name name = new Name();
        name.setGivenName(firstName);
        name.setSurname(lastName);
        onboardingVO.setName(name);

        ui.showProgress(true);
        // Two steps: a client access token is fetched first, then sent as a Bearer header with the
        // U18 request; a failure at either step ends with the same three UI calls.
        OnboardingHandle.getOnboardingManager().getClientAccessToken(new IBaseManager.ListenerGetClientAccessToken() {
            @Override
            public void onSuccess(String accessToken) {
                OnboardingHandle.getOnboardingManager().createU18User(onboardingVO, "Bearer " + accessToken, CommonHandle.getCommonProperties().getDomainCode(), new IOnboardingManager.ListenerCreateU18User() {
                    @Override
                    public void onSuccess(CreateU18ResponseVO createU18ResponseVO) {
                        // EPN and PEPN from the response are kept for confirmOtp, which sends them
                        // back. The under-age flag must be set before createOtp, since sendOtp
                        // takes the client-token path only when that flag is true.
                        SharedPrefsUtils.setEPN(CommonHandle.getContext(), createU18ResponseVO.getEpn());
                        SharedPrefsUtils.setPEPN(CommonHandle.getContext(), createU18ResponseVO.getPepn());
                        SharedPrefsUtils.setOnboardedPhoneNumber(CommonHandle.getContext(), phoneNo);
                        SharedPrefsUtils.setNewUserCreateAccountSuccess(CommonHandle.getContext(), true);
                        SharedPrefsUtils.setUnderAgeUser(CommonHandle.getContext(), true);
                        SharedPrefsUtils.setNewOnboardingFlow(CommonHandle.getContext(), true);
                        ui.showProgress(false);
                        ui.onCreateAccountSuccess();
                        createOtp(false);
                    }

                    @Override
                    public void onFailure(String errorId, String message) {
                        ui.showProgress(false);
                        ui.onCreateAccountFail();
                        ui.onFailure(errorId, message);
                    }
                });

            }

            @Override
            public void onFailure(String errorId, String message) {
                ui.showProgress(false);
                ui.onCreateAccountFail();
                ui.onFailure(errorId, message);
            }
        });
    }

    @Override
    public void legalAgreementCancelled() {
        ui.finish();
    }

    @Override
    public void legalAgreementAccepted() {
        // Uses the phone stored when the profile was handled; an absent one becomes an empty
        // string for the webview.
        String phoneNo = SharedPrefsUtils.getOnboardedPhoneNumber(ui.getContext());
        ui.loadOtpWebview(TextUtils.isEmpty(phoneNo) ? "" : phoneNo);
    }

    @Override
    public void baSuccess() {
        ui.showSuccessFinish();
    }

    @Override
    public void baCancelled() {
        ui.finish();
    }

    @Override
    public void baFail(int baPageFailCode) {
        // Fail code 1 sends the user to add a card; every other code closes the screen.
        if (baPageFailCode == 1) {
            ui.showAddCardActivty();
        } else {
            ui.finish();
        }
    }

    @Override
    public void onAgreementLinkClicked(String url) {
        ui.openWebLink(url);
    }

    @Override
    public void changePhoneNo(String newPhoneNo) {

        // An unparsable number leaves the stored phone and OTP timer untouched and shows the
        // invalid-number error.
        Phonenumber.PhoneNumber number = parsePhoneNumber(newPhoneNo);

        if (number != null) {
            // Resetting the OTP time to 0 lets createOtp send at once for the new number instead
            // of waiting out the ten-minute window. Only the parsed national number is stored, as
            // digits.
            SharedPrefsUtils.setOtpCreateTime(CommonHandle.getContext(), 0L);
            SharedPrefsUtils.setOnboardedPhoneNumber(CommonHandle.getContext(), Long.toString(number.getNationalNumber()));
            createOtp(false);
        } else {
            ui.showInvalidPhoneNoError();
        }
    }

    private Phonenumber.PhoneNumber parsePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        // Every non-digit is removed, a leading plus included, so input such as "(12) 345-678"
        // becomes "12345678" and is parsed against the configured country as the default region.
        phoneNumber = phoneNumber.replaceAll("[^\\d]", ""); // keep digits only

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        Phonenumber.PhoneNumber number = null;
        try {
            // A parse error is reported through onException with false and turns into a null
            // result, which callers treat as an invalid number.
            number = phoneUtil.parse(phoneNumber, CommonHandle.getCommonProperties().getCountryCode());
            Log.d(logTag, "Phone number: " + phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL));
        } catch (NumberParseException e) {
            ui.onException(e, false);
            number = null;
        }

        return number;
    }

    @Override
    public void createOtp(boolean notifyUi) {
        // The number to send to is read from preferences, so callers must store it first.
        Phonenumber.PhoneNumber number = parsePhoneNumber(SharedPrefsUtils.getOnboardedPhoneNumber(CommonHandle.getContext()));

        if (number == null) {
            ui.showInvalidPhoneNoError();
        } else {
            // 0 means no request has been recorded yet, or changePhoneNo reset it. Otherwise a
            // code is sent only after 10 * 60 * 1000 = 600000 ms. A call five minutes after the
            // last attempt sees a gap of 300000 ms and sends nothing. It shows the please-wait
            // message only when notifyUi is true.
            long time = SharedPrefsUtils.getOtpCreateTime(CommonHandle.getContext());
            if (time == 0) {
                sendOtp(notifyUi);
            } else if (Calendar.getInstance().getTimeInMillis() > (time + 10 * 60 * 1000)) {
                sendOtp(notifyUi);
            } else {
                if (notifyUi) {
                    ui.showError(CommonHandle.getContext().getResources().getString(R.string.OTPResend_PleaseWaitError));
                }
            }
        }
    }

    /**
     * notifyUi sets how results reach the UI: when true, success calls onCreateOtpSuccess and
     * failure onCreateOtpFail; when false, success is silent and failure goes to onFailure.
     */
    private void sendOtp(final boolean notifyUi) {

        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
        phoneNumber.setNationalNumber(SharedPrefsUtils.getOnboardedPhoneNumber(CommonHandle.getContext()));

        final TopupOTPCreateVO otpCreateVO = new TopupOTPCreateVO();
        otpCreateVO.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
        otpCreateVO.setExternalCustomerId(CommonHandle.getCommonProperties().getExternalcustomerId());
        otpCreateVO.setPhoneNumber(phoneNumber);

        Locale locale = new Locale();
        locale.setCountryCode(CommonHandle.getCommonProperties().getCountryCode());
        locale.setLanguage(CommonHandle.getCommonProperties().getLocale());
        otpCreateVO.setLocale(locale);

        ui.showProgress(true);
        // Under-age users get a client access token; all others run the request through the base
        // manager with a valid account access token. Both paths then send the same request with a
        // Bearer header.
        if (SharedPrefsUtils.isUnderAgeUser(CommonHandle.getContext())) {
            OnboardingHandle.getOnboardingManager().getClientAccessToken(new IBaseManager.ListenerGetClientAccessToken() {

                @Override
                public void onSuccess(String accessToken) {
                    OtpHandle.getOtpManger().createOtpRequest(otpCreateVO, "Bearer " + accessToken, CommonHandle.getCommonProperties().getDomainCode(), new IOtpManager.ListenerCreateOtpRequest() {
                        @Override
                        public void onSuccess(TopupOTPCreateResponseVO topupOTPCreateResponseVO) {
                            ui.showProgress(false);
                            // confirmOtp needs this id later. The create time is recorded on
                            // success and on every failure, token failures included, so a failed
                            // attempt also starts the ten-minute wait.
                            otpId = topupOTPCreateResponseVO.getId();
                            recordOtpCreateTime();

                            if (notifyUi) {
                                ui.onCreateOtpSuccess();
                            }
                        }

                        @Override
                        public void onFailure(String errorId, String message) {
                            ui.showProgress(false);
                            recordOtpCreateTime();
                            if (notifyUi) {
                                ui.onCreateOtpFail(errorId);
                            } else {
                                ui.onFailure(errorId, message);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String errorId, String message) {
                    recordOtpCreateTime();
                    ui.showProgress(false);
                    ui.onFailure(errorId, message);
                }
            });
        } else {
            try {
                ui.showProgress(true);
                CommonHandle.getBaseManager().doOperationWithValidPayPalAccessToken(new IBaseManager.ListenerGetPaypalAccessToken() {
                    @Override
                    public void onSuccess(String accessToken) {
                        OtpHandle.getOtpManger().createOtpRequest(otpCreateVO, "Bearer " + accessToken, CommonHandle.getCommonProperties().getDomainCode(), new IOtpManager.ListenerCreateOtpRequest() {
                            @Override
                            public void onSuccess(TopupOTPCreateResponseVO topupOTPCreateResponseVO) {
                                otpId = topupOTPCreateResponseVO.getId();
                                recordOtpCreateTime();

                                if (notifyUi) {
                                    ui.onCreateOtpSuccess();
                                }
                                ui.showProgress(false);
                            }

                            @Override
                            public void onFailure(String errorId, String message) {
                                ui.showProgress(false);
                                recordOtpCreateTime();
                                if (notifyUi) {
                                    // In this branch a failure with notifyUi true reaches the UI
                                    // through both onFailure and onCreateOtpFail.
                                    ui.onFailure(errorId,message);
                                    ui.onCreateOtpFail(errorId);
                                } else {
                                    ui.onFailure(errorId, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorId, String message) {

                        recordOtpCreateTime();
                        ui.showProgress(false);
                        ui.onFailure(errorId, message);

                    }
                });
            } catch (IllegalAccessException e) {
                // Thrown synchronously by the token call; no callback runs, so progress is hidden
                // here.
                ui.showProgress(false);
                ui.onException(e);
            }
        }
    }

    private void recordOtpCreateTime() {
        long currentTime = Calendar.getInstance().getTimeInMillis(); // Time of the last otp request
        SharedPrefsUtils.setOtpCreateTime(CommonHandle.getContext(), currentTime);
    }

    @Override
    public void confirmOtp(String otpCode) {
        // Needs both the entered code and the otpId from an earlier successful createOtp; if
        // either is missing, a generic error is shown and nothing is sent.
        if (TextUtils.isEmpty(otpCode) || TextUtils.isEmpty(otpId)) {
            Log.e(logTag, "Otp pin is empty");
            ui.showGenericError();
            return;
        }

        final TopupOTPConfirmVO otpConfirmVo = new TopupOTPConfirmVO();
        otpConfirmVo.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
        PhoneNumber phoneNumber = new PhoneNumber();
        phoneNumber.setCountryCode(CommonHandle.getCommonProperties().getPhoneCountryCode());
        phoneNumber.setNationalNumber(SharedPrefsUtils.getOnboardedPhoneNumber(CommonHandle.getContext()));
        otpConfirmVo.setPhoneNumber(phoneNumber);
        otpConfirmVo.setPin(otpCode);

        // NEW is sent once either account-creation path succeeded in this app; otherwise EXISTING.
        if (SharedPrefsUtils.isNewUserCreateAccountSuccess(CommonHandle.getContext())) {
            otpConfirmVo.setOnboardType("NEW");
        } else {
            otpConfirmVo.setOnboardType("EXISTING");
        }

        ui.showProgress(true);
        // The token path follows the under-age flag, as in sendOtp.
        if (SharedPrefsUtils.isUnderAgeUser(CommonHandle.getContext())) {
            try {
                CommonHandle.getBaseManager().getClientAccessToken(new IBaseManager.ListenerGetClientAccessToken() {
                    @Override
                    public void onSuccess(String accessToken) {
                        // The stored EPN and PEPN are sent with the pin, and the values returned
                        // on success replace them.
                        OtpHandle.getOtpManger().confirmOTP(otpId, otpConfirmVo, SharedPrefsUtils.getEPN(CommonHandle.getContext()), SharedPrefsUtils.getPEPN(CommonHandle.getContext()), "Bearer " + accessToken, CommonHandle.getCommonProperties().getDomainCode(), new IOtpManager.ListenerConfirmOtpRequest() {
                            @Override
                            public void onSuccess(String ePn, String pEpn) {
                                SharedPrefsUtils.setOTPVerificationDone(CommonHandle.getContext(), true);
                                SharedPrefsUtils.setEPN(CommonHandle.getContext(), ePn);
                                SharedPrefsUtils.setPEPN(CommonHandle.getContext(), pEpn);
                                ui.showProgress(false);

                                // Routing after success: outside the onboarding flow the screen
                                // finishes. Inside it, flow type 2 goes to the billing agreement,
                                // and other types go to the under-18 success screen for under-age
                                // users or else to adding a card.
                                if (ui.isOnboardingFlow()) {
                                    if (ui.getOnboardingFlowType() == 2) {
                                        ui.startBillingAgreementActivity();
                                    } else {
                                        if (SharedPrefsUtils.isUnderAgeUser(CommonHandle.getContext())) {
                                            ui.under18onboardingSuccess();
                                        } else {
                                            ui.showAddCardActivty();
                                        }
                                    }
                                } else {
                                    ui.onOtpConfimSuccessfinish();
                                }
                            }

                            @Override
                            public void onFailure(String errorId, String message) {
                                ui.showProgress(false);
                                ui.onFailure(errorId, message);
                            }
                        });

                    }

                    @Override
                    public void onFailure(String errorId, String message) {
                        ui.showProgress(false);
                        ui.onFailure(errorId, message);
                    }
                });
            } catch (IllegalAccessException e) {
                ui.showProgress(false);
                ui.onException(e);
            }
        } else {
            try {
                CommonHandle.getBaseManager().doOperationWithValidPayPalAccessToken(new IBaseManager.ListenerGetPaypalAccessToken() {
                    @Override
                    public void onSuccess(String accessToekn) {
                        OtpHandle.getOtpManger().confirmOTP(otpId, otpConfirmVo, SharedPrefsUtils.getEPN(CommonHandle.getContext()), SharedPrefsUtils.getPEPN(CommonHandle.getContext()), "Bearer " + accessToekn, CommonHandle.getCommonProperties().getDomainCode(), new IOtpManager.ListenerConfirmOtpRequest() {
                            @Override
                            public void onSuccess(String ePn, String pEpn) {
                                // The account id is taken from the profile held by AccountInfo, so
                                // this path needs a profile loaded there.
                                SharedPrefsUtils.setUserUniqueId(CommonHandle.getContext(), AccountInfo.getInstance().getAccountProfile().getUniqueId().getValue());
                                SharedPrefsUtils.setOTPVerificationDone(CommonHandle.getContext(), true);
                                SharedPrefsUtils.setEPN(CommonHandle.getContext(), ePn);
                                SharedPrefsUtils.setPEPN(CommonHandle.getContext(), pEpn);
                                ui.showProgress(false);

                                // Same routing as the under-age path, without the under-18 success
                                // screen.
                                if (ui.isOnboardingFlow()) {
                                    if (ui.getOnboardingFlowType() == 2) {
                                        ui.startBillingAgreementActivity();
                                    } else {
                                        ui.showAddCardActivty();
                                    }
                                } else {
                                    ui.onOtpConfimSuccessfinish();
                                }
                            }

                            @Override
                            public void onFailure(String errorId, String message) {
                                ui.onFailure(errorId,message);
                                ui.showProgress(false);
                            }
                        });
                    }

                    @Override
                    public void onFailure(String errorId, String message) {
                        ui.showProgress(false);
                        ui.onFailure(errorId, message);
                    }
                });
            } catch (IllegalAccessException e) {
                ui.showProgress(false);
                ui.onException(e);
            }
        }
    }
}
