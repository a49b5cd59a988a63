package com.paypal.android.foundation.paypalcore.trackers;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataListener;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.DataTransceiver;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * Sends each event with its own POST. The batch size is 1, so every trackEvent flushes at once.
 */
class FptiTracker extends BaseFptiTracker {

    private final static DebugLogger logger = DebugLogger.getLogger(FptiTracker.class);
    private final static Object lock = new Object();

    private final List<UsageData> pending = new ArrayList<>();

    /**
     * Sends the list of UsageData parameters to FPTI server.
     *
     * @param usageDataList the UsageData list.
     */
    void sendAll(final List<UsageData> usageDataList) {
        Executor executor = FoundationCore.THREAD_POOL_EXECUTOR;
        executor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        for (UsageData usageData : usageDataList) {
                            send(usageData);
                        }
                    }
                }
        );
    }

    private void send(UsageData usageData) {
        HashMap<String, String> headers = new HashMap<>();
        addHeaders(headers);

        String baseUrl = FoundationPayPalCore.serviceConfig().getBaseUrl();
        CommonContracts.ensureNonEmptyString(baseUrl);

        // for stage, force FPTI stage endpoint by using different port
        String newBaseUrl = baseUrl;
        // Any base URL containing "stage", in any letter case, is replaced entirely by the fixed
        // stage tracking host.
        if (baseUrl.toLowerCase().contains("stage")) {
            newBaseUrl = "https://tracking.stage.example:12436";
        }

        String endPoint = String.format("%s/%s", newBaseUrl, "v1/tracking/events");

        // construct data request
        final DataRequest postRequest = DataRequest.createJsonObjectRequest(
                JsonObjectRequestMethod.Post(),
                endPoint,
                headers,
                new JSONObject(buildPayload(usageData))
        );

        // The outcome is only logged. A failed event is neither retried nor queued again.
        DataListener dataListener = new DataListener() {
            @Override
            public void onSuccess(DataTransaction dataTransaction) {
                logger.debug("jsonDictionary: %s", dataTransaction.getJson());
            }

            @Override
            public void onFailure(DataTransaction dataTransaction) {
                logger.debug("failure sending fpti data");
            }
        };

        DataTransceiver.getInstance().queueJsonRequest(postRequest, dataListener);
    }

    /**
     * @deprecated Usage tracking now sends one event or all around. This method always returns {@code 1}.
     */
    @Override
    @Deprecated
    int getBatchSize() {
        return 1;
    }

    /**
     * @return number of usageData waiting to be uploaded
     * @deprecated This method returns the number of items currently in queue. This is only relevent for `FptiTracker` only.
     */
    @Override
    @Deprecated
    int getPendingCount() {
        return pending.size();
    }

    @Override
    void trackEvent(UsageData usageData) {
        synchronized (lock) {
            pending.add(usageData);
        }
        if (pending.size() >= getBatchSize()) {
            flush();
        }
    }

    /**
     * Flushes queued usage data to FPTI server.
     */
    @Override
    void flush() {
        // The copy is taken and the queue cleared under the lock, so events added meanwhile go to
        // the next flush and sending happens outside the lock.
        ArrayList<UsageData> pendingCopy = null;
        synchronized (lock) {
            pendingCopy = new ArrayList<UsageData>(pending);
            pending.clear();
        }

        if (!isSuppressed()) {
            sendAll(pendingCopy);
        }

        // The listener receives the events even when sending is suppressed.
        if (getListener() != null) {
            getListener().track(pendingCopy);
        }
    }
}
