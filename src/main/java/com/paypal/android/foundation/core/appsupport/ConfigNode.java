package com.paypal.android.foundation.core.appsupport;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Class that reads the current Config value, supports the creation of
 * child nodes and values within child nodes. Establishes an hierarchy of configuration values
 * recursively, and provides the associated getter methods to retrieve the values.
 * This class also has debug utility setter methods to set/override values.
 * <p/>
 * <p>For instance, to define a 'foo.bar.zoo' config node, the following code can be used: </p>
 * First define the nodes where zoo resides:
 * <pre>
 * {@code
 * public class FooConfig extends ConfigNode {
 *     @Override
 *     public void defineNodes() {
 *         defineChildNode(FooBarConfig.class, "bar");
 *     }
 * }
 * </pre>
 * <p>Followed by the definitions of 'bar' node:</p>
 * <pre>
 * {@code
 * public class FooBarConfig extends ConfigNode {
 *      @Override
 *      public void defineValues() {
 *          defineValue("platform", "zoo");
 *      }
 * }
 * </pre>
 * <p>To create the nodes the 'static  <T extends  ConfigNode>  T createRootNode(Class<T>)' method must be used.</p>
 * <p>The values can then be retrieved using the get ... value methods.</p>
 */
public class ConfigNode {
    // Config status events
    public static final String CONFIG_FETCH_COMPLETED = "configFetchCompleted";

    /**
     * Shared backing store. Every node in one tree gets the same instance, passed down by
     * defineChildNode, so values from all nodes land in one store keyed by full path.
     */
    private ConfigImpl configImpl;                              // The underlying implementation.

    /**
     * Empty only for a root node. isRootNode depends on that, so a child must never be created
     * with an empty prefix.
     */
    private String    pathPrefix = "";                                  // The path prefix that must be added to
    // all values/nodes defined in this node.

    private final HashMap<String, ConfigNode> childNodes = new HashMap<>();    // All the child nodes of this node
    /**
     * Counts values defined by this node only, not by its children. createNode checks it together
     * with childNodes to reject nodes that define nothing, and debug_undefineValue decrements it.
     */
    private       int                         valueCount;                                 // Number of defined values in this node


    /**
     * Creates a ConfigNode. It is _not_ recommended to call this directly. Use the 'createNode' methods.
     */
    protected ConfigNode() {
    }

    // true if this node is the root node in the config tree.
    private boolean isRootNode() {
        // A node is the root exactly when its prefix is empty. createNode uses this to decide
        // whether to call finishedRootNode.
        return this.pathPrefix.length() == 0;
    }

    /*
     * public create methods.
     */

    /**
     * Creates a root Config node, instantiating the given class through its no-argument
     * constructor and letting it define its child nodes and values.
     *
     * @param nodeClass Class containing the config values
     * @param <T>       ConfigNode class
     * @return Fully constructed instance of ConfigNode class
     */
    public static <T extends ConfigNode> T createRootNode(Class<T> nodeClass) {
        // The empty prefix marks the node as root, so finishedRootNode runs once the whole subtree
        // below it is defined.
        return createNode(nodeClass, "");
    }

    /**
     * Overrides the app config for debugging purposes.
     *
     * @param appConfig The app config to use.
     */
    @Deprecated
    public static void debug_setAppConfig(AppConfig appConfig) {
        ConfigImpl.debug_getInstance().debug_setAppConfig(appConfig);
    }

    /**
     * Helper method to allow creation of sub nodes
     * This method does not enforce that only a sub node can be created, it just helps
     * the method to be used as a root note creator as well.
     */
    @NonNull
    protected static <T extends ConfigNode> T createNode(Class<T> nodeClass, String pathPrefix) {
        // Uses the shared ConfigImpl instance, so every tree created through here writes into the
        // same store.
        return createNode(nodeClass, pathPrefix, ConfigImpl.debug_getInstance());
    }

    /**
     * Creates a node of the given class at the given path, backed by the given implementation.
     */
    @VisibleForTesting
    @NonNull
    public static <T extends ConfigNode> T createNode(@NonNull Class<T> nodeClass,
                                                      @NonNull String pathPrefix,
                                                      @NonNull ConfigImpl configImpl) {
        ConfigNode node = null;

        // Pre-conditions.

        CommonContracts.requireNonNull(pathPrefix);
        // The path is checked before the subclass is instantiated, so a bad prefix fails before
        // any define call reaches configImpl.
        DesignByContract.require(isValidNodePath(pathPrefix), "%s is not a valid path", pathPrefix);

        try {
            // Needs a no-argument constructor. setAccessible lets that constructor be private or
            // protected.
            Constructor<T> constructor = nodeClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            node = constructor.newInstance();
        } catch (NoSuchMethodException nsme) {
            DesignByContract.require(false, "Must implement a public constructor with a String param (call super(String))");
        } catch (Exception e) {
            // Any other reflection failure, such as an abstract class or a throwing constructor,
            // ends at this contract.
            CommonContracts.requireShouldNeverReachHere();
        }

        // Guards the field assignments below against a node that was never constructed.
        CommonContracts.ensureNonNull(node);

        // Setup the node.
        node.pathPrefix = pathPrefix;
        // Both fields must be set before the define calls below. Each define call builds its path
        // from pathPrefix and writes through configImpl.
        node.configImpl = configImpl;

        // Do our work.
        node.defineNodes();
        // Children come first. Each defineChildNode call builds its whole child subtree
        // recursively before this node's own values are defined.
        node.defineValues();

        // Perform post conditions and node initialization.
        DesignByContract.ensure(node.valueCount > 0 || !node.childNodes.isEmpty(),
                "No nodes and values defined!");

        // Only the root reports completion, after defineNodes has built every child recursively.
        // So finishedRootNode is called once per tree, not once per node.
        if (node.isRootNode()) {
            // Inform the Impl that we have finished creating a root node and any/all child nodes
            // attached to that root node.
            node.configImpl.finishedRootNode();
        }

        // Unchecked cast. The instance came from nodeClass's own constructor, so it is a T.
        return (T) node;
    }

    /**
     * This is the method that all subclasses override to declare the hierarchy of the
     * configuration values. The default implementation does nothing
     *
     * @see #defineChildNode(Class, String)
     */
    protected void defineNodes() {
    }

    /**
     * This is the method that all subclasses override to declare the hierarchy of the
     * configuration values. The default implementation does nothing
     *
     * @see #defineValue(String, String)
     */
    protected void defineValues() {
    }

    /*
     * Definition ( what Config is represented ) methods.
     */

    /**
     * Defines a Child ConfigNode for this ConfigNode
     *
     * @param nodeClass Class representing the child node (cannot be null)
     * @param name      Name of the child node (cannot be null or empty string)
     * @see #defineNodes()
     */
    protected void defineChildNode(Class<? extends ConfigNode> nodeClass, String name) {
        // Names are checked only for being non-empty here. isValidName is not applied to child
        // node names.
        CommonContracts.requireNonEmptyString(name);
        CommonContracts.requireNonNull(nodeClass);

        // For the class example, prefix "foo" and name "bar" form the path of the 'foo.bar' node,
        // which becomes the child's prefix.
        String path = ConfigImpl.constructPath(pathPrefix, name);
        // A non-empty path keeps the child from being treated as a root in createNode. As a
        // result, finishedRootNode is not called for it.
        CommonContracts.ensureNonEmptyString(path);

        // The child shares this node's configImpl. It is fully built, with its own defineNodes and
        // defineValues run, before this call returns.
        ConfigNode node = createNode(nodeClass, path, this.configImpl);
        CommonContracts.ensureNonNull(node);

        // Keyed by full path, not by the short name. Defining the same name twice replaces the
        // earlier entry.
        childNodes.put(path, node);
    }

    /**
     * Retrieves and returns a child ConfigNode from this object's collection of defined ConfigNodes.
     *
     * @param name Name of the child node.
     * @return The ConfigNode that describes the node; the contract check fails if no node is
     * defined with that name.
     */
    protected ConfigNode getChildNode(String name) {
        CommonContracts.requireNonEmptyString(name);

        // Rebuilds the same full path that defineChildNode used as the map key.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        ConfigNode node = childNodes.get(path);
        // Asking for a name that was never defined as a child fails this postcondition.
        CommonContracts.ensureNonNull(node);

        return node;
    }

    /**
     * Defines a leaf {@link java.lang.Boolean}  value in the config.
     *
     * @param value boolean value
     * @param name  leaf name under the current node path.
     */
    protected void defineValue(boolean value, String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }

    /**
     * Defines a leaf {@link java.lang.String}  value in the config.
     *
     * @param value string value.
     * @param name  leaf name under the current node path.
     */
    public void defineValue(String value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        // This is the only defineValue overload that rejects a null value, and the only public
        // one.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }

    /**
     * Defines a leaf {@link java.lang.Double}  value in the config.
     *
     * @param value double value.
     * @param name  leaf name under the current node path.
     */
    protected void defineValue(double value, String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }

    /**
     * Defines a leaf {@link java.lang.Float}  value in the config.
     *
     * @param value float value.
     * @param name  leaf name under the current node path.
     */
    protected void defineValue(float value, String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }

    /**
     * Defines a leaf {@link java.lang.Integer} value in the config.
     *
     * @param value integer value.
     * @param name  leaf name under the current node path.
     */
    protected void defineValue(int value, String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }

    /**
     * Defines a leaf {@link java.lang.Long} value in the config.
     *
     * @param value long value.
     * @param name  leaf name under the current node path.
     */
    protected void defineValue(long value, String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Define the value in the config block
        configImpl.defineValue(value, path);

        // Increase the count of values set by this node, which
        // we'll use during construction to determine if we have defined any nodes or values.
        valueCount++;
    }


    /**
     * Un-defines a leaf value in the config.
     *
     * @param name leaf name under the current node.
     */
    @VisibleForTesting
    void debug_undefineValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Perform work.

        // Append the name to the current path that represents this node.
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // Undefine the value in the config block
        configImpl.debug_undefineValue(path);

        // Decrease the count of values set by this node.
        valueCount--;
    }

    /*
     * Getter ( retrieve from Config block ) methods
     */

    public float getFloatValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        // The name is relative to this node and is resolved to a full path in the shared store.
        // Any node object with the same prefix sees the same value.
        return configImpl.getFloatValue(path);
    }

    public double getDoubleValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        return configImpl.getDoubleValue(path);
    }

    public int getIntValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        return configImpl.getIntValue(path);
    }

    public long getLongValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);
        return configImpl.getLongValue(path);
    }

    public boolean getBooleanValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        return configImpl.getBoolValue(path);
    }

    public String getStringValue(String name) {
        // Pre-conditions.
        DesignByContract.require(isValidName(name), "%s is not a valid name.", name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        return configImpl.getStringValue(path);
    }

    /**
     * {@link ConfigImpl#isValidName(String)}
     */
    @VisibleForTesting
    static boolean isValidName(String name) {
        return ConfigImpl.isValidName(name);
    }

    /**
     * {@link ConfigImpl#isValidNodePath(String)}
     */
    @VisibleForTesting
    static boolean isValidNodePath(String name) {
        return ConfigImpl.isValidNodePath(name);
    }

    /**
     * {@link ConfigImpl#isValidValuePath(String)}
     */
    @VisibleForTesting
    static boolean isValidValuePath(String name) {
        return ConfigImpl.isValidValuePath(name);
    }

    /**
     * {@link ConfigImpl#isValidValue(Object)}
     */
    @VisibleForTesting
    static boolean isValidValue(Object value) {
        return ConfigImpl.isValidValue(value);
    }

    /**
     * Verifies that a specified value,either a primitive or numeric object, is valid for this ConfigNode.
     *
     * @param value specified value or object to be tested
     * @param name  specified name of the value to test.
     * @return Returns "true" if specified value is valid, "false" otherwise (wrong type, bad path, etc.)
     */
    @VisibleForTesting
    boolean isValidValue(Object value, String name) {
        // Starts false and becomes true only if all three checks below pass. A null value or an
        // empty name fails the contracts instead of returning false.
        boolean result = false;

        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        if (isValidValue(value)) {
            String path = ConfigImpl.constructPath(pathPrefix, name);
            if (isValidValuePath(path)) {
                // Compares the runtime class, so a boxed value is checked against the type
                // registered at this path.
                if (this.configImpl.isCompatibleType(value.getClass(), path)) {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Resets the configuration to its default values.
     */
    @VisibleForTesting
    public static void resetToDefaultValues() {
        ConfigImpl.debug_getInstance().resetToDefaultValues();
    }

    /**
     * Triggers a refresh of the configuration.
     *
     * @param force passed on to the configuration refresh.
     */
    @Deprecated
    public static void refreshConfiguration(boolean force) {
        ConfigImpl.debug_getInstance().refreshConfiguration(force);
    }

    /**
     * Refreshes the service nonce.
     */
    @Deprecated
    public static void refreshServiceNonce() {
        ConfigImpl.debug_getInstance().refreshServiceNonce();
    }

    /*
     * Debug hooks that override the value stored under the given name of this node.
     */

    public void debug_setValue(boolean value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        // Unlike defineValue, this requires only a non-empty name, skips isValidName and leaves
        // valueCount unchanged.
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);

    }

    public void debug_setValue(String value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);
    }

    public void debug_setValue(double value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);
    }

    public void debug_setValue(float value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);
    }

    public void debug_setValue(int value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);
    }

    public void debug_setValue(long value, String name) {
        // Pre-conditions.
        CommonContracts.requireNonNull(value);
        CommonContracts.requireNonEmptyString(name);

        // Need to convert the node and name to the full path
        String path = ConfigImpl.constructPath(pathPrefix, name);

        configImpl.debug_setValue(value, path);
    }

    /**
     * Dumps out all configuration values.
     */
    @Deprecated
    public static void debug_dumpConfig() {
        ConfigImpl.debug_getInstance().debug_dumpConfig();
    }

    /**
     * Returns all available configuration keys together with the types of their default values.
     *
     * @return List of Config objects holding each value's path and its type
     */
    public static List<Config> debug_getAllConfigKeysWithType() {
        // Keys come from the default values, so only paths defined through defineValue appear.
        Map<String, Object> configDefaults = ConfigImpl.debug_getInstance().getDefaultValuesByPath();
        List<Config> configList = new ArrayList<>();
        for (Map.Entry<String, Object> config : configDefaults.entrySet()) {
            // getClass on the default gives the boxed type, for example Boolean for a value
            // defined as a boolean.
            configList.add(new Config(config.getKey(), config.getValue().getClass()));
        }
        return configList;
    }

    /**
     * Returns only the app configuration keys by removing core "foundation.client.core" keys
     * from the list of the Config keys with their types
     *
     * @return List of Config objects holding each value's path and its type
     */
    public static List<Config> debug_getAppConfigKeys() {
        List<Config> configList = debug_getAllConfigKeysWithType();
        // Removal goes through the iterator, which avoids ConcurrentModificationException while
        // walking the list.
        Iterator<ConfigNode.Config> iter = configList.iterator();
        while (iter.hasNext()) {
            ConfigNode.Config config = iter.next();
            // Uses contains, not startsWith, so any key with the core path anywhere in it is
            // dropped.
            if (config != null && config.getConfigName().contains(CoreConfig.PATH)) {
                iter.remove();
            }
        }

        return configList;
    }

    /**
     * A config key's full path paired with the class of its default value, as returned by the
     * debug listing methods.
     */
    public static class Config {
        private final String configName;
        private       Class  configClass;

        Config(String configName, Class configClass) {
            this.configName = configName;
            this.configClass = configClass;
        }

        public String getConfigName() {
            return configName;
        }

        public Class getConfigClass() {
            return configClass;
        }
    }


} // end ConfigNode.
