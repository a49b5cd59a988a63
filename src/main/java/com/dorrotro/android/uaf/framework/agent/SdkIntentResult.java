package com.dorrotro.android.uaf.framework.agent;

import com.dorrotro.android.client.appsdk.ResultType;

public class SdkIntentResult
{
	// UAF client component name for selected package
	public String componentName;
	
	// Error code
	public ResultType errorCode;

	// Message from UAF client in case of error.
	public String message;

	// discovery data returned from the UAF client.
	// if this field is set, it will be attached to a FIDO server API request
	// along with the FIDO protocol message
	public String discoveryData; // JSON string value
}
