package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents an onboarding flow response, including its list of experiments. Subclasses add the response specific fields.
 */
public abstract class OnboardingResult extends DataObject {

  private final List<OnboardingExperiment> experiments;

  protected OnboardingResult(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    experiments = (List<OnboardingExperiment>) getObject(OnboardingResultPropertySet.KEY_OnboardingSignUpResult_experiments);
  }

  @Override
  protected Class propertySetClass() {
    return OnboardingResultPropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }

  /** @return Returns a list of OnboardingExperiment objects or null */
  @Nullable
  public List<OnboardingExperiment> getExperiments() {
    // A missing or empty list gives null, never an empty list. The copy keeps callers from
    // changing the stored list.
    List<OnboardingExperiment> result = null;

    if (experiments != null && !experiments.isEmpty()) {
      result = new ArrayList<>(experiments); // Return a copy
    }
    return result;
  }

  /** @return Returns the qualifying treatmentValue string or null */
  @Nullable
  public String getTreatmentValue(@NonNull String name) {
    String result = null;

    // A null or empty name, or no experiments, gives null. If names repeat, the first match wins.
    if (!TextUtils.isEmpty(name) && experiments != null && !experiments.isEmpty()) {
      for (OnboardingExperiment experiment : experiments) {
        if (name.equals(experiment.getName())) {
          result = experiment.getTreatmentValue();
          break;
        }
      }
    }
    return result;
  }

  /** @return Returns a comma separated list of the experiments' xt values or null */
  @Nullable
  public String getXt() {
    // separator is "" for the first element and "," afterwards, so there is no leading comma.
    // Example: xt values 12 and 34 give "12,34", one experiment gives "12", and none gives null.
    String result = null;
    String separator = "";

    if (experiments != null && !experiments.isEmpty()) {
      for (OnboardingExperiment experiment : experiments) {
        if (result == null) {
          result = separator + experiment.getXt();
          separator = ",";
        } else {
          result += separator + experiment.getXt();
        }
      }
    }
    return result;
  }

  /** @return Returns a comma separated list of the experiments' xe values or null */
  @Nullable
  public String getXe() {
    // Same joining as getXt, applied to the xe values.
    String result = null;
    String separator = "";

    if (experiments != null && !experiments.isEmpty()) {
      for (OnboardingExperiment experiment : experiments) {
        if (result == null) {
          result = separator + experiment.getXe();
          separator = ",";
        } else {
          result += separator + experiment.getXe();
        }
      }
    }
    return result;
  }

  /**
   * @return false, no property registration check is required
   */
  @Override
  protected boolean requiresPropertyRegistrationCheck() {
    // Subclasses inherit this setting.
    return false;
  }

  /**
   * OnboardingResult specific PropertySet
   */
  static class OnboardingResultPropertySet extends PropertySet {

    private static final String KEY_OnboardingSignUpResult_experiments = "experiments";

    @Override
    protected void defineProperties() {
      super.defineProperties();

      addProperty(Property.listProperty(KEY_OnboardingSignUpResult_experiments, OnboardingExperiment.class, PropertyTraits.traits().optional(),
          null));
    }
  }
}
