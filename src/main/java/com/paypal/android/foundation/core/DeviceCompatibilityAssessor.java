package com.paypal.android.foundation.core;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.BoundedAttestationData;
import com.paypal.android.foundation.core.model.DeviceCompatibilityCheckResult;
import com.paypal.android.foundation.core.model.ServiceMetadata;
import com.paypal.android.foundation.core.model.ServiceNonce;

/**
 * Keeps the device attestation data. The service hands a nonce (through ServiceMetadata, proved by
 * its accessor token); a refresh runs the registered compatibility check with that nonce and keeps
 * the attestation it returns. Without data the state is kept as a BoundedAttestationData holding
 * only a state description.
 */
public class DeviceCompatibilityAssessor {
    private static final DebugLogger logger = DebugLogger.getLogger(DeviceCompatibilityAssessor.class);

    private DeviceCompatibilityCheck deviceCompatibilityCheck;
    private ServiceNonce serviceNonce;
    private BoundedAttestationData attestationData =
            new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_UNINITIALIZE);

    DeviceCompatibilityAssessor() {
    }

    public synchronized void setDeviceCompatibilityCheck(DeviceCompatibilityCheck check) {
        CommonContracts.requireNonNull(check);
        deviceCompatibilityCheck = check;
    }

    public synchronized void setServiceNonce(ServiceNonce nonce, ServiceMetadata.ServiceMetadataAccessor accessor) {
        CommonContracts.requireNonNull(nonce);
        CommonContracts.requireNonNull(accessor);
        serviceNonce = nonce;
    }

    public synchronized boolean hasValidAttestationData() {
        return attestationData != null && attestationData.isValid();
    }

    /**
     * Starts the compatibility check with the last service nonce. Without a check or a nonce the
     * state becomes pending-refresh.
     */
    public void refreshAttestationData() {
        DeviceCompatibilityCheck check;
        ServiceNonce nonce;
        BoundedAttestationData previous;
        synchronized (this) {
            check = deviceCompatibilityCheck;
            nonce = serviceNonce;
            previous = attestationData;
            if (check == null || nonce == null) {
                attestationData = new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_PENDING_REFRESH);
                return;
            }
        }
        boolean started = check.executeCompatibilityCheck(nonce, new DeviceCompatibilityCheckerListener() {
            @Override
            public void onSuccess(DeviceCompatibilityCheckResult result) {
                synchronized (DeviceCompatibilityAssessor.this) {
                    attestationData = result == null || result.getBoundedAttestationData() == null
                            ? new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_ERROR_UNKNOWN)
                            : result.getBoundedAttestationData();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                logger.warning("device compatibility check failed: %s", failureMessage);
                synchronized (DeviceCompatibilityAssessor.this) {
                    attestationData = new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_ERROR);
                }
            }
        });
        if (started) {
            synchronized (this) {
                if (attestationData == previous && !attestationData.isValid()) {
                    attestationData = new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_EXECUTING);
                }
            }
        }
    }

    /**
     * Hands out the current data (valid or only a state) once, and starts a new check so the next
     * request gets fresh data.
     */
    public BoundedAttestationData popAttestationDataAndRefresh() {
        BoundedAttestationData data;
        synchronized (this) {
            data = attestationData;
            attestationData = new BoundedAttestationData(BoundedAttestationData.DEVICE_INFO_COMPAT_PENDING_REFRESH);
        }
        refreshAttestationData();
        return data;
    }

    /** Runs the platform's compatibility (attestation) check for a service nonce. */
    public interface DeviceCompatibilityCheck {
        /** @return true when a check was started; false when one is already running. */
        boolean executeCompatibilityCheck(ServiceNonce nonce, DeviceCompatibilityCheckerListener listener);
    }

    public interface DeviceCompatibilityCheckerListener {
        void onSuccess(DeviceCompatibilityCheckResult result);

        void onFailure(FailureMessage failureMessage);
    }
}
