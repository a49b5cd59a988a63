package org.braderix.uaf.client;

/**
 * UAF message as a UAF client returns it in JSON: the protocol message and optional data.
 */
public class UAFMessage {
    public String uafProtocolMessage;
    public String additionalData;
}
