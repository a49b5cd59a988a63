package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/**
 * Notification block of a message, naming where out-of-band results are pushed.
 */
public class Notify {

	public static class NotificationID {
		@Expose public String id;
	}

	@Expose public NotificationID gcm;
}
