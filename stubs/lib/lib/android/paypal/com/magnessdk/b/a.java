// Stand-in for the device-data SDK's logger (outside code no registry serves; obfuscated name kept
// as called): a(class, level, message or exception) writes to the Android log.
package lib.android.paypal.com.magnessdk.b;

import android.util.Log;

public final class a {

    private a() {
    }

    public static void a(Class<?> source, int level, Object message) {
        String text = message instanceof Throwable ? Log.getStackTraceString((Throwable) message) : String.valueOf(message);
        Log.println(level >= 3 ? Log.ERROR : Log.DEBUG, source.getSimpleName(), text);
    }
}
