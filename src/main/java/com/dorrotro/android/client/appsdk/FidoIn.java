package com.dorrotro.android.client.appsdk;

import android.app.Activity;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class FidoIn
{
	/**
	 * AppSDK2 copies this from RPData.checkPolicy and, for UAF, also uses it to choose
	 * CHECK_POLICY as the intent.
	 */
	@Expose                               public boolean checkPolicyOnly = false; 	// if true, FIDO proxy is to perform policy match check only (not FIDO operation); RP will check policy match on finish operation. Valid only for operations that perform FIDO policy matching
	@Expose 			   				  public boolean deferredCommit = false;	// if true, FIDO proxy is to perform commitment but defer sending the corresponding message to server
	@Expose public Map<String, String>  channelBindings;                            // Channel bindings, to be incorporated in protocol layer message as described in [FIDOUAFProtocol].
	@Expose public String               origin;                                     // Facet ID to be incorporated in protocol message (as per [FIDOUAFProtocol]) instead of the caller-specific facet IDs - for use when caller communicates with UAF server on behalf of another app.
	@Expose public String               fidoRequest;                                // Client Request received from the server
	/**
	 * AppSDK2 sets "DISCOVER", "CHECK_POLICY" or "UAF_OPERATION".
	 */
	@Expose public String               uafIntent;									// UAF intent for XML content
	@Expose public String               requestParams;								// UAF requestParams for XML content
	@Expose public String               serverURL;                                  // URL of UAF server
	
	public Activity                      callerActivity;                             // Enter a callerActivity on which current intent activities will be chained
}
