/*
 * Sends OTP create and confirm requests to the topup server and reports each outcome to the
 * caller's listener. Each method first checks its arguments with BaseManager's verify helpers,
 * then gets a service through CommonHandle and enqueues the call. A 2xx reply goes to the
 * listener's onSuccess, an error reply goes to processTopupServerError, and a transport failure
 * goes to onFailure.
 */
package unnamed;

import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPConfirmVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupOTPCreateVO;
import com.paypal.mobile.onboarding.core.IOtpManager;
import com.paypal.mobile.onboarding.core.ITopupServiceOnboardingInterface;

import core.CommonHandle;

import managers.BaseManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates and confirms OTPs through the topup onboarding routes. Arguments are checked on the
 * caller's thread; results arrive through the listener from Retrofit's callback.
 */
public class OtpManagerImpl extends BaseManager implements IOtpManager {

    /**
     * Shared single instance, created on the first getInstance call; the private constructor keeps
     * it the only one.
     */
    private static OtpManagerImpl instance;

    private OtpManagerImpl() {
    }

    /**
     * Not synchronized itself. OtpHandle calls it inside a lock on this class.
     */
    public static IOtpManager getInstance() {
        if (instance == null) {
            instance = new OtpManagerImpl();
        }
        return instance;
    }

    @Override
    public void createOtpRequest(TopupOTPCreateVO topupOTPCreateVO, String authorization, String domainCode,
                                 final ListenerCreateOtpRequest listener) throws IllegalArgumentException {
        verifyNotNull(topupOTPCreateVO);
        verifyNotEmpty(authorization);
        verifyNotEmpty(domainCode);
        verifyNotNull(listener);
        // A new service is fetched from CommonHandle on each request, using the onboarding routes
        // rather than ITopupServiceInterface.
        Call<TopupOTPCreateResponseVO> call = CommonHandle.getTopupServiceClient(ITopupServiceOnboardingInterface.class)
                .createOTPRequest(topupOTPCreateVO, authorization, domainCode);
        call.enqueue(new Callback<TopupOTPCreateResponseVO>() {
            @Override
            public void onResponse(Response<TopupOTPCreateResponseVO> response) {
                // isSuccess is true only for HTTP codes 200 to 299, and the body can still be
                // null, for example on a 204.
                if (response.isSuccess()) {
                    listener.onSuccess(response.body());
                } else {
                    processTopupServerError(response, listener);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
                // No server reply exists here, so the error object is null and only the exception
                // message is passed on, which may itself be null.
                listener.onFailure(null, t.getMessage());
            }
        });
    }

    /**
     * On success the listener gets the X-PAYPAL-EPN and X-PAYPAL-PEPN values of the response
     * headers (each null when absent), which the caller stores in place of the ones it sent.
     */
    @Override
    public void confirmOTP(String id, TopupOTPConfirmVO topupOTPConfirmVO, String epn, String pepn, String authorization,
                           String domainCode, final ListenerConfirmOtpRequest listener) throws IllegalArgumentException {
        // epn and pepn pass through unchecked, so null or empty values reach the request.
        verifyNotEmpty(id);
        verifyNotNull(topupOTPConfirmVO);
        verifyNotEmpty(authorization);
        verifyNotEmpty(domainCode);
        verifyNotNull(listener);
        Call<TopupOTPConfirmResponseVO> call = CommonHandle.getTopupServiceClient(ITopupServiceOnboardingInterface.class)
                .confirmOTP(id, topupOTPConfirmVO, epn, pepn, authorization, domainCode);
        call.enqueue(new Callback<TopupOTPConfirmResponseVO>() {
            @Override
            public void onResponse(Response<TopupOTPConfirmResponseVO> response) {
                if (response.isSuccess()) {
                    // The reply body is ignored; header lookup ignores case, and a repeated header
                    // yields its last value.
                    listener.onSuccess(response.headers().get("X-PAYPAL-EPN"), response.headers().get("X-PAYPAL-PEPN"));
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
}
