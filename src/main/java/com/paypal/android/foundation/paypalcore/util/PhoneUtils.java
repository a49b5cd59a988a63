package com.paypal.android.foundation.paypalcore.util;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutablePhoneType;
import com.paypal.android.foundation.core.model.Phone;

import java.util.List;

public class PhoneUtils {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(PhoneUtils.class);

    /**
     * Determine the preferred mobile phone from a list of phones using the following order of preference:
     * <ol>
     * <li>primary and confirmed</li>
     * <li>confirmed</li>
     * <li>primary</li>
     * <li>first other mobile phone</li>
     * </ol>
     *
     * @param phones The list of phones to search
     * @return The preferred mobile phone, or null if not found
     */
    @Nullable
    public static Phone getPreferredMobilePhone(@Nullable List<Phone> phones) {
        // A null list is allowed and yields null.
        CommonContracts.requireAny(phones);

        Phone preferredPhone = null;
        Phone primaryAndConfirmedPhone = null;
        Phone confirmedPhone = null;
        Phone primaryPhone = null;

        if (phones != null) {
            for (Phone currentPhone : phones) {
                // Only phones whose type name equals the mobile name, ignoring case, are
                // considered; other types are never returned.
                if (MutablePhoneType.PhoneTypeName.MOBILE.getValue().equalsIgnoreCase(currentPhone.getPhoneType().getName())) {
                    if (currentPhone.isPrimary() && currentPhone.isConfirmed()) {
                        // Each tier keeps the first phone found in list order, so later matches
                        // never replace it.
                        if (primaryAndConfirmedPhone == null) {
                            primaryAndConfirmedPhone = currentPhone;
                        }
                    } else if (currentPhone.isConfirmed()) {
                        if (confirmedPhone == null) {
                            confirmedPhone = currentPhone;
                        }
                    } else if (currentPhone.isPrimary()) {
                        if (primaryPhone == null) {
                            primaryPhone = currentPhone;
                        }
                    } else if (preferredPhone == null) {
                        preferredPhone = currentPhone;
                    }
                }
            }

            //find the right phone to return
            if (primaryAndConfirmedPhone != null) {
                preferredPhone = primaryAndConfirmedPhone;
            } else if (confirmedPhone != null) {
                preferredPhone = confirmedPhone;
            } else if (primaryPhone != null) {
                preferredPhone = primaryPhone;
            }
        }

        return preferredPhone;
    }
}
