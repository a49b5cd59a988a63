/*
 * Registers the keys OnboardingExperiment reads; name and treatmentValue are required and
 * non-empty, and OnboardingResult.getTreatmentValue matches a requested name against that name.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

class OnboardingExperimentPropertySet extends PropertySet {

  static final String KEY_name = "name";
  static final String KEY_treatmentValue = "treatmentValue";
  /**
   * The JSON keys are "xt" and "xe", while the constants and the OnboardingExperiment fields call
   * them trackingId and exposureId; OnboardingResult joins these longs with commas.
   */
  static final String KEY_trackingId = "xt";
  static final String KEY_exposureId = "xe";

  @Override
  protected void defineProperties() {
    super.defineProperties();

    // Experiment properties.
    addProperty(Property.stringProperty(KEY_name, PropertyTraits.traits().required().nonEmpty(), null));
    addProperty(Property.stringProperty(KEY_treatmentValue, PropertyTraits.traits().required().nonEmpty(), null));
    addProperty(Property.longProperty(KEY_trackingId, null));
    addProperty(Property.longProperty(KEY_exposureId, null));
  }
}
