/*
 * Configures the PayPal foundation libraries at startup. initialize checks the stored installation
 * GUID and passes the live endpoint to setupFoundation. That method records the environment,
 * builds a service config, and sets up the account, core, biometric, ECI store and onboarding
 * modules in turn. Environments other than live get the stage tracking URL and permissive SSL.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.paypal.android.foundation.account.FoundationAccount;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.core.data.DataTransceiver;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.ecistore.FoundationEciStore;
import com.paypal.android.foundation.onboarding.FoundationOnboarding;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;
import com.paypal.android.foundation.paypalcore.trackers.UsageTracker;
import com.paypal.android.telcel.commonFromBase.AppHandles;
import com.paypal.android.telcel.utils.Endpoint;
import com.paypal.android.telcel.utils.Environment;
import com.paypal.android.telcel.utils.SharedPrefsUtils;

import timber.log.Timber;

public class PayPalSdkInitializer {

	public static void initialize(Context context) {
		final String installationGUID = SharedPrefsUtils.getInstallationGUID(context);

		if (TextUtils.isEmpty(installationGUID)) {
			// Startup stops here when no installation GUID has been stored, since every service
			// config is built from it.
			throw new IllegalStateException("The value of the app GUID is invalid");
		}

		// Set Up End point
		Endpoint sandboxEndpoint = new Endpoint(Environment.SANDBOX);
		Endpoint liveEndPoint = new Endpoint(Environment.LIVE);
		Endpoint stageEndPoint = new Endpoint(Environment.STAGE);
		// Only the live endpoint is passed on, and the environment checks below key off its
		// environment.
		setupFoundation(liveEndPoint, context, installationGUID);
	}

	private static void setupFoundation(Endpoint endpoint, Context context, String installationGUID) {

		AppHandles.setEnvironment(context, endpoint.getEnvironment());
		Timber.v("Current End point: " + endpoint.getEnvironment());
		FoundationServiceConfig serviceConfig = PayPalSdkInitializer.createServiceConfig(installationGUID, endpoint);
		FoundationAccount.setup(context, serviceConfig);
		// Runs between account and ECI store setup; it builds the config again and also configures
		// biometrics and logging for the endpoint.
		setupServiceConfig(context, endpoint);
		FoundationEciStore.setup(context, serviceConfig);
		FoundationOnboarding.setup(context, serviceConfig);
	}

	private static void setupServiceConfig(Context context, Endpoint endpoint) {
		// A null endpoint and a missing GUID are both rejected with IllegalStateException before
		// any config is built.
		if (endpoint == null) {
			throw new IllegalStateException("An invalid End Point was provided");
		}
		String installationGUID = SharedPrefsUtils.getInstallationGUID(context);

		if (TextUtils.isEmpty(installationGUID)) {
			throw new IllegalStateException("The value of the app GUID is invalid");
		}

		// A separate config built from the same GUID and endpoint values, set on the core module
		// through its debug setter.
		FoundationServiceConfig serviceConfig = PayPalSdkInitializer.createServiceConfig(installationGUID, endpoint);
		FoundationPayPalCore.debug_setServiceConfig(serviceConfig);
		setupBiometric(endpoint, context);
		configureEnvironment(endpoint, context);
	}

	private static FoundationServiceConfig createServiceConfig(String installationGUID, Endpoint endpoint) {
		// The builder takes a fixed app name, the installation GUID, and the endpoint's app id,
		// proxy and first-party client ids, base URI and redirect URL.
		return new FoundationServiceConfig.FoundationServiceConfigBuilder("PayPal", installationGUID, endpoint.getAppId(),
		                                                                  endpoint.getProxyClientId(), endpoint.getFirstPartyClientId(),
		                                                                  endpoint.getBaseUri(), endpoint.getRedirectedUrl()).build();
	}

	private static void configureEnvironment(Endpoint endpoint, Context context) {
		DebugLogger rootLogger = DebugLogger.getRootLogger();
		// Foundation logging is held at ERROR in every environment.
		rootLogger.overrideLevel(DebugLogger.LogLevel.ERROR);
		// Any environment other than live switches usage tracking to the stage URL, turns on
		// permissive SSL and turns mocks off; live turns permissive SSL off.
		if (!endpoint.getEnvironment().equals(Environment.LIVE)) {
			UsageTracker.getUsageTracker().setUseStageTrackingUrl(true);
			DataTransceiver.getInstance().setPermissiveSsl(true);
			AppHandles.enableMock = false;
		} else {
			DataTransceiver.getInstance().setPermissiveSsl(false);
		}
	}

	private static void setupBiometric(Endpoint endpoint, Context context) {
		// Live uses the production biometric service base URL, and any other environment uses the
		// stage one.
		if (endpoint.getEnvironment().equals(Environment.LIVE)) {
			FoundationBiometric.getInstance().setup(context, "https://www.paypal.com:443/sspaypal/");
		} else {
			FoundationBiometric.getInstance().setup(context, "https://www.test24.stage.paypal.com/sspaypal/");
		}
	}
}
