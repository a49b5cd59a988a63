/*
 * Wraps protocol proxies (IAppSDK) behind a JSON message exchange: each outgoing Message is
 * serialized with Gson and base64url-encoded, and each incoming server message is decoded the same
 * way. addAppSdkInstance must run first, because it registers the proxies in mAvailableProxys
 * under the UAF or OSTP key. initOperation asks the UAF proxy for its authenticators and returns
 * an encoded init message. process decodes a server message, checks its version, picks a proxy by
 * protocol and dispatches on the operation id; on success it returns an encoded finish message
 * carrying the proxy's response. mSelectedProxy is shared between these steps and keeps the last
 * proxy chosen.
 */
package com.dorrotro.android.client.appsdk;

import android.content.Context;
import android.util.Base64;

import com.garletra.android.utils.Charsets;
import com.garletra.android.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.dorrotro.android.client.appsdk.jsonapi.AuthInfo;
import com.dorrotro.android.client.appsdk.jsonapi.Device;
import com.dorrotro.android.client.appsdk.jsonapi.Message;
import com.dorrotro.android.client.appsdk.jsonapi.Notify;
import com.dorrotro.android.client.appsdk.jsonapi.ProtocolMessage;
import com.dorrotro.android.client.appsdk.jsonapi.Sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AppSDK2
{
	private static final String TAG = AppSDK2.class.getSimpleName();
	
	/**
	 * Sent as sdk.version in both the init message and the finish message.
	 */
	private static final String SDK_VERSION = "1.3";
	/**
	 * Envelope version written into outgoing messages; an incoming message with any other version
	 * makes process return NOT_COMPATIBLE.
	 */
	private static final String VERSION = "1.0";
	/**
	 * Used as map keys for registered proxies and as the protocol names reported in sdk.protocols;
	 * addAppSdkInstance files every non-OSTP protocol type under UAF.
	 */
	private static final String UAF = "uaf_1.0";
	private static final String OSTP = "ostp_0.13";
	
	/**
	 * Keyed by the UAF or OSTP constant, so a second registration for the same key replaces the
	 * first.
	 */
	private Map<String, IAppSDK> mAvailableProxys;
	/**
	 * Set by selectProxy or prepareProcessParameters and read later in the same call, so it always
	 * holds whichever proxy was chosen last.
	 */
	private IAppSDK mSelectedProxy;
	private Context mAppContext;

	public static class RPData
	{
		@Expose public Map<String, String> channelBindings;  // Channel bindings, to be incorporated in protocol layer message as described in [FIDOUAFProtocol].
	    /**
	     * Copied into the finish message's notify.gcm.id for INIT_OOB_REG and INIT_OOB_AUTH.
	     */
	    @Expose public String gcmID;
        @Expose public boolean  checkPolicy;   // Flag signaling that API is to check local authenticator policy against server policy, before executing full protocol transaction. 
        @Expose public String origin;    // Facet ID to be incorporated in protocol message (as per [FIDOUAFProtocol]) instead of the caller-specific facet IDs - for use when caller communicates with UAF server on behalf of another app.
		/**
		 * For OOB_AUTH, initOperation returns FAILURE without a message when this is null.
		 */
		@Expose public String OOBData;  // OOB data to send to the server
		
		//Not to be serialized to JSON
		public Context callerContext;		   // Framework local action context
    }
	
	/**
	 * Result of an AppSDK operation.
	 */
	public static class ResponseData
	{
		@Expose public String message;          // Data to send to the server
		@Expose public ResultType status; 
	}
	
	/**
	 * Only OOB_AUTH changes what initOperation builds; the other values produce the same init
	 * message.
	 */
	public enum Operation {REG, AUTH, OOB_REG, OOB_AUTH, DELETE_REG};

	public AppSDK2(Context appContext)
	{
		super();
		mAvailableProxys = new HashMap<String, IAppSDK>();
		
		// The context is later handed to each proxy's init in addAppSdkInstance.
		if(appContext == null)
			throw new IllegalArgumentException("Application context must be provided");

		mAppContext = appContext;
	}

	/**
	 * <p>
	 * Reg/Auth operation init request.
	 * </p>
	 * 
	 * @param operation operation
	 * @param params RP data.
	 * 
	 * @return ResponseData
	 * The ResponseData returned for Operation.INIT method.
	 */

	public ResponseData initOperation(Operation operation, RPData params) {
	    Logger.i(TAG, "Init called for operation :" + operation.name());

		// Only emptiness is checked here; createInitResult also needs a UAF proxy, so a map
		// holding just an OSTP proxy still fails with IllegalArgumentException.
		if(mAvailableProxys.isEmpty())
			throw new IllegalStateException("No IAppSDK instances set, addAppSdkInstance should be called before initOperation");
	    return createInitResult(operation, params);
	}

	private ResponseData createInitResult(Operation operation, RPData params) {
        Message initJson = new Message();
        initJson.version = VERSION;
        initJson.sdk = new Sdk();
        initJson.sdk.version = SDK_VERSION;
        // Advertises every registered protocol key, in HashMap iteration order.
        initJson.sdk.protocols = new ArrayList<String>(mAvailableProxys.keySet());
        initJson.device = new Device();

        //Add authinfos
        selectProxy(UAF);
        // Discovery always goes through the UAF proxy chosen just above, whatever operation was
        // requested.
        FidoIn fidoIn = new FidoIn();
		fidoIn.uafIntent = "DISCOVER";
        FidoOut discres = mSelectedProxy.process(fidoIn);
        // discoveryData must parse to a JSON object with an availableAuthenticators array; each
        // element becomes one AuthInfo, so an empty array gives an empty authInfos list.
        JsonObject json = (JsonObject)new JsonParser().parse(discres.discoveryData);
		Gson gson = new Gson();
     	initJson.authInfos = new ArrayList<AuthInfo>();
        for (JsonElement infoElement : json.getAsJsonArray("availableAuthenticators")) {
            AuthInfo info = gson.fromJson(infoElement.getAsJsonObject(), AuthInfo.class);
            initJson.authInfos.add(info);
        }
		ResponseData resp = new ResponseData();
		// params is read only on this branch, so other operations do not dereference it in this
		// method.
		if (operation == AppSDK2.Operation.OOB_AUTH) {
			if (params.OOBData == null) {
				// The early return leaves message null, so callers must check status before using
				// message.
				resp.status = ResultType.FAILURE;
				return resp;
			}
			initJson.oobData = params.OOBData;
		}

		String msg = new Gson().toJson(initJson, Message.class);
     	
     	Logger.i(TAG, "Init result JOSN: "+initJson);
     	// Only URL_SAFE is passed, so android.util.Base64 keeps '=' padding and inserts line
     	// breaks every 76 characters.
     	String result = new String(Base64.encode(msg.getBytes(Charsets.utf8Charset), Base64.URL_SAFE), Charsets.utf8Charset);
	    resp.status = ResultType.SUCCESS;
		resp.message = result;
		return resp;
	}

	/**
	 * <p>
	 * Process AppSDK operation.
	 * </p>
	 * 
	 * @param params RP data.
	 * @param operation Base64url-encoded server message.
	 * @return ResponseData
	 * 
	 *         The ResponseData returned for operation completion
	 */
	public ResponseData process(RPData params, String operation)
	{

        Message initMessage = new Message();
        Message finishMessage = new Message();
        ResponseData responseData = new ResponseData();
        FidoIn fidoIn = new FidoIn();

        // Starts as SUCCESS; prepareProcessParameters overwrites it only on a version mismatch, so
        // in every other case the switch runs.
        responseData.status = ResultType.SUCCESS;

        // Fills initMessage from the decoded server message, seeds finishMessage's envelope and
        // fidoIn's fields from params, and selects the proxy; params must be non-null here.
        prepareProcessParameters(params, operation, initMessage, finishMessage, fidoIn, responseData);

        if(responseData.status.equals(ResultType.SUCCESS)) {

            // Enum valueOf throws IllegalArgumentException for an operation string with no
            // matching OperationID.
            Message.OperationID id = Message.OperationID.valueOf(initMessage.operation);
            Logger.i(TAG, "Processing " + id);
            switch(id) {
                // Both plain INIT cases break out to the shared proxy call after the switch.
                case INIT_REG: break;
                case INIT_AUTH: break;
                case INIT_OOB_REG:
                case INIT_OOB_AUTH:
                	// The OOB init cases add a push notification target to the reply before
                	// reaching the same proxy call.
                	finishMessage.notify = new Notify();
                    finishMessage.notify.gcm = new Notify.NotificationID();
                    finishMessage.notify.gcm.id = params.gcmID;
                    break;
                case FINISH_REG:
                case FINISH_AUTH:
				case FINISH_OOB_REG:
				case FINISH_OOB_AUTH:
					// A finish message can carry a follow-up DELETE_REG request; it goes to the
					// proxy already selected for this message, and the proxy's result is ignored.
					if(initMessage.server!=null && initMessage.server.newOperation!=null && initMessage.server.newOperation.equals(Message.OperationID.DELETE_REG.name()) && initMessage.server.protocolMessage!=null ) {
						Logger.i(TAG, "Processing new operation DELETE_REG");
						fidoIn.fidoRequest = initMessage.server.protocolMessage;
            			mSelectedProxy.process(fidoIn);	
					}

                    // Finish messages always end with SUCCESS and no message to send back.
                    responseData.status = ResultType.SUCCESS;
                    return responseData;
                case DELETE_REG:
                    // Each protocol message selects its own proxy and status is reset to SUCCESS
                    // on every round, so only the last message decides it: a FAILURE followed by a
                    // SUCCESS returns SUCCESS. A null or empty list returns SUCCESS with no
                    // message.
                    if (initMessage.protocolMessages!=null && initMessage.protocolMessages.size()>0) {
                        for(ProtocolMessage protocolMessage : initMessage.protocolMessages) {
                            selectProxy(protocolMessage.protocol);
                            if(protocolMessage.protocol.equals(UAF))
                                fidoIn.uafIntent = "UAF_OPERATION";
                            fidoIn.fidoRequest = protocolMessage.protocolMessage;
                            FidoOut result = mSelectedProxy.process(fidoIn);

                            responseData.status = ResultType.SUCCESS;
                            if(!result.fidoStatus.equals(ResultType.SUCCESS))
                                responseData.status = result.fidoStatus;
                        }
                    }
                    return responseData;
                default:
                    throw new UnsupportedOperationException("Operation id is not supported");
            }

           	// Reached only by the four INIT cases.
           	fidoIn.fidoRequest = initMessage.protocolMessage;
           	// Echoes the server block from the request back in the reply.
           	finishMessage.server = initMessage.server;
           	
           	FidoOut result = mSelectedProxy.process(fidoIn);
            responseData.status = result.fidoStatus;
           
   	    	// On any non-SUCCESS result, message stays null and status carries the proxy's code.
   	    	if (result.fidoStatus.equals(ResultType.SUCCESS))
   	    	{
   	    		finishMessage.protocolMessage = result.fidoResponse;
   				String msg = new Gson().toJson(finishMessage, Message.class);
   		 		String processData = new String(Base64.encode(msg.getBytes(Charsets.utf8Charset), Base64.URL_SAFE), Charsets.utf8Charset);
   		 		responseData.message = processData;
   			}
        }
		return responseData;
	}

    private void prepareProcessParameters(RPData params, String operation, Message processJson, Message resultMessage, FidoIn fidoIn, ResponseData responseData) {
        if(mAvailableProxys.isEmpty())
            throw new IllegalStateException("No IAppSDK instances set, addAppSdkInstance should be called before process");

        // operation is the encoded server message, not an Operation name.
        String input = new String(Base64.decode(operation.getBytes(Charsets.utf8Charset), Base64.URL_SAFE), Charsets.utf8Charset);
        // The parsed Message is copied into the caller's processJson, so initMessage in process
        // sees the decoded content.
        processJson.copy(new Gson().fromJson(input, Message.class));

        // Returns NOT_COMPATIBLE before any further checks, which makes process skip its switch.
        if (!processJson.version.equals(VERSION))
        {
            responseData.status = ResultType.NOT_COMPATIBLE;
            return;
        }

        // DELETE_REG is the only operation allowed without a top-level protocol, because each of
        // its protocolMessages names its own.
        if( processJson.operation == null || (processJson.protocol==null && !processJson.operation.equals(Operation.DELETE_REG.name())) )
            throw new IllegalArgumentException("Operation or protocol is null");


        resultMessage.version = VERSION;
        resultMessage.sdk = new Sdk();
        resultMessage.sdk.version = SDK_VERSION;
        resultMessage.device = new Device();
        fidoIn.channelBindings = params.channelBindings;
        fidoIn.checkPolicyOnly = params.checkPolicy;
        fidoIn.origin = params.origin;

        // DELETE_REG leaves mSelectedProxy as it was; process selects a proxy for each protocol
        // message instead.
        if(!processJson.operation.equals(Operation.DELETE_REG.name())) {
            Logger.i(TAG, "Preparing to process for " + processJson.protocol);
            mSelectedProxy = mAvailableProxys.get(processJson.protocol);

            if(mSelectedProxy == null) {
                Logger.e(TAG, "Protocol " + processJson.protocol + "is not supported by client");
                throw new IllegalArgumentException("Selected protocol not supported");
            }
            resultMessage.protocol = processJson.protocol;

            // Only UAF requests get an intent here, and checkPolicy switches it from UAF_OPERATION
            // to CHECK_POLICY.
            if(processJson.protocol.equals(UAF))
                fidoIn.uafIntent = fidoIn.checkPolicyOnly?"CHECK_POLICY" : "UAF_OPERATION";
        }
    }

	private void selectProxy(String protocol) {
		// Throws when the protocol is not registered, leaving the previous proxy selected.
		if(mAvailableProxys.get(protocol) == null)
		{
			Logger.e(TAG, "Protocol " + protocol + "is not supported by client");
			throw new IllegalArgumentException("Selected protocol not supported");
		}
		Logger.i(TAG, protocol + " proxy selected");
		mSelectedProxy = mAvailableProxys.get(protocol);
	}


	/**
	 * Cancel an operation.
	 */
	public void cancel()
	{
	}

	/**
	 * Add AppSDK instance
	 * @param protocolType
	 * @param location
	 */
	public AppSDK2 addAppSdkInstance(ProtocolType protocolType, IAppSDK.ClientLocation location)
	{
		IAppSDK sdkInstance = AppSDKFactory.createInstance(protocolType, location);

		// Success is compared as the ordinal of SUCCESS, which is 0, matching the 0-on-success
		// contract of IAppSDK.init.
		if(sdkInstance.init (mAppContext) != ResultType.SUCCESS.ordinal())
			throw new IllegalArgumentException("Mfac client for selected protocol and location is not available");

		// Any protocol type other than OSTP is stored under UAF.
		String protocolAID = protocolType.equals(ProtocolType.OSTP) ? OSTP : UAF;

		mAvailableProxys.put(protocolAID, sdkInstance);

		Logger.i(TAG, "Added available proxy for protocol " +protocolType + " and location " + location);

		// Returns this so that registrations can be chained.
		return this;
	}
}
