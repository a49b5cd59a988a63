// Stand-in for the Fabric kit base type (not served by any registry).
package io.fabric.sdk.android;

public abstract class Kit {
}
