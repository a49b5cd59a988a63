/*
 * Declares the three JSON keys OnboardingDependentFieldLint reads and registers them with their
 * traits, so the id must be present and non-empty while the format string and validators may be
 * absent.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.onboarding.model.validator.FieldValidator;

class OnboardingDependentFieldLintPropertySet extends PropertySet {

  static final String KEY_OnboardingDependentFieldLint_dependentFieldId = "dependentFieldId";
  static final String KEY_OnboardingDependentFieldLint_formatString = "formatString";
  static final String KEY_OnboardingDependentFieldLint_validators = "validators";

  @Override
  protected void defineProperties() {
    // Calling super first keeps whatever the base PropertySet defines registered before these keys
    // are added.
    super.defineProperties();
    addProperty(Property.stringProperty(KEY_OnboardingDependentFieldLint_dependentFieldId, PropertyTraits.traits().required().nonEmpty(), null));
    addProperty(Property.stringProperty(KEY_OnboardingDependentFieldLint_formatString, PropertyTraits.traits().optional(), null));
    // Each list element is parsed as a FieldValidator.
    addProperty(Property.listProperty(KEY_OnboardingDependentFieldLint_validators, FieldValidator.class, PropertyTraits.traits().optional(),
        null));
  }

}
