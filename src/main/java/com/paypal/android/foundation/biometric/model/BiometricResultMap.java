package com.paypal.android.foundation.biometric.model;

import com.dorrotro.android.client.appsdk.ResultType;

/**
 * BiometricResultMap map the results of fido transaction(or other biometric transaction) into StackResult and DescriptiveMessage,
 * StackResult for plugin to decide behavior, include like cancel ,success and retry etc
 * DescriptiveMessage is for plugin to display to customer
 */
public class BiometricResultMap {

    // For fido transaction
    // Success message
    public static final String MSG_SUCCESS = "The operation completed successfully and the response message should be sent to the relying "
            + "party's backend to be processed by MFAS.";
    // User cancel message
    public static final String MSG_CANCELED = "The operation was canceled by user.";
    // Failure like no match
    public static final String MSG_NO_MATCH = "No matching authentication method is found to process the request.";
    // Failure like incorrect origin
    public static final String MSG_INCORRECT_ORIGIN = "The origin URL does not match the server URL, and it is not found in the manifest at the"
            + " relying party.";
    // Failure like app not found
    public static final String MSG_APP_NOT_FOUND = "This application is not listed in the manifest at the relying party.";
    // Failure like mfac not installed
    public static final String MSG_NOT_INSTALLED = "MFAC is not installed.";
    // Failure like mfac version not compatible
    public static final String MSG_NOT_COMPATIBLE = "The installed version of MFAC is not compatible.";
    // Failure for nonspecific reason
    public static final String MSG_FAILURE = "The operation failed for some nonspecific reason.";
    // Failure transaction error includes html tags
    public static final String MSG_TRANSACTION_ERROR = "The transaction text could not be processed, e.g., certain HTML tags are not allowed.";
    // Failure tsi block cannot be verified
    public static final String MSG_TSI_ERROR = "TSI Block cannot be verified.";
    // For updating transaction
    public static final String MSG_UPDATE = "The update transaction button was pressed.";

    // Transform resultType to readable msg, use ResultType in sdk to define the error case
    public static String transformFidoResultToReadable(ResultType resultType) {
        // Starts as an empty string, so an unmapped ResultType returns an empty string and never
        // null. Keep this switch in step with transformFidoResultToStackResult so each ResultType
        // gets both a message and a type.
        String result = "";
        // A null resultType makes this switch throw NullPointerException before any case is
        // reached.
        switch(resultType){
            case SUCCESS: {
                result = MSG_SUCCESS;
                break;
            }

            case CANCELED: {
                result = MSG_CANCELED;
                break;
            }

            case APP_NOT_FOUND: {
                result = MSG_APP_NOT_FOUND;
                break;
            }

            case NO_MATCH: {
                result = MSG_NO_MATCH;
                break;
            }

            case INCORRECT_ORIGIN: {
                result = MSG_INCORRECT_ORIGIN;
                break;
            }


            case NOT_INSTALLED: {
                result = MSG_NOT_INSTALLED;
                break;
            }

            case NOT_COMPATIBLE: {
                result = MSG_NOT_COMPATIBLE;
                break;
            }

            case FAILURE: {
                result = MSG_FAILURE;
                break;
            }

            case TRANSACTION_ERROR: {
                result = MSG_TRANSACTION_ERROR;
                break;
            }

            case TSI_ERROR: {
                result =MSG_TSI_ERROR;
                break;
            }

            case UPDATE: {
                result = MSG_UPDATE ;
                break;
            }

            // Any ResultType not listed above lands here and keeps the empty string.
            default: {
                break;
            }
        }
        return result;
    }

    // Transform resultType to Stack Type
    public static BiometricResult.Type transformFidoResultToStackResult(ResultType resultType) {
        // Starts as UNKNOWN, so any ResultType not listed below maps to UNKNOWN.
        BiometricResult.Type result = BiometricResult.Type.UNKNOWN;

        // Problems with the stack or setup (app not found, incorrect origin, not installed, not
        // compatible, TSI error) become STACK_FAILURE. No match, nonspecific failure and
        // transaction error become TRUE_FAILURE. A null resultType throws NullPointerException
        // here.
        switch(resultType){
            case SUCCESS: {
                result = BiometricResult.Type.SUCCESS;
                break;
            }

            case CANCELED: {
                result = BiometricResult.Type.CANCEL;
                break;
            }

            // APP_NOT_FOUND counts as a stack failure, not a true failure, so the plugin can treat
            // it as a setup problem.
            case APP_NOT_FOUND: {
                result = BiometricResult.Type.STACK_FAILURE;
                break;
            }

            case NO_MATCH: {
                result =BiometricResult.Type.TRUE_FAILURE;
                break;
            }

            case INCORRECT_ORIGIN: {
                result = BiometricResult.Type.STACK_FAILURE;
                break;
            }

            case NOT_INSTALLED: {
                result = BiometricResult.Type.STACK_FAILURE;
                break;
            }

            case NOT_COMPATIBLE: {
                result = BiometricResult.Type.STACK_FAILURE;
                break;
            }

            case FAILURE: {
                result = BiometricResult.Type.TRUE_FAILURE;
                break;
            }

            case TRANSACTION_ERROR: {
                result = BiometricResult.Type.TRUE_FAILURE;
                break;
            }

            case TSI_ERROR: {
                result = BiometricResult.Type.STACK_FAILURE;
                break;
            }

            case UPDATE: {
                // Update is treated as success
                result = BiometricResult.Type.SUCCESS;
                break;
            }

            // Only values missing from the cases above reach this branch; they stay UNKNOWN.
            default: {
                break;
            }
        }
        return result;
    }
}
