/*
 * Registers the keys OnboardingFieldsResult reads, each with its model or element class and its
 * traits. It extends OnboardingResult.OnboardingResultPropertySet, so the experiments list stays
 * defined alongside these keys.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

public class OnboardingFieldsResultPropertySet extends OnboardingResult.OnboardingResultPropertySet {

  static final String KEY_onboardingFieldsResult_country = "country";
  static final String KEY_onboardingFieldsResult_intent = "intent";
  static final String Key_onboardingFieldsResult_autocompleteMinCount = "autocompleteMinCount";
  /**
   * The JSON key is "images" despite the fields_ part of the constant name.
   */
  static final String KEY_onboardingFieldsResult_fields_images = "images";
  static final String KEY_onboardingFieldsResult_fields = "fields";
  static final String KEY_onboardingFieldsResult_termsAndConditions = "termsAndConditions";
  static final String KEY_onboardingFieldsResult_alternateFields = "alternateFields";
  static final String KEY_onboardingFieldsResult_pageListInfo = "pageListInfo";

  @Override
  protected void defineProperties() {
    // super.defineProperties must run so the experiments list from OnboardingResultPropertySet is
    // registered; without it the OnboardingResult constructor would look up a key this set does
    // not define.
    super.defineProperties();

    // Model properties parse a nested JSON object into the given class; list properties parse each
    // element into theirs.
    addProperty(Property.modelProperty(KEY_onboardingFieldsResult_country, OnboardingCountry.class, PropertyTraits.traits().optional(), null));
    addProperty(Property.stringProperty(KEY_onboardingFieldsResult_intent, PropertyTraits.traits().optional(), null));
    addProperty(Property.intProperty(Key_onboardingFieldsResult_autocompleteMinCount, PropertyTraits.traits().optional(), null));
    addProperty(Property.listProperty(KEY_onboardingFieldsResult_fields_images, OnboardingCountryImage.class, PropertyTraits.traits().optional(),
        null));
    // The field list is the only entry declared required and non-empty.
    addProperty(Property.listProperty(KEY_onboardingFieldsResult_fields, FieldItem.class, PropertyTraits.traits().required().nonEmpty(), null));
    addProperty(Property.stringProperty(KEY_onboardingFieldsResult_termsAndConditions, PropertyTraits.traits().optional(), null));
    addProperty(Property.listProperty(KEY_onboardingFieldsResult_alternateFields, AlternateFields.class, PropertyTraits.traits().optional(), null));
    addProperty(Property.modelProperty(KEY_onboardingFieldsResult_pageListInfo, OnboardingSignUpPagesList.class, PropertyTraits.traits().optional(), null));
  }

}
