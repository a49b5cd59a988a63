/*
 * Holds one LoaderExecutor, created when the class loads and returned by every getInstance call.
 */
package unnamed;

import com.paypal.android.sdk.onetouch.core.metadata.LoaderExecutor;

public final class MetadataHolder {
    private static final LoaderExecutor instance = new LoaderExecutor((byte) 0);

    public static LoaderExecutor getInstance() {
        return MetadataHolder.instance;
    }
}
