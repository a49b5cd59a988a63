package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents the snapshot of an attestation data.
 * This object bounds the attestationData value and its expiration time,
 * together with a description of the IC state it was created in.
 */
public class BoundedAttestationData {
    private static final DebugLogger logger = DebugLogger.getLogger(BoundedAttestationData.class.getName());
    // Constants representing possible IC states used in state description
    public static final String DEVICE_INFO_COMPAT_COMPLETED = "IC_CP";
    public static final String DEVICE_INFO_COMPAT_NULL_CONTEXT = "IC_NC";
    public static final String DEVICE_INFO_COMPAT_ERROR_UNKNOWN = "IC_EU";
    public static final String DEVICE_INFO_COMPAT_PENDING_REFRESH = "IC_PR";
    public static final String DEVICE_INFO_COMPAT_ERROR = "IC_ER";
    public static final String DEVICE_INFO_COMPAT_UNINITIALIZE = "IC_UN";
    public static final String DEVICE_INFO_COMPAT_EXECUTING = "IC_EX";
    public static final String DEVICE_INFO_COMPAT_DEFAULT = "IC_DE";
    public static final String DEVICE_INFO_COMPAT_JSON = "IC_JN";
    public static final String DEVICE_INFO_COMPAT_JSON_ATTEST_DATA_FAILURE = "IC_JA";
    public static final String DEVICE_INFO_COMPAT_JSON_EXTRACT_FAILURE = "IC_JE";

    private static final String ATTESTATION_DATA_VALUE_KEY = "attestationDataValue";
    private static final String ATTESTATION_DATA_VALUE_EXPIRY_KEY = "attestationDataExpiry";
    private String mValue;
    private long mExpiryEpochTimeMs;
    private String mStateDescription;

    /**
     * Private default constructor.
     */
    private BoundedAttestationData() {
        // These defaults mean no attestation: a null value and expiry 0 never pass isValid.
        mValue = null;
        mExpiryEpochTimeMs = 0;
        mStateDescription = DEVICE_INFO_COMPAT_DEFAULT; // Explicit state the instance object state
    }

    /**
     * Constructor.
     *
     * @param attestationValue - Attestation data value
     * @param attestationExpiryEpochTimeMs - Expiration time of the value
     */
    public BoundedAttestationData(@NonNull final String attestationValue, final long attestationExpiryEpochTimeMs) {
        // Expiry 0 is allowed here, yet it always makes isValid false.
        CommonContracts.requireNonEmptyString(attestationValue);
        DesignByContract.require(attestationExpiryEpochTimeMs >= 0,
                "Attestation data expiry time should be greater or equal to 0.");

        mValue = attestationValue;
        mExpiryEpochTimeMs = attestationExpiryEpochTimeMs;
        mStateDescription = DEVICE_INFO_COMPAT_COMPLETED; // Explicit state the instance object state
        logState();
    }

    private void logState() {
        logger.debug("BoundedAttestationData state: %s", mStateDescription);
    }

    /**
     * Create a BoundedAttestationData object for which attestation data is not available.
     */
    public BoundedAttestationData(@NonNull final String stateDescription) {
        // Runs the default constructor first, so value and expiry stay unset and only the state
        // code differs.
        this();
        CommonContracts.requireNonEmptyString(stateDescription);
        mStateDescription = stateDescription;
        logState();
    }

    public String getValue() {
        return mValue;
    }

    public long getExpiryEpochTimeMs() {
        return mExpiryEpochTimeMs;
    }

    @NonNull
    public String getStateDescription() {
        return mStateDescription;
    }

    /**
     * BoundedAttestationData is valid iff value is non-empty and expiry time is in the future.
     */
    public boolean isValid() {
        // The expiry must be strictly after the current wall clock, so an expiry equal to now
        // already counts as expired.
        return !TextUtils.isEmpty(mValue) && mExpiryEpochTimeMs > System.currentTimeMillis();
    }

    private void setStateDescription(@NonNull final String description) {
        mStateDescription = description;
    }

    /**
     * Serialize the bounded attestation data to json representation.
     * @return json string
     */
    @NonNull
    public String toJson() {
        JSONObject json = new JSONObject();

        try {
            // With a null value, org.json drops the key. A state-only instance therefore
            // serializes without it, and fromJson then returns a
            // DEVICE_INFO_COMPAT_JSON_ATTEST_DATA_FAILURE instance. The state description is never
            // serialized.
            json.put(ATTESTATION_DATA_VALUE_KEY, mValue);
            json.put(ATTESTATION_DATA_VALUE_EXPIRY_KEY, mExpiryEpochTimeMs);
        } catch (JSONException e) {
            logger.debug("Failed to serialize BoundedAttestationData");
        }

        return json.toString();
    }

    /**
     * Deserialize json string as a BoundedAttestationData object.
     * @param json compatible json string for BoundedAttestationData.
     */
    @Nullable
    public static BoundedAttestationData fromJson(@NonNull final String json) {
        // There are three failure outcomes. Unparsable text gives a
        // DEVICE_INFO_COMPAT_JSON_EXTRACT_FAILURE instance, and a missing or mistyped key gives
        // DEVICE_INFO_COMPAT_JSON_ATTEST_DATA_FAILURE. An empty value or a negative expiry gives
        // null.
        JSONObject rootJson;
        BoundedAttestationData acd = null;

        try {
            rootJson = new JSONObject(json);
        } catch (JSONException e) {
            logger.warning("Failed to deserialize BoundedAttestationData");
            return new BoundedAttestationData(DEVICE_INFO_COMPAT_JSON_EXTRACT_FAILURE);
        }

        String value = null;
        long expiry = 0;
        try {
            value = rootJson.getString(ATTESTATION_DATA_VALUE_KEY);
            expiry = rootJson.getLong(ATTESTATION_DATA_VALUE_EXPIRY_KEY);
        } catch (JSONException e) {
            logger.warning("Invalid BoundedAttestationData json");
            return new BoundedAttestationData(DEVICE_INFO_COMPAT_JSON_ATTEST_DATA_FAILURE);
        }

        if (!TextUtils.isEmpty(value) && expiry >= 0) {
            acd = new BoundedAttestationData(value, expiry);
            // The constructor has already logged DEVICE_INFO_COMPAT_COMPLETED. This overrides it
            // so the instance records that it came from JSON, and that change is not logged.
            acd.setStateDescription(DEVICE_INFO_COMPAT_JSON);
        }

        return acd;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;

        BoundedAttestationData that = (BoundedAttestationData) obj;
        // Equality covers value and expiry only, so instances that differ only in state
        // description are equal.
        return (this.mExpiryEpochTimeMs == that.mExpiryEpochTimeMs)
                ? TextUtils.equals(this.mValue, that.mValue) : false;
    }

    @Override
    public String toString() {
        return "BoundedAttestationData{" +
                "mValue='" + mValue + '\'' +
                ", mExpiryEpochTimeMs=" + mExpiryEpochTimeMs +
                ", mStateDescription='" + mStateDescription + '\'' +
                '}';
    }


}
