/*
 * Supplies the app GUID and the device ID as identifiers for server-side debug logging. It needs
 * FoundationPayPalCore.setup to have run, because serviceConfig() requires initialization.
 */
package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Provides {@link com.paypal.android.foundation.core.log.DebugLogger.Identifier}s for SDK-wide
 * server-side debug log sending.</p>
 */

public class DebugLoggerIdentifierProvider implements DebugLogger.IdentifierProvider {
    @Override
    public List<DebugLogger.Identifier> getIdentifiers() {
        // A new list on each call, with the app GUID before the device ID.
        ArrayList<DebugLogger.Identifier> identifiers = new ArrayList<>();

        // App GUID
        addToList(identifiers, DebugLogger.IdentifierType.AppGuid, FoundationPayPalCore.serviceConfig().getAppGuid());

        // Device ID
        addToList(identifiers, DebugLogger.IdentifierType.DeviceId, FoundationCore.deviceInfo().getId());

        return identifiers;
    }

    /**
     * A null identifier is skipped, so the list holds zero, one or two entries.
     */
    private static void addToList(List<DebugLogger.Identifier> identifiers, DebugLogger.IdentifierType type, String identifier) {
        CommonContracts.requireNonNull(identifiers);
        CommonContracts.requireAny(identifier);
        if (identifier != null) {
            identifiers.add(new DebugLogger.Identifier(type, identifier));
        }
    }
}
