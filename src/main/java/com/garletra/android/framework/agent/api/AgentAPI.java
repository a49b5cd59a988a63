package com.garletra.android.framework.agent.api;

import com.dorrotro.android.client.appsdk.ResultType;
import com.google.gson.JsonObject;

/**
 * JSON envelope of a command to the FIDO framework service and of its reply.
 */
public class AgentAPI {

    public enum OpType { OSTP, NotifyResult, Cancel, MFAC }

    public String Op;
    public String Origin;
    public String ServerInfo;
    public JsonObject In;
    public JsonObject Out;
    public ResultType Result;
}
