package unnamed;

import com.paypal.android.sdk.onetouch.core.metadata.ab;

/**
 * One shared instance, created when the class loads. Every getInstance() call returns it.
 */
public final class MetadataHolder {
    private static final ab instance = new ab((byte) 0);

    public static ab getInstance() {
        return MetadataHolder.instance;
    }
}
