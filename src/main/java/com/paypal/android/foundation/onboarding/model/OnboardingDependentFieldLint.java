/*
 * Holds one dependent-field entry read from JSON: a required field id, an optional format string
 * and an optional list of FieldValidator objects. The constructor hands the JSON to DataObject,
 * then copies each value out by the keys that OnboardingDependentFieldLintPropertySet defines and
 * that propertySetClass names.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.onboarding.model.validator.FieldValidator;

import java.util.List;

import org.json.JSONObject;

public class OnboardingDependentFieldLint extends DataObject {

  protected OnboardingDependentFieldLint(JSONObject jsonObject, ParsingContext context) {
    super(jsonObject, context);
    id = getString(OnboardingDependentFieldLintPropertySet.KEY_OnboardingDependentFieldLint_dependentFieldId);
    formatString = getString(OnboardingDependentFieldLintPropertySet.KEY_OnboardingDependentFieldLint_formatString);
    // The cast is unchecked; the element type comes from the FieldValidator class given to
    // listProperty in the property set.
    validators = (List<FieldValidator>) getObject(OnboardingDependentFieldLintPropertySet.KEY_OnboardingDependentFieldLint_validators);
  }

  // private variables
  private final String id;
  private final String formatString;
  private final List<FieldValidator> validators;

  public String getId() {
    return id;
  }

  public String getFormatString() {
    return formatString;
  }

  public List<FieldValidator> getValidators() {
    return validators;
  }

  @Override
  protected Class propertySetClass() {
    return OnboardingDependentFieldLintPropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }
}
