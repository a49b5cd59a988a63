/*
 * Models a user-facing failure message, parsed from JSON with a required code, kind, title and
 * message and an optional suggestion, plus a list of attached error wrappers. The static factories
 * build that JSON through createJson with the kind fixed to Dismiss and then run it through the
 * normal parsing constructor. messageWithCode picks localized text from app resources by code. The
 * constructor caches the parsed values in fields, and the code checks use the cached code field.
 * Parcelling writes the serialized JSON as one string, and CREATOR rebuilds it through
 * DataObject.createFromParcel.
 */
package com.paypal.android.foundation.core.message;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.R;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientMessage extends DataObject implements FailureMessage {
    private static final DebugLogger logger = DebugLogger.getLogger(ClientMessage.class);
    /**
     * Built once in the static block and used for every message created by the factories.
     */
    static private final ParsingContext localParsingContext;
    // JSON keys
    public static String KEY_clientMessage_kind = "kind";
    public static String KEY_clientMessage_code = "code";
    public static String KEY_clientMessage_title = "title";
    public static String KEY_clientMessage_message = "message";
    public static String KEY_clientMessage_suggestion = "suggestion";
    /**
     * Not a parsed property: it is filled only through addError and starts empty for every
     * instance.
     */
    private ArrayList<ErrorWrapper> errors;
    private Kind kind;
    private Code code;
    private String title;
    private String message;
    private String suggestion;

    static {
        localParsingContext = ParsingContext.makeLocalParsingContext(ClientMessage.class.getSimpleName());
    }

    public static final Parcelable.Creator<ClientMessage> CREATOR = new Parcelable.Creator<ClientMessage>() {
        @Override
        public ClientMessage createFromParcel(Parcel parcel) {
            return ClientMessage.createFromParcel(parcel, ClientMessage.class);
        }

        @Override
        public ClientMessage[] newArray(int size) {
            return new ClientMessage[size];
        }
    };

    public ClientMessage(JSONObject o, ParsingContext c) {
        super(o, c);
        // Must exist before the three-argument constructor calls addError after this constructor
        // returns.
        this.errors = new ArrayList<ErrorWrapper>();
        CommonContracts.requireNonNull(o);
        CommonContracts.requireAny(c);
        // Reads the values the superclass parsed; code and kind come from the enum translators, so
        // unrecognized names arrive as Unknown.
        this.kind = getKind();
        this.code = getCode();
        this.title = getTitle();
        this.message = getMessage();
        this.suggestion = getSuggestion();
        // Title and message must be non-empty after parsing, which matches the required nonEmpty
        // traits in the property set.
        CommonContracts.ensureNonEmptyString(this.title);
        CommonContracts.ensureNonEmptyString(this.message);
    }

    protected Class propertySetClass() {
        return ClientMessagePropertySet.class;
    }

    /**
     * Returning null means this type declares no mutable counterpart.
     */
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * requireAny accepts a null wrapper, so an error is attached only when one is given.
     */
    public ClientMessage(JSONObject o, ParsingContext c, ErrorWrapper e) {
        this(o, c);
        CommonContracts.requireNonNull(o);
        CommonContracts.requireAny(c);
        CommonContracts.requireAny(e);
        if (e != null) {
            addError(e);
        }
    }

    /**
     * Writes enum names through toString so the translators' valueOf can map them back. With
     * org.json, put with a null value stores nothing, so a null suggestion leaves the optional key
     * absent. A JSONException is only logged, and the partly filled object is still returned.
     */
    private static JSONObject createJson(Code code, Kind kind, String title, String message, String suggestion) {
        CommonContracts.requireNonNull(code);
        CommonContracts.requireNonNull(kind);
        CommonContracts.requireNonEmptyString(title);
        CommonContracts.requireNonEmptyString(message);
        CommonContracts.requireAny(suggestion);
        JSONObject o = new JSONObject();
        try {
            o.put(KEY_clientMessage_code, code.toString());
            o.put(KEY_clientMessage_kind, kind.toString());
            o.put(KEY_clientMessage_title, title);
            o.put(KEY_clientMessage_message, message);
            o.put(KEY_clientMessage_suggestion, suggestion);
        } catch (JSONException e) {
            logger.error("Failed creating jsonObject for ClientMessage" + e.getLocalizedMessage());
        }
        return o;
    }

    public boolean hasErrorWrapper() {
        return this.errors.size() > 0;
    }

    /**
     * Returns null when no error has been attached.
     */
    public ErrorWrapper getFirstError() {
        ErrorWrapper rc = null;
        if (this.errors.size() > 0) {
            rc = this.errors.get(0);
        }
        return rc;
    }

    public void addError(ErrorWrapper e) {
        CommonContracts.requireNonNull(e);
        this.errors.add(e);
    }

    /**
     * Uses the caller's text as given and always sets the kind to Dismiss.
     */
    public static ClientMessage messageWithParams(Code code, @NonNull String title, @NonNull String message, String suggestion, ErrorWrapper e) {
        CommonContracts.requireNonNull(code);
        CommonContracts.requireNonEmptyString(title);
        CommonContracts.requireNonEmptyString(message);
        CommonContracts.requireAny(suggestion);
        CommonContracts.requireAny(e);
        ClientMessage rc = new ClientMessage(createJson(code, Kind.Dismiss, title, message, suggestion), localParsingContext, e);
        CommonContracts.ensureNonNull(rc);
        logger.debug("Created ClientMessage code: " + code + " message: " + rc);
        return rc;
    }

    /**
     * Needs FoundationCore.appContext() to be available, because every branch reads string
     * resources. For example, ServiceJsonError and ServiceUnavailable share the service_error
     * strings. A code not listed here, such as AuthenticationFailure, gets the unknown_* text but
     * keeps its own code in the JSON. The exception, when given, is attached as the first error.
     */
    public static ClientMessage messageWithCode(Code code, @Nullable Exception e) {
        CommonContracts.requireNonNull(code);
        CommonContracts.requireAny(e);
        ErrorWrapper ew = null;
        if (e != null) {
            ew = new ErrorWrapper(e);
        }
        String title;
        String message;
        String suggestion;
        Resources resources = FoundationCore.appContext().getResources();
        switch (code) {
            case ServiceJsonError:
            case ServiceUnavailable:
                title = resources.getString(R.string.service_error_title);
                message = resources.getString(R.string.service_error_message);
                suggestion = resources.getString(R.string.service_error_suggestion);
                break;
            case NetworkUnavailable:
                title = resources.getString(R.string.network_unavailable_title);
                message = resources.getString(R.string.network_unavailable_message);
                suggestion = resources.getString(R.string.network_unavailable_suggestion);
                break;
            case DataTransactionCanceled:
            case OperationCancelled:
                title = resources.getString(R.string.data_transaction_canceled_title);
                message = resources.getString(R.string.data_transaction_canceled_message);
                suggestion = resources.getString(R.string.data_transaction_canceled_suggestion);
                break;
            case SecureConnectionRequired:
                title = resources.getString(R.string.secure_connection_required_title);
                message = resources.getString(R.string.secure_connection_required_message);
                suggestion = resources.getString(R.string.secure_connection_required_suggestion);
                break;
            default:
                title = resources.getString(R.string.unknown_title);
                message = resources.getString(R.string.unknown_message);
                suggestion = resources.getString(R.string.unknown_suggestion);
                break;
        }
        ClientMessage rc = new ClientMessage(createJson(code, Kind.Dismiss, title, message, suggestion), localParsingContext, ew);
        CommonContracts.ensureNonNull(rc);
        logger.debug("Created ClientMessage code: " + code + " message: " + rc);
        return rc;
    }

    /**
     * When clientMessage is null, builds a new message from code (Unknown when code is null) and
     * error. Otherwise it appends error to the existing message and returns that same instance,
     * which is changed in place.
     */
    public static ClientMessage unKnownMessageIfNull(ClientMessage clientMessage, Code code, Exception error) {
        CommonContracts.requireAny(clientMessage);
        CommonContracts.requireAny(code);
        CommonContracts.requireNonNull(error);
        ClientMessage result = clientMessage;
        if (result == null) {
            if (code == null) {
                code = Code.Unknown;
            }
            result = messageWithCode(code, error);
        } else {
            result.addError(new ErrorWrapper(error));
        }
        return result;
    }

    /**
     * Reads the property value each time, while getErrorCode and the is* checks use the field
     * cached at construction.
     */
    public Code getCode() {
        return (Code) getObject(KEY_clientMessage_code);
    }

    public Kind getKind() {
        return (Kind) getObject(KEY_clientMessage_kind);
    }

    public String getTitle() {
        return (String) getObject(KEY_clientMessage_title);
    }

    public String getMessage() {
        return (String) getObject(KEY_clientMessage_message);
    }

    public String getSuggestion() {
        return (String) getObject(KEY_clientMessage_suggestion);
    }

    /**
     * Gives the constant name of the cached code, for example "NetworkUnavailable".
     */
    public String getErrorCode() {
        return this.code.toString();
    }

    /**
     * Button labels are read from resources on each call and do not depend on this message's
     * fields.
     */
    public String getAllow() {
        return FoundationCore.appContext().getResources().getString(R.string.allow);
    }

    public String getDeny() {
        return FoundationCore.appContext().getResources().getString(R.string.deny);
    }

    public String getRetry() {
        return FoundationCore.appContext().getResources().getString(R.string.retry);
    }

    public String getCancel() {
        return FoundationCore.appContext().getResources().getString(R.string.cancel);
    }

    public String getDismiss() {
        return FoundationCore.appContext().getResources().getString(R.string.dismiss);
    }

    /**
     * Returns the list itself, so changes a caller makes show up in this message.
     */
    public ArrayList<ErrorWrapper> getErrors() {
        return this.errors;
    }

    /**
     * Shows only the first attached error, or "(null)" when none is attached.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("ClientMessage {");
        builder.append("code: ").append(getCode());
        builder.append(", kind: ").append(getKind());
        builder.append(", title: ").append(getTitle());
        builder.append(", message: ").append(getMessage());
        builder.append(", suggestion: ").append(getSuggestion());
        builder.append(", error: ").append(getFirstError() != null ? getFirstError() : "(null)");
        builder.append('}');
        return builder.toString();
    }

    /**
     * Enum constants are singletons, so an identity comparison is enough.
     */
    public boolean isCode(Code code) {
        return this.code == code;
    }

    /**
     * Exactly two codes count as authentication failures; the other Authentication* codes return
     * false.
     */
    public boolean isAuthenticationFailure() {
        return this.code.equals(Code.AuthenticationCredentialsRequired) || this.code.equals(Code.AuthenticationFailure);
    }

    public boolean isConnectivityFailure() {
        return this.code.equals(Code.NetworkUnavailable);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * If serialize returns null, nothing is written to the parcel and the failure is only logged.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JSONObject jo = serialize(null);
        if (jo != null) {
            dest.writeString(jo.toString());
        } else {
            logger.debug("unable to serialize; will not parcel\n%s", this);
        }
    }

    /**
     * Constant names must match the JSON code strings exactly, because translation uses valueOf on
     * the name.
     */
    public enum Code {
        Unknown,
        NetworkUnavailable,
        OperationCancelled,
        ServiceUnavailable,
        ServiceUnacceptableResult,
        ServiceJsonError,
        DataTransactionCanceled,
        AuthenticationChallengeRequired,
        AuthenticationCredentialsRequired,
        AuthenticationChallengeCanceled,
        AuthenticationTierInsufficient,
        AuthenticationFailure,
        AuthenticationChallengerReset,
        SendMoneyChallengePresenterRequired,
        SendMoneyChallengeCancelled,
        SecureConnectionRequired,
        BalanceWithdrawalChallengePresenterRequired,
        BalanceAddChallengePresenterRequired,
        ChallengeCanceled,
        BioMetric,
        BiometricFailure,
        BiometricTimedOutWaitingForUserAction,
        BiometricUserCancelled,
        UnhandledRiskMitigationChallenge,
        UserSwitched,
        CreditPaymentChallengePresenterRequired,
        SymmetricKeyInvalidated,
        PayPalCashCipKycChallengePresenterRequired
    }

    /**
     * Code and kind are required and go through the enum translators. Title and message are
     * required and non-empty. The suggestion may be missing, but it must be non-empty when
     * present.
     */
    public static class ClientMessagePropertySet extends PropertySet {
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(ClientMessage.KEY_clientMessage_code, new CodePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(ClientMessage.KEY_clientMessage_kind, new KindPropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(ClientMessage.KEY_clientMessage_title, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(ClientMessage.KEY_clientMessage_message, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(ClientMessage.KEY_clientMessage_suggestion, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
