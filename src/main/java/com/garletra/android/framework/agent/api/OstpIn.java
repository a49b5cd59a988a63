package com.garletra.android.framework.agent.api;

/**
 * Input of an OSTP operation.
 */
public class OstpIn {
    public String request;
    public boolean checkPolicyOnly;
    public String requestParams;
    public boolean deferredCommit;
}
