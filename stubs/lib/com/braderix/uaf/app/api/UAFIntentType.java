// Stand-in for the outside FIDO UAF client API (com.braderix.uaf.app.api), which no registry serves.
package com.braderix.uaf.app.api;

/**
 * UAF intent types; the app sends their names as the uafIntent of a request.
 */
public enum UAFIntentType {
    CHECK_POLICY,
    UAF_OPERATION
}
