package com.dorrotro.android.client.appsdk;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Result of a FIDO proxy call.
 */
public class FidoOut
{
	@Expose public ResultType   fidoStatus;       // Status of the operation
	@Expose public String       fidoResponse;     // Client response to send to the server
	@Expose public String       discoveryData;    // Discovery JSON of a DISCOVER request
	@Expose public List<String> syncedRegTokens;  // Registration tokens in sync with the server
	@Expose public String       responseParams;   // Additional response data
	@Expose public String       registrationID;   // Registration id of the operation
}
