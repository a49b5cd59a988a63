package com.garletra.android.framework.agent.api;

/**
 * Output of an MFAC info request. The app reads no field of it.
 */
public class MfacOut {
}
