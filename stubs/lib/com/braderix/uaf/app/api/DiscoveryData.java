// Stand-in for the outside FIDO UAF client API (com.braderix.uaf.app.api), which no registry serves.
package com.braderix.uaf.app.api;

/**
 * Discovery data returned by a UAF client. The app only holds a reference to it.
 */
public class DiscoveryData {
}
