package com.dorrotro.android.client.appsdk;

/**
 * Protocols an AppSDK proxy can speak.
 */
public enum ProtocolType {
	OSTP,
	UAF
}
