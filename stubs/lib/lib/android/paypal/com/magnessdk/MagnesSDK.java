// Stand-in for the device-data SDK's entry point (outside code no registry serves): holds the
// remote configuration and settings the collector reads, and collectAndSubmit runs the app's own
// collector (unnamed.RiskBlobDynamicData); nothing is submitted anywhere.
package lib.android.paypal.com.magnessdk;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.RiskBlobDynamicData;

public final class MagnesSDK {

    private static MagnesSDK instance;

    /** Remote configuration: a() version, b() component names to look for, c() signing key source. */
    public final Config a_4 = new Config();

    /** Settings the SDK was set up with. */
    public final Settings b = new Settings();

    public static synchronized MagnesSDK getInstance() {
        if (instance == null) {
            instance = new MagnesSDK();
        }
        return instance;
    }

    public MagnesResult collectAndSubmit(Context context, String pairingId, HashMap<String, String> extraParams) {
        return new MagnesResult(RiskBlobDynamicData.getInstance().collectWithParams(context, pairingId, extraParams));
    }

    public static final class Config {
        public String a() {
            return null;
        }

        public List<String> b() {
            return Collections.emptyList();
        }

        public String c() {
            return "";
        }
    }

    public static final class Settings {
        public int getMagnesSource() {
            return MagnesSource.PAYPAL.getVersion();
        }
    }
}
