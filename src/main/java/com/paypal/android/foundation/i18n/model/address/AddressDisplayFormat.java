/*
 * Holds the per-field coarse address entries and the address labels for one display format. Both
 * setters reject null, and each getter returns null until its setter has been called.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.List;

/**
 * maps exact address formatting from server
 */
public class AddressDisplayFormat {
    private static final DebugLogger logger = DebugLogger.getLogger(AddressDisplayFormat.class);

    protected List<DefinedCoarseAddress> coarseEntry;	// fine information for each coarse information
    protected DefinedAddressLabels definedAddressLabels;

    public List<DefinedCoarseAddress> getCoarseEntry() {
        return coarseEntry;
    }

    public void setCoarseEntry(List<DefinedCoarseAddress> coarseEntry) {
        CommonContracts.requireNonNull(coarseEntry);
        // The list is stored by reference as given, so later changes to the caller's list show
        // through getCoarseEntry.
        this.coarseEntry = coarseEntry;
    }

    public DefinedAddressLabels getDefinedAddressLabels() {
        return definedAddressLabels;
    }

    public void setDefinedAddressLabels(DefinedAddressLabels dal) {
        CommonContracts.requireNonNull(dal);
        this.definedAddressLabels = dal;
    }
}
