/*
 * Static helpers for Android tests. They check by reflection that a method fails a
 * design-by-contract require or ensure, write maps and lists as JSON text, and compare JSON trees.
 * They also set up DataTransceiver for a test through switches, each a boolean read from a
 * properties file among the app's assets, so a build turns on recording, transaction playback or
 * disabled server responses by shipping that file. FoundationCoreTestCase calls the start helpers
 * in setUp, after FoundationCore.setup has made the app context available, and the disable helpers
 * in tearDown.
 */
package com.paypal.android.foundation.core.test;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.test.AndroidTestCase;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataTransceiver;
import com.paypal.android.foundation.core.data.DataTransceiverDeveloperConfig;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FoundationTestUtils {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(FoundationTestUtils.class);
    /**
     * Names of property files opened from the app's assets; each file holds the matching TEST_KEY_
     * property, which turns its feature on when it equals true, ignoring case.
     */
    private static final  String TEST_CONFIG_FILE_RECORD_TRANSACTIONS = "testConfigRecordTransactions.properties";
    private static final  String TEST_CONFIG_FILE_USE_TRANSACTION_PLAYER = "testConfigUseTransactionPlayer.properties";
    private static final  String TEST_CONFIG_FILE_DISABLE_SERVER_RESPONSE = "testConfigDisableServerResponse.properties";
    private static final  String TEST_KEY_RECORD_TRANSACTIONS = "RECORD_TRANSACTIONS";
    private static final  String TEST_KEY_USE_TRANSACTION_PLAYER = "USE_TRANSACTION_PLAYER";
    private static final  String TEST_KEY_DISABLE_SERVER_RESPONSE = "DISABLE_SERVER_RESPONSES";
    private static final  String TEST_MOCK_FILE = "temp_mock_data_collection";
    /**
     * Recordings are named with this prefix plus the lower-cased test name, e.g. rec_testlogin for
     * testLogin, and the player looks for the same names.
     */
    private static final  String MOCK_RECORDING_PREFIX = "rec_";
    static final  String MOCK_COMMON_TRANSACTION_DATA = MOCK_RECORDING_PREFIX + "common_auth_mock";
    /**
     * Written only by setEnableRecordTransactions; whether recording starts is decided by
     * isRecordTransactionsOn reading the asset file.
     */
    private static boolean mRecordTransactions;

    public static String formatStringWithUSLocale(String formatString, final Object... args) {
        // Locale.US keeps number output the same on devices set to other locales, e.g. %.1f of 1.5
        // gives 1.5 rather than 1,5.
        return String.format(Locale.US, formatString, args);
    }

    public static void assertFailsRequire1Param(Class<?> testClass, String test, Object p1) {
        // The Object-typed parameter makes a single null argument arrive as a one-element array; a
        // bare null passed straight to the varargs method would be taken as the array itself.
        assertFailsRequire(testClass, test, p1);
    }
    public static void assertFailsRequire2Param(Class<?> testClass, String test, Object p1, Object p2) {
        assertFailsRequire(testClass, test, p1, p2);
    }
    public static void assertFailsRequire(Class<?> testClass, String test, Object... args) {
        assertFails(testClass, test, DesignByContract.DbCRequireException.class.getSimpleName(), args);
    }
    public static void assertFailsEnsure1Param(Class<?> testClass, String test, Object p1) {
        assertFailsEnsure(testClass, test, p1);
    }
    public static void assertFailsEnsure2Param(Class<?> testClass, String test, Object p1, Object p2) {
        assertFailsEnsure(testClass, test, p1, p2);
    }
    public static void assertFailsEnsure(Class<?> testClass, String test, Object ... args) {
        assertFails(testClass, test, DesignByContract.DbCEnsureException.class.getSimpleName(), args);
    }
    // standardFail is the simple class name of the expected exception
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void assertFails(Class<?> testClass, String test, String standardFail, Object ... args) {
        // errorClass stays null when the method is not found or returns normally, so the assertion
        // below fails in those cases.
        String errorClass = null;
        String errorMessage = null;
        Method testMethod = null;
        // The first declared method with a matching name is used, so overloads of test are not
        // told apart by their parameters.
        for (Method m : testClass.getDeclaredMethods()) {
            if (m.getName().equals(test)) {
                testMethod = m;
                break;
            }
        }
        if (testMethod != null) {
            testMethod.setAccessible(true);
            try {
                // The null receiver requires the named method to be static, and args must match
                // its parameters.
                testMethod.invoke(null, args);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException x) {
                // The method's own exception arrives wrapped in InvocationTargetException. Only
                // the simple class name of that cause is compared, so a class of the same name in
                // another package would also pass.
                Throwable cause = x.getCause();
                if (cause != null) {
                    if (cause.getClass() != null)
                        errorClass = cause.getClass().getSimpleName();
                    errorMessage = cause.getMessage();
                }
            }
        }
        // Passes only when the thrown class name equals standardFail; for any other exception, its
        // message appears in the failure text.
        AndroidTestCase.assertEquals("Unexpected error : " + errorMessage, standardFail, errorClass);
    }

    public static String jsonStringFromObject(Object o) {
        String s;
        // Only HashMap is matched, so any other Map type falls through to String.valueOf and is
        // written in its toString form.
        if (o instanceof HashMap) {
            s = jsonStringFromMap((HashMap)o);
        } else if (o instanceof List) {
            s = jsonStringFromArray((List)o);
        } else if (o instanceof String) {
            // The string is wrapped in quotes, with quotes, backslashes and control characters
            // escaped.
            s = JSONObject.quote((String) o);
        } else if (o instanceof Number) {
            // no grouping separator, and Locale.US gives '.' as the fraction point
            NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            // Example: 1234.5 gives 1234.5 rather than 1,234.5, and 2.0 gives 2, since no fraction
            // digits are forced.
            formatter.setGroupingUsed(false);
            formatter.setMaximumFractionDigits(Integer.MAX_VALUE);
            s = formatter.format(o);
        } else {
            // A null value gives the JSON literal null.
            s = String.valueOf(o);
        }
        return s;
    }

    public static String jsonStringFromArray(List<Object> objects) {
        // The separator is empty before the first element and a comma after it, so a list of 1 and
        // a gives [1,"a"], and an empty list gives [].
        String sep = "";
        String s = "[";
        Iterator<?> it = objects.iterator();
        while (it.hasNext()) {
            Object o = it.next();
            s += sep + jsonStringFromObject(o);
            sep = ",";
        }
        s += "]";
        return s;
    }

    public static String jsonStringFromMap(Map<String, Object> map) {
        String sep = "";
        String s = "{";
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String k = entry.getKey();
            Object obj = entry.getValue();
            // Keys also go through jsonStringFromObject, so a null key is written as the bare word
            // null; that makes the text invalid JSON, and jsonObjectFromMap then returns null.
            s += sep + jsonStringFromObject(k) + ":" + jsonStringFromObject(obj);
            sep = ",";
        }
        s += "}";
        return s;
    }

    public static JSONObject jsonObjectFromMap(Map<String, Object> map) {
        JSONObject jsonObject = null;
        try {
            // A null map throws NullPointerException here, which is not caught; only a failure to
            // parse the built text gives null.
            String json = jsonStringFromMap(map);
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            // invalid JSON yields null
        }
        return jsonObject;
    }

    // Loose means:
    //  every key of jsonRef must be present in jsonTest with an equal value; jsonTest may have extra keys
    public static void validateJSONObjectsLoose(JSONObject jsonRef, JSONObject jsonTest) {
        Iterator<String> iterator = jsonRef.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // opt returns null for a missing key, so a key absent from jsonTest fails the
            // assertNotNull below; JSON null values are JSONObject.NULL and pass it.
            Object testObj = jsonTest.opt(key);
            Object refObj = jsonRef.opt(key);
            AndroidTestCase.assertNotNull(refObj);
            AndroidTestCase.assertNotNull(testObj);
            // Nested objects are also compared loosely, even when this is called from
            // validateJSONObjectsStrict.
            validateJSONObjects(refObj, testObj);
        }
    }

    // Strict means:
    //    the two objects MUST have the same counts, in addition to the checks of validateJSONObjectsLoose
    public static void validateJSONObjectsStrict(JSONObject jsonRef, JSONObject jsonTest) {
        // The count check comes first. Equal counts plus every reference key present means the key
        // sets match, but only at the top level.
        Assert.assertTrue(jsonRef.length() == jsonTest.length());
        validateJSONObjectsLoose(jsonRef, jsonTest);
    }

    public static void validateJSONArrays(JSONArray jsonRef, JSONArray jsonTest) {
        // Arrays are compared strictly, by length and element by element in order.
        AndroidTestCase.assertEquals(jsonRef.length(), jsonTest.length());
        for(int i=0; i<jsonRef.length(); i++) {
            Object refObj = jsonRef.opt(i);
            Object testObj = jsonTest.opt(i);
            validateJSONObjects(refObj, testObj);
        }
    }

    private static void validateJSONObjects(Object refObj, Object testObj) {
        if (testObj instanceof JSONObject && refObj instanceof JSONObject) {
            JSONObject refJSON = (JSONObject) refObj;
            JSONObject testJSON = (JSONObject) testObj;
            validateJSONObjectsLoose(refJSON, testJSON);
        }
        else if (testObj instanceof JSONArray && refObj instanceof JSONArray) {
            JSONArray refJSON = (JSONArray) refObj;
            JSONArray testJSON = (JSONArray) testObj;
            validateJSONArrays(refJSON, testJSON);
        }
        else {
            // Leaf values and mismatched kinds fall to equals, so the types must agree: Integer 1
            // and Double 1.0 are not equal, and neither are a JSONObject and a JSONArray.
            AndroidTestCase.assertEquals(refObj, testObj);
        }
    }

    public static boolean isRecordTransactionsOn() {
        return isConfigEnabled(TEST_CONFIG_FILE_RECORD_TRANSACTIONS, TEST_KEY_RECORD_TRANSACTIONS);
    }

    public static boolean isUseTransactionPlayer() {
        return isConfigEnabled(TEST_CONFIG_FILE_USE_TRANSACTION_PLAYER, TEST_KEY_USE_TRANSACTION_PLAYER);
    }

    public static boolean isDisableServerResponses() {
        return isConfigEnabled(TEST_CONFIG_FILE_DISABLE_SERVER_RESPONSE, TEST_KEY_DISABLE_SERVER_RESPONSE);
    }

    /**
     * key is the asset file name and value the property name within it. A missing or unreadable
     * file counts as off, as does an empty or absent property; any text other than true in some
     * case is off, e.g. TRUE is on and yes is off.
     */
    private static boolean isConfigEnabled(@NonNull String key, @NonNull String value) {
        CommonContracts.requireNonEmptyString(key);
        CommonContracts.requireNonEmptyString(value);
        boolean isEnabled = false;

        Context context = FoundationCore.appContext();
        // Relies on FoundationCore.setup having run to supply the app context.
        CommonContracts.ensureNonNull(context);

        Properties properties = new Properties();
        try {
            InputStream in = context.getAssets().open(key);
            try {
                properties.load(in);
            } finally {
                // Closing in finally releases the stream even when load throws.
                in.close();
            }
            String transactionPlayer = properties.getProperty(value);
            if (!TextUtils.isEmpty(transactionPlayer)) {
                isEnabled = ("true".equalsIgnoreCase(transactionPlayer));
            }
        } catch (IOException e) {
            //Ignore
        }
        return isEnabled;
    }

    private static void enableAndStartTransactionRecordingIfApplicable(@NonNull final String recordingName) {
        if (isRecordTransactionsOn()) {
            LOGGER.debug("TransactionRecording Enabled");
            TransactionRecorder recorder = DataTransceiver.getInstance().getDeveloperUtil()
                    .getTransactionRecorder(DataTransceiverDeveloperConfig.TransactionCreateMode.CREATE_ON_NULL);
            // Started under a name such as rec_testlogin; disableTransactionRecordingIfAny stops
            // it in tearDown and waits for the save callback.
            recorder.startRecording(recordingName);
        }
    }

    public static void enableAndStartTransactionRecordingIfApplicable(@NonNull final TestCase testCase) {
        enableAndStartTransactionRecordingIfApplicable(MOCK_RECORDING_PREFIX + testCase.getName().toLowerCase());
    }

    public static void startTransactionPlayerIfApplicable(@NonNull TestCase testCase, boolean loadCommonMockData) {
        // Waits up to VAL_timeoutShort (30) seconds for DataTransceiver to finish initializing
        // before configuring its developer utilities, and fails the test on timeout.
        waitForDataTransceiverToCompleteInitialization();

        // Disabling server responses is independent of the choice below between the player and the
        // mock server.
        if (isDisableServerResponses()) {
            DataTransceiver.getInstance().getDeveloperUtil().setDisableServerResponses(true);
        }

        if (isUseTransactionPlayer()) {
            TransactionPlayer transactionPlayer = DataTransceiver.getInstance().getDeveloperUtil()
                    .getTransactionPlayer(DataTransceiverDeveloperConfig.TransactionCreateMode.CREATE_ON_NULL);
            // Recordings are loaded before startPlaying: the test's own recordings first, then the
            // shared rec_common_auth_mock set when loadCommonMockData asks for it.
            loadTestCaseMockData(testCase, transactionPlayer);
            if (loadCommonMockData) {
                loadCommonMockData(transactionPlayer);
            }
            transactionPlayer.startPlaying();
        } else {
            // Without the player, a LocalMockServer filled from the temp_mock_data_collection file
            // serves requests instead.
            LocalMockServer mockServer = new LocalMockServer();
            MockFileLoader.loadMockData(TEST_MOCK_FILE, mockServer);
            DataTransceiver.getInstance().getDeveloperUtil().useMockServer(mockServer);
        }
    }

    // loads the prefixed recording first, then the one under the plain test name
    private static void loadTestCaseMockData(@NonNull TestCase testCase, @NonNull TransactionPlayer transactionPlayer) {
        String name = testCase.getName().toLowerCase();
        LOGGER.debug("Name of the test recording: %s", name);
        // For testLogin this tries rec_testlogin, then testlogin, and either may be absent.
        loadMockDataFileIfExist(MOCK_RECORDING_PREFIX + name, transactionPlayer);
        loadMockDataFileIfExist(name, transactionPlayer);
    }

    private static void loadCommonMockData(@NonNull TransactionPlayer transactionPlayer) {
        loadMockDataFileIfExist(MOCK_COMMON_TRANSACTION_DATA, transactionPlayer);
    }

    private static void loadMockDataFileIfExist(@NonNull String recordingName, @NonNull TransactionPlayer transactionPlayer) {
        try {
            transactionPlayer.loadTransactions(recordingName);
        } catch (FileNotFoundException e) {
            // a missing recording is skipped
        }
    }

    private static void waitForDataTransceiverToCompleteInitialization() {
        final CountDownLatch latch = new CountDownLatch(1);
        DataTransceiver.getInstance().didCompleteInitialization(new DataTransceiver.OnInitializeListener() {
            @Override
            public void onCompleted() {
                latch.countDown();
            }
        });
        try {
            // latch.await returns false on timeout, which fails the assertion; an interruption
            // also fails the test.
            Assert.assertTrue(latch.await(FoundationCoreTestCase.VAL_timeoutShort, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            Assert.fail();
        }
    }

    public static void disableTransactionPlayerIfAny() {
        TransactionPlayer transactionPlayer = DataTransceiver.getInstance().getDeveloperUtil()
                .getTransactionPlayer(DataTransceiverDeveloperConfig.TransactionCreateMode.DEFAULT);
        // The null check covers a lookup that finds no player.
        if (transactionPlayer != null && transactionPlayer.isPlaying()) {
            transactionPlayer.stopPlaying();
        }
        // The player is removed even when it was not playing.
        DataTransceiver.getInstance().getDeveloperUtil().removeTransactionPlayer();
    }

    public static void disableTransactionRecordingIfAny() {
        TransactionRecorder transactionRecorder = DataTransceiver.getInstance().getDeveloperUtil()
                .getTransactionRecorder(DataTransceiverDeveloperConfig.TransactionCreateMode.DEFAULT);
        if (transactionRecorder != null) {
            if (transactionRecorder.isRecording()) {
                // stopRecording reports completion through the listener, so tearDown blocks here
                // for up to 30 seconds until onSaveCompleted runs, whatever the saved flag says.
                final CountDownLatch latch = new CountDownLatch(1);
                transactionRecorder.stopRecording(new TransactionRecorder.OnSaveListener() {
                    @Override
                    public void onSaveCompleted(boolean saved) {
                        latch.countDown();
                    }
                }, false);
                try {
                    Assert.assertTrue(latch.await(FoundationCoreTestCase.VAL_timeoutShort, TimeUnit.SECONDS));
                } catch (InterruptedException e) {
                    Assert.fail();
                }
            }
            // Runs only when a recorder was found, whether or not it was still recording.
            DataTransceiver.getInstance().getDeveloperUtil().removeTransactionRecorder();
        }
    }

    @Deprecated
    public static void setUseMockServer(boolean useMockServer) {

    }

    public static void setEnableRecordTransactions(boolean enableRecordTransactions) {
        mRecordTransactions = enableRecordTransactions;
    }
}
