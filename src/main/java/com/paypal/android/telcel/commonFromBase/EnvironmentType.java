/*
 * Lists the four environments the app can target for its services.
 */
package com.paypal.android.telcel.commonFromBase;

public enum EnvironmentType {

    Live,
    Sandbox,
    Stage,
    MockServer
}
