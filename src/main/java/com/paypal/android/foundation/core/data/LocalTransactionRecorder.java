package com.paypal.android.foundation.core.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.Storage;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.test.LocalMockServer;
import com.paypal.android.foundation.core.test.MockResponse;
import com.paypal.android.foundation.core.test.MockServer;
import com.paypal.android.foundation.core.test.TransactionRecorder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulates all that is involved with the recording of data for local transactions.  A recording
 * session creates a file per transaction for the response body and one file for the mock server's
 * transaction list.  Each element in the list contains the info needed by the mock server to return
 * the data from the body files.
 */
class LocalTransactionRecorder implements TransactionRecorder {
    private static final DebugLogger logger = DebugLogger.getLogger(LocalTransactionRecorder.class);

    /**
     * Every method that changes the session state is synchronized on this recorder.
     */
    private boolean recording;
    private int bodyCounter;
    private String fileName;
    private String filePrefix; // prefix that we use for body files
    private Map<String, String> transactionBodies;
    private List<String> savedFiles;
    private MockServer mockServer;
    private TransactionRecorder.OnSaveListener saveListener;


    @Override
    public synchronized void startRecording() {
        // With the default name the body-file prefix is "txnRecorderFile".
        startRecording("txnRecorderFile.rec");
    }

    /**
     * Starts the transaction recorder, marking a new recording session, allocating the LocalMockServer
     * that will persist the state of the mock server once the TransactionRecorder is stopped.
     *
     * @param transactionFile The file name that holds the transactions, detailing the urls and holding references
     *                        to the JSON response files
     */
    @Override
    public synchronized void startRecording(@NonNull String transactionFile) {
        // A second start during a session is ignored, so the current mock server and body map are
        // kept rather than replaced.
        if (recording) {
            logger.debug("Recorder already started");
            return;
        }

        CommonContracts.requireNonEmptyString(transactionFile);
        recording = true;
        // Body names carry this counter, e.g. "txnRecorderFile_txnbody_100000", then "_100001".
        // Names keep six digits up to 999999, so they sort in recording order.
        bodyCounter = 100000; // body file numbers start from here
        fileName = transactionFile;
        // The prefix is the text before the first dot: "txnRecorderFile.rec" gives
        // "txnRecorderFile", "a.b.rec" gives "a".
        filePrefix = fileName.split("\\.")[0];
        mockServer = new LocalMockServer();
        transactionBodies = new HashMap<>();
    }

    /**
     * Saves the current session recording transactions.  Upon calling stopRecording, the mock server
     * will persist the transactions and response bodies on a background thread.
     *
     * @param saveListener See {@link TransactionRecorder.OnSaveListener}.
     * @param forceSave    False if want to skip save if 0 transactions were captured in the session
     */
    @Override
    public synchronized void stopRecording(@Nullable TransactionRecorder.OnSaveListener saveListener, boolean forceSave) {
        // The background save takes this listener when it is queued, so a later stop call does not
        // change which listener that save notifies.
        this.saveListener = saveListener;

        // Stopping when not recording reports false right away and queues no save.
        if (!recording) {
            logger.debug("Recorder already stopped");
            if (this.saveListener != null) {
                this.saveListener.onSaveCompleted(false);
            }
            return;
        }

        // The transaction file comes first, followed by the body file names in hash-map order.
        savedFiles = new ArrayList<>();
        savedFiles.add(fileName);
        if (transactionBodies != null) {
            savedFiles.addAll(transactionBodies.keySet());
        }

        // Cleared before the save is queued, so addTransaction fails its contract from here on.
        // The map and server handed to the save are not touched again, because the next start
        // allocates new ones.
        recording = false;
        persistMockServer(forceSave);
    }

    /**
     * Adds a transaction to the LocalMockServer, along with a reference to a body file name under which
     * the transaction's response body is kept until the recording is saved.
     *
     * @param transaction The transaction being recorded
     */
    @Override
    public synchronized void addTransaction(@NonNull DataTransaction transaction) {
        CommonContracts.requireNonNull(transaction);
        DesignByContract.ensure(isRecording(), "Recording not started, start the recording before adding a transaction");

        DataResponse dataResponse = transaction.getResponse();
        // A transaction with no response is not recorded and uses no body number.
        if (dataResponse != null) {
            DataRequest dataRequest = transaction.getRequest();
            String path = dataRequest == null ? "" : dataRequest.getUrlPathAndQueryString();
            String httpVerb = transaction.getRequest().getMethod().getVerb();
            String bodyResponse = dataResponse.getResponseString();
            int statusCode = dataResponse.getStatusCode();

            String bodyFileName = filePrefix + "_txnbody_" + bodyCounter++;
            transactionBodies.put(bodyFileName, bodyResponse);
            // The mock response holds only the body file name. The body stays in the map until the
            // background save writes it under that name.
            MockResponse mockResponse = new MockResponse(statusCode, bodyFileName);

            // Stored under path-with-query and verb, which is the same key MockableHurlStack
            // builds for its lookup.
            mockServer.addMockResponse(path, httpVerb, mockResponse);
        }
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    /**
     * The save runs on the shared thread pool, so the listener is called from a pool thread.
     */
    private void persistMockServer(boolean forceSave) {
        final MockServerPersistence persistence = new MockServerPersistence((LocalMockServer) mockServer,
                transactionBodies, forceSave);

        FoundationCore.THREAD_POOL_EXECUTOR.execute(persistence);
    }

    /**
     * Encapsulates persisting all data in the map to file
     */
    class MockServerPersistence implements Runnable {

        private LocalMockServer mockServer;
        private Map<String, String> transactionBodies;
        private boolean forceSave;
        private final String fileName = LocalTransactionRecorder.this.fileName;
        private final TransactionRecorder.OnSaveListener saveListener = LocalTransactionRecorder.this.saveListener;

        MockServerPersistence(@NonNull LocalMockServer mockServer, @NonNull Map<String, String> transactionBodies, boolean forceSave) {
            this.mockServer = mockServer;
            this.transactionBodies = transactionBodies;
            this.forceSave = forceSave;
        }

        @Override
        public void run() {
            boolean saved;
            logger.debug("Persistence: Saving mock data");
            // File writes must not run on the main thread.
            CommonContracts.ensureNotMainThread();
            // The file name is copied from the recorder when the save is queued, not read at run
            // time.
            CommonContracts.ensureNonEmptyString(fileName);

            // When forceSave is false, an empty server writes nothing and reports false. When it
            // is true, the transaction list is written even when empty.
            if (!forceSave && mockServer.isEmpty()) {
                logger.debug("Persistence: Empty mock server so not saving it to file");
                saved = false;
            } else {
                // persist the file map in a file
                if (!Storage.writeToFile(fileName, mockServer.toJsonObject())) {
                    CommonContracts.ensureShouldNeverReachHere();
                }
                saved = true;
            }

            // persist the txn bodies
            if (!mockServer.isEmpty()) {
                saveTransactionBodies();
                File filesDir = FoundationCore.appContext().getFilesDir();
                File[] files = filesDir.listFiles();

                StringBuilder sb = new StringBuilder();
                for (File file : files) {
                    sb.append(file.getName() + "\n");
                }
                logger.debug("Persistence: Mock files saved at: %s, files: \n%s", filesDir.getAbsolutePath(), sb.toString());
                saved = true;
            }

            // Called once per save, with true if anything was written.
            if (saveListener != null) {
                saveListener.onSaveCompleted(saved);
            }
        }

        /**
         * Saves the response body files for each transaction; each transaction keeps a reference to
         * the file that was used for mock purposes.
         */
        private void saveTransactionBodies() {
            Iterator<Map.Entry<String, String>> iterator;
            Map.Entry<String, String> entry;
            boolean saved;

            logger.debug("Persistence: Saving transaction file and body pairs");
            CommonContracts.ensureNotMainThread();
            CommonContracts.ensureNonNull(transactionBodies);

            // each body is written to its own file, where the filename is the key, so we
            // loop through all transactions and persist them to files
            iterator = transactionBodies.entrySet().iterator();
            while (iterator.hasNext()) {
                entry = iterator.next();

                String data = entry.getValue();
                saved = false;
                try {
                    // Bodies that parse as JSON are written as JSON objects. Empty or non-JSON
                    // bodies fall through to the raw byte write below.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = new JSONObject(data);
                        saved = Storage.writeToFile(entry.getKey(), jsonObject);
                    } else {
                        saved = false;
                    }

                } catch (JSONException e) {
                    // we will do other type of persistence
                } // not using logException

                if (!saved) {
                    // try byte[] if all else fails
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        // A null body becomes a zero-byte file. Text is encoded with the platform
                        // default charset.
                        out.write(data == null ? "".getBytes() : data.getBytes());
                    } catch (IOException e) {
                        logger.debug("Failed to get byte[] from string: %s", data);
                    } // not using logException

                    saved = Storage.writeByteArrayToFile(entry.getKey(), out);
                }

                // Reaching here means neither the JSON write nor the byte write succeeded for this
                // body.
                if (!saved) {
                    logger.debug("Txn body file: %s, data: %s", entry.getKey(), data);
                    CommonContracts.ensureShouldNeverReachHere();
                }
            }
        }
    }



}
