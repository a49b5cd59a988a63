package com.dorrotro.android.client.appsdk.jsonapi;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * SDK block of a message: SDK version and the protocol ids it supports.
 */
public class Sdk {
	@Expose public String version;
	@Expose public List<String> protocols;
}
