/*
 * Loads a properties stream into a process-wide singleton that answers key lookups for
 * CommonProperties.
 */
package core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AssetsPropertyReader implements IPropertyReader {

    private Properties properties;
    private static AssetsPropertyReader instance = null;

    private AssetsPropertyReader(InputStream propertyFile) {
        try {
            this.properties = new Properties();
            this.properties.load(propertyFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first stream passed in is read. Later calls return the existing reader and ignore
     * their argument.
     */
    static IPropertyReader getInstance(InputStream propertyFile) {
        if (instance == null) {
            instance = new AssetsPropertyReader(propertyFile);
        }
        return instance;
    }

    @Override
    public String getProperty(String key) {
        return properties != null ? properties.getProperty(key) : null;
    }
}
