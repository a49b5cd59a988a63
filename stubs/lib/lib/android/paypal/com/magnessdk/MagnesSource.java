// Stand-in for the device-data SDK's source enum (outside code no registry serves).
package lib.android.paypal.com.magnessdk;

public enum MagnesSource {
    PAYPAL(10);

    private final int version;

    MagnesSource(int version) {
        this.version = version;
    }

    public int getVersion() {
        return version;
    }
}
