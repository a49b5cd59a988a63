/*
 * Declares the topup server's calls as Retrofit methods that each return an unsent Call, which the
 * caller later runs with execute or enqueue. Every route sends an Authorization header. Five of
 * the seven routes also send the domain code, and the two billing-agreement routes and the
 * Braintree route put the EPN between those two headers. Request bodies and reply types are
 * converted by whatever converter the Retrofit instance that builds the service has.
 */
package com.paypal.common.network;

import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ClientIDTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;
import com.paypal.mobile.onboarding.vo.AppOnboardingVO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import vo.AddressRequestVO;
import vo.AddressResponseVO;
import vo.ProductCatalogRespVO;

/**
 * Retrofit routes of the topup server used by BaseManager and OnboardingManager through
 * TopupServiceClient. Every route is relative to the base URL, which must end in "/". A header
 * argument passed as null is left out of the request.
 */
public interface ITopupServiceInterface {

    @FormUrlEncoded
    @POST("v1/oauth2/token")
    Call<ClientIDTokenResponseVO> createClientID(@Field("grant_type") String grantType,
                                                 @Header("Authorization") String authorization);

    /**
     * The reply's product lines are reached through getProductCatalog().getProductLines(), and
     * either step can be null if the server leaves that field out.
     */
    @POST("v1/wallet/topups/product-catalogs")
    Call<ProductCatalogRespVO> getProductCatalog(@Body ProductDetailsGetBody productDetailsGetBody,
                                                 @Header("Authorization") String authorization,
                                                 @Header("X-PAYPAL-DOMAIN-CODE") String domainCode);

    /**
     * This route and the token route are the only ones that send no domain code header.
     */
    @POST("v1/wallet/topups/address-suggest")
    Call<AddressResponseVO> addressSuggest(@Body AddressRequestVO addressRequestVO,
                                           @Header("Authorization") String authorization);

    @POST("v1/wallet/topup-users")
    Call<CreateU18ResponseVO> createU18User(@Body AppOnboardingVO appOnboardingVO,
                                            @Header("Authorization") String authorization,
                                            @Header("X-PAYPAL-DOMAIN-CODE") String domainCode);

    /**
     * epn and domainCode are both Strings in adjacent positions, so swapping them compiles and
     * sends each value under the other header; verifyBa and getBraintreeClientToken use the same
     * order.
     */
    @POST("v1/wallet/topups/create-ba")
    Call<CreateBAVOResponse> createBa(@Body CreateBA createBAVO,
                                      @Header("Authorization") String authorization,
                                      @Header("X-PAYPAL-EPN") String epn,
                                      @Header("X-PAYPAL-DOMAIN-CODE") String domainCode);

    @POST("v1/wallet/topups/verify-ba")
    Call<VerifyBAResponseVO> verifyBa(@Body VerifyBA verifyBA,
                                      @Header("Authorization") String authorization,
                                      @Header("X-PAYPAL-EPN") String epn,
                                      @Header("X-PAYPAL-DOMAIN-CODE") String domainCode);

    @POST("v1/wallet/topups/fetch-token")
    Call<BraintreeClientTokenResponseVO> getBraintreeClientToken(@Body BraintreeClientTokenVO clientTokenVO,
                                                                 @Header("Authorization") String authorization,
                                                                 @Header("X-PAYPAL-EPN") String epn,
                                                                 @Header("X-PAYPAL-DOMAIN-CODE") String domainCode);
}
