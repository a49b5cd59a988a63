package com.dorrotro.android.client.appsdk.jsonapi;

/**
 * Device block of a message. Sent as an empty object.
 */
public class Device {
}
