package com.paypal.android.foundation.presentation.Utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.appsupport.ConfigImpl;
import com.paypal.android.foundation.core.appsupport.ConfigNode;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Debug-only config node that applies developer overrides of config values.
 * The list of override key-value pairs is saved in DeveloperConfigState and loaded on instantiation.
 */
public class DeveloperRcsOverride extends ConfigNode {

    private static final DebugLogger L = DebugLogger.getLogger(DeveloperRcsOverride.class);
    /**
     * Created lazily on first getInstance call with no locking.
     */
    private static DeveloperRcsOverride mInstance;
    private JSONObject mConfigOverride;

    public static final DeveloperRcsOverride getInstance() {
        if (mInstance == null) {
            // The constructor asserts a debuggable build, so reaching this in a non-debuggable
            // build fails the contract.
            mInstance = ConfigNode.createNode(DeveloperRcsOverride.class, "");
        }
        return mInstance;
    }

    /**
     * This constructor ensures that instances are only created in debuggable builds.
     */
    private DeveloperRcsOverride() {
        DesignByContract.ensureAlways(FoundationCore.appInfo().isDebuggable(),
                "!!! Instantiation of this class is only allowed in debug mode !!!");

        String configOverrideListString = DeveloperConfigState.getInstance().getConfigOverrideList();
        try {
            // A stored list that does not parse as JSON is replaced by an empty one, and the next
            // save overwrites the stored text.
            mConfigOverride = new JSONObject(configOverrideListString);
        } catch (JSONException e) {
            mConfigOverride = new JSONObject();
        }
    }

    /**
     * Both the in-memory and the stored list are emptied before the refresh, so the refresh runs
     * with no overrides recorded.
     */
    public void configOverrideClearAll() {
        mConfigOverride = new JSONObject();
        DeveloperConfigState.getInstance().clearConfigOverrideList();
        ConfigNode.refreshConfiguration(true);
    }

    /**
     * Reapply overrides stored in {mConfigOverride} json document.
     */
    public void configOverrideApply() {
        // Values are kept as strings and parsed again for each key's type. Keys no longer known
        // are skipped inside applyOverride.
        Iterator<String> keysIterator = mConfigOverride.keys();
        while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            try {
                applyOverride(key, mConfigOverride.getString(key));
            } catch (JSONException e) {
                L.warning("Failed to apply override for key: %s", key);
            }
        }
    }

    @Override
    public float getFloatValue(String key) {
        // Reads delegate to ConfigImpl.debug_getInstance() rather than this node's defined values.
        return ConfigImpl.debug_getInstance().getFloatValue(key);
    }

    @Override
    public double getDoubleValue(String key) {
        return ConfigImpl.debug_getInstance().getDoubleValue(key);
    }

    @Override
    public int getIntValue(String key) {
        return ConfigImpl.debug_getInstance().getIntValue(key);
    }

    @Override
    public long getLongValue(String key) {
        return ConfigImpl.debug_getInstance().getLongValue(key);
    }

    @Override
    public boolean getBooleanValue(String key) {
        return ConfigImpl.debug_getInstance().getBoolValue(key);
    }

    @Override
    public String getStringValue(String key) {
        return ConfigImpl.debug_getInstance().getStringValue(key);
    }


    /**
     * Apply the RCS override and store it in the override list.
     *
     * @param key    RCS key. Must not be null or empty.
     * @param value  RCS value.
     */
    public void setValue(@NonNull String key, @NonNull String value) {
        // Applied before being stored. The pair is stored even if the key is unknown or the value
        // fails to parse, and it is tried again on every configOverrideApply.
        applyOverride(key, value);
        configOverrideAdd(key, value);
    }


    /** Returns the data type for the given configKey if it is found in FoundationCore,
     * else null.
     *
     * @param configKey Key for which type is to be returned.
     * @return Data Type such as Integer.class or String.class, else null.
     */
    @Nullable
    public Class getType(@NonNull String configKey) {
        Class rcsType = null;
        // Names match case-insensitively and the first match wins. Unknown keys return null.
        for (Config config : debug_getAllConfigKeysWithType()) {
            if (config.getConfigName().equalsIgnoreCase(configKey)) {
                rcsType = config.getConfigClass();
                break;
            }
        }
        return rcsType;
    }

    /** Defines a test value of each supported type.
     */
    @Override
    protected void defineNodes() {
        // One test value for each type that applyOverride can parse.
        defineValue(false, "zTestBooleanType");
        defineValue(11, "zTestIntegerType");
        defineValue(222L, "zTestLongType");
        defineValue(33.33, "zTestDoubleType");
        defineValue(444.44f, "zTestFloatType");
        defineValue("testValue", "zTestStringType");
    }

    /**
     * Add the indicated RCS override to the local structure.
     *
     * @param key    RCS key. Must not be null or empty.
     * @param value  RCS value.
     */
    private void configOverrideAdd(@NonNull String key, @NonNull String value) {
        try {
            mConfigOverride.put(key, value);
            // Re-save the override list.
            DeveloperConfigState.getInstance().setConfigOverrideList(mConfigOverride.toString());
        } catch (JSONException e) {
            L.warning("Failed to add override for key: %s", key);
        }
    }

    /**
     * Parse the value according to the key's config type and apply it as an override.
     *
     * @param key    RCS key. Must not be null or empty.
     * @param value  RCS value.
     */
    private void applyOverride(@NonNull String key, @NonNull String value) {
        CommonContracts.requireNonEmptyString(key);
        CommonContracts.requireAny(value);

        final Class rcsType = getType(key);
        if (rcsType == null) {
            // Unknown config key.
            return;
        }
        // Boolean.valueOf treats anything other than "true", ignoring case, as false. Numbers that
        // fail to parse are dropped and the current value stays. Types not listed here are
        // ignored.
        if (Boolean.class.isAssignableFrom(rcsType)) {
            debug_setValue(Boolean.valueOf(value).booleanValue(), key);
        } else if (Integer.class.isAssignableFrom(rcsType)) {
            try {
                debug_setValue(Integer.parseInt(value), key);
            } catch (NumberFormatException e) {
                // Ignore invalid values.
            }
        } else if (Long.class.isAssignableFrom(rcsType)) {
            try {
                debug_setValue(Long.parseLong(value), key);
            } catch (NumberFormatException e) {
                // Ignore invalid values.
            }
        } else if (Double.class.isAssignableFrom(rcsType)) {
            try {
                debug_setValue(Double.parseDouble(value), key);
            } catch (NumberFormatException e) {
                // Ignore invalid values.
            }
        } else if (Float.class.isAssignableFrom(rcsType)) {
            try {
                debug_setValue(Float.parseFloat(value), key);
            } catch (NumberFormatException e) {
                // Ignore invalid values.
            }
        } else if (String.class.isAssignableFrom(rcsType)) {
            debug_setValue(value, key);
        }
    }
}
