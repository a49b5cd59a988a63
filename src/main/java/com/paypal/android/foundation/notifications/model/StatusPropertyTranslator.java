/*
 * Enum translator for NotificationPreferenceStatus that names the Status enum as its target and
 * supplies Status.Unknown through getUnknown.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class StatusPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return NotificationPreferenceStatus.Status.class;
    }

    @Override
    public Object getUnknown() {
        return NotificationPreferenceStatus.Status.Unknown;
    }
}
