/*
 * Debug-mode implementation of the developer config for the data transceiver. It writes DEBUG logs
 * for each request and response, raw or sanitized according to the logging config, and owns a
 * lazily created transaction recorder and player along with the current mock server.
 * initMockServerIfApplicable decides whether to build a local mock server, using either a
 * testConfig.properties asset or the forceMockServer flag, and loads that server from a bundled
 * mock data collection. Changes made through setMockServer or disableMockServerUse notify the
 * listener supplied at construction.
 */
package com.paypal.android.foundation.core.data;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.FoundationExtensions;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.model.ServiceMessage;
import com.paypal.android.foundation.core.model.ServiceResponse;
import com.paypal.android.foundation.core.test.FoundationTestUtils;
import com.paypal.android.foundation.core.test.LocalMockServer;
import com.paypal.android.foundation.core.test.MockFileLoader;
import com.paypal.android.foundation.core.test.MockServer;
import com.paypal.android.foundation.core.test.TransactionPlayer;
import com.paypal.android.foundation.core.test.TransactionRecorder;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

class DataTransceiverDebugConfig implements DataTransceiverDeveloperConfig {
    private static final DebugLogger logger = DebugLogger.getLogger(DataTransceiverDebugConfig.class);
    /**
     * Body length threshold in characters. A response body of at least this length prints "(split
     * below)" in the main block and is then logged piece by piece by logSplitBody, so a
     * 5000-character body is split while a 4095-character body is logged inline.
     */
    private static int maxLoggedLength = 4096;
    /**
     * Current mock server, or null when no local server is in use; it is replaced by
     * initMockServerIfApplicable, setMockServer and disableMockServerUse.
     */
    private MockServer mockServer;
    /**
     * This class only stores the flag; changing it re-applies the current mock server, if there is
     * one.
     */
    private boolean disableServerResponses;
    /**
     * Created on demand by getTransactionPlayer with CREATE_ON_NULL and dropped by
     * removeTransactionPlayer; the recorder below follows the same pattern.
     */
    private TransactionPlayer transactionPlayer;
    private TransactionRecorder transactionRecorder;
    /**
     * Called after every setMockServer and disableMockServerUse, but not when
     * initMockServerIfApplicable runs on its own.
     */
    private MockServerStateChangeListener stateChangeListener;
    /**
     * When true, shouldUseMockServer returns true whatever the properties asset says, and the
     * transaction-player check is skipped.
     */
    boolean forceMockServer;

    /**
     * Only stores the listener; no mock server exists until initMockServerIfApplicable or
     * useMockServer is called.
     */
    public DataTransceiverDebugConfig(@NonNull DataTransceiverDebugConfig.MockServerStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Logs one outgoing request at DEBUG in separate blocks: id, url, method and params; headers;
     * body; whether an idToken param is present; and, optionally, a curl command line. Nothing is
     * logged for tracking paths when tracking logs are hidden.
     */
    @Override
    public void logRequest(DataTransaction transaction) {
        CommonContracts.requireNonNull(transaction);

        DataRequest request = transaction.getRequest();
        if (!isHiddenPath(request.getPath())) {
            if (logger.isLoggable(DebugLogger.LogLevel.DEBUG)) {
                // Raw mode selects the unsanitized params and body, and it also turns off header
                // redaction inside formatSanitizedHeaders.
                boolean showRawLogs = FoundationCore.loggingConfig().isShowRawLogs();

                Map<String, String> headers = request.getHeaders();
                // Only the header keys the request lists for sanitization get redacted.
                String headersSanitized = formatSanitizedHeaders(headers, request.getSanitizationKeys());

                String strData = "";

                // Redaction wins over truncation, and in both cases the body bytes are never read.
                if (request.shouldRedactBody()) {
                    strData = "* redacted *";
                } else if (request.shouldTruncateBody()) {
                    strData = "* truncated *";
                } else {
                    try {
                        byte[] data;
                        if (showRawLogs) {
                            data = request.getData();
                        } else {
                            data = request.getDataSanitized();
                        }
                        // Null data logs as an empty string, and an encoding failure also leaves
                        // strData as "" after the exception is logged.
                        strData = data != null ? new String(data, "UTF8") : "";
                    } catch (UnsupportedEncodingException e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                }

                if (showRawLogs) {
                    Map<String, String> params = request.getParams();
                    logger.debug("~\n>>>>>\n>      id: %d\n>     url: %s\n>  method: %s\n>  params: %s\n>", transaction.getTxId(), request.getPath(), request.getMethod(), params);
                } else {
                    Map<String, String> paramsSanitized = request.getParamsSanitized();
                    logger.debug("~\n>>>>>\n>      id: %d\n>     url: %s\n>  method: %s\n>  params: %s\n>", transaction.getTxId(), request.getPath(), request.getMethod(), paramsSanitized);
                }

                logger.debug("~\n>\n> headers: %s\n>", headersSanitized);
                logger.debug("~\n>\n>    body: %s\n>", strData);
                // The presence check uses the unsanitized params but prints only yes or no, never
                // the value.
                logger.debug("~\n>\n> Sending idToken? %s\n>", request.getParams().get("idToken") != null ? "yes" : "no");

                // The curl line is built only in raw mode, from the full headers map and the body
                // string as logged above.
                if (showRawLogs && FoundationCore.loggingConfig().isCreateCurlCallsInLogs()) {
                    String allHeaders = "";
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            // Each header becomes a -H option; for example, Accept=json appends `
                            // -H "Accept: json"`.
                            allHeaders += String.format(" -H \"%s: %s\"", entry.getKey(), entry.getValue());
                        }
                    }
                    String curlCall = String.format("curl -s -v -k %s -d \"%s\" %s%s",
                            allHeaders, strData, request.getPath(), FoundationCore.loggingConfig().isPrettyCurlJsonOutput() ? " | python -m json.tool" : "");

                    logger.debug("~\n\n%s\n\n", curlCall);
                }
            }
        }
    }

    /**
     * Logs the response side at DEBUG. With no response, status stays -1 and the headers, body,
     * debug id and debug message print as null, so the block is still written.
     */
    @Override
    public void logResponse(DataTransaction transaction) {
        CommonContracts.requireNonNull(transaction);

        String correlationId = null;
        String strData = null;
        String headersSanitized = null;
        String serverMessage = null;
        int status = -1;
        DataResponse dataResponse;

        if (!isHiddenPath(transaction.getRequest().getPath())) {
            if (logger.isLoggable(DebugLogger.LogLevel.DEBUG)) {
                dataResponse = transaction.getResponse();
                if (dataResponse != null) {
                    status = dataResponse.getStatusCode();

                    Map<String, String> headers = dataResponse.getHeaders();
                    // Passing null sanitization keys means response headers are never redacted.
                    headersSanitized = formatSanitizedHeaders(headers, null);

                    if (!FoundationCore.loggingConfig().isShowRawLogs()) {
                        strData = "* redacted *";
                    } else {
                        strData = dataResponse.getResponseString();
                    }

                    // Deserialize the JSON body to extract the correlation id and debug message
                    JSONObject json = transaction.getJson();
                    // When JSON is present, the deserialized object replaces the transaction's
                    // response object, so logging also updates the transaction.
                    if (json != null) {
                        ServiceResponseDeserializer deserializer = new ServiceResponseDeserializer();
                        IDataObject deserialize = deserializer.deserialize(json);
                        transaction.setResponseObject(deserialize);
                    }
                    // Without JSON, whatever response object the transaction already holds is
                    // inspected.
                    IDataObject DataObject = transaction.getResponseObject();

                    if (DataObject instanceof ServiceResponse) {
                        ServiceResponse serr = (ServiceResponse) DataObject;
                        correlationId = serr.getCorrelationId();
                        // Only the debug message of this single service message is logged.
                        ServiceMessage firstServiceMessage = serr.getMessage();
                        if (firstServiceMessage != null) {
                            serverMessage = firstServiceMessage.getDebugMessage();
                        }
                    }
                }

                String printoutData = strData;
                if (FoundationExtensions.stringLength(strData) >= maxLoggedLength) {
                    printoutData = "(split below)";
                }
                logger.debug("~\n<<<<<\n<       id: %d\n<      url: %s\n<   status: %d\n<  debugId: %s\n< debugMsg: %s\n<  message: %s\n<", transaction.getTxId(),
                        transaction.getRequest().getPath(), status, correlationId, serverMessage, transaction.getAnyFailureMessage());
                logger.debug("~\n<\n<  headers: %s\n<", headersSanitized);
                logger.debug("~\n<\n<     body: %s\n<", printoutData);
                // logSplitBody ignores null or short bodies, so this call does nothing unless the
                // placeholder above was used.
                logSplitBody(DebugLogger.LogLevel.DEBUG, strData);
            }
        }
    }

    /**
     * Stops an active recording before dropping the reference, so the next CREATE_ON_NULL lookup
     * builds a fresh LocalTransactionRecorder.
     */
    @Override
    public void removeTransactionRecorder() {
        if (this.transactionRecorder != null && this.transactionRecorder.isRecording()) {
            this.transactionRecorder.stopRecording(null, false);
        }
        this.transactionRecorder = null;
    }

    /**
     * DEFAULT mode returns the existing recorder or null, while CREATE_ON_NULL creates the
     * recorder once and reuses it after that.
     */
    @Override
    @Nullable
    public TransactionRecorder getTransactionRecorder(@NonNull DataTransceiverDeveloperConfig.TransactionCreateMode mode) {
        if (DataTransceiverDeveloperConfig.TransactionCreateMode.CREATE_ON_NULL.equals(mode) && this.transactionRecorder == null) {
            this.transactionRecorder = new LocalTransactionRecorder();
        }
        return this.transactionRecorder;
    }

    @Override
    public void removeTransactionPlayer() {
        if (this.transactionPlayer != null && this.transactionPlayer.isPlaying()) {
            this.transactionPlayer.stopPlaying();
        }
        this.transactionPlayer = null;
    }

    /**
     * The same lazy pattern as the recorder, creating a LocalTransactionPlayer.
     */
    @Override
    @Nullable
    public TransactionPlayer getTransactionPlayer(DataTransceiverDeveloperConfig.TransactionCreateMode mode) {
        if (DataTransceiverDeveloperConfig.TransactionCreateMode.CREATE_ON_NULL.equals(mode) && this.transactionPlayer == null) {
            this.transactionPlayer = new LocalTransactionPlayer();
        }
        return this.transactionPlayer;
    }

    /**
     * A transaction is recorded only while a recorder exists and is recording, and tracking-event
     * paths are always excluded, whatever the hide-logs setting.
     */
    @Override
    public void recordTransaction(@NonNull DataTransaction transaction) {
        CommonContracts.requireNonNull(transaction);
        if (this.transactionRecorder != null && this.transactionRecorder.isRecording() && !isTrackingEventPath(transaction.getRequest().getPath())) {
            this.transactionRecorder.addTransaction(transaction);
        }
    }

    @Override
    @Nullable
    public MockServer getMockServer() {
        return this.mockServer;
    }

    /**
     * Each call builds a new LocalMockServer, discarding any custom mock data, and does not notify
     * the listener.
     */
    @Override
    public void initMockServerIfApplicable() {
        if (shouldUseMockServer()) {
            logMockServerWarning();
            this.mockServer = createLocalMockServer();
        } else {
            this.mockServer = null;
        }
    }

    @Override
    public boolean isDisableServerResponses() {
        return disableServerResponses;
    }

    /**
     * With a mock server present, re-setting that same server logs the warning and notifies the
     * listener; without one, only the flag changes.
     */
    @Override
    public void setDisableServerResponses(boolean disableServerResponse) {
        this.disableServerResponses = disableServerResponse;
        if (this.mockServer != null) {
            setMockServer(this.mockServer);
        }
    }

    /**
     * Also used by LocalTransactionPlayer.startPlaying to install its own server; it logs the
     * warning, swaps the server in, then notifies the listener.
     */
    protected void setMockServer(@NonNull MockServer mockServer) {
        CommonContracts.requireNonNull(mockServer);
        logMockServerWarning();
        this.mockServer = mockServer;
        this.stateChangeListener.onMockServerStateChange();
    }

    @Override
    public void useMockServer(@NonNull MockServer mockServer) {
        setMockServer(mockServer);
    }

    /**
     * True rebuilds from configuration, which may install a new mock server again, while false
     * just clears it; the listener is notified in both cases.
     */
    @Override
    public void disableMockServerUse(boolean reloadMockData) {
        if (reloadMockData) {
            initMockServerIfApplicable();
        } else {
            this.mockServer = null;
        }
        this.stateChangeListener.onMockServerStateChange();
    }

    @Override
    public void disableMockServerUse() {
        this.disableMockServerUse(true);
    }

    /**
     * A path is hidden only when the logging config hides tracking logs and the path is a
     * tracking-event path.
     */
    private static boolean isHiddenPath(String path) {
        CommonContracts.requireNonEmptyString(path);
        return FoundationCore.loggingConfig().isHideTrackingLogs() && isTrackingEventPath(path);
    }

    /**
     * The check is a substring match, so any path containing the segment counts, including one
     * with a host prefix or a query string.
     */
    private static boolean isTrackingEventPath(String path) {
        CommonContracts.requireNonEmptyString(path);
        return path.contains("/v1/tracking/events");
    }

    /**
     * Returns null for null or empty headers, and otherwise returns "k1: v1; k2: v2" in map
     * iteration order. Redaction only happens when raw logs are off and keys are given, and it
     * edits a copy; keys that are absent or null-valued are not added. For example,
     * {Authorization=abc, Accept=json} with keys [Authorization] yields the entries
     * "Authorization: * redacted *" and "Accept: json".
     */
    @Nullable
    private static String formatSanitizedHeaders(Map<String, String> headers, List<String> sanitizationKeys) {
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(sanitizationKeys);

        String headersSanitized = null;
        if (headers != null && !headers.isEmpty()) {
            if (!FoundationCore.loggingConfig().isShowRawLogs() && sanitizationKeys != null && !sanitizationKeys.isEmpty()) {
                Map<String, String> redactedHeaders = new HashMap<>(headers);

                for (String key : sanitizationKeys) {
                    if (redactedHeaders.get(key) != null) {
                        redactedHeaders.put(key, "* redacted *");
                    }
                }
                headers = redactedHeaders;
            }

            StringBuilder sb = new StringBuilder();

            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // The "; " separator is prepended only once the builder already holds an entry.
                sb.append(String.format("%s%s: %s", sb.length() > 0 ? "; " : "", entry.getKey(), entry.getValue()));
            }

            headersSanitized = sb.toString();
        }
        return headersSanitized;
    }

    /**
     * Splits on every "{" and logs each piece with "{" put back in front. For example, "a{b{c"
     * logs "{a", "{b" and "{c", and "{x" logs "{" followed by "{x".
     */
    private static void logSplitBody(DebugLogger.LogLevel level, String strData) {
        if (logger.isLoggable(level) && strData != null && strData.length() >= maxLoggedLength) {

            String[] lines = strData.split("\\{");
            for (String line : lines) {
                logger.log(level, "\n{%s", line);
            }
        }
    }

    /**
     * Logged at error level so that it shows whatever the DEBUG filtering is.
     */
    private static void logMockServerWarning() {
        StringBuilder sb = new StringBuilder("#####################################################################")
                .append("\n#\n#!!!!!!  DO NOT SHIP - Currently using LOCAL MOCK SERVER !!!!!!\n#")
                .append("\n#####################################################################");
        logger.error(sb.toString());
    }

    /**
     * Reads USE_MOCK_SERVER from the testConfig.properties asset, where "true" in any case enables
     * it; a missing or unreadable asset counts as false. When the asset enables mocks, the
     * contract check requires transaction-player use to be off.
     */
    protected boolean shouldUseMockServer() {
        final String USE_MOCK_SERVER = "USE_MOCK_SERVER";

        Context ctx = FoundationCore.appContext();
        CommonContracts.ensureNonNull(ctx);

        Properties props = new Properties();
        boolean testConfigOverrideShouldUseMocks = false;
        try {
            // The finally block closes the stream even if load throws.
            InputStream in = ctx.getAssets().open("testConfig.properties");
            try {
                props.load(in);
            } finally {
                in.close();
            }
            String propertyOverrideStr = props.getProperty(USE_MOCK_SERVER);
            testConfigOverrideShouldUseMocks = "true".equalsIgnoreCase(propertyOverrideStr);
        } catch (IOException e) {
            // ignore
        }

        if (testConfigOverrideShouldUseMocks) {
            StringBuilder sb = new StringBuilder("\n")
                    .append("#####################################################################\n")
                    .append("#####################################################################\n")
                    .append("####### Disable TransactionPlayer usage when using MockServer #######\n")
                    .append("#######    Use of mock server will have unexpected behavior   #######\n")
                    .append("#####################################################################\n")
                    .append("#####################################################################");
            DesignByContract.ensure(!FoundationTestUtils.isUseTransactionPlayer(), sb.toString());
        }

        if (testConfigOverrideShouldUseMocks || this.forceMockServer) {
            return true;
        }
        return false;
    }

    /**
     * Returns a fresh LocalMockServer loaded from the temp_mock_data_collection resource. A failed
     * load is only logged as a warning, and the server is returned without that data.
     */
    private MockServer createLocalMockServer() {
        LocalMockServer mockServer = new LocalMockServer();
        try {
            MockFileLoader.loadMockData("temp_mock_data_collection", mockServer);
        } catch (DesignByContract.DbCEnsureException e) {
            logger.warning("!!!!!!!!!!!!! Unable to load resource %s !!!!!!!!!!!!!!!!!", "temp_mock_data_collection");
        }

        return mockServer;
    }

    /**
     * Invoked by this class after setMockServer and disableMockServerUse so that the owner can
     * react to the mock server change.
     */
    public interface MockServerStateChangeListener {
        public void onMockServerStateChange();
    }
}
