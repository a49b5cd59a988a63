package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * JSON message exchanged with the server, Base64url-encoded by AppSDK2.
 */
public class Message {

	public enum OperationID {
		INIT_REG, INIT_AUTH, INIT_OOB_REG, INIT_OOB_AUTH,
		FINISH_REG, FINISH_AUTH, FINISH_OOB_REG, FINISH_OOB_AUTH,
		DELETE_REG
	}

	/**
	 * Server block: echoed back unchanged; may ask for a follow-up operation.
	 */
	public static class Server {
		@Expose public String newOperation;
		@Expose public String protocolMessage;
	}

	@Expose public String version;
	@Expose public String operation;
	@Expose public String protocol;
	@Expose public Sdk sdk;
	@Expose public Device device;
	@Expose public List<AuthInfo> authInfos;
	@Expose public String oobData;
	@Expose public Notify notify;
	@Expose public Server server;
	@Expose public String protocolMessage;
	@Expose public List<ProtocolMessage> protocolMessages;

	/**
	 * Takes over every field of the other message.
	 */
	public void copy(Message other) {
		version = other.version;
		operation = other.operation;
		protocol = other.protocol;
		sdk = other.sdk;
		device = other.device;
		authInfos = other.authInfos;
		oobData = other.oobData;
		notify = other.notify;
		server = other.server;
		protocolMessage = other.protocolMessage;
		protocolMessages = other.protocolMessages;
	}
}
