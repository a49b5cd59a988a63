/*
 * Names the attribute keys that go into UsageData maps. Each constant carries the exact string
 * used as the key, and callers read it through getValue; for example, ERROR_CODE gives "errorCode"
 * and ATTEMPTS gives "atmpt". TrackerUtil builds every event map from these strings. The
 * constant's name never reaches an event, so two constants may look alike while their strings
 * differ.
 */
package com.paypal.android.foundation.presentation.instrumentation;

/**
 * This enum will have all the dynamic keys used to track errors, etc.
 * add key name when creating new dynamic attribute.
 */
public enum UsageTrackerDynamicKeys {

    /**
     * Several strings are short forms such as "tsrce" or "isdevc" and do not follow the constant
     * names. Changing a string changes the key written by every caller that uses that constant.
     */
    GOAL("goal"), FLOW_TYPE("flowType"), TRAFFIC_SOURCE("tsrce"), ERROR_CODE("errorCode"), ATTEMPTS(
            "atmpt"), ERROR_MESSAGE("errorMessage"), TOKEN("token"), TARGET_CLIENT_ID(
                    "targetClientId"), IS_FP_ELIGIBLE("is_fpelg"), CLIENT_CPT("clientCpt"), TOTAL_BY_TYPE(
                            "tbytp"), HAS_PRIMARY("hasprim"), TOTAL_CONFIRMED_BY_TYPE(
                                    "conbyty"), PRIMARY_CONFIRMED("pcbyty"), DEVICE_CONFIRMED(
                                            "isdevc"), PIN_ESTABLISHED(
                                                    "ispinc"), GEO_COUNTRY("geoCountry"), XE(
                                                            "experiments"), XT(
                                                                    "treatments"), BIOMETRIC_EXTERNAL_CLIENT_NAME(
                                                                            "biometricExternalClientName"), BIOMETRIC_PROTOCOL(
                                                                                    "biometricProtocol"), BIOMETRIC_NUMBER_OF_REGISTRATIONS(
                                                                                            "numberOfRegistrations"), DEVICE_CONFIRM_PHONE_PREFILLED(
                                                                                                    "phonePrefilled"), SECURITY_CCT_PACKAGE(
                                                                                                            "chromecustomtabpackage"), TPD_DOCUMENT_ID(
                                                                                                                    "document_id"), TPD_WEB_DOCUMENT_ID(
                                                                                                                            "web_document_id");

    /**
     * Holds the key string set once by the constructor. The code here reads it only through
     * getValue.
     */
    String value;

    UsageTrackerDynamicKeys(final String value) {
        this.value = value;
    }

    /**
     * Returns the key string to use in UsageData.put, for example "clientCpt" for CLIENT_CPT.
     */
    public String getValue() {
        return value;
    }
}
