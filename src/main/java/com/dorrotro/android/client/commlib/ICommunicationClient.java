package com.dorrotro.android.client.commlib;

/**
 * Channel that carries a request to a FIDO implementation and hands back its response.
 */
public interface ICommunicationClient {

    long sendRequest(String serviceAppName, String serviceModuleName, Object requestObject, ICommunicationClientResponse callback);

    void waitForResponse(long requestID);

    void removeRequest(long requestId);

    void postRequest(String serviceAppName, String serviceModuleName, Object requestObject);

    String[] getServiceModuleList(String serviceAppName);
}
