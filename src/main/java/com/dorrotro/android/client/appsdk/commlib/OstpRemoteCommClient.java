/*
 * Sends a FIDO request through the agent's Fido singleton and copies its answer into a FidoOut,
 * which is passed to the callback before sendRequest returns. A "NotifyResponse" request calls
 * NotifyResponse with requestParams and sets only the status. Any other request goes to process
 * with the OstpIn, origin and server URL, and the response text, parameters, registration id,
 * synced tokens and status are all copied.
 */
package com.dorrotro.android.client.appsdk.commlib;

import com.garletra.android.framework.agent.Fido;
import com.garletra.android.framework.agent.api.OstpIn;
import com.garletra.android.utils.Logger;
import com.dorrotro.android.client.appsdk.FidoIn;
import com.dorrotro.android.client.appsdk.FidoOut;
import com.dorrotro.android.client.appsdk.ResultType;
import com.dorrotro.android.client.commlib.ICommunicationClient;
import com.dorrotro.android.client.commlib.ICommunicationClientResponse;

/**
 * OstpRemoteCommClient is used for communication to the Fido implementation
 * through the Fido agent.
 */
public class OstpRemoteCommClient implements ICommunicationClient {
    private final static String TAG = OstpRemoteCommClient.class.getSimpleName();

    @Override
    public long sendRequest(String idAppName, String idHttpCommModule, Object request, ICommunicationClientResponse callback) {

        FidoIn fidoIn = (FidoIn) request;
        // The OstpIn is filled for both branches, but only the process path uses it.
        OstpIn ostpIn = new OstpIn();
        ostpIn.request = fidoIn.fidoRequest;
        ostpIn.requestParams = fidoIn.requestParams;
        ostpIn.checkPolicyOnly = fidoIn.checkPolicyOnly;
        ostpIn.deferredCommit = fidoIn.deferredCommit;

        FidoOut fidoOut = new FidoOut();

        try {
            if (!fidoIn.fidoRequest.equals("NotifyResponse")) {
                Fido.Response fidoResponse = Fido.Instance().process(ostpIn, fidoIn.origin, fidoIn.serverURL);
                fidoOut.fidoResponse = fidoResponse.message();
                fidoOut.responseParams = fidoResponse.getResponseParams();
                fidoOut.registrationID = fidoResponse.getRegistrationID();
                fidoOut.syncedRegTokens = fidoResponse.syncedRegTokens();
                fidoOut.fidoStatus = fidoResponse.status();
            } else {
                ResultType fidoStatus = Fido.Instance().NotifyResponse(fidoIn.requestParams);
                fidoOut.fidoStatus = fidoStatus;
            }
        } catch (Fido.ServiceException e) {
            Logger.e(TAG, "ServiceException", e);
            // A ServiceException from either call is reported as NOT_INSTALLED.
            fidoOut.fidoStatus = ResultType.NOT_INSTALLED;

        } catch (Fido.RequestException e) {
            // A RequestException is only logged, and this handler assigns no status before fidoOut
            // is delivered.
            Logger.e(TAG, "RequestException", e);
        }

        callback.onResponse(null, fidoOut);
        // The result has already been delivered, so the returned id is always 0.
        return 0;
    }

    @Override
    public void waitForResponse(long requestID) {
    }

    @Override
    public void removeRequest(long requestId) {}

    @Override
    public void postRequest(String serviceAppName, String serviceModuleName, Object requestObject) {}

    @Override
    public String[] getServiceModuleList(String serviceAppName) {
        return null;
    }
}
