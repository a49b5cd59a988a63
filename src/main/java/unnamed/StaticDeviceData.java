package unnamed;

import java.util.UUID;

/**
 * Device values that stay fixed for the life of the process. RiskBlobDynamicData hashes the
 * identifier together with each collection's timestamp.
 */
public final class StaticDeviceData {

    private static StaticDeviceData instance;

    /**
     * Random per process; it is created once with the instance.
     */
    public final String identifier;

    private StaticDeviceData() {
        identifier = UUID.randomUUID().toString();
    }

    public static synchronized StaticDeviceData getInstance() {
        if (instance == null) {
            instance = new StaticDeviceData();
        }
        return instance;
    }
}
