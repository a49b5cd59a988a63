/*
 * Declares PhoneType.Id as the id class; all other behavior comes from
 * NamedModelObjectPropertySet.
 */
package com.paypal.android.foundation.core.model;

class PhoneTypePropertySet extends NamedModelObjectPropertySet<PhoneType.Id> {
    PhoneTypePropertySet() {
    }

    protected Class<PhoneType.Id> uniqueIdClass() {
        return PhoneType.Id.class;
    }
}
