/*
 * Key-to-value lookup through which CommonProperties reads every configuration value.
 */
package core;

public interface IPropertyReader {
    String getProperty(String key);
}
