/*
 * Runs the startup checks behind the splash screen as a singleton presenter. Once the service
 * connects it checks the network. It then obtains a client access token and fetches force-upgrade
 * details. If the app version is new enough it requests tutorial offers and hands the first ad
 * image URL to the view. Every service failure goes to the inherited handleError. Because one
 * shared instance serves successive splash activities, the view field always points at the
 * activity that last called getInstance.
 */
package com.paypal.android.telcel.startup.presentation;

import com.paypal.android.foundation.paypalcore.trackers.UsageData;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.common.app.BasePresenter;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.commonFromBase.valueobject.Ad;
import com.paypal.android.telcel.commonFromBase.valueobject.AirtimeApp;
import com.paypal.android.telcel.commonFromBase.valueobject.ForceUpgradeVO;
import com.paypal.android.telcel.commonFromBase.valueobject.MORSOfferResponseVO;
import com.paypal.android.telcel.commonFromBase.valueobject.Nvp;
import com.paypal.android.telcel.commonFromBase.valueobject.Result;
import com.paypal.android.telcel.commonFromBase.valueobject.TargetPlacement;
import com.paypal.android.telcel.commonFromBase.valueobject.TopupApiServError;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetClientAccessTokenCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetForceUpgradeDetailsCallBack;
import com.paypal.android.telcel.commonFromBase.walletservicecallbacks.GetOffersCallBack;
import com.paypal.android.telcel.startup.usagetracker.SplashActivityTrackerPlugin;
import com.paypal.android.telcel.utils.NetworkUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class SplashPresenter extends BasePresenter implements ISplashView.ISplashPresenter {
	/**
	 * One presenter for the whole process; getInstance creates it on first use.
	 */
	private static SplashPresenter instance = null;
	private ISplashView view;

	private void checkForceUpgrade() {
		doWithValidClientAccessToken(new GetClientAccessTokenCallBack() {
			@Override
			public void onGetClientAccessTokenReceived(String accessToken) {
				// The token is sent as a standard HTTP Bearer authorization value.
				final String accessTokenWithBearer = "Bearer " + accessToken;

				getWalletService().getForceUpgradeDetails("TELCEL", accessTokenWithBearer, view.getApplicationContext(),
						new GetForceUpgradeDetailsCallBack() {
							@Override
							public void onForceUpgradeDetailsReceived(ForceUpgradeVO forceUpgradeDetails) {
								int appVersion = view.getAppVersionCode();
								// A version code of 0 is treated as unknown, so the flow stops
								// with a generic error instead of guessing.
								if (appVersion == 0) {
									handleUnknownError();

								} else if (Integer.parseInt(((AirtimeApp) forceUpgradeDetails.getAirtimeApps().get(0)).getMinVersion()) <= appVersion) {
									loadTutorialOffers();
								} else {
									view.startForceUpgradeActivity();
								}
							}

							@Override
							public void onError(TopupApiServError error) {
								handleError(error);
							}
						});
			}

			@Override
			public void onError(TopupApiServError error) {
					// Token errors that carry a message are tracked under the splash error key
					// first; a null error or null message skips tracking but still reaches
					// handleError.
					if(error != null){
						if(error.getMessage() != null) {
							UsageData usageData = new UsageData();
							usageData.put("eed", error.getMessage());
							UsageTracker.getUsageTracker().trackWithKey(SplashActivityTrackerPlugin.SPLASHACTIVITY_MAIN_PAGE_ERROR, usageData);
						}
					}

				handleError(error);
			}
		});
	}

	private void loadTutorialOffers() {
		// Requests exactly one placement, with a single presentation type and code, for the
		// tutorial offer page.
		TargetPlacement[] placements = new TargetPlacement[1];
		placements[0] = new TargetPlacement();
		placements[0].setPresentationTypes(Collections.singletonList("TelcelClaroTutorialActivityAndroid"));
		String placementCode = "209042";
		placements[0].setPlacementCode(placementCode);
		getAllOffers("mobile:telcel:tutorialactivity::android::", placements, false, new GetOffersCallBack() {

			@Override
			public void onOffersReceived(MORSOfferResponseVO responseVO) {
				showOfferImage(responseVO);
			}

			@Override
			public void onError(TopupApiServError error) {
				handleError(error);
			}
		});
	}

	private void showOfferImage(MORSOfferResponseVO responseVO) {
		Result result = responseVO.getResult();
		// A null result or an empty ad list still navigates on, just without an image. Otherwise
		// the first "imageurl" entry found in any ad's content is passed to the view, or null if none.
		if (result != null && result.getAds().size() != 0) {
			List<Ad> adList = result.getAds();
			Iterator<Ad> adItrator = adList.iterator();
			String imageUrl = null;
			// The outer loop stops once a URL is found, and the inner break leaves the current ad.
			// With ads A (no imageurl), B (imageurl=x) and C, the result is x and C is never read.
			while (imageUrl == null && adItrator.hasNext()) {
				Ad ad = adItrator.next();
				List<Nvp> nvpList = ad.getContent().getNvp();
				for (Nvp nvp : nvpList) {
					if (nvp.getName().equals("imageurl")) {
						imageUrl = nvp.getValue();
						break;
					}
				}
			}
			view.guiNavigateToNextScreen(imageUrl);
		} else {
			Timber.e("Result is null in MORSOfferResponseVO");
			view.guiNavigateToNextScreen(null);
		}
	}

	@Override
	public void viewCreated() {
		super.viewCreated();
		// Resets the run id after the base setup, so each splash session starts with a new one.
		AppHandles.resetRunId();
	}

	@Override
	protected void onServiceConnected() {
		// With no connection, the upgrade and offer requests are never made.
		if (NetworkUtils.isNetworkConnected(view.getApplicationContext())) {
			checkForceUpgrade();
		} else {
			view.guiShowNoNetwork();
		}
	}

	/**
	 * Reuses the single instance but replaces its view on every call, so callbacks reach the
	 * newest activity.
	 */
	public static ISplashView.ISplashPresenter getInstance(ISplashView view) {
		if (instance == null) {
			instance = new SplashPresenter();
		}
		instance.view = view;
		return instance;
	}

	@Override
	protected ISplashView getView() {
		return view;
	}
}
