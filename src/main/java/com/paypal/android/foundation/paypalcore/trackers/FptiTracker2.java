/*
 * Stores each usage event as a JSON payload through a persistent upload logger, then uploads
 * stored payloads to the FPTI batch events endpoint. trackEvent builds the payload with the
 * inherited buildPayload and publishes its JSON string to the logger. The logger is built from a
 * SQLite store and an upload scheduler, and it calls uploadLogs back with the stored strings.
 * uploadLogs hands them to any listener and then, unless suppressed, joins them into one batch
 * body and posts it. The upload outcome is reported by starting FptiUploadService with a result
 * extra.
 */
package com.paypal.android.foundation.paypalcore.trackers;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.util.Log;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.data.Deserializer;
import com.paypal.android.foundation.core.log.ILogger;
import com.paypal.android.foundation.core.log.LoggerFactory;
import com.paypal.android.foundation.core.log.SQLiteLogger;
import com.paypal.android.foundation.core.log.UploadLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperationBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FptiTracker2 extends BaseFptiTracker implements Deserializer, UploadLogger.Callback {

    private final static String tag = FptiTracker2.class.getSimpleName();
    private final ILogger logger;

    /**
     * Both loggers come from package-visible factory methods before they are combined, and this
     * instance is passed as the upload callback, so uploadLogs receives the stored events.
     */
    FptiTracker2(@NonNull Context context) {
        CommonContracts.requireNonNull(context);
        SQLiteLogger sqLiteLogger = createSqliteLogger(context);
        UploadLogger uploadLogger = createUploadLogger(context);
        logger = LoggerFactory.createPersistentUploadLogger(sqLiteLogger, uploadLogger, this);
    }

    /**
     * @deprecated Usage tracking now sends one event or all around. This method always returns {@code 20}.
     */
    @Deprecated
    @Override
    int getBatchSize() {
        // Also used as the record limit of the SQLite store in createSqliteLogger.
        return 20;
    }

    /**
     * @return always {@code 0}
     * @deprecated This method returns the number of items currently in queue. This is only relevent for `FptiTracker` only.
     */
    @Deprecated
    @Override
    int getPendingCount() {
        return 0;
    }

    @VisibleForTesting
    SQLiteLogger createSqliteLogger(@NonNull Context context) {
        CommonContracts.requireNonNull(context);
        // Records are stored under the name "fpti" and capped at getBatchSize() records, which is
        // 20.
        return new SQLiteLogger.Builder(context, "fpti")
                .setRecordMaxLimit(getBatchSize())
                .build();
    }

    @VisibleForTesting
    UploadLogger createUploadLogger(@NonNull Context context) {
        CommonContracts.requireNonNull(context);
        // Uploads are allowed on battery and on any network, limited only by the battery minimum
        // given here, and are dispatched through FptiUploadService.
        return new UploadLogger.Builder(context)
                .setRequireCharging(false)
                .setMinBatteryPercent(0.15f)
                .setRequireWifi(false)
                .setUploadServiceClass(FptiUploadService.class)
                .build();
    }

    @Override
    void trackEvent(@NonNull UsageData usageData) {
        CommonContracts.requireNonNull(usageData);
        // The stored string is the whole envelope from buildPayload, so each log later holds an
        // "events" object with "event_params" inside, which deliverToListener relies on.
        JSONObject jsonEvent = new JSONObject(buildPayload(usageData));
        logger.publish(jsonEvent.toString());
    }

    @Override
    void flush() {
        logger.flush();
    }

    @Override
    public void uploadLogs(@NonNull List<String> logs) {

        // The listener receives the events before the suppression check, so it sees them even when
        // nothing is sent.
        if (getListener() != null) {
            deliverToListener(logs);
        }

        if (isSuppressed()) {
            return;
        }

        if (logs == null) {
            return;
        }

        HashMap<String, String> headers = new HashMap<>();
        addHeaders(headers);

        String baseUrl = FoundationPayPalCore.serviceConfig().getBaseUrl();
        CommonContracts.ensureNonEmptyString(baseUrl);

        // for stage, force FPTI stage endpoint by using different port
        String newBaseUrl = baseUrl;
        // A base URL containing "stage" in any letter case is replaced by the fixed stage tracking
        // endpoint; other base URLs are used as they are.
        if (baseUrl.toLowerCase().contains("stage")) {
            newBaseUrl = "https://tracking.stage.example:12436";
        }

        String endPoint = String.format("%s/%s", newBaseUrl, "v1/tracking/batch/events");

        JSONObject postData = buildBatchJson(logs);

        // postLogs returns without sending when the batch could not be parsed and postData is
        // null.
        postLogs(endPoint, headers, postData);
    }

    @VisibleForTesting
    void postLogs(String endPoint, Map<String, String> headers, JSONObject postData) {
        if (postData == null) {
            return;
        }

        // The response is typed as Void and passed to this class's deserialize, which only logs
        // the JSON and returns null; the outcome goes to the listener from createUploadListener.
        new ServiceOperationBuilder<>(HttpRequestMethod.POST, endPoint,
                com.paypal.android.foundation.core.model.Void.class)
                .headers(headers)
                .body(postData)
                .responseDeserializer(this)
                .build()
                .operate(createUploadListener());
    }

    private void deliverToListener(@NonNull List<String> rawUsageData) {
        if (getListener() == null) {
            return;
        }
        // Rebuilds UsageData from the "event_params" of each stored envelope, with all values as
        // strings; an entry that fails to parse is logged and skipped, so the list can be shorter
        // than the input.
        List<UsageData> usageDataList = new ArrayList<>(rawUsageData.size());
        for (String usageDataStr : rawUsageData) {
            try {
                JSONObject usageDataJson = new JSONObject(usageDataStr);
                JSONObject eventParamsJson = usageDataJson.getJSONObject("events").getJSONObject("event_params");
                UsageData usageData = new UsageData(eventParamsJson);
                usageDataList.add(usageData);
            } catch (JSONException e) {
                Log.e(tag, String.format("Failed to deserialize %s into JSONObject", usageDataStr), e);
            }
        }
        getListener().track(usageDataList);
    }

    private static JSONObject buildBatchJson(@NonNull List<String> logs) {
        // Joins the stored JSON strings into one array and parses it: logs "{A}" and "{B}" give
        // {"events": [{A},\n{B}]}, and an empty list gives an empty array. If any log is not valid
        // JSON, the parse fails, the error is logged and null is returned.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{\n");
        stringBuilder.append("\"events\": [");

        boolean isFirst = true;
        for (String log : logs) {
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuilder.append(",\n");
            }
            stringBuilder.append(log);
        }
        stringBuilder.append("]\n");
        stringBuilder.append("}");

        JSONObject postData = null;
        try {
            postData = new JSONObject(stringBuilder.toString());
        } catch (JSONException e) {
            Log.e(tag, "", e);
        }
        return postData;
    }

    @NonNull
    @VisibleForTesting
    OperationListener<com.paypal.android.foundation.core.model.Void> createUploadListener() {
        return new OperationListener<com.paypal.android.foundation.core.model.Void>() {
            @Override
            public void onSuccess(com.paypal.android.foundation.core.model.Void result) {
                Log.d(tag, "Log upload successful");
                // Both outcomes reach FptiUploadService as the boolean extra "upload_logs_result",
                // the key held there as UPLOAD_LOGS_RESULT.
                broadcastUploadResult(true);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                Log.e(tag, "Log upload failed: " + failureMessage.getMessage());
                broadcastUploadResult(false);
            }
        };
    }

    private static void broadcastUploadResult(boolean uploaded) {
        Context context = FoundationCore.appContext();
        Intent intent = new Intent(context, FptiUploadService.class)
                .putExtra("upload_logs_result", uploaded);
        context.startService(intent);
    }


    //region Deserializer
    @Override
    public IDataObject deserialize(JSONObject jsonDictionary) {
        // The response body is only logged, and returning null produces no data object for the
        // Void-typed operation.
        Log.d(tag, "jsonDictionary:" + jsonDictionary);
        return null;
    }
    //endregion
}
