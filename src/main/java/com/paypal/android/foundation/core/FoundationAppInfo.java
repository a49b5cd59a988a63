/*
 * Reads the hosting app's label, version name and debuggable flag once, at construction, and keeps
 * them final. The locale and the web locale string stay mutable and are read and written under the
 * instance lock, so a setter on one thread and a getter on another see one whole value.
 */
package com.paypal.android.foundation.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Facts about the hosting app read from the package manager, plus the locale the app shows its
 * content in (set by the i18n layer).
 */
public class FoundationAppInfo {
    private static final String CLIENT_PLATFORM = "Android";

    private final String name;
    private final String version;
    private final boolean debuggable;
    private Locale locale;
    private String webLocaleString;

    FoundationAppInfo(Context context) {
        CommonContracts.requireNonNull(context);
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A bit test on the manifest flags; a missing ApplicationInfo counts as not debuggable.
        debuggable = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        CharSequence label = applicationInfo == null ? null : context.getPackageManager().getApplicationLabel(applicationInfo);
        // Without a label, the package name is used as the app name.
        name = label == null ? context.getPackageName() : label.toString();
        String versionName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = null;
        }
        version = versionName;
        // Starts from the default locale as it is at construction; later changes to the default
        // are not followed until setLocale is called.
        locale = Locale.getDefault();
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** API level of the platform the app runs on. */
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getClientPlatform() {
        return CLIENT_PLATFORM;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public synchronized Locale getLocale() {
        return locale;
    }

    public synchronized void setLocale(Locale locale) {
        CommonContracts.requireNonNull(locale);
        this.locale = locale;
    }

    public synchronized String getWebLocaleString() {
        return webLocaleString;
    }

    /**
     * Unlike setLocale, there is no null check here, so null is stored and returned as is.
     */
    public synchronized void setWebLocaleString(String webLocaleString) {
        this.webLocaleString = webLocaleString;
    }
}
