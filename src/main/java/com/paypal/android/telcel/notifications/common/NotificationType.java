/*
 * Maps each notification preference key string to the string resource for its label; the adapter
 * matches list items against value, ignoring case, and displays translatedString.
 */
package com.paypal.android.telcel.notifications.common;

import com.paypal.android.telcel.R;

public enum NotificationType{
	
	TOPUPPERFORMED("TopupPerformed",R.string.Settings_notificationsTopUpPerformed),
	TOPUPRECEIVED("TopupReceived",R.string.Settings_notificationsTopUpReceived),
	TOPUPREMINDER("TopupReminder",R.string.Settings_notificationsTopUpReminder),
	TOPUPREQUESTED("TopupRequested",R.string.Settings_notificationsTopupRequested);
	
	public String value;
	public int translatedString;
	
	NotificationType(String val, int translatedString){
		this.value = val;
		this.translatedString = translatedString;
	}

}
