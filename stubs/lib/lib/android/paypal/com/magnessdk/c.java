// Stand-in for the device-data SDK's helper class (outside code no registry serves; its obfuscated
// member names are kept as called). a(String) decodes nothing: it hands its argument back.
package lib.android.paypal.com.magnessdk;

import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class c {

    private c() {
    }

    /** True for null or an empty string. */
    public static boolean a(Object value) {
        return value == null || (value instanceof CharSequence && ((CharSequence) value).length() == 0);
    }

    public static String a(String value) {
        return value;
    }

    /** The value cast to type, or null when it is not one. */
    public static <T> T a(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /** A new random id, with dashes when withDashes is set. */
    public static String a(boolean withDashes) {
        String id = UUID.randomUUID().toString();
        return withDashes ? id : id.replace("-", "");
    }

    /** Whether some activity answers the intent. */
    public static boolean a(PackageManager packageManager, Intent intent) {
        return !packageManager.queryIntentActivities(intent, 0).isEmpty();
    }
}
