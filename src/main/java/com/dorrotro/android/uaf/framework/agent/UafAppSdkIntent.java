package com.dorrotro.android.uaf.framework.agent;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;

import com.garletra.android.utils.ActivityStarter;
import com.garletra.android.utils.Logger;
import com.braderix.uaf.app.api.DiscoveryData;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.appsdk.common.ClientPickerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class UafAppSdkIntent {
	
	/** Class Tag */
	protected static final String TAG = UafAppSdkIntent.class.getSimpleName();	
	
	
	/**
	 * An instance of UafAppSdkIntent, which is the actual implementation for communication between the SDK and FIDO client application.
	 */
	private static UafAppSdkIntent sInstance = null;
	
	// List of installed FIDO client components
	private Map<String, ComponentName> clientComponents = null;
	
	private String selectedClient = null;
	
	// Application's Context
	private Context context = null;
	
	// The DiscoveryData object
	DiscoveryData discoveryData = null;
	
	public IResultNotification mClientCallback = null;
	
	private int requestCode = 0;
	
	private UafAppSdkIntent() {
	}
	
	
	public static UafAppSdkIntent instance() {
		if (sInstance == null) {
			sInstance = new UafAppSdkIntent();
		}
		return sInstance;
	}
	
	public void init(Context c) {
		this.context = c;
	}
	
	public ResultType init(final Context c, Handler client) {

		this.context = c;
		if(this.context == null) {
			return ResultType.FAILURE ;
		}
		
		// Check installed FIDO client applications
		if (clientComponents == null || clientComponents.size() == 0) {
			ResultType result = queryFidoClients();
			if(result != ResultType.SUCCESS)
				return result;
			
			if(clientComponents.size() != 0){
				// create client picker
				ArrayList<String> clients = new ArrayList<String>();
				for(String client_name: clientComponents.keySet()){
					clients.add(client_name);
				}
				// Show client picker if there is multiple clients.
				if(clients.size()==1){
					selectedClient = clients.get(0);
				} else {
					Intent intent = new Intent(this.context, ClientPickerActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putStringArrayListExtra("CLIENTS_LIST", clients);
					selectedClient = (String)ActivityStarter.startActivityForResult(this.context, intent, null, 0);
				}
				
			}
		}
		if(client != null){
			client.sendEmptyMessage(0);
		}
		
		return ResultType.SUCCESS;
	}
	
	
	
	private ResultType queryFidoClients()
	{
		Logger.i(TAG, "queryFidoClients() called.");
		PackageManager pm = context.getPackageManager();

		Intent intent = new Intent();

		intent.setAction("org.braderix.intent.FIDO_OPERATION");
		intent.setType("application/fido.uaf_client+json");
		List<ResolveInfo> activitiesList = pm
				.queryIntentActivities(intent,
						PackageManager.GET_RESOLVED_FILTER);
		ResultType returnCode = ResultType.SUCCESS;
		clientComponents = new HashMap<String, ComponentName>();

		for (ResolveInfo info : activitiesList) {

			// Exclude self.
			if (info.activityInfo.applicationInfo.packageName.equals(context
					.getPackageName())) {
				continue;
			}
			try {
				// Exclude activities without FIDO permission.
				if (!hasFidoClientPermission(pm, info)) {
					continue;
				}
			} catch (PackageManager.NameNotFoundException e) {
				Logger.e(
						TAG,
						"NOT_INSTALLED: Package name being queried not found.");
				return ResultType.NOT_INSTALLED;
			}

			ApplicationInfo ai = null;
			try {
				ai = pm.getApplicationInfo(
						info.activityInfo.applicationInfo.packageName, 0);
			} catch (final PackageManager.NameNotFoundException e) {
				ai = null;
			}
			final String applicationName = (String) (ai != null ? pm
					.getApplicationLabel(ai) : "(unknown)");

			clientComponents.put(applicationName, new ComponentName(
					info.activityInfo.applicationInfo.packageName,
					info.activityInfo.name));
		}

		if (clientComponents.size() == 0) {
			Logger.e(TAG,
					"NOT_INSTALLED: No package found with given permission.");
			returnCode = ResultType.NOT_INSTALLED;
		}
		return returnCode;
	}

	/**
	 * Checks whether the given package declares the FIDO UAF Client permission.
	 * On API level 21 and above the check is skipped and true is returned.
	 * 
	 * @param pm PackageManager object for this application
	 * @param info ResolveInfo object pertaining to intent filter
	 * @return Returns true if UAF Client permission enabled, false otherwise.
	 * @throws PackageManager.NameNotFoundException
	 */
	private static boolean hasFidoClientPermission (PackageManager pm, ResolveInfo info) throws PackageManager.NameNotFoundException {

		boolean ret = true;
		Logger.i(TAG, "Checking FIDO UAF client with packagename, "+info.activityInfo.applicationInfo.packageName);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			PackageInfo details = pm.getPackageInfo(info.activityInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS);
			PermissionInfo[] permissions = details.permissions;
			ret = false;

			// Check installed FIDO client permissions
			if (permissions != null) {
				for (int i = 0; i < permissions.length; i++) {
					String permName = permissions[i].name;

					if (permName.matches("org.braderix.uaf.permissions.FIDO_CLIENT")) {
						ret = true;
						break;
					}
				}	
			}
		}
		return ret;
	}
	
	/**
	 * Start activity for result to deliver UAF message to selected UAF client.
	 * @param p parent fragment
	 * @param intent intent carrying the UAF message
	 * @param clientCallback callback notified if the UAF client cannot be started
	 * @return result
	 */
	public SdkIntentResult processUAFMessage(final Fragment p, Intent intent, IResultNotification clientCallback) {

		// Called from SDK calling activity
		SdkIntentResult result = null;
		
		PackageManager pm = context.getPackageManager();

		Intent queryintent = new Intent();
		queryintent.setAction("org.braderix.intent.FIDO_OPERATION");
		queryintent.setType("application/fido.uaf_client+json");

		List<ResolveInfo> llcomps = pm.queryIntentActivities(queryintent,
				PackageManager.GET_RESOLVED_FILTER);

		if (llcomps.isEmpty() || selectedClient == null) {
			result = new SdkIntentResult();
			result.errorCode = ResultType.NOT_INSTALLED;
		} else {
			mClientCallback = clientCallback;
			Logger.i(TAG, "SDK caller activity AconCreate");
			
			requestCode = new Random().nextInt(Short.MAX_VALUE) + 1;
			Logger.i(TAG, "requestCode: " + Integer.toString(requestCode));
			
			intent.setAction(Intent.ACTION_MAIN);

			intent.setComponent(clientComponents.get(selectedClient));
			intent.setType("application/fido.uaf_client+json");

			try{
				p.startActivityForResult(intent, requestCode);
			} catch (final ActivityNotFoundException e) {
				// In case the application is uninstalled after selection 
				clientComponents.remove(selectedClient);
				selectedClient = null;
				final SdkIntentResult failureResult = new SdkIntentResult();
				failureResult.errorCode = ResultType.FAILURE;
				if(mClientCallback != null){
					new Thread(new Runnable() {
						@Override
						public void run() {
							mClientCallback.onResultReceived(failureResult); 
						}
					}).start();
				}
			}
			
			result = new SdkIntentResult();
			result.errorCode = ResultType.SUCCESS;
		}

		return result;
	}
	
}
