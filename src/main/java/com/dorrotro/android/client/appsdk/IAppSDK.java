package com.dorrotro.android.client.appsdk;

import android.content.Context;

/**
 * Contract for a protocol proxy. AppSDK2 treats any init result other than 0 as unavailable, and
 * reads fidoStatus, fidoResponse and discoveryData from process results.
 */
public interface IAppSDK {
	/**
	 * Unchecked, so any method may throw it without declaring it.
	 */
	class InitNotCalledException extends RuntimeException
	{
		private static final long serialVersionUID = 1L;
	};

	/**
	 * The client location specifies where is the FIDO Client component running.
	 * This info could be used in certain situations for character of operations
	 */
	public enum ClientLocation { REMOTE_CLIENT, LOCAL_CLIENT };

	/**
	 * Initialize the AppSDK instance with application context.
	 * 
	 * init MUST be called first and only once after object is instantiated before any other operation
	 * 
	 * @param appContext
	 * @return 0 if the operation proceed to initialize the application, otherwise error.
	 */
	public short init(Context appContext);
	
	/**
	 * <p>Process FIDO operation.</p>
	 * 
	 * <p>The caller is free to add the operation results to its protocol layer
	 * message and send to the server.</p>
	 * 
	 * @return FidoOut       
	 */
	public FidoOut process(FidoIn fidoIn);

	/**
	 * NotifyResponse notifies the SDK there is response available. 
	 * Valid only for Android SDK as AppSDK could not receive notification bu itself
	 * even if AppSDK could have a running piece on the background. In this situation 
	 * the background needs to forward the notification
	 * to main AppSDK instance. 
	 */
	public ResultType NotifyResponse (String notificationBody);
	
	/**
	 * Cancel an operation.
	 */
	public void cancel();
}
