/*
 * Gives screen presenters a shared layer over a wallet service that is handed in through
 * setWalletServiceConnected and dropped by walletServiceDisconnected. Most request methods first
 * obtain a token, then call the matching wallet service method with a "Bearer " header, the stored
 * EPN and PEPN values and the configured domain code. The token is either a PayPal user access
 * token read from AccountState or a client access token handed to the callback. Token failures and
 * backend errors flow into the handleError overloads, which map error codes onto view calls,
 * overridable handle* hooks or a logout. Preference flags go through SharedPrefsUtils with the
 * view's application context, so getView must return a live view whenever any of these methods
 * runs.
 */
package com.paypal.android.telcel.common.app;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.i18n.CurrencyFormatter;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.wallet.model.MutableCredebitCard;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.activityitems.activity.ActivityItemsSummaryActivity;
import com.paypal.android.telcel.commonFromBase.GetProductCatalogCallBack;
import com.paypal.android.telcel.commonFromBase.IWalletService;
import com.paypal.android.telcel.commonFromBase.RoleEnum;
import com.paypal.android.telcel.commonFromBase.StatusEnum;
import com.paypal.android.telcel.commonFromBase.UserType;
import com.paypal.android.telcel.commonFromBase.events.EventMessage;
import com.paypal.android.telcel.commonFromBase.valueobject.BraintreeClientTokenVO;
import com.paypal.android.telcel.commonFromBase.valueobject.CreateTopupVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Detail;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferRequestVO;
import com.paypal.android.telcel.commonFromBase.valueobject.PhoneNumber;
import com.paypal.android.telcel.commonFromBase.valueobject.ProductDetailsGetBody;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.CreateTopupCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAccountBalanceCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetAllTopupRequestsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetBraintreeClientTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetFundingInstrumentCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetRecentTopupsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupRequestCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.PatchTopupRequestCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.SubscribeToNotificationsCallBack;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import core.CommonHandle;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import timber.log.Timber;

import unnamed.TaskExecutor;

/**
 * Subclasses supply getView and onServiceConnected. The lifecycle callbacks are empty except
 * viewDestroyed, which cancels requests sent under this presenter's tag.
 */
public abstract class BasePresenter implements IBasePresenter
{

	/**
	 * Assigned in setWalletServiceConnected and set back to null in walletServiceDisconnected.
	 * Only isServiceConnected and doWithValidPayPalAccessToken test it for null; every other
	 * method dereferences it directly, so those may run only while a service is connected.
	 */
	private IWalletService walletService;


	/**
	 * Success goes straight to the caller's listener. Failure is sorted by
	 * onAccountOperationFailure, so a cancelled authentication challenge or a user switch acts on
	 * the view and never reaches the listener.
	 */
	protected void retrieveAccountProfileWithCallBack(final OperationListener<Object> listener) {
		walletService.retrieveAccountProfileWithCallBack(getView().getApplicationContext(), new OperationListener() {
			@Override
			public void onSuccess(Object payload) {
				listener.onSuccess(payload);
			}

			@Override
			public void onFailure(FailureMessage failureMessage) {
				onAccountOperationFailure(failureMessage, listener);
			}
		});
	}

	/**
	 * The failure mapping of the access-token and account-profile calls. Only a cancelled
	 * challenge and a user switch are handled here; every other code, also a null code or one
	 * that names no ClientMessage.Code constant, goes to the caller's listener.
	 */
	private void onAccountOperationFailure(FailureMessage failureMessage, OperationListener<Object> listener) {
		// valueOf throws IllegalArgumentException for a code that names no constant, and
		// NullPointerException when getErrorCode returns null; the catch below takes both cases.
		ClientMessage.Code code;
		try {
			code = ClientMessage.Code.valueOf(failureMessage.getErrorCode());
		} catch (IllegalArgumentException | NullPointerException e) {
			listener.onFailure(failureMessage);
			return;
		}
		switch (code) {
			case AuthenticationChallengeCanceled:
				getView().exitApp();
				break;
			case UserSwitched:
				getView().startMainActivity();
				break;
			default:
				listener.onFailure(failureMessage);
				break;
		}
	}


	/**
	 * Builds the offer request and the consumer-app context value, then passes both to the
	 * service's getAllOffers together with the callback. The token already carries the "Bearer "
	 * prefix added in getAllOffers.
	 */
	private void fetchOffers(String page, TargetPlacement[] targetPlacement, String accessToken, GetOffersCallBack callBack) {
        MORSOfferRequestVO morsOfferRequestParam = new MORSOfferRequestVO();
        morsOfferRequestParam.setVersion("1.0");
        morsOfferRequestParam.setFormat("JSON");
        morsOfferRequestParam.setPubId("PayPalONSITE");
        morsOfferRequestParam.setSite("");
        morsOfferRequestParam.setSi("");
        morsOfferRequestParam.setVisitId("VISIT_ID");
        morsOfferRequestParam.setPage(page);
        morsOfferRequestParam.setVisitId("VISITOR_ID");


        if ("TELCEL".equals("TELCEL")) {
            morsOfferRequestParam.setLocale("es_XC");
            morsOfferRequestParam.setCountryCode("MX");
        }else{
            morsOfferRequestParam.setLocale("pt_BR");
            morsOfferRequestParam.setCountryCode("BR");
        }

        // Arrays.asList returns a fixed-size list backed by the caller's array, so the request
        // holds that array's placements without copying them.
        morsOfferRequestParam.setTargetPlacements(Arrays.asList(targetPlacement));


        // The header value is URL-encoded JSON; it is decoded, parsed, given an accountCountry
        // property and encoded again. For example %7B%22a%22%3A1%7D decodes to {"a":1}, becomes
        // {"a":1,"accountCountry":"MX"} and is sent as
        // %7B%22a%22%3A1%2C%22accountCountry%22%3A%22MX%22%7D. Without the header, emaInfo stays
        // null and is passed on as null.
        Map<String, String> map = FoundationServiceRequestHelper.headers().getPayPalConsumerAppContextHeader();
        String emaInfo=null;
        if(map!=null && map.containsKey("X-PayPal-ConsumerApp-Context")) {
            emaInfo = map.get("X-PayPal-ConsumerApp-Context");

            try {
                emaInfo = URLDecoder.decode(emaInfo,"UTF-8");
                JsonObject object = new Gson().fromJson(emaInfo, JsonObject.class);

                if ("TELCEL".equals("TELCEL")) {
                    object.addProperty("accountCountry", "MX");
                }else{
                    object.addProperty("accountCountry", "BR");
                }
                emaInfo = URLEncoder.encode(object.toString(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }



        walletService.getAllOffers(morsOfferRequestParam,accessToken,emaInfo,getView().getApplicationContext(),callBack);
    }

    /**
     * This method can be subclassed to override default behaviour by subclasses
     */
    protected void setFirstTimeUse(boolean isFirstTimeUse) {
        SharedPrefsUtils.setFirstTimeUse(getView().getApplicationContext(), isFirstTimeUse);
    }

    /**
     * This accessor and the preference setters and getters around it all resolve the view's
     * application context, so they need getView to return an attached view.
     */
    protected boolean isOtpVerificationDone() {
        return SharedPrefsUtils.isOTPVerificationDone(getView().getApplicationContext());
    }


    protected boolean isBADone() {
        return SharedPrefsUtils.isBADone(getView().getApplicationContext());
    }

    protected void setBADone(boolean isBADone) {
        SharedPrefsUtils.setBADone(getView().getApplicationContext(), isBADone);
    }

    protected void setIsUnderAge(boolean isUnderAge) {
        SharedPrefsUtils.setUnderAgeUser(getView().getApplicationContext(), isUnderAge);
    }

    protected boolean isUnderAgeUser() {
        return SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext());
    }

    /**
     * True from the moment setWalletServiceConnected receives a non-null service until
     * walletServiceDisconnected runs.
     */
    protected boolean isServiceConnected() {
        return walletService != null;
    }

    protected IWalletService getWalletService() {
        return walletService;
    }

    /**
     * viewDestroyed calls this with the class name, which is the same string getTag returns.
     */
    protected void cancelAll(String tag) {
        walletService.cancelAll(tag);
    }

    protected void setAppServiceAgreementDone(boolean isAppServiceAgreementDone) {
        SharedPrefsUtils.setAppServiceAgreementDone(getView().getApplicationContext(), isAppServiceAgreementDone);
    }

    protected void setAppOnboardingPending(boolean isAppOnboardingPending) {
        SharedPrefsUtils.setAppOnboardingPending(getView().getApplicationContext(), isAppOnboardingPending);
    }

    /**
     * Always uses a client access token, whatever the user type. A token error goes to
     * handleError(TopupApiServError), and callBack is not called in that case.
     */
    protected void getTopupToken(final GetTopupTokenCallBack callBack) {
        doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
            @Override
            public void onGetClientAccessTokenReceived(String clientAccessToken) {
                walletService.getTopupToken(getTag(), "Bearer " + clientAccessToken, getView().getApplicationContext(), callBack);
            }

            @Override
            public void onError(TopupApiServError error) {
                handleError(error);
            }
        });

    }

    /**
     * Both values are read back by getEpn and getPepn and sent with the wallet requests.
     */
    protected void setEpn(String epn, String pepn) {
        SharedPrefsUtils.setEPN(getView().getApplicationContext(), epn);
        SharedPrefsUtils.setPEPN(getView().getApplicationContext(), pepn);
    }

    /**
     * The refreshed-token payload is ignored. The header is read from AccountState's user access
     * token once the refresh reports success. A token failure goes to handleError, and callBack is
     * not called.
     */
    protected void createTopup(final CreateTopupVO createTopupVO, final CreateTopupCallBack callBack) {
        doWithValidPayPalAccessToken(new OperationListener<Object>() {
            @Override
            public void onSuccess(Object payload) {
                walletService.createTopup(getTag(), createTopupVO, getEpn(), "Bearer " +
                                AccountState.getInstance().getUserAccessToken().getTokenValue(),
                        CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), callBack);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                handleError(failureMessage);
            }
        });

    }

    /**
     * No token refresh comes first here. The user access token is read from AccountState at once,
     * so one must already be held. This call also passes the view's activity rather than its
     * application context.
     */
    protected void fetchBraintreeClientToken(String origin, BraintreeClientTokenVO clientToken, GetBraintreeClientTokenCallBack back) {
        walletService.fetchBraintreeClientToken(origin, clientToken, getEpn(), "Bearer " +
                        AccountState.getInstance().getUserAccessToken().getTokenValue(),
                CommonHandle.getCommonProperties().getDomainCode(), getView().getActivity(), back);
    }

    /**
     * The token arrives as a String in onGetClientAccessTokenReceived, and a failure arrives as a
     * TopupApiServError in onError.
     */
    protected void doWithValidClientAccessToken(GetClientAccessTokenCallBack getCTCallBack){
        walletService.doOperationWithValidClientAccessToken(getView().getApplicationContext(), getCTCallBack);
    }

    /*
     * Use doWithValidClientAccessToken(GetClientAccessTokenCallBack getCTCallBack) instead.
     */
    @Deprecated
    protected void doWithValidClientAccessToken (final OperationListener listener){
        // In this form the token arrives as the onSuccess payload, and callers build the header as
        // "Bearer " + payload. Note that the service method takes the listener first and the
        // context second.
        walletService.doOperationWithValidClientAccessToken(listener,getView().getApplicationContext());
    }

    /**
     * With no service connected, the listener's onFailure receives null. Callers pass that to
     * handleError(FailureMessage), which shows the generic error.
     */
    protected void doWithValidPayPalAccessToken(final OperationListener<Object> listener){
        if (walletService == null) {
            listener.onFailure(null);
        } else {
            // Failures are sorted by onAccountOperationFailure, the same mapping
            // retrieveAccountProfileWithCallBack uses.
            walletService.doOperationWithValidPayPalAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object payload) {
                    listener.onSuccess(payload);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    onAccountOperationFailure(failureMessage, listener);
                }
            });
        }

    }


    /**
     * value must parse as a whole number through Long.valueOf. For example "1250" works, while
     * "12.50", "" or null throw NumberFormatException. The shared CurrencyFormatter renders the
     * amount in symbol style.
     */
    protected String formatAmount (String value, String currencyType) {
        MutableMoneyValue moneyValue = new MutableMoneyValue();
        moneyValue.setValue(Long.valueOf(value));
        moneyValue.setCurrencyCode(currencyType);

        return CurrencyFormatter.getInstance().format(moneyValue, CurrencyFormatter.CurrencyStyleEnum.SYMBOL_STYLE);

    }

    /**
     * PayPal users send the AccountState user access token and an empty PEPN. Every other user
     * type sends a client access token and the stored PEPN. Token failures go to handleError,
     * never to callBack.
     */
    protected void patchTopupRequest(final String requestId,final TopupRequestStatusVO[] statusPatchVO,
                                     final PatchTopupRequestCallBack callBack) {
        if(UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object payload) {
                    walletService.patchTopupRequest(getTag(), requestId, statusPatchVO, "Bearer " +
                                    AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            getEpn(), "", CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        } else {
            doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
                @Override
                public void onGetClientAccessTokenReceived(String clientAccessToken) {
                    walletService.patchTopupRequest(getTag(), requestId, statusPatchVO, "Bearer " +
                                    clientAccessToken, getEpn(), getPepn(), CommonHandle.getCommonProperties().getDomainCode(),
                            getView().getApplicationContext(), callBack);
                }

                @Override
                public void onError(TopupApiServError error) {
                    handleError(error);
                }
            });
        }
    }

    /**
     * Takes the same two paths as patchTopupRequest: the PayPal token with an empty PEPN, or the
     * client token with the stored PEPN.
     */
    protected void getTopupRequest(final String topupRequestId, final GetTopupRequestCallBack callBack) {
        if(UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object payload) {
                    walletService.getTopupRequest(getTag(), topupRequestId, "Bearer " +
                                    AccountState.getInstance().getUserAccessToken().getTokenValue(), getEpn(), "",
                            CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        } else {
            doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
                @Override
                public void onGetClientAccessTokenReceived(String clientAccessToken) {
                    walletService.getTopupRequest(getTag(), topupRequestId, "Bearer " +
                                    clientAccessToken, getEpn(), getPepn(), CommonHandle.getCommonProperties().getDomainCode(),
                            getView().getApplicationContext(), callBack);
                }

                @Override
                public void onError(TopupApiServError error) {
                    handleError(error);
                }
            });
        }
    }

	/**
	 * @return the fully qualified name of the Presenter instance
	 */
	protected String getTag() {
		// viewDestroyed cancels with getClass().getName(), the same string, so requests tagged
		// through this method share that cancel tag.
		return getClass().getName();
	}

	protected String getEpn() {
		return SharedPrefsUtils.getEPN(getView().getApplicationContext());
	}

	protected String getPepn() {
		return SharedPrefsUtils.getPEPN(getView().getApplicationContext());
	}

    /**
     * Passed straight to the service, with no token step or error mapping here.
     */
    protected void retrieveAccountBalance(GetAccountBalanceCallBack callBack){
        walletService.retrieveAccountBalance(getView().getApplicationContext(),callBack);

    }

    /**
     * The card goes to the service without a callback, so this method reports no result.
     */
    protected void addFI(MutableCredebitCard mutableCredebitCard){
        walletService.createCredebitAccount(mutableCredebitCard);
    }

    protected void subscribeToNotifications(String pushToken,SubscribeToNotificationsCallBack callBack){
        walletService.subscribeToNotifications(pushToken, callBack);
    }

    /**
     * Submits the task to the shared TaskExecutor and returns its Future; waiting on or cancelling
     * it is up to the caller.
     */
    protected Future execute(Callable callable) {
        return TaskExecutor.getInstance().submit(callable);
    }


	/**
	 * Goes straight to the service; failures are reported only through the supplied callback.
	 */
	protected void getFundingInstrument(final GetFundingInstrumentCallBack callback) {
		walletService.retrieveFundingInstrumentsWithCallback(getView().getApplicationContext(),callback);
	}

    protected boolean isNewUserCreateAccountSuccess() {
        return SharedPrefsUtils.getNewUserCreateAccountSuccess(getView().getApplicationContext());
    }

    /**
     * Clears what setEpn stored, so getEpn and getPepn return whatever SharedPrefsUtils gives for
     * missing values afterwards.
     */
    protected void clearEPNAndPEPNPreferences(){
        SharedPrefsUtils.clearEPNAndPEPNPreferences(getView().getApplicationContext());
    }

    protected void setOtpVerificationDone(boolean isNumberVerified) {
        SharedPrefsUtils.setOTPVerificationDone(getView().getApplicationContext(),isNumberVerified);
    }

	/**
	 * Called when BasePresenter has been initialized and a valid IWalletService object has been passed to it.
	 */
	protected abstract void onServiceConnected();

	/**
	 * Nearly every method dereferences the result without a check, including inside asynchronous
	 * callbacks, so it must not return null while requests may still answer.
	 */
	protected abstract IBaseView getView();

	@Override
	public void viewCreated() {
	}

	@Override
	public void viewStarted() {
	}

	@Override
	public void viewResumed() {
	}

	@Override
	public void viewPaused() {
	}

	@Override
	public void viewStopped() {
	}

	@Override
	public void viewDestroyed() {
		// Uses the class name, equal to getTag, so requests sent under that tag are cancelled when
		// the view goes away.
		cancelAll(getClass().getName());
	}

	@Override
	public void viewNewIntent() {
	}

	@Override
	public void AuthenticationUnBindEventReceived() {
		SharedPrefsUtils.switchUserSoftLogout(getView().getApplicationContext());
	}

	@Override
	public void presentPrepareLogPackage(File logDirectory, File outputFile) {
	}

	@Override
	public void logout(boolean requireOTPVerificationAfterNextLogin) {
        // For under-age users nothing is cleared and no logout is sent. Otherwise, when OTP must
        // be redone, EPN and PEPN are cleared, the OTP flag is reset and the login-conflict error
        // is shown. The app exits after a successful logout only when
        // requireOTPVerificationAfterNextLogin is false. So logout(true) from handleError stays in
        // the app, while logout(false) exits.
        Timber.v("Logout called. Require OTP verification after next login: " + requireOTPVerificationAfterNextLogin);
        if(!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
            if (requireOTPVerificationAfterNextLogin) {
                SharedPrefsUtils.clearEPNAndPEPNPreferences(getView().getApplicationContext());
                SharedPrefsUtils.setOTPVerificationDone(getView().getApplicationContext(), false);
                getView().showError(getView().getString(R.string.Error_LoginConflict));
            }
            walletService.logout(new LogoutListener(!requireOTPVerificationAfterNextLogin));
        }
	}

	@Override
	public void setWalletServiceConnected(IWalletService service) {
		// The field is assigned before the hook so onServiceConnected can use the service. The
		// hook is skipped for a null service or when the view reports no activity, and nothing
		// here calls it again later.
		walletService = service;
		Timber.v("IWalletService connected");
		if (walletService != null && getView().isActivityAvailable()) {
			onServiceConnected();
		}
	}

	@Override
	public void walletServiceDisconnected() {
		// After this, isServiceConnected returns false and doWithValidPayPalAccessToken fails at
		// once with a null message.
		walletService = null;
	}



    /**
     * The branch follows the isPayPalUser argument, not UserType. The PayPal path reads the token
     * from AccountState. The client path uses the onSuccess payload itself as the token. Both
     * failure paths end in handleError.
     */
    protected void getAllOffers(final String page, final TargetPlacement[] targetPlacement, final boolean isPayPalUser,
                                      final GetOffersCallBack callBack) {
        if (isPayPalUser) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object payload) {
                    String accessToken = "Bearer " +
                            AccountState.getInstance().getUserAccessToken().getTokenValue();
                    fetchOffers(page, targetPlacement, accessToken, callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        } else {
            // Non PayPal users use a client access token.
            doWithValidClientAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object payload) {
                    String accessToken = "Bearer " + payload;
                    fetchOffers(page, targetPlacement, accessToken, callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        }
    }

	/**
	 * The branch follows the under-age flag. Under-age users send a client token with EPN and
	 * PEPN. Everyone else sends the PayPal token with EPN and a null PEPN. Each failure is logged
	 * and then passed to handleError.
	 */
	protected void getUserDetails(final GetUserDetailCallBack callBack) {
		if (SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
			doWithValidClientAccessToken (new OperationListener() {
				@Override
				public void onSuccess(Object payload) {
					String accessToken = "Bearer " + payload;

					walletService.getUserDetails(accessToken, SharedPrefsUtils.getEPN(getView().getApplicationContext()),
							SharedPrefsUtils.getPEPN(getView().getApplicationContext()),
							CommonHandle.getCommonProperties().getDomainCode(), getView()
									.getApplicationContext(), callBack);
				}

				@Override
				public void onFailure(FailureMessage failureMessage) {
					Timber.e("Client Access token failed");
					handleError(failureMessage);
				}
			});
		} else {
			doWithValidPayPalAccessToken(new OperationListener<Object>() {
				@Override
				public void onSuccess(Object payload) {
					String accessToken = "Bearer " +
							AccountState.getInstance().getUserAccessToken().getTokenValue();
					walletService.getUserDetails(accessToken, SharedPrefsUtils.getEPN(getView().getApplicationContext()), null,
							CommonHandle.getCommonProperties().getDomainCode(), getView()
									.getApplicationContext(), callBack);
				}

				@Override
				public void onFailure(FailureMessage failureMessage) {

					Timber.e("PayPal Access Token failed");
					handleError(failureMessage);
				}
			});
		}
	}

	/**
	 * An inner, non-static class, so it can reach getView and handleError. logout sets
	 * exitAppOnSuccess to the negation of requireOTPVerificationAfterNextLogin.
	 */
	class LogoutListener extends OperationListener {
		private final boolean exitAppOnSuccess;

		private LogoutListener(boolean exitAppOnSuccess) {
			this.exitAppOnSuccess = exitAppOnSuccess;
		}

		@Override
		public void onSuccess(final Object payload) {
			// The payload is cast to the foundation Void model; a payload of any other type throws
			// ClassCastException here.
			handleLogoutSuccess((com.paypal.android.foundation.core.model.Void) payload);
		}

		public void handleLogoutSuccess(final com.paypal.android.foundation.core.model.Void voidResult) {
			Timber.v("Logout successful");
			if (exitAppOnSuccess) {
				Timber.v("Exiting app..");
				getView().exitApp();
			}
		}

		@Override
		public void onFailure(FailureMessage failureMessage) {
			// A null failureMessage ends in the generic error. A non-null one goes through the
			// error-code mapping.
			handleError(failureMessage);
		}
	}

    /**
     * The branch follows UserType, as in patchTopupRequest. The PayPal path ignores its payload
     * and reads AccountState, sending a null PEPN. The client path sends the payload token with
     * the stored PEPN.
     */
    protected void getRecentTopups(final String recipientId, final RoleEnum role, final StatusEnum status, final GetRecentTopupsCallBack callBack) {
        if(UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object clientAccessToken) {
                    walletService.getAllRecentTopup(recipientId, role, status, "Bearer " +
                                    AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            getEpn(), null, CommonHandle.getCommonProperties().getDomainCode(),
                            getView().getApplicationContext(), callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    handleError(failureMessage);
                }
            });
        } else {
            doWithValidClientAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object token) {
                    walletService.getAllRecentTopup(recipientId, role, status, "Bearer " +
                                    token, getEpn(), getPepn(), CommonHandle.getCommonProperties().getDomainCode(),
                            getView().getApplicationContext(), callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // On this path a log line is written and the error is shown through
                    // handleError; callBack is never invoked.
                    Log.e(ActivityItemsSummaryActivity.class.getName(), "doWithValidClientAccessToken failed");
                    handleError(failureMessage);
                }
            });
        }
    }

    /**
     * The branch follows the under-age flag, and limit is passed through unchanged. Either token
     * failure shows the generic error directly instead of going through handleError, so no code
     * mapping or logout happens on this path.
     */
    protected void getRecentList(final RoleEnum role, final StatusEnum status, final int limit,
                                 final GetAllTopupRequestsCallBack callBack) {
        if(!SharedPrefsUtils.isUnderAgeUser(getView().getApplicationContext())) {
            doWithValidPayPalAccessToken(new OperationListener<Object>() {
                @Override
                public void onSuccess(Object clientAccessToken) {
                    walletService.getAllManageRequest(role, status, "Bearer " +
                                    AccountState.getInstance().getUserAccessToken().getTokenValue(),
                            SharedPrefsUtils.getEPN(getView().getApplicationContext()), "",
                            CommonHandle.getCommonProperties().getDomainCode(), getView()
                                    .getApplicationContext(), limit, callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    Timber.e("doWithValidPayPalAccessToken failed");
                    getView().showGenericError();
                }
            });
        } else {
            doWithValidClientAccessToken(new OperationListener() {
                @Override
                public void onSuccess(Object clientAccessToken) {
                    walletService.getAllManageRequest(role, status, "Bearer " +
                                    clientAccessToken, SharedPrefsUtils.getEPN(getView().getApplicationContext()),
                            SharedPrefsUtils.getPEPN(getView().getApplicationContext()),
                            CommonHandle.getCommonProperties().getDomainCode(), getView()
                                    .getApplicationContext(), limit, callBack);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    Timber.e("doWithValidClientAccessToken failed");
                    getView().showGenericError();
                }
            });
        }
    }

    /**
     * The body carries only the configured country code. The final flag is true, whereas
     * getProductCatalogUncached passes false. A token failure goes to handleError.
     */
    protected void getProductCatalog(final GetProductCatalogCallBack callBack) {
        doWithValidClientAccessToken(new OperationListener() {
            @Override
            public void onSuccess(Object payload) {
                String accessToken = "Bearer " + payload;
                ProductDetailsGetBody productDetailsGetBody =
                        new ProductDetailsGetBody(CommonHandle.getCommonProperties().getCountryCode());
                walletService.getProductCatalog(getTag(), productDetailsGetBody, accessToken,
                        CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(),
                        callBack, true);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                handleError(failureMessage);
            }
        });
    }


    /**
     * countryCode goes into the phone number and iso2CountryCode into the body. Unlike the other
     * requests, a token error is handed to callBack.onError rather than to handleError.
     */
    protected void getProductCatalogUncached(final GetProductCatalogCallBack callBack, final String unparsedPhoneNumber,
                                             final String countryCode, final String iso2CountryCode) {
        doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
            @Override
            public void onGetClientAccessTokenReceived(String clientAccessToken) {
                // Every non-digit is stripped. For example "+52 (55) 1234-5678" becomes
                // "525512345678", and a string without digits becomes "".
                String phoneNumberNoAlphabetical = unparsedPhoneNumber.replaceAll("[^\\d]", "");
                PhoneNumber phoneNumber = new PhoneNumber();
                phoneNumber.setCountryCode(countryCode);
                phoneNumber.setNationalNumber(phoneNumberNoAlphabetical);

                ProductDetailsGetBody productDetailsGetBody =
                        new ProductDetailsGetBody(iso2CountryCode, phoneNumber);
                String accessToken = "Bearer " + clientAccessToken;

                walletService.getProductCatalog(getTag(), productDetailsGetBody, accessToken,
                        CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(),
                        callBack, false);
            }

            @Override
            public void onError(TopupApiServError error) {
                callBack.onError(error);
            }
        });
    }

    /**
     * Each handle* hook below defaults to the generic error; overriding one in a subclass changes
     * only its own branch of the mapping in handleError and handlePartnerError.
     */
    protected void handleUnknownError() {
        getView().showGenericError();
    }

    protected void handlePartnerTimeoutError() {
        getView().showGenericError();
    }

    protected void handleNumberUnknownError() {
        getView().showGenericError();
    }

    /**
     * Clears the billing-agreement flag first, so isBADone reports false, then opens the billing
     * agreement screen with request code 3002 and a true flag.
     */
    protected void handleBillingAgreementRevokedError() {
        SharedPrefsUtils.setBADone(getView().getApplicationContext(), false);
        getView().startBillingAgreementActivity(3002, true);
    }

	protected void handleInvalidAmountError() {
		getView().showGenericError();
	}

    protected void handleBraintreeDeclinedError() {
        getView().showGenericError();
    }

    protected void handleCustomerNotExistError() {
        getView().showGenericError();
    }


    /**
     * A null message or a null error code shows the generic error. Otherwise the code, message and
     * details go to the string mapping.
     */
    protected void handleError(EventMessage message) {
        if(message != null && message.getErrorCode() != null) {
            handleError(message.getErrorCode(), message.getErrorMessage(), message.getErrorDetails());
        } else {
            getView().showGenericError();
        }
    }

    /**
     * Details are always "", so a BRAINTREE_ERROR that arrives here gets the generic partner error
     * and never the declined hook. A null message, as produced by doWithValidPayPalAccessToken
     * without a service, shows the generic error.
     */
    protected void handleError(FailureMessage failureMessage) {
        if(failureMessage != null){
            handleError(failureMessage.getErrorCode(), failureMessage.getMessage(), "");
        } else {
            getView().showGenericError();
        }

    }

    protected void handleError(TopupApiServError error) {
        if(error == null){
            getView().showGenericError();
            return;
        }
        /**
         * Authorization errors are handled separately.
         */
        if(error.getName() != null && error.getName().equalsIgnoreCase("AUTHORIZATION_EXCEPTION")) {
            // Only the message is examined. INVALID_USER, INVALID_REQUESTER, INVALID_APPROVER and
            // INCORRECT_TOPUP_SCOPE show nothing. INVALID_OPERATION shows the generic error.
            // REQUIRE_FRESH_ONBOARDING and any unlisted message call logout(true).
            switch (error.getMessage()) {
                // This is fatal onboarding error. User needs to go through Authentication flow again.
                case "REQUIRE_FRESH_ONBOARDING":
                    Timber.e("Onboarding error from backend: REQUIRE_FRESH_ONBOARDING. Logging out..");
                    logout(true);
                    break;
                case "INVALID_USER":
                    break;
                case "INVALID_REQUESTER":
                    break;
                case "INVALID_APPROVER":
                    break;
                case "INCORRECT_TOPUP_SCOPE":
                    break;
                case "INVALID_OPERATION":
                    getView().showGenericError();
                    break;
                default:
                    // This is unexpected error from backend, log out
                    Timber.e("Error from backend: " + error.getMessage() + ".. Logging out..");
                    logout(true);
            }
        }
        else {
            // details ends up holding the last detail's issue, with "declined" in any letter case
            // normalised to "Declined". For example issues ["X","declined"] give "Declined", while
            // ["declined","X"] give "X"; an empty list leaves null.
            String details = null;
            for(Detail detail : error.getDetails()){
                details = detail.getIssue().equalsIgnoreCase("Declined") ? "Declined":
                                                                            detail.getIssue();
            }
            handleError(error.getName(), error.getMessage(), details);
        }
    }


    /**
     * All three values are logged first. A null code goes to handleUnknownError. An
     * AUTHORIZATION_EXCEPTION from a TopupApiServError never gets here, because that overload
     * handles it itself; from the other overloads it shows the generic partner error.
     * RATE_LIMIT_REACHED shows the unknown_message string, while TabNoFundingSource shows the
     * server's own message text. PARTNER_SYSTEM_ERROR is split further by its message.
     */
    protected void handleError(String errorCode, String errorMessage, String errorDetails) {
        Timber.e("Error code: " + errorCode + "\n\tError Message: " + errorMessage + "\n\tError Details: " + errorDetails);
        if(errorCode == null) {
            handleUnknownError();
        } else {
            switch (errorCode){
                case "DATA_PERSISTENT_EXCEPTION":
                    getView().showGenericPartnerError();
                    break;
                case "TOPUP_USER_EXCEPTION":
                    getView().showGenericPartnerError();
                    break;
                case "AUTHORIZATION_EXCEPTION":
                    getView().showGenericPartnerError();
                    break;
                case "SECURITY_CONTEXT_EXCEPTION":
                    getView().showGenericPartnerError();
                    break;
                case "INTERNAL_SERVICE_EXCEPTION":
                    getView().showGenericPartnerError();
                    break;
                case "VALIDATION_ERROR":
                    getView().showGenericPartnerError();
                    break;
                case "RATE_LIMIT_REACHED":
                    getView().showError(getView().getString(R.string.unknown_message));
                    Timber.e("ERROR_MESSAGE_RATE_LIMIT_REACHED");
                    break;
                case "PARTNER_SYSTEM_ERROR":
                    handlePartnerError(errorMessage, errorDetails);
                    break;
                case "TabNoFundingSource":
                    getView().showError(errorMessage);
                    Timber.e("ERROR_MESSAGE_ECI_NO_FI");
                    break;
                default:
                    handleUnknownError();
            }
        }

    }

    /**
     * Reached only for PARTNER_SYSTEM_ERROR, and it keys on the message as the partner's sub-code.
     * NUMBER_UNKNOWN, INVALID_AMOUNT, PARTNER_TIME_OUT and CUSTOMER_NOT_EXIST go to overridable
     * hooks. BA_REVOKED clears the billing-agreement flag and restarts that flow. Every other
     * listed or unlisted message shows the generic partner error.
     */
    private void handlePartnerError(String errorMessage, String errorDetail) {
        switch (errorMessage) {
            case "PARTNER_SERVER_ERROR":
                getView().showGenericPartnerError();
                break;
            case "FORMAT_ERROR":
                getView().showGenericPartnerError();
                break;
            case "NUMBER_UNKNOWN":
                handleNumberUnknownError();
                break;
            case "EXPIRED":
                getView().showGenericPartnerError();
                break;
            case "ACCOUNT_NOT_ACTIVE":
                getView().showGenericPartnerError();
                break;
            case "TRANSACTION_NOT_FOUND":
                getView().showGenericPartnerError();
                break;
            case "INVALID_AMOUNT":
                handleInvalidAmountError();
                break;
            case "ACCOUNT_NOT_FOUND":
                getView().showGenericPartnerError();
                break;
            case "LIMIT_ERROR":
                getView().showGenericPartnerError();
                break;
            case "PROVIDER_UNKNOWN":
                getView().showGenericPartnerError();
                break;
            case "INVALID_REQUEST_DATA":
                getView().showGenericPartnerError();
                break;
            case "DUPLICATE_REQUEST":
                getView().showGenericPartnerError();
                break;
            case "OPERATOR_ERROR":
                getView().showGenericPartnerError();
                break;
            case "AUTHENTICATE_ERROR":
                getView().showGenericPartnerError();
                break;
            case "INTERNAL_ERROR":
                getView().showGenericPartnerError();
                break;
            case "NOCONNECT_ERROR":
                getView().showGenericPartnerError();
                break;
            case "BRAINTREE_ERROR":
                // The comparison ignores case, so a detail of "DECLINED" also reaches the declined
                // hook. A null detail, such as one from a TopupApiServError with no details, gets
                // the generic partner error.
                if (errorDetail != null && errorDetail.equalsIgnoreCase("Declined")) {
                    handleBraintreeDeclinedError();
                } else {
                    getView().showGenericPartnerError();
                }
                break;
            case "PARTNER_TIME_OUT":
                handlePartnerTimeoutError();
                break;
            // If BA is revoked for a user, we must do BA again.
            case "BA_REVOKED":
                handleBillingAgreementRevokedError();
                break;
            case "CUSTOMER_NOT_EXIST":
                handleCustomerNotExistError();
                break;
            default:
                getView().showGenericPartnerError();
        }
    }

}
