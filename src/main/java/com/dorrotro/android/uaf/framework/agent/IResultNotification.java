package com.dorrotro.android.uaf.framework.agent;

/**
 * This interface class defines the notification callback when UAF client returns the intent with result.
 * 
 */
public interface IResultNotification  {
	public abstract void onResultReceived(SdkIntentResult result);
}
