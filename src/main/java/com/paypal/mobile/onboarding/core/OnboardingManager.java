/*
 * Carries out onboarding operations for IOnboardingManager. Four methods send Retrofit calls
 * through CommonHandle.getTopupServiceClient() and enqueue them, so results reach the listener
 * asynchronously. Non-success HTTP responses go to the inherited processTopupServerError.
 * createAccount instead runs a foundation operation through mProxy, or the mock when CommonHandle
 * reports a mock client. A successful Braintree token fetch stores a fragment in braintreeHelper,
 * and getBrainTreeFragment reads it back.
 */
package com.paypal.mobile.onboarding.core;

import android.app.Activity;

import com.braintreepayments.api.BraintreeFragment;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.onboarding.model.MutableFieldItem;
import com.paypal.android.foundation.onboarding.model.OnboardingAccountCreateParams;
import com.paypal.android.foundation.onboarding.model.OnboardingSignUpResult;
import com.paypal.android.foundation.onboarding.operations.OnboardingOperationFactory;

import core.CommonHandle;

import java.util.List;

import managers.BaseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BraintreeHelper;

import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

public class OnboardingManager extends BaseManager implements IOnboardingManager {

    private static OnboardingManager instance;
    /**
     * Holds the Braintree fragment state shared between getBraintreeClientToken and
     * getBrainTreeFragment.
     */
    private BraintreeHelper braintreeHelper = new BraintreeHelper();

    private OnboardingManager() {

    }

    /**
     * Has no locking of its own; OnboardingHandle.getOnboardingManager calls it inside a
     * synchronized block.
     */
    static IOnboardingManager getInstance() {
        if (instance == null) {
            instance = new OnboardingManager();
        }
        return instance;
    }

    @Override
    public void createU18User(AppOnboardingVO appOnboardingVO, String authorization, String domainCode, final ListenerCreateU18User listener)
            throws IllegalArgumentException {
        // Arguments are validated before the call is built. Unlike the other methods, the listener
        // is not checked here.
        verifyNotNull(appOnboardingVO);
        verifyNotEmpty(authorization);
        verifyNotEmpty(domainCode);
        Call<CreateU18ResponseVO> createU18UserResponse = CommonHandle.getTopupServiceClient().createU18User(appOnboardingVO, authorization, domainCode);
        createU18UserResponse.enqueue(new Callback<CreateU18ResponseVO>() {

            @Override
            public void onResponse(final Response<CreateU18ResponseVO> response) {
                // The response body is not read. Only the X-PAYPAL-EPN and X-PAYPAL-PEPN headers
                // are copied, and a missing header leaves that field unset. For example, a reply
                // with only EPN yields a VO whose PEPN is unset.
                if (response != null && response.isSuccess()) {
                    CreateU18ResponseVO createU18ResponseVO = new CreateU18ResponseVO();

                    if (response.headers().get("X-PAYPAL-EPN") != null) {
                        createU18ResponseVO.setEPN(response.headers().get("X-PAYPAL-EPN"));
                    }

                    if (response.headers().get("X-PAYPAL-PEPN") != null) {
                        createU18ResponseVO.setPEPN(response.headers().get("X-PAYPAL-PEPN"));
                    }

                    listener.onSuccess(createU18ResponseVO);
                } else {
                    processTopupServerError(response, listener);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The failure is first passed to BaseManager's handler, then to the listener with
                // a null first argument and the throwable's message.
                OnboardingManager.this.onFailure(t);
                listener.onFailure(null, t.getMessage());
            }
        });
    }


    @Override
    public void createAccount(String firstName, String lastName, List<MutableFieldItem> fieldItemList, String fundingSourceCountryId, final ListenerCreateAccount listener) {
        verifyNotEmpty(firstName);
        verifyNotEmpty(lastName);
        verifyNotNull(fieldItemList);
        verifyNotEmpty(fundingSourceCountryId);
        verifyNotNull(listener);
        // In mock mode the listener is answered synchronously with a fixed id, and no operation is
        // run.
        if (CommonHandle.isMockTopupServiceClientSet()) {
            OnboardingWalletSdkMockManager.mockCreateAccount(firstName, lastName, fieldItemList, fundingSourceCountryId, listener);
        } else {
            // These flow id, tag and product-config values are fixed literals sent with every
            // account creation.
            String flowId = "flowId";
            String tag[] = {"ADDRESSLESS"};
            String productConfigLayers[] = {"AirtimeAppOnboarded"};
            OnboardingAccountCreateParams.OnboardingAccountCreateParamsBuilder builder = new OnboardingAccountCreateParams.OnboardingAccountCreateParamsBuilder(firstName, lastName, fundingSourceCountryId, fieldItemList);
            builder.setFlowId(flowId);
            builder.setOnboardingAddressEntryType(null);
            builder.setTags(tag);
            builder.setProductConfigLayers(productConfigLayers);
            OnboardingAccountCreateParams onboardingAccountCreateParams = new OnboardingAccountCreateParams(builder);
            Operation operation = OnboardingOperationFactory.newOnboardingAccountCreateOperation(onboardingAccountCreateParams);

            OperationListener operationListener = new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    // Assumes the result is an OnboardingSignUpResult and follows token result,
                    // then account profile, then unique id, to get the string passed to onSuccess.
                    listener.onSuccess(((OnboardingSignUpResult) result).getTokenResult().getAccountProfile().getUniqueId().getValue());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // The listener receives both the short message and the full toString of the
                    // failure.
                    listener.onFailure(failureMessage.getMessage(), failureMessage.toString());
                }
            };
            mProxy.executeOperation(operation, operationListener);
        }
    }

    @Override
    public void verifyBa(VerifyBA verifyBaVO, String authorization, String epn, String domainCode, final ListenerVerifyBa listener) {
        verifyNotNull(verifyBaVO);
        verifyNotEmpty(authorization);
        verifyNotEmpty(domainCode);
        verifyNotNull(listener);
        Call<VerifyBAResponseVO> verifyBaCall = CommonHandle.getTopupServiceClient().verifyBa(verifyBaVO, authorization, epn, domainCode);
        verifyBaCall.enqueue(new Callback<VerifyBAResponseVO>() {
            @Override
            public void onResponse(final Response<VerifyBAResponseVO> response) {
                // isSuccess is true for 2xx codes, and the parsed body is passed through
                // unchanged.
                if (response.isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    processTopupServerError(response, listener);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                listener.onFailure(null, t.getMessage());
            }
        });
    }

    @Override
    public void createBA(CreateBA createBAVO, String authorization, String epn, String domainCode, final ListenerCreateBa listener) {
        verifyNotNull(createBAVO);
        verifyNotEmpty(authorization);
        verifyNotEmpty(domainCode);
        verifyNotNull(listener);
        Call<CreateBAVOResponse> createBaCall = CommonHandle.getTopupServiceClient().createBa(createBAVO, authorization, epn, domainCode);
        createBaCall.enqueue(new Callback<CreateBAVOResponse>() {
            @Override
            public void onResponse(final Response<CreateBAVOResponse> response) {
                if (response.isSuccess()) {
                    // A 2xx reply still fails unless the body status equals "success", ignoring
                    // case. For example, "SUCCESS" succeeds, while "failed" calls onFailure with
                    // getDebugText(response).
                    if (response.body().getStatus().equalsIgnoreCase("success")) {
                        listener.onSuccess();
                    } else {
                        listener.onFailure(null, getDebugText(response));
                    }
                } else {
                    processTopupServerError(response, listener);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                listener.onFailure(null, t.getMessage());
            }
        });
    }

    @Override
    public void getBraintreeClientToken(BraintreeClientTokenVO clientTokenVO, String epn, String authorization, String
            domainCode, final Activity activity, final ListenerGetBraintreeClientToken listener) {
        // No arguments are validated here. The method receives epn before authorization, but the
        // service takes authorization first, so the call reorders them to match the headers.
        Call<BraintreeClientTokenResponseVO> createBraintreeClientTokenResponse = CommonHandle.getTopupServiceClient().getBraintreeClientToken(clientTokenVO, authorization, epn, domainCode);
        createBraintreeClientTokenResponse.enqueue(new Callback<BraintreeClientTokenResponseVO>() {

            @Override
            public void onResponse(final Response<BraintreeClientTokenResponseVO> response) {
                if (response.isSuccess()) {
                    BraintreeClientTokenResponseVO botBraintreeClientTokenResponseVO = response.body();
                    // The helper is handed the token response before the listener is told of
                    // success.
                    braintreeHelper.createBraintreeFragment(botBraintreeClientTokenResponseVO, activity);

                    listener.onSuccess(botBraintreeClientTokenResponseVO);
                } else {
                    processTopupServerError(response, listener);

                }

            }

            @Override
            public void onFailure(Throwable t) {
                listener.onFailure(null, t.getMessage());
            }
        });
    }

    @Override
    public BraintreeFragment getBrainTreeFragment() {
        return braintreeHelper.getBraintreeFragment();
    }
}
