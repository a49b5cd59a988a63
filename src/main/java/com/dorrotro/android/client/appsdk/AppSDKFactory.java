package com.dorrotro.android.client.appsdk;

import com.garletra.android.utils.Logger;

import java.lang.reflect.Constructor;

public class AppSDKFactory {

	private final static String TAG = AppSDKFactory.class.getSimpleName();
	public AppSDKFactory() {
	}
	
	/** Creates an AppSDK instance based on protocol type and client location.
	 * 
	 * @param pt protocol type
	 * @param cl client location
	 * @return AppSDK instance
	 */
	public static IAppSDK createInstance(ProtocolType pt, IAppSDK.ClientLocation cl)
	{
		// Loaded by name, so a missing proxy class only shows up at runtime. Any reflection
		// failure is logged and yields null, as does an unknown protocol type.
		String className = null;
		if (pt == ProtocolType.OSTP) {
			className = "com.dorrotro.android.client.appsdk.ostp.OstpAppSDKProxy";
		} else if (pt == ProtocolType.UAF) {
			className = "com.dorrotro.android.client.appsdk.uaf.UafAppSDKProxy";
		}
		
		if (className != null) {
			try {
				Class<?> class_ = Class.forName(className);
				Constructor<?> cons = class_.getConstructor(IAppSDK.ClientLocation.class);
				return (IAppSDK)cons.newInstance(cl);
			} catch (Exception e) {
				Logger.e(TAG, "Protocol type not supported", e);
			}
		}
		return null;
	};

}
