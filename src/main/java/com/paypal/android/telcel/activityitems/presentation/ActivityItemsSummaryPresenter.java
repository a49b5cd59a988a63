/*
 * Drives the activity summary screen. A single shared instance, re-pointed at the current view by
 * getInstance, makes the wallet-service calls and reports the results through
 * IActivityItemsSummaryView. Once the service connects, users who are not under age first register
 * for notifications and then reach the OTP check, while under-age users go straight to the OTP
 * check. A verified user then has the user details fetched and the tabs updated. Top-up lists,
 * PayPal activity pages and the details of a selected item are fetched on request, and failures
 * are passed to the base presenter's handleError.
 */
package com.paypal.android.telcel.activityitems.presentation;

import com.paypal.android.foundation.activity.model.ActivityFilter;
import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityItemsResult;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.UserType;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupActivitiesResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupTransactionsList;
import com.paypal.android.telcel.commonFromBase.valueobject.UserDetailsVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetActivityItemCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetPaypalActivitiesCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetRecentTopupsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupDetailsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetUserDetailCallBack;
import com.paypal.android.telcel.notifications.common.NotificationManager;

import core.CommonHandle;

import java.util.ArrayList;
import java.util.List;

public class ActivityItemsSummaryPresenter extends BasePresenter implements
		IActivityItemsSummaryView.IActivityItemsSummaryPresenter {

	/**
	 * A static field, so the instance outlives any one screen; the view field is overwritten on
	 * every getInstance call.
	 */
	private static ActivityItemsSummaryPresenter instance = null;
	private IActivityItemsSummaryView view;

    private void registerNotifications() {
		retrieveAccountProfileWithCallBack(
				new OperationListener<Object>() {

					@Override
					public void onSuccess(Object userDetails) {
						// Subscribes with the device's notification registration id only after the
						// account profile has loaded. The OTP check runs afterwards, so details
						// are fetched only once the subscription has been requested.
						String regId = NotificationManager.getRegistrationId(view.getApplicationContext());
						getWalletService().subscribeToNotifications(regId);
						verifyOtpThenFetchDetails();
					}

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
						handleError(failureMessage);
						// A profile failure reports the error and then closes the screen, so
						// neither notifications nor details are attempted.
						view.close();
                    }
                });
	}

	private void verifyOtpThenFetchDetails(){
		setFirstTimeUse(false);
		if (isOtpVerificationDone()) {
			presentFetchUserDetails();
		} else {
			// Users who have not verified OTP are sent to verification instead of having their
			// details loaded.
			view.startOtpVerificationActivity(3008);
		}
	}

	@Override
	public void presentFetchUserDetails(){
		getUserDetails(new GetUserDetailCallBack(){

			@Override
			public void onUserDetailsReceived(UserDetailsVO userDetailsVO) {
				boolean isUnderAge = isUnderAgeUser();
				// Passes true for users who are not under age.
				view.guiUpdateTabs(!isUnderAge);

			}

			@Override
			public void onError(TopupApiServError errorList) {
				handleError(errorList);
			}
		});
	}

	@Override
	public void presentGetRecentTopups() {
        // Uses this class's simple name as the request tag, the same tag viewDestroyed cancels;
        // the two null arguments are passed through unchanged.
        getRecentTopups(getClass().getSimpleName(), null, null, new GetRecentTopupsCallBack() {

            @Override
            public void onRecentTopupsReceived(TopupActivitiesResponseVO topupActivitiesResponseVO) {
                List<TopupTransactionsList> resultTopupList = topupActivitiesResponseVO.getTopupTransactionsList();
                view.guiSetRecentTopupList(resultTopupList);
            }

            @Override
            public void onError(TopupApiServError errorList) {
                handleError(errorList);
            }
        });

	}

	@Override
	public void presentTopupItemSelected(final TopupTransactionsList transaction) {
		// Only a status of PENDING, in any letter case, triggers a fresh details fetch; any other
		// transaction opens with the data already in the list.
		if(transaction.getStatus().equalsIgnoreCase("PENDING") ){
			fetchTopupDetails(transaction);
		}
		else{
			view.guiShowTopupDetailsActivity(transaction);
		}
	}

    @Override
    public void presentActivityItemSelected(ActivityItem.Id activityId) {
		// The progress dialog is shown before the call, and each success and failure callback
		// hides it again.
		view.showInProgressDialog(true);
        getWalletService().retrievePaypalActivityDetails(getTag(), activityId, new GetActivityItemCallBack() {

			@Override
			public void onActivityItemReceived(
					ActivityItem activityItem) {
				view.showInProgressDialog(false);
				view.guiShowActivityItemDetailsActivity(activityItem);
			}

			@Override
			public void onError(TopupApiServError errorList) {
				view.showInProgressDialog(false);
				handleError(errorList);
			}

			@Override
			public void onError(FailureMessage failureMessage) {
				view.showInProgressDialog(false);
				handleError(failureMessage);
			}
		});
    }

    private void fetchTopupDetails(final TopupTransactionsList transaction) {

		view.showInProgressDialog(true);

		// PayPal users send their own account token with an empty string in the pepn position.
		// Other user types obtain a client token and send getPepn() instead.
		if(UserType.getUserType() == UserType.UserTypeEnum.PAYPAL_USER) {
			doWithValidPayPalAccessToken(new OperationListener<Object>() {
				@Override
				public void onSuccess(Object defaultPaymentInstrument) {

					// The authorization value is the word Bearer, a space, and the account's
					// token, read only after doWithValidPayPalAccessToken reports success.
					String bearerAccessToken = "Bearer " + AccountState.getInstance().getUserAccessToken().getTokenValue();
					getWalletService().getTopupDetails(getTag(), transaction.getId(), bearerAccessToken, getEpn(), "",
							CommonHandle.getCommonProperties().getDomainCode(), view.getApplicationContext(), new GetTopupDetailsCallBack() {
								@Override
								public void onTopupDetailsReceived(TopupTransactionsList topupTransactionsList) {
									view.showInProgressDialog(false);
									view.guiShowTopupDetailsActivity(topupTransactionsList);
								}

								@Override
								public void onError(TopupApiServError errorList) {
									view.showInProgressDialog(false);
									handleError(errorList);
								}
							});

				}

				@Override
				public void onFailure(FailureMessage f) {
					view.showInProgressDialog(false);
					handleError(f);
				}
			});
		} else {
			doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
				@Override
				public void onGetClientAccessTokenReceived(String accessToken) {

					String bearerAccessToken = "Bearer " + accessToken;

					getWalletService().getTopupDetails(getTag(), transaction.getId(), bearerAccessToken, getEpn(), getPepn(),
							CommonHandle.getCommonProperties().getDomainCode(), getView().getApplicationContext(), new GetTopupDetailsCallBack() {
								@Override
								public void onTopupDetailsReceived(TopupTransactionsList topupTransactionsList) {
									view.showInProgressDialog(false);
									view.guiShowTopupDetailsActivity(topupTransactionsList);
								}

								@Override
								public void onError(TopupApiServError errorList) {
									view.showInProgressDialog(false);
									handleError(errorList);
								}
							});
				}

				@Override
				public void onError(TopupApiServError errorList) {
					view.showInProgressDialog(false);
					handleError(errorList);
				}
			});
		}

	}

	@Override
	public void presentGetPaypalActivities(ActivityFilter filter) {
		view.showInProgressDialog(true);
		// The wallet service takes a list of filters, so this single filter is wrapped in one. The
		// fragment later reads its items back from the result using this same filter.
		List<ActivityFilter> list = new ArrayList<>();
		list.add(filter);
		getWalletService().retrievePaypalActivities(list, new GetPaypalActivitiesCallBack() {

			@Override
			public void onPaypalActivitesReceivedCallBack(
                    ActivityItemsResult activityItemsResult) {
				view.showInProgressDialog(false);
				view.guiSetPaypalActivities(activityItemsResult);
			}

			@Override
			public void onError(TopupApiServError errorList) {
				view.showInProgressDialog(false);
				handleError(errorList);
			}

			@Override
			public void onError(FailureMessage failureMessage) {
				view.showInProgressDialog(false);
				handleError(failureMessage);
			}
		});
	}

	@Override
	protected void onServiceConnected() {
		// If the service is not connected, the user is sent to the main activity and nothing is
		// loaded.
		if (isServiceConnected()) {
			boolean isUnderAge = isUnderAgeUser();
			if (!isUnderAge) {
				registerNotifications();
			}else {
				verifyOtpThenFetchDetails();
			}
		} else {
			view.startMainActivity();
		}
	}

	/**
	 * Creates the instance on the first call only, and always replaces its view with the caller's,
	 * so the latest caller receives all later callbacks.
	 */
	public static IActivityItemsSummaryView.IActivityItemsSummaryPresenter getInstance(IActivityItemsSummaryView instance) {
		if (null == ActivityItemsSummaryPresenter.instance) {
			ActivityItemsSummaryPresenter.instance = new ActivityItemsSummaryPresenter();
		}
		ActivityItemsSummaryPresenter.instance.view = instance;
		return ActivityItemsSummaryPresenter.instance;
	}

	@Override
	public void viewDestroyed() {
		super.viewDestroyed();
		// Cancels requests tagged with this class's simple name, which is the tag the recent
		// top-ups call uses.
		cancelAll(getClass().getSimpleName());
	}

	@Override
	protected IActivityItemsSummaryView getView() {
		return view;
	}
}
