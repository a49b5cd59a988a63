/*
 * Runs a FIDO request in-process. A FidoIn is wrapped as an AgentAPI JSON command and handed by
 * reflection to the framework's service classes. The JSON reply is turned back into a FidoOut,
 * which is given to the callback before sendRequest returns. A fidoRequest of "NotifyResponse"
 * becomes a NotifyResult operation that carries requestParams as the registration id. Any other
 * value becomes an OSTP operation that carries the origin, the server URL and the OSTP input. Each
 * call re-runs framework initialization and creates new core and service objects before
 * processing, so the class keeps no framework state beyond the Context.
 */
package com.dorrotro.android.client.appsdk.commlib;

import android.content.Context;

import com.garletra.android.framework.agent.api.AgentAPI;
import com.garletra.android.framework.agent.api.NotifyResultIn;
import com.garletra.android.framework.agent.api.OstpIn;
import com.garletra.android.framework.agent.api.OstpOut;
import com.garletra.android.utils.JsonObjectAdapter;
import com.garletra.android.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorrotro.android.client.appsdk.FidoIn;
import com.dorrotro.android.client.appsdk.FidoOut;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.commlib.ICommunicationClient;
import com.dorrotro.android.client.commlib.ICommunicationClientResponse;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * OstpLocalCommClient makes the direct call to the Fido implementation.
 */
public class OstpLocalCommClient implements ICommunicationClient {
    private final static String TAG = OstpLocalCommClient.class.getSimpleName();

    /**
     * Context passed to the framework's static init method on every request; it is the only state
     * this client keeps.
     */
    private Context mContext;

    public OstpLocalCommClient(Context context) {
        mContext = context;
    }

    @Override
    public long sendRequest(String idAppName, String idHttpCommModule, Object request, ICommunicationClientResponse callback) {

        // The request must be a FidoIn, since any other type throws ClassCastException here,
        // outside the try block, and the callback is then never called; a null fidoRequest
        // likewise throws on the equals call below.
        FidoIn fidoIn = (FidoIn) request;
        Gson gson;
        AgentAPI api = new AgentAPI();
        if (!fidoIn.fidoRequest.equals("NotifyResponse")) {
            gson = JsonObjectAdapter.GsonBuilder().create();
            api.Op = AgentAPI.OpType.OSTP.name();
            api.Origin = fidoIn.origin;

            OstpIn ostpIn = new OstpIn();
            ostpIn.request = fidoIn.fidoRequest;
            ostpIn.checkPolicyOnly = fidoIn.checkPolicyOnly;
            ostpIn.requestParams = fidoIn.requestParams;
            ostpIn.deferredCommit = fidoIn.deferredCommit;

            api.ServerInfo = fidoIn.serverURL;
            // The OstpIn is converted to a JsonObject tree so it nests inside the AgentAPI JSON as
            // an object rather than as an escaped string.
            api.In = (JsonObject) gson.toJsonTree(ostpIn);
        } else {
            gson = JsonObjectAdapter.GsonBuilder().create();

            NotifyResultIn notifyResultIn = new NotifyResultIn();
            // For notifications the requestParams string is sent as the registration id, and no
            // origin or server info is set.
            notifyResultIn.regId = fidoIn.requestParams;

            api.Op = AgentAPI.OpType.NotifyResult.name();
            api.In = (JsonObject) gson.toJsonTree(notifyResultIn);
        }

        // Index 0 holds the serialized command; the framework's reply is read from index 1 below.
        List<String> xmlCommand = new ArrayList<>();
        xmlCommand.add(gson.toJson(api));

        FidoOut fidoOut =  new FidoOut();

        /*
        * Direct call into the FIDO OSTP framework by reflection.
        * The framework writes its response into the command list.
        * */
        try{
            Class FidoServiceClass = Class.forName("com.garletra.android.framework.service.FidoService");
            Class FidoServiceCoreClass = Class.forName("com.garletra.android.framework.service.FidoCore");
            Class IFidoClass = Class.forName("com.garletra.android.framework.service.IFidoCore");

            //Initialization of Fido Service
            Class fidoClass = Class.forName("com.garletra.android.framework.service.Fido");
            Method init = fidoClass.getMethod("init",Context.class);
            init.invoke(null, mContext);

            //Create instance of Fido Service
            Object fidoService = FidoServiceCoreClass.newInstance();
            Method setCoreMethod = FidoServiceClass.getMethod("setFidoCore",IFidoClass);
            setCoreMethod.invoke(FidoServiceClass, fidoService);

            //Retrieve main Service Implementation Class
            Class fidoServiceImplClass = Class.forName("com.garletra.android.framework.service.FidoService$FidoServiceImpl");
            Object fidoServiceImplObject = fidoServiceImplClass.newInstance();

            //Retrieve return status code
            Method method = fidoServiceImplClass.getMethod("processXmlCommand",List.class);
            // The returned int is used below as a ResultType ordinal.
            int returnCode = (int) method.invoke(fidoServiceImplObject, xmlCommand);

            //Process the result
            if(xmlCommand.size() > 1 && xmlCommand.get(1) != null && xmlCommand.get(1).length()>0){
                // Reached only when a second, non-null, non-empty entry was appended; otherwise
                // the status becomes FAILURE.
                AgentAPI agentAPI = gson.fromJson(xmlCommand.get(1), AgentAPI.class );
                if(agentAPI.Out != null ){
                    // Out is parsed as OstpOut for both operation types, and the response fields
                    // are copied only when Out is present.
                    OstpOut ostpOut = gson.fromJson(agentAPI.Out, OstpOut.class);
                    fidoOut.fidoResponse = ostpOut.response;
                    fidoOut.syncedRegTokens = ostpOut.syncedRegTokens;
                    fidoOut.responseParams = ostpOut.responseParams;
                    fidoOut.registrationID = ostpOut.registrationID;
                }
                // returnCode selects the ResultType by declaration order, so 0 gives the first
                // constant; a code outside the enum's range throws, lands in the catch and yields
                // FAILURE.
                fidoOut.fidoStatus = ResultType.values()[returnCode];
            }
            else{
                fidoOut.fidoStatus = ResultType.FAILURE;
            }

        }catch(Exception e){
            // A missing class or method, a failed invocation or a JSON parse error is logged and
            // reported as FAILURE instead of being thrown to the caller.
            Logger.e(TAG, e);
            fidoOut.fidoStatus = ResultType.FAILURE;
        }
        // The callback runs on the calling thread, and the returned id is always 0, matching the
        // empty waitForResponse and removeRequest.
        callback.onResponse(null, fidoOut);
        return 0;
    }

    @Override
    public void waitForResponse(long requestID) {}

    @Override
    public void removeRequest(long requestId) {}

    @Override
    public void postRequest(String serviceAppName, String serviceModuleName, Object requestObject) {}

    @Override
    public String[] getServiceModuleList(String serviceAppName) {
        // This client provides no service module list.
        return null;
    }
}
