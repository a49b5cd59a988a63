package com.dorrotro.android.client.appsdk.jsonapi;

import org.braderix.uaf.client.Authenticator;

/**
 * An available authenticator as listed in the init message; same fields as the UAF client's
 * {@link Authenticator} from discovery.
 */
public class AuthInfo extends Authenticator {
}
