package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

/**
 * One protocol message of a DELETE_REG request.
 */
public class ProtocolMessage {
	@Expose public String protocol;
	@Expose public String protocolMessage;
}
