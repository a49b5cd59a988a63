package com.paypal.mobile.onboarding.core;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;

/**
 * Retrofit endpoints for topup onboarding. Every route is a relative POST path resolved under the
 * base URL, which must end in "/". The Authorization value is sent exactly as passed. Any header
 * argument passed as null is left out of the request, so a null epn means no X-PAYPAL-EPN header
 * is sent.
 */
public interface ITopupServiceOnboardingInterface {

    /*  CreateU18_User Service
        @Param appOnboardingVO {@link com.paypal.mobile.onboarding.vo.AppOnboardingVO} - contains the required fields to create an
        PayPal user.
     */
    @POST("v1/wallet/topup-users")
    Call<CreateU18ResponseVO> createU18User(@Body AppOnboardingVO appOnboardingVO,
                                            @Header("Authorization") String authorization,
                                            @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );

    /**
     * Sends no risk headers, unlike the confirm call.
     */
    @POST("v1/wallet/topup-otps")
    Call<TopupOTPCreateResponseVO> createOTPRequest(@Body TopupOTPCreateVO topupOTPCreateVO,
                                                    @Header("Authorization") String authorization,
                                                    @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );

    /**
     * The id is inserted into the path and URL-encoded. This is the only route that sends both
     * X-PAYPAL-EPN and X-PAYPAL-PEPN.
     */
    @POST("v1/wallet/topup-otps/{id}/confirm")
    Call<TopupOTPConfirmResponseVO> confirmOTP(@Path("id") String id,
                                               @Body TopupOTPConfirmVO topupOTPConfirmVO,
                                               @Header("X-PAYPAL-EPN") String epnToken,
                                               @Header("X-PAYPAL-PEPN") String pepn_token,
                                               @Header("Authorization") String authorization,
                                               @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );

    /*
    CreateBA Service
 @Param createBAVO {@link com.paypal.android.telcel.commonFromBase.valueobject.CreateBA} - contains the required fields for createBa
 */

    @POST("v1/wallet/topups/create-ba")
    Call<CreateBAVOResponse> createBa(@Body CreateBA createBAVO,
                                      @Header("Authorization") String authorization,
                                      @Header("X-PAYPAL-EPN") String epnToken,
                                      @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );

    /**
     * Sends X-PAYPAL-EPN but not X-PAYPAL-PEPN.
     */
    @POST("v1/wallet/topups/verify-ba")
    Call<VerifyBAResponseVO> verifyBa(@Body VerifyBA verifyBaVo,
                                     @Header("Authorization") String authorization,
                                     @Header("X-PAYPAL-EPN") String epn,
                                     @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );


    /**
     * TopupService service
     *  used to fetch braintree client clientToken
     * @param clientTokenVO The request object containing the details in a JSON object form
     * @param authorization Authorization code as specified with Authorization Grant Type
     * @param epn           Any Risk Payload provided by client back to the server. From device, client
     *                      shall get the client metadata ID and inject a risk object whose authenticationTypeGroup is
     *                      set to ‘EXTERNAL_REDIRECT.
     */
    @POST("v1/wallet/topups/fetch-token")
    Call<BraintreeClientTokenResponseVO> getBraintreeClientToken(@Body BraintreeClientTokenVO clientTokenVO,
                                                                 @Header("Authorization") String authorization,
                                                                 @Header("X-PAYPAL-EPN") String epn,
                                                                 @Header("X-PAYPAL-DOMAIN-CODE") String domainCode
    );
}
