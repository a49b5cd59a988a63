/*
 * Determines whether the service package named by strAppPackage is a full install or only a stub;
 * the stub is recognised solely by a versionName equal to strAppStubVer. installMFAC acts on that
 * result. It opens the store page when the package is missing, launches the stub's main activity
 * when its enabled setting is still default, and otherwise opens the app's system details screen.
 * It reports which path ran through the nested ResultType. isInstalledMFAC performs the same
 * lookup without starting anything.
 */
package com.dorrotro.android.client.appsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.garletra.android.utils.Logger;

public class MFACInstaller {

	/**
	 * Distinct from the package-level ResultType; each value names the branch that installMFAC
	 * took.
	 */
	public static enum ResultType { GENERAL_FAILURE, SAMSUNG_STORE_NOT_INSTALLED, ALREADY_INSTALLED, SETTINGS, STORE, SNUB };
	private static final String TAG = MFACInstaller.class.getSimpleName();

	private final String strAppPackage = "com.dorrotro.android.framework.service";
	private final String strAppActivityName = "com.garletra.android.framework.ui.MainActivity";
	private final String strAppStubVer = "1.0.0.0";
	private final String strAppLocation = "samsungapps://ProductDetail/com.dorrotro.android.framework.service";

	public MFACInstaller()
	{
	}

	/**
	 * Install MFAC service
	 */
	public ResultType installMFAC(Context appContext)
	{
		ResultType resultType;
		PackageInfo packageInfo;
		PackageManager packageManager = appContext.getPackageManager();
		
		try {
			// A missing package lands in the catch below, which opens the store page instead.
			packageInfo = packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			//Open the store page to install the stub
			Intent intent = new Intent();
			Uri uri = Uri.parse(strAppLocation);
			intent.setData(uri);
			// FLAG_ACTIVITY_NEW_TASK is required because appContext need not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			try
			{
				appContext.startActivity(intent);
				return ResultType.STORE;
			}
			catch (ActivityNotFoundException ex)
			{
				// No installed app handles the store URI.
				return ResultType.SAMSUNG_STORE_NOT_INSTALLED;					
			}
		}
		//If this is stub package
		if (strAppStubVer.equals(packageInfo.versionName))
		{			
			//If stub is in its default enabled state, snub it
			if (packageManager.getApplicationEnabledSetting(strAppPackage) == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
			{
				//Start main activity and snub
				Intent intent = new Intent();
				// Targets the stub's main activity by explicit component name.
				intent.setClassName(strAppPackage, strAppActivityName);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				try
				{
					appContext.startActivity(intent);
					return ResultType.SNUB;
				}
				catch (ActivityNotFoundException ex)
				{
					return ResultType.GENERAL_FAILURE;
				}				
			}
			else
			{
				//Show details
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS); 
				intent.setData(Uri.parse("package:"+strAppPackage));
	    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_INCLUDE_STOPPED_PACKAGES | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		// Unlike the other launches, this one does not catch ActivityNotFoundException, so
	    		// that exception reaches the caller.
	    		appContext.startActivity(intent);
	    		return ResultType.SETTINGS;
			}
		}
		else
			return ResultType.ALREADY_INSTALLED;
	}

	/**
	 * Checks whether the MFAC service is installed
	 */
	public boolean isInstalledMFAC(Context appContext)
	{
		// Returns true only for a non-stub version; a stub and a missing package both give false.
		boolean isInstalled = true;
		PackageManager packageManager = appContext.getPackageManager();
		PackageInfo packageInfo;
		try
		{
			packageInfo = packageManager.getPackageInfo(strAppPackage, PackageManager.GET_ACTIVITIES);
			if (strAppStubVer.equals(packageInfo.versionName))
				isInstalled = false;
			else
				isInstalled = true;
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Logger.e(TAG, "failed getting package info", e);
			isInstalled = false;
		}
		return isInstalled;
	}
}
