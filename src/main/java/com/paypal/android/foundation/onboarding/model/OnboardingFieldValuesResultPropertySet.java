/*
 * Registers the single optional "fieldValuesGroups" list read by OnboardingFieldValuesResult, with
 * each element parsed as a FieldValuesGroup.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class OnboardingFieldValuesResultPropertySet extends PropertySet {

  static final String KEY_onboardingFieldValuesResult_fieldValuesGroups = "fieldValuesGroups";

  @Override
  protected void defineProperties() {
    // super runs first so properties the base set defines stay registered.
    super.defineProperties();

    addProperty(Property.listProperty(KEY_onboardingFieldValuesResult_fieldValuesGroups, FieldValuesGroup.class, PropertyTraits.traits().optional(), null));
  }
}
