package com.paypal.mobile.onboarding.core;

import android.app.Activity;

import com.braintreepayments.api.BraintreeFragment;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;

import java.util.List;

import managers.IBaseManager;

import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

/**
 * Operations for onboarding a topup user. Each result is delivered through a listener; failures go
 * to the ErrorListener's onFailure.
 */
public interface IOnboardingManager extends IBaseManager {

    /**
     * Callback that delivers the result of a createU18User operation.
     */
    interface ListenerCreateU18User extends ErrorListener {

        /**
         * Client app should implement this method to handle received data.
         *
         * @param createU18UserResponseVO the response from the createU18User operation.
         */
        void onSuccess(CreateU18ResponseVO createU18UserResponseVO);

    }

    /**
     * This method is used to create a U18 user
     *
     * @param createU18User An object containing information about the account to create.
     * @param authorization Authorization code as specified with Client Credentials Grant Type
     * @param domainCode    Email or Phone of the user who is trying to topup
     * @param listener      listener for the operation response.
     * @throws IllegalArgumentException when any of the parameters are null
     */
    void createU18User(AppOnboardingVO createU18User, String authorization, String domainCode, ListenerCreateU18User listener) throws IllegalArgumentException;

    /**
     * Callback that delivers the result of a createAccount operation.
     */
    public interface ListenerCreateAccount extends ErrorListener {

        /**
         * Client app should implement this method to handle received data.
         *
         * @param uniqueId the unique id of the created account profile.
         */
        void onSuccess(String uniqueId);

    }

    /**
     * This method is used to create an account.
     *
     * @param firstName              the user's first name.
     * @param lastName               the user's last name.
     * @param fieldItemList          a list of the field items that correspond to the fields displayed to and filled by the user.
     * @param fundingSourceCountryId the domain id of the country where the user wants to add a credit card.
     * @param listener               listener for the operation response.
     */
    public void createAccount(String firstName, String lastName, List<MutableFieldItem> fieldItemList, String fundingSourceCountryId, ListenerCreateAccount listener);

    /**
     * Callback that is used to deliver the result of a verifyBa operation.
     */
    public interface ListenerVerifyBa extends ErrorListener {
        /**
         * Receives the parsed response body of a 2xx verify-ba call.
         */
        void onSuccess(VerifyBAResponseVO response);
    }

    /**
     * This method is used to verify the user
     *
     * @param verifyBAVo    An object containing information about the user who is trying to topup.
     * @param authorization Authorization code as specified with Authorization Grant Type
     * @param epn           Risk payload value required for step-up flow.
     * @throws IllegalArgumentException when any of the parameters are null
     */
    public void verifyBa(VerifyBA verifyBAVo, String authorization, String epn, String domainCode, ListenerVerifyBa listener)
            throws IllegalArgumentException;

    /**
     * Callback that is used to deliver the result of a createBa operation.
     */
    public interface ListenerCreateBa extends ErrorListener {
        /**
         * Called only when the response is 2xx and its status equals "success", ignoring case. Any
         * other status is reported through onFailure.
         */
        void onSuccess();
    }

    /**
     * This method is used to create ba token for a user
     *
     * @param createBA_VO        An object containing information about the user who is trying to topup.
     * @param authorization Authorization code as specified with Client Credentials Grant Type
     * @param epn           Risk payload value required for step-up flow.
     * @param listener      listener for the operation response.
     * @throws IllegalArgumentException when any of the parameters are null.
     */
    public void createBA(CreateBA createBA_VO, String authorization, String epn, String domainCode, ListenerCreateBa listener)
            throws IllegalArgumentException;

    /**
     * Delegate interface for Get Braintree clientToken
     */
    public interface ListenerGetBraintreeClientToken extends ErrorListener {
        /**
         * By the time this runs, the Braintree fragment has already been created from the same
         * response.
         */
        public void onSuccess(BraintreeClientTokenResponseVO braintreeClientToken);
    }

    /**
     * This method is used to fetch Braintree client clientToken
     *
     * @param clientTokenVO The request object containing the details in a JSON object form
     * @param authorization Authorization code as specified with Authorization Grant Type
     * @param epn           Any Risk Payload provided by client back to the server. From device, client
     *                      shall get the client metadata ID and inject a risk object whose authenticationTypeGroup is
     *                      set to ‘EXTERNAL_REDIRECT.
     * @throws IllegalArgumentException when any of the parameters are null
     */
    public void getBraintreeClientToken(BraintreeClientTokenVO clientTokenVO, String epn, String authorization, String domainCode, Activity activity,
                                        ListenerGetBraintreeClientToken listener) throws IllegalArgumentException;

    /**
     * Returns the fragment built by the helper, so call this after getBraintreeClientToken has
     * succeeded.
     */
    public BraintreeFragment getBrainTreeFragment();

    /**
     * Redeclared from IBaseManager so that callers holding this interface can reach it.
     */
    @Override
    void getClientAccessToken(IBaseManager.ListenerGetClientAccessToken listener) throws IllegalArgumentException;

    @Override
    void subscribeToNotifications(String subscription, IBaseManager.ListenerSubscribeNotification listener);

}
