package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Represents a single Experiment surfaced from the Onboarding flow. Multiple models of this class may be contained within a single
 * {@link OnboardingResult}.
 */
public class OnboardingExperiment extends DataObject {

  private final String name;
  private final String treatmentValue;
  private final long trackingId;
  private final long exposureId;

  /**
   * The property set requires name and treatmentValue to be non-empty strings, while xt and xe are
   * plain long properties.
   */
  protected OnboardingExperiment(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    name = getString(OnboardingExperimentPropertySet.KEY_name);
    treatmentValue = getString(OnboardingExperimentPropertySet.KEY_treatmentValue);
    trackingId = getLong(OnboardingExperimentPropertySet.KEY_trackingId);
    exposureId = getLong(OnboardingExperimentPropertySet.KEY_exposureId);
  }

  @Override
  protected Class propertySetClass() {
    return OnboardingExperimentPropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }
  /**
   * Returns the experiment name.
   *
   * @return A name corresponding to the experiment.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the experiment treatment.
   *
   * @return A value corresponding to the experiment treatment.
   */
  public String getTreatmentValue() {
    return treatmentValue;
  }

  /**
   * Returns the experiment "xt" value.
   *
   * @return The value stored under "xt".
   */
  public long getXt() {
    // The getter is named after the JSON key "xt" rather than the field. OnboardingResult joins
    // these values across all experiments.
    return trackingId;
  }

  /**
   * Returns the experiment "xe" value.
   *
   * @return The value stored under "xe".
   */
  public long getXe() {
    // Named after the JSON key "xe"; OnboardingResult joins these values the same way.
    return exposureId;
  }
}
