/*
 * Wraps a response carrying an optional list of FieldValuesGroup objects, read once in the
 * constructor under the key from OnboardingFieldValuesResultPropertySet.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.List;

import org.json.JSONObject;

public class OnboardingFieldValuesResult extends DataObject {

  private final List<FieldValuesGroup> fieldValuesGroups;

  protected OnboardingFieldValuesResult(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    fieldValuesGroups = (List<FieldValuesGroup>) getObject(OnboardingFieldValuesResultPropertySet.KEY_onboardingFieldValuesResult_fieldValuesGroups);
  }

  @Override
  protected Class propertySetClass() {
    return OnboardingFieldValuesResultPropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }

  /**
   * Returns the stored list itself, not a copy, and the list may be absent because the property is
   * optional.
   */
  public List<FieldValuesGroup> getFieldValuesGroups() {
    return fieldValuesGroups;
  }
}
