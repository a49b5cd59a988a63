package com.paypal.android.foundation.core.appsupport;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.data.DataListener;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.DataTransceiver;
import com.paypal.android.foundation.core.data.JSONObjectListener;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config is an internal service that contains the list of configuration values and defaults for all clients. It also provides the
 * means for applications to register those values at startup, and the means for the services to load future values downloaded from
 * a server.
 */
public final class ConfigImpl {
    /*package*/ static final String CONFIG_FETCH_COMPLETED = "configFetchCompleted";

    private static final String CONFIG_ITEM_VALUE_KEY = "value";
    private static final String CONFIG_ITEM_NAME_KEY = "name";
    private static final String SERVER_RESPONSE_KEY = "result";
    private static final String SERVER_CONFIG_KEY = "config";

    //--------------------------------------------------------------------------------------------
    // Member vars
    private final static DebugLogger logger = DebugLogger.getLogger(ConfigImpl.class);

    /**
     * When set, this takes precedence over both loaded and default values; it is assigned only
     * through debug_setAppConfig.
     */
    private AppConfig appConfig;
    /**
     * These are the defaults registered in code; they define both the set of known paths and the
     * expected type of each.
     */
    private final Map<String, Object> defaultValuesByPath = new HashMap<>();
    /**
     * This holds values loaded from storage or the server, plus debug overrides; it takes
     * precedence over the defaults.
     */
    private final Map<String, Object> valuesByPath = new HashMap<>();

    private Map<String, Object> stashedDefaultValuesByPath; // stash for testing
    /**
     * The single instance is created when the class loads.
     */
    private static final ConfigImpl sInstance = new ConfigImpl();

    //--------------------------------------------------------------------------------------------
    // Regex stuff

    private static final String VALID_NAME_STRING = "[0-9a-zA-Z_][a-zA-Z0-9_]*";
    private static final Pattern VALID_NAME_PATTERN = Pattern.compile(VALID_NAME_STRING);
    /**
     * This matches dot-separated names, for example "a.b_1.c". "a..b", ".a" and "a." do not match,
     * and a name may start with a digit.
     */
    private static final Pattern VALID_PATH_PATTERN = Pattern.compile("(" + VALID_NAME_STRING + "\\.)*" + VALID_NAME_STRING + "$");

    //--------------------------------------------------------------------------------------------
    // Internal core code follows

    void debug_setAppConfig(AppConfig config) {
        appConfig = config;
    }

    // Low-level core access to allow internal components to define default values.
    private void defineValueObject(Object value, String path) {
        // value.toString() is evaluated as an argument before the contract runs, so a null value
        // throws NullPointerException at this point.
        DesignByContract.require(isValidValue(value), "%s is not a valid value", value.toString());
        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);

        synchronized (defaultValuesByPath) {
            // Each path may be defined only once; a second definition for the same path fails this
            // contract.
            DesignByContract.ensure(defaultValuesByPath.get(path) == null, "value for %s is already defined (%s)",
                path, defaultValuesByPath.get(path));

            defaultValuesByPath.put(path, value);
        }
    }

    // Low-level core access to allow internal components to get values.
    private Object getValueObject(String path) {
        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);

        // Check for app config file.
        Object value = null;

        // Allow service to get value.
        if (appConfig != null) {
            // Get the value from the config file if present.
            value = appConfig.getObjectValueByPath(path);
        }

        // Get the value directly if not present in the config file.
        if (null == value) {
            // This one's defined locally so let's first see if the value's been loaded so we don't have to use the default.
            value = valuesByPath.get(path);
            if (null == value) {
                // Value hasn't been loaded yet; just use the default.
                value = defaultValuesByPath.get(path);
            }
        }

        // A path that was never defined and is absent from the app config file fails this
        // contract.
        DesignByContract.ensure(null != value, "value for %s cannot be null", path);

        return value;
    }

    // Low-level core access to allow internal components to get values.
    private Object getValueObject(String path, Class<?> expectedClass) {
        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);
        CommonContracts.requireNonNull(expectedClass);

        Object value = getValueObject(path);
        CommonContracts.ensureNonNull(value);
        // The numeric getters pass Number.class, so any numeric class passes this check. Boolean
        // and String must match their own class.
        DesignByContract.ensure(expectedClass.isAssignableFrom(value.getClass()), "%s is not compatible with type %s for path %s",
            value.toString(), expectedClass.toString(), path);

        return value;
    }

    // Saves a copy of the specified configuration in persistent storage.
    private boolean saveConfiguration(HashMap<String, Object> configValuesByPath) {
        DesignByContract.require(validateConfiguration(configValuesByPath), "Not a valid configuration.");

        boolean succeeded = false;
        try {
            // Serialize
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // The serialized object is a HashMap from String paths to Boolean, Number or String
            // values.
            oos.writeObject(configValuesByPath);
            oos.close();

            // Save in persistent storage
            CoreState.setData(baos);
            succeeded = true;
        } catch (Exception e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return succeeded;
    }

    // Loads the persisted configuration from CoreState into memory.
    private void loadConfiguration() {

        // If a configuration was previously saved then deserialize and validate it

        // Retrieve from persistent storage
        ByteArrayOutputStream baos = CoreState.getData();
        // If nothing was stored, or the stored data is empty, the defaults stay in effect.
        if (baos != null && baos.size() != 0) {
            Object obj = null;
            try {
                // Deserialize
                byte[] bytes = baos.toByteArray();
                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                obj = ois.readObject();
            } catch (Exception e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }

            // If we couldn't deserialize we'll set the data to null, otherwise we'll (re)load the configuration
            if (obj == null) {
                CoreState.setData(null);
            } else {
                HashMap<String, Object> configValuesByPath = (HashMap<String, Object>) obj;

                // Validate the configuration, and load it
                if (validateConfiguration(configValuesByPath)) {
                    valuesByPath.clear();
                    valuesByPath.putAll(configValuesByPath);
                }
            }
        }
    }

    // Verifies that the config parsed from disk is still valid using the default values and their types.
    // NOTE: if someone changed a value type (that's not compatible with the previously declared type)
    // then we'll discard the existing config downloaded from service and use the value in code.
    private boolean validateConfiguration(HashMap<String, Object> configValuesByPath) {
        boolean isValid = true;
        // for each key in file
        for (String fullPath : configValuesByPath.keySet()) {
            // Check key is correct
            if (!isValidValuePath(fullPath)) {
                logger.error("Error in validateConfiguration: Full path for %s isn't valid", fullPath);
            }

            // check type of value
            Object valueInFile = configValuesByPath.get(fullPath);
            // A null value or an unsupported type marks the configuration invalid, and the type
            // check below is skipped for this entry.
            if (!isValidValue(valueInFile)) {
                logger.error("Error in validateConfiguration: Invalid type for value: %s", valueInFile);
                isValid = false;
                continue;
            }

            // If we know the expected type, check correctness
            Object valueInDefaults = defaultValuesByPath.get(fullPath);
            // Numbers of different classes are accepted for each other because the getters convert
            // through Number. For example, default Integer 30 with stored Double 30.9 is valid,
            // and getIntValue then returns 30.
            if (null != valueInDefaults
                && !valueInDefaults.getClass().isAssignableFrom(valueInFile.getClass())) {

                // If the number value saved is of a type assignable to the type on our declaration, we consider it valid.
                boolean numericType = Number.class.isAssignableFrom(valueInDefaults.getClass())
                    && Number.class.isAssignableFrom(valueInFile.getClass());
                if (!numericType) {
                    logger.error("Error in validateConfiguration: Expected type: %s, actual value: %s",
                        valueInDefaults.getClass(), valueInFile);
                    isValid = false;
                }
            }
        }
        return isValid;
    }

    // Validates the downloaded configuration, saves it and, if requested, makes it the current one.
    // Returns the changed paths, or null if the configuration was rejected or couldn't be saved.
    @VisibleForTesting
    Set swapInNewConfiguration(HashMap<String, Object> serverConfiguration, boolean keepSuperseeded) {
        CommonContracts.requireNonNull(serverConfiguration);

        // This is a shallow copy, so the map that gets stored and serialized is not the caller's
        // map. Its keys and accepted values are Strings, Booleans and Numbers.
        serverConfiguration = (HashMap) serverConfiguration.clone();

        /* Validate the server downloaded configuration */
        Set modifiedValues;
        if (!validateConfiguration(serverConfiguration)) {
            logger.error("configuration ignored: invalid config value(s) found.");
            modifiedValues = null;
        } else {
            // We want to 1. save the new config and 2. run its effects - these actions should be treated as an atomic transaction.
            // so, we're synchronizing the section below on the current Config instance.
            synchronized (this) {
                // Determine changed values - if any
                modifiedValues = determineChangedValues(serverConfiguration);
                if (null == modifiedValues) {
                    modifiedValues = null; // should never happen.
                } else if (!saveConfiguration(serverConfiguration)) {
                    modifiedValues = null;
                } else {
                    // Import new config values
                    if (keepSuperseeded) {
                        // The whole map is replaced rather than merged, so any path missing from
                        // the download loses its loaded or debug value and falls back to its
                        // default.
                        valuesByPath.clear();
                        valuesByPath.putAll(serverConfiguration);
                    }
                    // Now notify the world.
                    Events.trigger(CONFIG_FETCH_COMPLETED);
                }
            }
        }
        return modifiedValues;
    }

    // Compare the specified configuration with what's in memory and return changed keys.
    // returns: A set of keys that changed from default value or value downloaded previously.
    // NOTE: assumes configuration was successfully validated with validateConfiguration.
    private Set determineChangedValues(HashMap<String, Object> configValuesByPath) {
        DesignByContract.require(validateConfiguration(configValuesByPath), "Not a valid configuration.");

        // Create a set to store the full paths of the changed values
        Set changedValues = new HashSet();

        synchronized (defaultValuesByPath) {
            // Collect paths whose downloaded value differs from the current one, or that lost a previously downloaded value
            for (String fullPath : defaultValuesByPath.keySet()) {

                // A registered path counts as changed when the download carries a value that
                // differs from the current effective value, or when the download omits it but a
                // previously loaded value exists. With default 5, loaded 7 and the path omitted,
                // the path is reported because the next import falls back to 5. Paths that have no
                // registered default are never reported.
                Object valueDownloaded = configValuesByPath.get(fullPath);
                boolean bothAreNonnullValues = (null != valueDownloaded);
                // The current value comes from getValueObject, so an app config file value takes
                // part in the comparison. Equality is Object.equals, so Integer 5 against Double
                // 5.0 counts as a difference.
                boolean valuesExistAndDiffer = bothAreNonnullValues && !getValueObject(fullPath).equals(valueDownloaded);

                boolean isChanged =
                    valuesExistAndDiffer
                        || (!bothAreNonnullValues && valuesByPath.get(fullPath) != null);

                if (isChanged) {
                    changedValues.add(fullPath);
                }
            }
        }
        return changedValues;
    }

    /**
     * Retrieves the configuration from the server.
     *
     * 
     * @param delegate - Receives a JSONObject that needs to be parsed
     * and loaded by the caller of this method. The JSON has the following structure: {"result":{"config":[{"name"="myConfigSection.myConfigValue1","value"="myValue"},{"name"="myConfigSection.myConfigValue2","value"="myValue"}]}}
     */
    @VisibleForTesting
    public void loadConfigurationFromServer(JSONObjectListener delegate) {
        DataRequest request = composeDataRequestParams(null);
        loadConfigurationFromServerRequest(delegate, request);
    }

    // Asks the service to return a new nonce in the config response; the result isn't kept.
    void refreshServiceNonce() {
        Map<String, String> params = new HashMap<>();
        params.put("sn", "true");
        DataRequest request = composeDataRequestParams(params);
        // With a null delegate, the response reaches only the config extension's additional-data
        // hook and is never unpacked into config values.
        loadConfigurationFromServerRequest(null, request);
    }

    private DataRequest composeDataRequestParams(@Nullable Map<String, String> params) {
        // Build list of headers based on config.
        ConfigExtension configExtension = FoundationCore.getConfigExtension();
        // Without a config extension, or with an empty URL path, this contract fails.
        CommonContracts.ensureNonNull(configExtension);
        CommonContracts.ensureNonEmptyString(configExtension.getUrlPath());
        final String svcUrl = configExtension.getUrlPath();

        final Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        // Extension headers are added after Accept, so they can replace it.
        if (null != configExtension.getHeaders()) {
            headers.putAll(configExtension.getHeaders());
        }

        if (FoundationCore.appInfo().isDebuggable()) {
            // This header is put last, so it replaces any header of the same name from the
            // extension.
            headers.put("x-paypal-mobileapp", "debug-build");
        }

        DataRequest request;
        if (null == params) {
            request = DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), svcUrl, headers);
        } else {
            request = DataRequest.createParamsRequest(ParamsRequestMethod.Get(), svcUrl, headers, params);
        }
        return request;
    }

    private void loadConfigurationFromServerRequest(final JSONObjectListener delegate, @NonNull final DataRequest request) {
        CommonContracts.requireAny(delegate);
        CommonContracts.requireNonNull(request);

        DataTransceiver.getInstance().queueJsonRequest(request, new DataListener() {
            @Override
            public void onSuccess(DataTransaction dataTransaction) {
                // Both callbacks pass the transaction to processJsonForAdditionalData, even on
                // failure, whether or not a delegate was given.
                if (null != delegate) {
                    CommonContracts.requireNonNull(dataTransaction);
                    JSONObject response = dataTransaction.getJson();
                    CommonContracts.requireNonNull(response);
                    delegate.onSuccess(response);
                }
                // process additional data.
                processJsonForAdditionalData(dataTransaction);
            }

            @Override
            public void onFailure(DataTransaction dataTransaction) {
                if (null != delegate) {
                    CommonContracts.requireNonNull(dataTransaction);
                    final FailureMessage failureMessage = dataTransaction.getAnyFailureMessage();
                    CommonContracts.requireNonNull(failureMessage);
                    delegate.onFailure(failureMessage);
                }
                // process additional data.
                processJsonForAdditionalData(dataTransaction);
            }
        });
    }
    private void processJsonForAdditionalData(DataTransaction dataTransaction) {
        if (null == dataTransaction || null == dataTransaction.getJson()) {
            logger.warning("ignoring processJsonForAdditionalData due to null transaction or null response.");
        } else {
            ConfigExtension configExtension = FoundationCore.getConfigExtension();
            if (configExtension != null) {
                configExtension.processAdditionalDataIfAny(dataTransaction.getJson());
            } else {
                logger.warning("ignoring processJsonForAdditionalData due to null configExtension");
            }
        }
    }


    /**
     * Wrapper to download and save server configuration if any.
     * NOTE: other server-driven configs may be served from this call.
     * @param supersedePreviousConfig if true, will override previously downloaded config settings.
     */
    /*package*/ void refreshConfiguration(final boolean supersedePreviousConfig) {
        ConfigImpl.this.loadConfigurationFromServer(new JSONObjectListener() {
            @Override
            public void onSuccess(JSONObject payload) {
                // length() is the number of top-level keys, so an empty object is ignored without
                // logging.
                if (payload.length() > 0) {
                    unpackageAndSaveServerConfiguration(payload, supersedePreviousConfig);
                    debug_dumpConfig();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                logger.error("Error loading configuration from server: %s: %s",
                    failureMessage.getTitle(), failureMessage.getMessage());
            }
        });
    }

    /**
     * Unpacks a packaged configuration JSONObject obtained from the server, migrates config settings to persistent storage
     * and then reloads it, publishes config Notification.
     *
     * @param serverJsonData The packaged blob of configuration data from the server (e.g. the entire JSON payload).
     * server payload has the following structure:
     * {"result":{"config":[{"name"="commonFlows.enableNativeConsent","value"=true},{"name"="commonFlows.sendOneTimeTokenToServer","value"=true}]}}
     */
    public void unpackageAndSaveServerConfiguration(JSONObject serverJsonData, boolean keepSuperseeded) {
        String curPath = "SERVER-DATA";
        JSONArray configSettings;
        try {
            // The configuration settings should be nested inside a 'result' object. If we can't find it
            // then return without parsing the config any further.
            curPath += appendToPath(SERVER_RESPONSE_KEY);
            // getJSONObject throws JSONException when the key is missing or has the wrong type.
            // The catch below then drops the whole response and logs a path such as
            // "SERVER-DATA.result.config".
            JSONObject serverResponse = serverJsonData.getJSONObject(SERVER_RESPONSE_KEY);
            if (null == serverResponse) {
                return;
            }
            // The configuration settings should be nested inside a 'config' object. If we can't find it
            // then return without parsing the config any further.
            curPath += appendToPath(SERVER_CONFIG_KEY);
            configSettings = serverResponse.getJSONArray(SERVER_CONFIG_KEY);
            if (configSettings == null) {
                return;
            }
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e, "Getting %s", curPath);
            return;
        }

        // Construct an intermediate configuration object that maps paths of the values. We do this so we can validate
        // the new configuration before it is saved.
        HashMap<String, Object> configurationByPath = new HashMap<>();

        // Iterate over each object within the configuration array, extract the name and value, construct the path to it and
        // store that path/value pair to the config blob.
        // If someone changed a value type (that's not compatible with the previously declared type) then we'll discard the
        // existing config downloaded from service and use the value in code.
        for (int i = 0; i < configSettings.length(); i++) {
            try {
                // Path of this setting with its index (this is strictly used for reporting errors)
                String itemPath = curPath + appendToPath(String.format("[%d]", i));

                // Only the name and value of each config setting are used; any other elements are discarded.
                JSONObject thisSetting = configSettings.getJSONObject(i);

                // Parse the name from the config setting and ensure it's valid
                String name = thisSetting.getString(CONFIG_ITEM_NAME_KEY);
                if (TextUtils.isEmpty(name)) {
                    logger.warning("Error parsing config downloaded from server: Missing item name at path: %s: ", itemPath);
                } else {
                    // Parse the value from the config setting and ensure it's valid
                    Object value = thisSetting.opt(CONFIG_ITEM_VALUE_KEY);
                    if (value == null) {
                        logger.warning("Error parsing config downloaded from server: Missing item value at path: %s: ", itemPath);
                    } else {
                        // convert value to correct object value and add to holding dictionary so we can validate the new config later.
                        Object valueObject = extractValue(name, value);
                        // Unregistered paths and values that cannot be converted are skipped, and
                        // the remaining items are still applied.
                        if (null != valueObject) {
                            configurationByPath.put(name, valueObject);
                        }
                    }
                }
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e, "Parsing object at %s", curPath);
            }
        }

        // Once parsing is complete - if no values were collected then the config downloaded from the server contained only errors
        // and we will not be saving that config to persistent storage.
        if (configurationByPath.size() > 0) {
            // The set of changed paths returned here is not used.
            swapInNewConfiguration(configurationByPath, keepSuperseeded);
        } else {
            logger.error("No valid values were parsed from config downloaded from server. It will not be loaded.");
        }
    }

    // Validates that the value is an instance of the declared type for that path
    // value parameter should not be null
    private Object extractValue(String name, Object value) {
        CommonContracts.requireNonEmptyString(name);
        CommonContracts.requireAny(value);

        Object valueObject = null;
        Object oldValue = defaultValuesByPath.get(name);
        if (oldValue == null) {
            logger.warning("Config value ignored: unregistered path %s", name);
        } else if (value == null){
            logger.warning("Config value ignored: null value for %s", name);
        } else {
            Class<?> expectedClass = oldValue.getClass();
            // Conversion is tried only when the classes differ and are not both Numbers. A JSON
            // integer 5 for a Double default is taken as it is.
            if (!value.getClass().equals(expectedClass) // if we're already the correct type no need to put through further checks.
                && ( !Number.class.isAssignableFrom(value.getClass()) || !Number.class.isAssignableFrom(expectedClass) ) // if both are numbers that's also fine (the getters convert between number types.)
                ) {
                // Only Strings are converted. Any other mismatch yields null and the item is
                // dropped, for example a JSON number for a Boolean default, a number for a String
                // default, or an array.
                if (value instanceof String) { // a string may carry a boolean or number value
                    String str = (String) value;
                    if (!TextUtils.isEmpty(str)) {

                        if (Boolean.class.equals(expectedClass)) {
                            // "TRUE" and "False" are accepted here, and "1" and "0" below.
                            // Anything else, such as "yes", yields null.
                            if (str.compareToIgnoreCase("true") == 0
                                || str.compareToIgnoreCase("false") == 0) {
                                // allows 'TRUE', 'False', etc
                                valueObject = Boolean.valueOf(str);

                            } else if (str.equals("1")) {
                                valueObject = Boolean.TRUE;

                            } else if (str.equals("0")) {
                                valueObject = Boolean.FALSE;

                            } else {
                                // not configured correctly for booleans.
                            }

                        } else if (Number.class.isAssignableFrom(expectedClass)) {
                            Number number = parseNumber(str);
                            if (number != null) {
                                valueObject = number;
                            }
                        }

                        if (valueObject == null) {
                            logger.warning("Error parsing config downloaded from server: Can not convert %s to type %s", str, expectedClass.toString());
                        }
                    }
                }
            } else {
                valueObject = value;
            }

            if ( valueObject == null ) {
                logger.warning("Config value ignored: %s for path %s", value, name);
            }
        }
        return valueObject;
    }

    /**
     * Input without a '.' is parsed as an Integer, and input with one as a Double. For example,
     * "42" gives Integer 42 and "4.2" gives Double 4.2, while "1e3" and "3000000000" give null.
     */
    private static Number parseNumber(String s) {
        CommonContracts.requireNonNull(s);

        Number n = null;
        int decimal = s.indexOf('.');

        if (decimal < 0) {
            // try Integer
            try {
                n = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                // swallow errors; the value is not a number.
            }
        } else {
            // try Double
            try {
                n = Double.parseDouble(s);
            } catch (NumberFormatException e) {
                // swallow errors; the value is not a number.
            }
        }

        return n;
    }

    //--------------------------------------------------------------------------------------------
    // Public core methods

    /**
     * Registers a boolean value for a unique path.
     *
     * @param value Default value to assign to the path.
     * @param path  Unique path for the value.
     *
     * The Config registers the application values with a unique path and assigns the specified default value to it.
     * As a convention, the path should point to a
     * node associated with the value with the following formatting: <parent-name>.<leaf-name> (E.g.
     * "BEManager.BTC.timeoutSec").
     */
    void defineValue(boolean value, String path) {
        defineValueObject(value, path);
    }

    /**
     * Registers a string value for a unique path.
     *
     * @param value Default value to assign to the path.
     * @param path  Unique path for the value.
     *
     * The Config registers the application values with a unique path and assigns the specified default value to it.
     * As a convention, the path should point to a
     * node associated with the value with the following formatting: <parent-name>.<leaf-name> (E.g.
     * "BEManager.BTC.timeoutSec").
     */
    void defineValue(String value, String path) {
        defineValueObject(value, path);
    }

    /**
     * Registers a double value for a unique path.
     *
     * @param value Default value to assign to the path.
     * @param path  Unique path for the value.
     *
     * The Config registers the application values with a unique path and assigns the specified default value to it.
     * As a convention, the path should point to a
     * node associated with the value with the following formatting: <parent-name>.<leaf-name> (E.g.
     * "BEManager.BTC.timeoutSec").
     */
    void defineValue(double value, String path) {
        defineValueObject(value, path);
    }

    /**
     * Registers a float value for a unique path.
     *
     * @param value Default value to assign to the path.
     * @param path  Unique path for the value.
     *
     * The Config registers the application values with a unique path and assigns the specified default value to it.
     * As a convention, the path should point to a
     * node associated with the value with the following formatting: <parent-name>.<leaf-name> (E.g.
     * "BEManager.BTC.timeoutSec").
     */
    void defineValue(float value, String path) {
        defineValueObject(value, path);
    }

    /**
     * Registers an integer value for a unique path.
     *
     * @param value Default value to assign to the path.
     * @param path  Unique path for the value.
     *
     * The Config registers the application values with a unique path and assigns the specified default value to it.
     * As a convention, the path should point to a
     * node associated with the value with the following formatting: <parent-name>.<leaf-name> (E.g.
     * "BEManager.BTC.timeoutSec").
     */
    void defineValue(int value, String path) {
        defineValueObject(value, path);
    }

    /*package*/ void defineValue(long value, String path) {
        defineValueObject(value, path);
    }

    void debug_undefineValue(String path) {
        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);

            synchronized (defaultValuesByPath) {
                // Only the default is removed. A loaded value for this path stays readable but is
                // no longer type-checked during validation.
                defaultValuesByPath.remove(path);
            }
    }

    // Access methods

    /**
     * Gets a boolean value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public boolean getBoolValue(String path) {
        // This is safe to cast because getValueObject has already required a Boolean.
        return (Boolean) getValueObject(path, Boolean.class);
    }

    /**
     * Gets a string value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public String getStringValue(String path) {
        return (String) getValueObject(path, String.class);
    }

    /**
     * Gets a double value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public double getDoubleValue(String path) {
        Number value = (Number) getValueObject(path, Number.class);
        return value.doubleValue();
    }

    /**
     * Gets a float value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public float getFloatValue(String path) {
        Number value = (Number) getValueObject(path, Number.class);
        return value.floatValue();
    }

    /**
     * Gets an integer value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public int getIntValue(String path) {
        Number value = (Number) getValueObject(path, Number.class);
        // A non-integer value is truncated toward zero, so 30.9 gives 30.
        return value.intValue();
    }

    /**
     * Gets a long value.
     *
     * @param path The path of the value to retrieve. If the path does not already exist, the function throws an exception and
     *             crash the application.
     * @return Stored value.
     */
    public long getLongValue(String path) {
        Number value = (Number) getValueObject(path, Number.class);
        return value.longValue();
    }

    //--------------------------------------------------------------------------------------------
    // Misc public methods

    /**
     * Checks if the Config registers a particular path.
     *
     * @param path Unique path for any registered value.
     * @return True if the value exists.
     */
    @VisibleForTesting
    boolean hasValue(String path) {

        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);

        // Only registered defaults count; a path that exists only in the downloaded values returns
        // false.
        return (defaultValuesByPath.get(path) != null);
    }

    /**
     * Gets the number of registered values.
     *
     * @return Number of registered values.
     */
    @VisibleForTesting
    int getValueCount() {

        // Return the count.
        return defaultValuesByPath.size();
    }

    /**
     * Checks if there is a match between the specified path value and the specified class type.
     *
     * @param customClass Class instance representing the expected type of the value.
     * @param path        Path of the value that needs to be compared.
     * @return True if there is a match.
     */
    @VisibleForTesting
    boolean isCompatibleType(Class<?> customClass, String path) {
        CommonContracts.requireNonNull(customClass);
        CommonContracts.requireNonEmptyString(path);

        Object value = defaultValuesByPath.get(path);
        return (null != value && customClass.isAssignableFrom(value.getClass()));
    }

    @VisibleForTesting
    boolean isBoolType(String path) {
        return isCompatibleType(Boolean.class, path);
    }

    @VisibleForTesting
    boolean isStringType(String path) {
        return isCompatibleType(String.class, path);
    }

    @VisibleForTesting
    boolean isDoubleType(String path) {
        // The check compares against the default's own class, so a path with an Integer default
        // returns false here even though getDoubleValue reads it.
        return isCompatibleType(Double.class, path);
    }

    @VisibleForTesting
    boolean isFloatType(String path) {
        return isCompatibleType(Float.class, path);
    }

    @VisibleForTesting
    boolean isIntType(String path) {
        return isCompatibleType(Integer.class, path);
    }

    @VisibleForTesting
    boolean isLongType(String path) {
        return isCompatibleType(Long.class, path);
    }

    /**
     * Gets all the registered configuration paths.
     *
     * @return List of paths. The caller owns the list.
     */
    @VisibleForTesting
    List<String> getAllPaths() {
        synchronized (defaultValuesByPath) {
            // This is a copy, so the caller may modify it without touching the registry.
            return new ArrayList<String>(defaultValuesByPath.keySet());
        }
    }

    @VisibleForTesting
    public void resetToDefaultValues() {
        CoreState.setData(null);
        // Both the persisted and the loaded values are cleared. Values from the app config file
        // still apply afterwards.
        synchronized (valuesByPath) {
            valuesByPath.clear();
        }
    }

    /**
     * Checks that a name is valid.
     * <p/>
     * Valid names start with an alphanumeric character or '_' followed by any number of alphanumeric characters or '_'.
     *
      * @return true if 'name' is a valid name.
     */
    static boolean isValidName(String name) {
        CommonContracts.requireNonNull(name);
        return VALID_NAME_PATTERN.matcher(name).matches();
    }

    static boolean isValidNodePath(String path) {
        CommonContracts.requireNonNull(path);
        // The empty path is the root node and is valid here, unlike in isValidValuePath.
        return (path.length() == 0) || VALID_PATH_PATTERN.matcher(path).matches();
    }

    static boolean isValidValuePath(String path) {
        CommonContracts.requireNonNull(path);
        // A value always needs at least one name, so the empty path is rejected.
        return (path.length() > 0) && VALID_PATH_PATTERN.matcher(path).matches();
    }

    private static boolean isSupportedType(Class<?> valueClass) {
        return Boolean.class.isAssignableFrom(valueClass)
            || Number.class.isAssignableFrom(valueClass)
            || String.class.isAssignableFrom(valueClass);
    }

    static boolean isValidValue(Object value) {
        CommonContracts.requireAny(value);

        return value != null && isSupportedType(value.getClass());
    }

    static String constructPath(String partialPath, String leafName) {
        CommonContracts.requireNonNull(partialPath);
        CommonContracts.requireNonEmptyString(leafName);

        // With "" and "leaf" the result is "leaf", and with "a.b" and "c" it is "a.b.c". Null is
        // returned when the result is not a valid path, for example for the leaf "x-y".
        String fullPath = leafName;

        // If the partial path isn't empty then prefix the path to the node with it
        if (!TextUtils.isEmpty(partialPath)) {
            fullPath = partialPath + "." + leafName;
        }

        // Ensure the path is valid
        if (!isValidValuePath(fullPath)) {
            fullPath = null;
        }

        return fullPath;
    }

    /**
     * Notification that we are finished with building the node tree.
     */
    void finishedRootNode() {
        // This must run after all defaults are defined. Validation compares stored types with the
        // defaults, and paths without defaults are not type-checked.
        loadConfiguration();
    }

    private static String appendToPath(String pathNode) {
        CommonContracts.requireNonEmptyString(pathNode);
        // "result" becomes ".result".
        return String.format(".%s", pathNode);
    }

    private void debug_setValueObject(Object value, String path) {
        DesignByContract.require(isValidValue(value), "%s is not a valid value", value.toString());
        DesignByContract.require(isValidValuePath(path), "%s is not a valid path", path);
        // isCompatibleType checks that the default's class is assignable to the value's class. For
        // example, a double set on a path whose default is an Integer fails this contract.
        DesignByContract.require(isCompatibleType(value.getClass(), path), "%s is not a valid value for %s", value.toString(), path);

        synchronized (valuesByPath) {
            // Debug values go into valuesByPath, so an app config file value still takes
            // precedence over them. A full import replaces them.
            valuesByPath.put(path, value);
        }
    }

    public void debug_setValue(boolean value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    public void debug_setValue(String value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    public void debug_setValue(double value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    public void debug_setValue(float value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    public void debug_setValue(int value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    public void debug_setValue(long value, String path) {
        CommonContracts.requireNonEmptyString(path);

        debug_setValueObject(value, path);
    }

    @VisibleForTesting
    public void debug_stashSchema() {
        synchronized (defaultValuesByPath) {
            // This is a copy, so defaults defined after stashing are discarded by
            // debug_restoreSchema.
            stashedDefaultValuesByPath = new HashMap<String, Object>(defaultValuesByPath);
        }
    }

    @VisibleForTesting
    public void debug_restoreSchema() {
        if (stashedDefaultValuesByPath != null) {
            synchronized (defaultValuesByPath) {
                defaultValuesByPath.clear();
                for (String path : stashedDefaultValuesByPath.keySet()) {
                    defaultValuesByPath.put(path, stashedDefaultValuesByPath.get(path));
                }
            }
            stashedDefaultValuesByPath = null;
        }
    }

    /*package*/
    void debug_dumpConfig() {
        if (logger.isLoggable(DebugLogger.LogLevel.DEBUG)) {
            StringBuilder str = new StringBuilder();
            str.append("~\n>    Config dump:\n");

            synchronized (defaultValuesByPath) {
                for (Map.Entry<String, Object> entry : defaultValuesByPath.entrySet()) {
                    String path = entry.getKey();
                    Object defaultValue = entry.getValue();
                    // The actual value includes any app config file override. Integer 5 against
                    // Double 5.0 is listed together with its default.
                    Object actualValue = getValueObject(entry.getKey());
                    CommonContracts.ensureNonNull(defaultValue);
                    CommonContracts.ensureNonNull(actualValue);
                    if (defaultValue.equals(actualValue)) {
                        str.append(String.format(">    %s = %s\n", path, actualValue));
                    } else {
                        str.append(String.format(">    %s = %s (default: %s)\n", path, actualValue, defaultValue));
                    }
                }
            }

            logger.debug(str.toString());
        }
    }

    @NonNull
    @VisibleForTesting
    public static ConfigImpl debug_getInstance() {
        return sInstance;
    }

    Map<String, Object> getDefaultValuesByPath() {
        synchronized (defaultValuesByPath) {
            // This is a shallow copy; changes to it do not alter the registered defaults.
            return new HashMap<String, Object>(defaultValuesByPath);
        }
    }
}
