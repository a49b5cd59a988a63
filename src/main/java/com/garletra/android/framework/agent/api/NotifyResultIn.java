package com.garletra.android.framework.agent.api;

/**
 * Input of a NotifyResult operation: the registration whose result is available.
 */
public class NotifyResultIn {
    public String regId;
}
