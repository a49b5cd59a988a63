/*
 * Declares the HTTP endpoints of the topup service as a Retrofit interface, from which Retrofit
 * builds an implementation that turns each method into a request. The endpoints cover app
 * onboarding, carrier and catalog lookups, airtime balance, billing-agreement setup, topups, topup
 * requests, schedules, one-time passwords, device notification settings and offers. No header is
 * fixed on the interface, so the caller passes the Authorization value, and where listed the
 * domain-code and EPN/PEPN headers, into every method except getClientToken. Each method returns
 * an unsent Call that only runs on execute() or enqueue(), and a Call runs once, so a retry needs
 * clone().
 */
package com.paypal.android.telcel.commonFromBase;

import com.paypal.android.telcel.commonFromBase.events.CreateBAVOResponse;
import com.paypal.mobile.onboarding.vo.AppOnboardingVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CarrierDetailsVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ClientIDTokenResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ClientTokenTemp;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateBA;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVOResponse;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateU18ResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ForceUpgradeVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetAirtimeBalanceVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetNotificationPrefResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.GetOtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.OtpAutoConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductInfoResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SaveOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.ScheduleTopupUpdateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.SetNotificationPrefResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetAllResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupScheduleCreateVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupSchedulesList;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBA;
import com.paypal.android.telcel.commonFromBase.valueobject.VerifyBAResponseVO;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Most parameters are plain Strings in an order that varies between methods; for example,
 * createScheduleTopup takes EPN before Authorization while createTopup takes Authorization first,
 * so a swapped argument still compiles and sends the wrong header.
 */
public interface ITopupServiceInterface {

  @FormUrlEncoded
  @POST("v1/oauth2/token")
  Call<ClientIDTokenResponseVO> createClientID(@Field("grant_type") String clientCredntls,
      @Header("Authorization") String token);

  /**
   * Same path and body as createU18User below; only the response handling differs, because
   * ResponseBody hands back the raw bytes unparsed and the caller must close it.
   */
  @POST("v1/wallet/topup-users")
  Call<ResponseBody> appOnboarding(@Body AppOnboardingVO appOnboardingVO,
      @Header("Authorization") String token);

  /**
   * The absolute URL replaces the Retrofit base URL for this call only, so this request goes to
   * that host whatever base URL the service was built with.
   */
  @GET("https://www.paypal.com/airtime/app-versions")
  Call<ForceUpgradeVO> getMinSupportedPhone(@Query("app_name") String appName,
      @Query("platform") String platform, @Header("Authorization") String token);

  /**
   * The only endpoint that takes no Authorization or other header, so it sends just what the
   * Retrofit client adds by default.
   */
  @GET("client_token")
  Call<ClientTokenTemp> getClientToken();

  /**
   * Retrofit leaves out a header whose argument is null, so a caller without an EPN or PEPN value
   * can pass null instead of an empty string.
   */
  @GET("v1/wallet/topup-users")
  Call<UserDetailsVO> getUserDetails(
      @Header("Authorization") String Authorization,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Sends a lookup body by POST rather than query parameters, and only Authorization and the
   * domain code are sent.
   */
  @POST("v1/wallet/topups/carrier-details")
  Call<CarrierDetailsResponseVO> getCarrierDetails(@Body CarrierDetailsVO carrierDetailsVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The product catalog is looked up with the same two headers as getCarrierDetails, taking its
   * criteria from the ProductDetailsGetBody sent as the body.
   */
  @POST("v1/wallet/topups/product-catalogs")
  Call<ProductInfoResponseVO> getProductCatalog(@Body ProductDetailsGetBody productDetailsGetBody,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Unlike its neighbours, this method puts the body and the EPN/PEPN headers before
   * Authorization, so the token is the fourth argument.
   */
  @POST("v1/wallet/topups/airtime-balance")
  Call<GetAirtimeBalanceResponseVO> getAirtimeBalance(
      @Body GetAirtimeBalanceVO getAirtimeBalanceVO,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN, @Header("Authorization") String token,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Content-Type is set through a header argument, although a GET here has no body for it to
   * describe.
   */
  @GET("v1/wallet/topups/@me/topup-token")
  Call<TopupTokenVO> getTopupToken(@Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("Content-Type") String content_type);

  /**
   * verifyBA and createBA take the same header set in the same order and differ only in path and
   * body type.
   */
  @POST("v1/wallet/topups/verify-ba")
  Call<VerifyBAResponseVO> verifyBA(@Body VerifyBA verifyBA,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  @POST("v1/wallet/topups/create-ba")
  Call<CreateBAVOResponse> createBA(@Body CreateBA createBAVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * A POST to the topups collection itself, while getAllTopups reads the same path with GET.
   */
  @POST("v1/wallet/topups")
  Call<CreateTopupVOResponse> createTopup(@Body CreateTopupVO createTopupVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Returns a client token through the topup service, with the token request in the body instead
   * of in headers.
   */
  @POST("v1/wallet/topups/fetch-token")
  Call<BraintreeClientTokenResponseVO> fetchBraintreeClientToken(@Body
      BraintreeClientTokenVO braintreeClientTokenVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * A null status or role is dropped from the query string by Retrofit, so passing null asks for
   * the list without that filter.
   */
  @GET("v1/wallet/topup-requests")
  Call<TopupRequestsGetAllResponseVO> getAllTopupRequest(
      @Query("status") String status,
      @Query("role") String role,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The request id is URL-encoded into the path; a null id makes Retrofit throw when the call is
   * built rather than sending a request.
   */
  @GET("v1/wallet/topup-requests/{request-id}")
  Call<TopupRequestsGetResponseVO> getTopupRequest(
      @Path("request-id") String requestId,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The whole array becomes the request body, so one PATCH can carry several status entries for
   * the same request id.
   */
  @PATCH("v1/wallet/topup-requests/{request-id}")
  Call<TopupRequestStatusResponseVO> patchTopupRequest(
      @Path("request-id") String requestId,
      @Body TopupRequestStatusVO[] topupRequestStatusVOs,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Call<Void> discards any response body, so success can only be read from the HTTP status of the
   * Response.
   */
  @POST("v1/wallet/topup-requests")
  Call<Void> createTopupRequest(@Body TopupRequestCreateVO topupRequestCreateVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Takes EPN then Authorization, the reverse of createTopupRequest, and sends no PEPN header.
   */
  @POST("v1/wallet/topup-schedules")
  Call<Void> createScheduleTopup(@Body TopupScheduleCreateVO topupScheduleCreateVO,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Paging values are Strings, so the caller formats the numbers; for example page_size "10" and
   * page "2" add page_size=10&page=2, and a null leaves that key out.
   */
  @GET("v1/wallet/topup-schedules")
  Call<ScheduleTopupGetAllResponseVO> getAllSheduleTopups(
      @Query("status") String status,
      @Query("page_size") String page_size,
      @Query("page") String page,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC, @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The body parameter name says OTP but its type is ScheduleTopupStatusVO[], and the array is
   * sent as the patch for the schedule named in the path.
   */
  @PATCH("v1/wallet/topup-schedules/{schedule-id}")
  Call<ScheduleTopupUpdateResponseVO> patchScheduleTopup(
      @Path("schedule-id") String scheduleTopupID,
      @Body ScheduleTopupStatusVO[] topupOTPConfirmVOs,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Reads one schedule by id and parses it as a TopupSchedulesList rather than a single-item type.
   */
  @GET("v1/wallet/topup-schedules/{id}")
  Call<TopupSchedulesList> getScheduleTopupDetails(
      @Path("id") String scheduleId,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Creating an OTP sends only Authorization and the domain code; the EPN/PEPN headers appear only
   * in the confirm calls.
   */
  @POST("v1/wallet/topup-otps")
  Call<TopupOTPCreateResponseVO> createOTPRequest(
      @Body TopupOTPCreateVO TopupOTPCreateVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The id in the path is the one the caller got for the OTP it is confirming, and the
   * confirmation itself travels in the body.
   */
  @POST("v1/wallet/topup-otps/{id}/confirm")
  Call<TopupOTPConfirmResponseVO> confirmOTP(
      @Path("id") String otpId,
      @Body TopupOTPConfirmVO topupOTPConfirmVO,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Identical to confirmOTP in arguments and response type, differing only by the /mock path
   * suffix.
   */
  @POST("v1/wallet/topup-otps/{id}/confirm/mock")
  Call<TopupOTPConfirmResponseVO> confirmMockOTP(
      @Path("id") String otpId,
      @Body TopupOTPConfirmVO topupOTPConfirmVO,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Filters on status and role the same way as getAllTopupRequest, and a null for either is
   * omitted from the URL.
   */
  @GET("v1/wallet/topups")
  Call<TopupActivitiesResponseVO> getAllTopups(@Query("status") String status,
      @Query("role") String role,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The path parameter is named otpId but fills the {id} of a topup, so the value must be a topup
   * id.
   */
  @GET("v1/wallet/topups/{id}")
  Call<TopupTransactionsList> getTopupDetails(
      @Path("id") String otpId,
      @Header("X-PAYPAL-EPN") String X_PAYPAL_EPN,
      @Header("X-PAYPAL-PEPN") String X_PAYPAL_PEPN,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The leading slash makes Retrofit resolve this path from the host root, dropping any path
   * segment in the base URL that the other relative endpoints keep.
   */
  @POST("/v1/wallet/topup-otps/@me/auto-confirm")
  Call<OtpAutoConfirmVO> getOtpAutoConfirm(
      @Body GetOtpAutoConfirmVO getOtpAutoConfirmVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("Content-Type") String Content_Type,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * Posts the same AppOnboardingVO to the same path as appOnboarding but parses the reply as
   * CreateU18ResponseVO and omits no header the other sends besides taking the domain code.
   */
  @POST("v1/wallet/topup-users")
  Call<CreateU18ResponseVO> createU18User(
      @Body AppOnboardingVO appOnboardingVO,
      @Header("Authorization") String X_PAYPAL_AUTH_BASIC,
      @Header("X-PAYPAL-DOMAIN-CODE") String X_PAYPAL_DOMAIN_CODE);

  /**
   * The path keeps a trailing slash after settings, so the URL ends in settings/;
   * getNoficationPrefs and setNotificationPrefs share it and put Authorization before the device
   * id.
   */
  @GET("v1/customer/devices/{device_id}/settings/")
  Call<GetNotificationPrefResponseVO> getNoficationPrefs(@Header("Authorization") String token,
      @Path("device_id") String deviceId);

  /**
   * PUT sends the full settings body for the device named in the path, with the token before the
   * device id as in the GET.
   */
  @PUT("v1/customer/devices/{device_id}/settings/")
  Call<SetNotificationPrefResponseVO> setNotificationPrefs(
      @Body SetNotificationPrefRequestVO setNotificationPrefRequestVO,
      @Header("Authorization") String token,
      @Path("device_id") String deviceId);

  /**
   * The second header is the consumer-app context, passed through unchanged under the name POL,
   * together with the offer search body.
   */
  @POST("v1/mfsconsumer/offers-search-ads")
  Call<MORSOfferResponseVO> getAllOffers(
      @Body MORSOfferRequestVO offerRequestVO,
      @Header("Authorization") String token,
      @Header("X-PayPal-ConsumerApp-Context") String POL);

  /**
   * Saves an offer using the same two headers, in the same order, as getAllOffers.
   */
  @POST("v1/offers/offers")
  Call<SaveOfferResponseVO> saveAnOffer(
      @Body SaveOfferRequestVO offerRequestVO,
      @Header("Authorization") String token,
      @Header("X-PayPal-ConsumerApp-Context") String POL);


}
