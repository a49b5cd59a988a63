/*
 * Sends a user who has entered a name, email and birth date down one of three onboarding paths: an
 * existing account, a new account, or an under-age account. Every path first marks the service
 * agreement as done and writes the entered details into the shared onboarding model, and only then
 * moves the view on. The under-age path adds a minimum-age check of 14 years. It then builds an
 * onboarding request, obtains a client access token and asks the wallet service to create the
 * account, closing the progress dialog on every outcome. One presenter instance is kept statically
 * and is rebound to whichever view was passed last.
 */
package com.paypal.android.telcel.onboarding.presentation;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.UserType;
import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Name;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateU18UserCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.onboarding.common.AppOnboardingModel;
import com.paypal.android.telcel.utils.DateUtils;

import core.CommonHandle;

import java.util.Calendar;
import java.util.Date;

public class UserInfoPresenter extends BasePresenter implements IUserInfoView.IUserInfoPresenter {
    /**
     * Shared by every caller of getInstance, so state set through it, including the view, outlives
     * any one screen.
     */
    private static UserInfoPresenter instance;
    private IUserInfoView view;

    @Override
    protected void onServiceConnected() {

    }

    /**
     * Creates the instance only on the first call, but replaces the view on every call. Network
     * callbacks read the view field when they fire, so they reach the most recently bound view.
     */
    public static IUserInfoView.IUserInfoPresenter getInstance(IUserInfoView view) {
        if (instance == null) {
            instance = new UserInfoPresenter();
        }
        instance.view = view;
        return instance;
    }

    @Override
    protected IUserInfoView getView() {
        return view;
    }

    @Override
    public void presentExistingPaypalAccountUser(String firstName, String lastName, String email, Date dob) {
        // The agreement flag and the saved details are set before navigation, so the next activity
        // can already read them.
        setAppServiceAgreementDone(true);
        saveOnboardingDetails(firstName, lastName, email, dob);
        setIsUnderAge(false);
        // The next activity is started before this one closes, so the user never lands on an empty
        // back stack.
        view.startOnboardingSuccessActivity();
        view.close();
    }

    @Override
    public void presentNewPaypalAccountUser(String firstName, String lastName, String email, Date dob) {
        setAppServiceAgreementDone(true);
        saveOnboardingDetails(firstName, lastName, email, dob);
        setIsUnderAge(false);
        // Same as the existing-account path except for the destination: new users go on to the
        // onboarding form, not straight to the success screen.
        view.startOnBoardingFormActivity();
        view.close();
    }

    @Override
    public void presentNewUnderAgeUser(String firstName, String lastName, String email, Date dob) {
        setAppServiceAgreementDone(true);
        saveOnboardingDetails(firstName, lastName, email, dob);
        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTime(dob);
        // Shifts the birth date forward 14 years and compares it with now. For a birth date of 1
        // June 2010 the threshold is 1 June 2024. On 31 May 2024 that threshold is not yet before
        // now, so the under-14 error screen is shown.
        dateOfBirth.add(Calendar.YEAR, 14);
        // Only users who are at least 14 years old can be registered
        if (dateOfBirth.before(Calendar.getInstance())) {
            UsageTracker.getUsageTracker().trackWithKey("startinfoactivity:undereighteen:mainpage:okbutton", new UsageData());
            createUnderAgeUser(firstName, lastName, email, dob);
        } else {
            view.startUnder14ErrorActivity();
        }

    }

    /**
     * The under-age flag is set before any network call, so it stays true even if creation later
     * fails.
     */
    private void createUnderAgeUser(String firstName, String lastName, String email, Date dob) {
        setIsUnderAge(true);
        Name name = new Name(null, firstName, lastName, null, null, null);
        final AppOnboardingVO appOnboardingVO = new AppOnboardingVO();
        appOnboardingVO.setName(name);
        appOnboardingVO.setEmail(email);
        appOnboardingVO.setDomainId(CommonHandle.getCommonProperties().getDomainCode());
        // The service receives the birth date as a plain calendar date, for example 2010-06-01.
        appOnboardingVO.setDateOfBirth(DateUtils.getFormattedDate(dob, "yyyy-MM-dd"));
        appOnboardingVO.setType(UserType.UserTypeEnum.U_18_USER.getUserTypeString());
        appOnboardingVO.setStatus("INITIATED");
        PhoneNumber phoneNumber = new PhoneNumber(CommonHandle.getCommonProperties().getPhoneCountryCode(), "5550100000");

        appOnboardingVO.setPhoneNumber(phoneNumber);

        // The dialog opens before the token request, and each of the three callbacks below closes
        // it, on success and on failure alike.
        view.showInProgressDialog(true);

        // Account creation starts only after a token arrives; the token goes out as a Bearer value
        // together with the domain code.
        doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
            @Override
            public void onGetClientAccessTokenReceived(String clientAccessToken) {
                getWalletService().createU18User(appOnboardingVO, "Bearer " + clientAccessToken, CommonHandle.getCommonProperties().getDomainCode(),
                        view.getApplicationContext(), new CreateU18UserCallBack() {
                            @Override
                            public void onU18UserCreated(CreateU18ResponseVO createU18ResponseVO) {
                                // On success this marks first use as finished and stores both
                                // identifiers from the response, then shows the under-18 success
                                // screen before closing.
                                view.showInProgressDialog(false);
                                setFirstTimeUse(false);
                                setEpn(createU18ResponseVO.getEpn(), createU18ResponseVO.getPepn());
                                view.guiStartUnder18SuccessActivity();
                                view.close();
                            }

                            @Override
                            public void onError(TopupApiServError error) {
                                // Failures of the creation call and of the token request end the
                                // same way: hide the dialog, then hand the error to handleError.
                                view.showInProgressDialog(false);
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

    /**
     * Flags onboarding as pending and fills the model obtained through AppHandles.
     * setValueSet(true) comes last and marks the model as filled.
     */
    private void saveOnboardingDetails(String firstName, String lastName, String email, Date dob) {
        setAppOnboardingPending(true);
        AppOnboardingModel appOnboardingModel = AppHandles.getAppOnboardingModel(view.getApplicationContext());
        appOnboardingModel.setFirstName(firstName);
        appOnboardingModel.setLastName(lastName);
        appOnboardingModel.setEmail(email);
        appOnboardingModel.setDob(dob);
        appOnboardingModel.setValueSet(true);
    }
}
