package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

/**
 * Configuration for the PayPalCore library.
 */
public class PayPalCoreConfig extends ConfigNode {

    /**
     * The path.
     */
    private static final String PATH = "foundation.client.paypalcore";

    /**
     * The singleton instance.
     */
    private static final PayPalCoreConfig sInstance = ConfigNode.createNode(PayPalCoreConfig.class, PATH);

    /**
     * The name of the property.
     */
    private static final String FPTI_USE_LOGGER = "fptiUseLogger";

    /**
     * Gets the singleton instance of {@code PayPalCoreConfig}.
     *
     * @return The singleton instance.
     */
    public static PayPalCoreConfig getInstance() {
        // Created once when the class loads, under the path "foundation.client.paypalcore".
        return sInstance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void defineValues() {
        super.defineValues();
        // The parent's values are defined first, then fptiUseLogger is registered with a default
        // of false.
        defineValue(false, FPTI_USE_LOGGER);
    }

    /**
     * Gets the fptiUseLogger value, false by default.
     */
    public boolean fptiUseLogger() {
        // Returns false unless a configured value for fptiUseLogger replaces the default.
        return getBooleanValue(FPTI_USE_LOGGER);
    }
}
