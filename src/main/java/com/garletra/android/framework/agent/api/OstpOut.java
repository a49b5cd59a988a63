/*
 * Holds what an OSTP operation returns: response, registered users, synced tokens, extra
 * parameters and registration id.
 */
package com.garletra.android.framework.agent.api;

import java.util.List;

/**
 * Output of an OSTP operation.
 */
public class OstpOut {
    public String response;
    public List<String> registeredUsers;
    public List<String> syncedRegTokens;
    public String responseParams;
    public String registrationID;
}
