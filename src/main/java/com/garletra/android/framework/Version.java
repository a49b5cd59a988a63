package com.garletra.android.framework;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Looks for the package that serves the FIDO framework service.
 */
public final class Version {

    private Version() {
    }

    /**
     * Finds the packages whose service answers the action serviceName and adds their names to
     * servicePackageNames.
     *
     * @return -1 when no package serves it, 0 when one does.
     */
    public static int checkServiceVersion(Context context, String serviceName, List<String> servicePackageNames) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(new Intent(serviceName), 0);
        if (services == null || services.isEmpty()) {
            return -1;
        }
        for (ResolveInfo info : services) {
            servicePackageNames.add(info.serviceInfo.packageName);
        }
        return 0;
    }
}
