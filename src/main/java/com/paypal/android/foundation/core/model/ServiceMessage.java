package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.R;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.util.Localization;

import org.json.JSONObject;

/**
 * Represents an error condition returned when attempting to communicate with a backend service.
 */
public class ServiceMessage extends DataObject implements FailureMessage {
    /**
     * Shared by all instances; used only when serializing for a parcel fails.
     */
    private static DebugLogger logger = DebugLogger.getLogger(ServiceMessage.class);

    /**
     * The ErrorCode of the exception (from server)
     */
    private final String errorCode;

    /**
     * The enumerated type version of the error code (to enable client switching).
     */
    private final ServiceMessage.Code code;

    /**
     * A tag indicating how to present the {@link ServiceMessage ServiceMessage}.
     */
    private final Kind kind;

    /**
     * The localized title of the {@link ServiceMessage ServiceMessage}.
     */
    private final String title;

    /**
     * The localized reason why the service call failed.
     */
    private final String message;

    /**
     * The localized recommendation of what to do next, if anything.
     */
    private final String suggestion;

    /**
     * An optional message with additional debugging detail.
     */
    private final String debugMessage;

    /**
     * Supported error codes.
     */
    public enum Code {
        Unknown,
        AuthenticationFailure,
        TwoFaNoSoftToken,
        TwoFaLockedSoftToken,
        MaxLoginAttemptsExceeded,
        PayerFundingInstrumentsUnavailable,
        PayeeCannotReceivePersonalPayment,
        DeleteCardFailedDueToPendingTransaction,
        UnboundDeviceFailure,
        CreditDuplicatePaymentError,
        Unauthorized,
        NetworkIdentityAlreadyTaken,
    }

    /**
     * A static instance of the translator for codes.
     */
    private static final CodePropertyTranslator CODE_PROPERTY_TRANSLATOR = new CodePropertyTranslator();

    /**
     * Instantiation constructor.
     *
     * @param serviceMessageJson the full <code>JSONObject</code> of the service message.
     * @param parsingContext the <code>ParsingContext</code> to use when parsing.
     */
    public ServiceMessage(JSONObject serviceMessageJson, ParsingContext parsingContext) {
        // The superclass reads the JSON through the property set named by propertySetClass(), so
        // every getString and getObject call below reads a value that has already been parsed.
        super(serviceMessageJson, parsingContext);

        // The raw server string is kept next to its enum form, so callers can still read the exact
        // text through getErrorCode().
        errorCode = getString(ServiceMessagePropertySet.KEY_serviceMessage_code);
        // Translated once here, and the result is held in a final field so getCode() does no work.
        code = (Code) CODE_PROPERTY_TRANSLATOR.translateToComplexObject(errorCode);
        // The kind property is defined with a KindPropertyTranslator, so getObject returns the
        // translated Kind value and not the raw JSON string.
        kind = (Kind) getObject(ServiceMessagePropertySet.KEY_serviceMessage_kind);
        title = getString(ServiceMessagePropertySet.KEY_serviceMessage_title);
        message = getString(ServiceMessagePropertySet.KEY_serviceMessage_message);
        suggestion = getString(ServiceMessagePropertySet.KEY_serviceMessage_suggestion);
        debugMessage = getString(ServiceMessagePropertySet.KEY_serviceMessage_debugMessage);

        CommonContracts.requireNonNull(serviceMessageJson);
        CommonContracts.requireAny(parsingContext);
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link ModelObject ModelObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        // Subclasses that add properties must override this. ValidationFailureMessage does so, to
        // add its item list.
        return ServiceMessagePropertySet.class;
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * <b>The library consumer should <i><u>never</u></i> need or want to programmatically invoke or override this method.</b>
     *
     * @return The mutable <code>ModelObject</code> subclass, or <code>null</code> if there is none.
     */
    @Override
    protected Class mutableObjectClass() {

        // There is no mutable counterpart. ValidationFailureMessage inherits this null.
        return null;
    }

    /**
     * Gets the kind (severity) of the {@link ServiceMessage ServiceMessage}.
     *
     * @return the {@link FailureMessage.Kind FailureMessage.Kind}.
     */
    @Override
    public Kind getKind() {

        return kind;
    }

    /**
     * Gets the title of the {@link ServiceMessage ServiceMessage}.
     *
     * @return the localized title.
     */
    @Override
    public String getTitle() {

        return title;
    }

    /**
     * Gets the error message of the {@link ServiceMessage ServiceMessage}.
     *
     * @return the localized error message.
     */
    @Override
    public String getMessage() {

        return message;
    }

    /**
     * Gets the suggestion for the {@link FailureMessage ServiceMessage}.
     *
     * @return the localized service message suggestion
     */
    @Override
    public String getSuggestion() {

        return suggestion;
    }

    /**
     * Gets the specified action button text contained in the receiver.
     *
     * @param actionPropertyKey the property key of action field to retrieve.
     * @param defaultTextId the default string to return if the action button is not present
     * in the actual service call.
     * @return the localized string title of the button, or the string for <code>defaultTextId</code> if
     * the receiver was not returned with the specified action.
     */
    private String getOptionalButton(String actionPropertyKey, int defaultTextId) {
        // Button labels are optional properties, so this is null whenever the service did not send
        // the key.
        String buttonLabel = (String) getObject(actionPropertyKey);

        // Falls back to a bundled localized string. For example, with no "retryButton" in the
        // JSON, getRetry() returns the text of R.string.message_retry. It never returns null.
        return buttonLabel == null ? Localization.getLocalizedString(defaultTextId) : buttonLabel;
    }

    /**
     * Gets the <code>ALLOW</code> action.
     *
     * @return the localized button string.
     */
    @Override
    public String getAllow() {

        // The label sent by the server takes priority over the built-in default.
        return getOptionalButton(ServiceMessagePropertySet.KEY_serviceMessage_allow, R.string.message_allow);
    }

    /**
     * Gets the <code>DENY</code> action.
     *
     * @return the localized button string.
     */
    @Override
    public String getDeny() {
        return getOptionalButton(ServiceMessagePropertySet.KEY_serviceMessage_deny, R.string.message_deny);
    }

    /**
     * Gets the <code>RETRY</code> action.
     *
     * @return the localized button string.
     */
    @Override
    public String getRetry() {

        return getOptionalButton(ServiceMessagePropertySet.KEY_serviceMessage_retry, R.string.message_retry);
    }

    /**
     * Gets the <code>CANCEL</code> action.
     *
     * @return the localized button string.
     */
    @Override
    public String getCancel() {

        return getOptionalButton(ServiceMessagePropertySet.KEY_serviceMessage_cancel, R.string.message_cancel);
    }

    /**
     * Gets the <code>DISMISS</code> action.
     *
     * @return the localized button string.
     */
    @Override
    public String getDismiss() {

        return getOptionalButton(ServiceMessagePropertySet.KEY_serviceMessage_dismiss, R.string.message_dismiss);
    }

    /**
     * Retrieves the "debug" version of the receiver's message.
     *
     * @return the debug message, or <code>null</code> if none was provided.
     */
    public String getDebugMessage() {

        return debugMessage;
    }

    /**
     * Gets the error <code>Code</code> of the {@link ServiceMessage ServiceMessage}.
     * <p>Use {@link ServiceMessage#getErrorCode() getErrorCode} to access the actual error string.</p>
     *
     * @return the error code enumerated type.
     */
    public Code getCode() {

        return code;
    }

    /**
     * Gets the actual string contained in the <code>code</code> field of the {@link ServiceMessage ServiceMessage}.
     *
     * @return the error code as a string.
     */
    @Override
    public String getErrorCode() {

        return errorCode;
    }

    /**
     * Returns the "summary" <code>String</code> form of this <code>ServiceMessage</code>.
     *
     * @return the <code>String</code> description.
     */
    @Override
    public String toString() {
        // Only the presentation fields are listed. The raw error string, the button labels and the
        // debug message are left out of this summary.
        StringBuilder builder = new StringBuilder();

        builder.append("ServiceMessage {");
        builder.append("code: ").append(getCode());
        builder.append(", kind: ").append(getKind());
        builder.append(", title: ").append(getTitle());
        builder.append(", message: ").append(getMessage());
        builder.append(", suggestion: ").append(getSuggestion());
        builder.append('}');

        return builder.toString();
    }


    /**
     * Property set for an {@link ServiceMessage ServiceMessage} object.
     * <p>This class should not be instantiated or used directly.</p>
     */
    public static class ServiceMessagePropertySet extends PropertySet {

        /**
         * These constants are the JSON field names used both for parsing and for serialization, so
         * renaming one changes the wire format.
         */
        public static String KEY_serviceMessage_kind = "kind";
        public static String KEY_serviceMessage_code = "code";
        public static String KEY_serviceMessage_title = "title";
        public static String KEY_serviceMessage_message = "message";
        public static String KEY_serviceMessage_suggestion = "suggestion";

        /**
         * The five button keys are read only through getOptionalButton, which supplies a default
         * when a key is absent.
         */
        public static String KEY_serviceMessage_allow = "allowButton";
        public static String KEY_serviceMessage_deny = "denyButton";
        public static String KEY_serviceMessage_retry = "retryButton";
        public static String KEY_serviceMessage_cancel = "cancelButton";
        public static String KEY_serviceMessage_dismiss = "dismissButton";
        public static String KEY_serviceMessage_debugMessage = "debugMessage";


        @Override
        protected void defineProperties() {
            super.defineProperties();
            // code and kind are required; title and message are required and must also be
            // non-empty.
            addProperty(Property.stringProperty(KEY_serviceMessage_code, PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_serviceMessage_kind, new KindPropertyTranslator(),
                    PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_serviceMessage_title,
                    PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_serviceMessage_message,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // suggestion may be absent, but when it is present it must not be empty.
            addProperty(Property.stringProperty(KEY_serviceMessage_suggestion,
                    PropertyTraits.traits().optional().nonEmpty() , null));

            addProperty(Property.stringProperty(KEY_serviceMessage_allow,
                    PropertyTraits.traits().optional().nonEmpty(), null));

            addProperty(Property.stringProperty(KEY_serviceMessage_deny,
                    PropertyTraits.traits().optional().nonEmpty(), null));

            addProperty(Property.stringProperty(KEY_serviceMessage_retry,
                    PropertyTraits.traits().optional().nonEmpty(), null));

            addProperty(Property.stringProperty(KEY_serviceMessage_cancel,
                    PropertyTraits.traits().optional().nonEmpty(), null));

            addProperty(Property.stringProperty(KEY_serviceMessage_dismiss,
                    PropertyTraits.traits().optional().nonEmpty(), null));

            // debugMessage is the only optional string here without nonEmpty, so an empty value is
            // accepted.
            addProperty(Property.stringProperty(KEY_serviceMessage_debugMessage,
                    PropertyTraits.traits().optional(), null));
        }
    }

    /**
     * A required method necessary for Parcelable classes.
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Method used when serializing a model object with {@link android.os.Parcel Parcel}.
     *
     * @param dest the <code>Parcel</code> to which this object is to be written.
     * @param flags additional flags about how the model object should be written.
     * <p>May be <code>0</code> or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE Parcelable.PARCELABLE_WRITE_RETURN_VALUE}.</p>
     * <p>See also {@link android.os.Parcelable Parcelable}.</p>
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel carries the whole message as one JSON string, and the creator below rebuilds
        // the object from it.
        JSONObject serializedMessage = serialize(null);

        // When serialization yields null, nothing is written to the parcel and only a debug log
        // entry is made.
        if (serializedMessage != null) {
            dest.writeString(serializedMessage.toString());
        } else {
            logger.debug("unable to serialize; will not parcel\n%s", this);
        }
    }

    /**
     * A statically-defined <code>CREATOR</code> object that implements the {@link android.os.Parcelable Parcelable} interface.
     * <code>CREATOR</code> recreates <code>ServiceMessage</code> instances from a {@link android.os.Parcel Parcel}.
     */
    public static final Parcelable.Creator<ServiceMessage> CREATOR = new Parcelable.Creator<ServiceMessage>() {

        @Override
        public ServiceMessage createFromParcel(Parcel source) {

            return readFromParcel(source);
        }

        @Override
        public ServiceMessage[] newArray(int size) {

            return newArrayOfSize(size);
        }

        // Reads back through the generic createFromParcel, passing the concrete class to rebuild.
        public ServiceMessage readFromParcel(Parcel source) {

            return ServiceMessage.createFromParcel(source, ServiceMessage.class);
        }

        public ServiceMessage[] newArrayOfSize(int size) {

            return new ServiceMessage[size];
        }
    };
}
