/*
 * Base presenter for a top-up request screen. It loads the request named by getRequestId,
 * optionally after loading the profile and subscribing to notifications, and sends status patches
 * for that request. Each path hides the wait dialog before passing the result to an abstract hook
 * or to handleError. Subclasses supply the id and decide what loaded, patched and failed results
 * do.
 */
package unnamed;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestStatusVO;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupRequestsGetResponseVO;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetTopupRequestCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.PatchTopupRequestCallBack;
import com.paypal.android.telcel.notifications.common.NotificationManager;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

public abstract class TopupPresenter extends BasePresenter {

	protected TopupPresenter() {
	}

	protected void loadTopupRequest() {
		// The dialog is hidden in both callbacks before the result is passed on, so the subclass
		// handlers start with no dialog showing.
		getView().showInProgressDialog(true, getView().getString(R.string.Topup_PleaseWaitMessage));
		getTopupRequest(getRequestId(),
		                new GetTopupRequestCallBack() {
			                @Override
			                public void onTopRequestReceived(TopupRequestsGetResponseVO topupResponseData) {
				                getView().showInProgressDialog(false);
				                handleTopupRequest(topupResponseData);
			                }

			                @Override
			                public void onError(TopupApiServError error) {
				                getView().showInProgressDialog(false);
				                handleError(error);
			                }
		                }
		);
	}

	/**
	 * Loads the account profile; on success it clears first-time use, subscribes this device to
	 * notifications and then loads the top-up request (as TopupAbstractBasePresenter does before
	 * its OTP check).
	 */
	protected void retrieveProfileAndSubscribe() {
		getView().showInProgressDialog(true, getView().getString(R.string.WaitLoader_RetrievingProfileInformation));
		retrieveAccountProfileWithCallBack(new OperationListener<Object>() {
			@Override
			public void onSuccess(final Object response) {
				getView().showInProgressDialog(false);
				SharedPrefsUtils.setFirstTimeUse(getView().getApplicationContext(), false);
				getWalletService().subscribeToNotifications(NotificationManager.getRegistrationId(getView().getApplicationContext()));
				// The request load is chained here rather than started alongside the profile call,
				// so it only runs once the profile has loaded.
				loadTopupRequest();
			}

			@Override
			public void onFailure(final FailureMessage failureMessage) {
				getView().showInProgressDialog(false);
				// A profile failure reports the error and closes the view, so no top-up request is
				// loaded.
				handleError(failureMessage);
				getView().close();
			}
		});
	}

	public void presentPatchTopupRequest(TopupRequestStatusVO[] topupRequests) {
		getView().showInProgressDialog(true, getView().getString(R.string.Topup_PleaseWaitMessage));
		// Sends the given statuses for the current request id; success calls onTopupPatched and
		// any error calls onPatchError, which receives no error details.
		patchTopupRequest(getRequestId(), topupRequests,
		                  new PatchTopupRequestCallBack() {
			                  @Override
			                  public void onTopupRequestPatched() {
				                  getView().showInProgressDialog(false);
				                  onTopupPatched();
			                  }

			                  @Override
			                  public void onError(TopupApiServError error) {
				                  getView().showInProgressDialog(false);
				                  onPatchError();
			                  }
		                  }
		);
	}

	/**
	 * Receives the loaded request after the wait dialog is hidden.
	 */
	protected abstract void handleTopupRequest(TopupRequestsGetResponseVO topupResponseData);

	protected abstract void onTopupPatched();

	protected abstract void onPatchError();

	/**
	 * Id of the top-up request that both the load and the patch calls use.
	 */
	protected abstract String getRequestId();
}
