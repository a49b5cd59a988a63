/*
 * Holds the parsed result of a fields request: the form's field items together with the country,
 * images, alternate fields and page layout that go with them. The OnboardingResult constructor
 * runs first and reads the experiments list, then this constructor reads its own keys.
 * propertySetClass returns OnboardingFieldsResultPropertySet, which extends the OnboardingResult
 * set, so one set covers both.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents the result of an onboarding fields request.
 */
public class OnboardingFieldsResult extends OnboardingResult {

  private final OnboardingCountry country;
  private final String intent;
  private final int autocompleteMinCount;
  private final List<OnboardingCountryImage> images;
  private final List<FieldItem> fields;
  private final String termsAndConditions;
  private final List<AlternateFields> alternateFields;
  private final OnboardingSignUpPagesList pageListInfo;

  protected OnboardingFieldsResult(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    country = (OnboardingCountry) getObject(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_country);
    intent = getString(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_intent);
    autocompleteMinCount = getInt(OnboardingFieldsResultPropertySet.Key_onboardingFieldsResult_autocompleteMinCount);
    images = (List<OnboardingCountryImage>) getObject(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_fields_images);
    // fields is the only property here marked required and non-empty; every other value may be
    // absent from the JSON.
    fields = (List<FieldItem>) getObject(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_fields);
    termsAndConditions = getString(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_termsAndConditions);
    alternateFields = (List<AlternateFields>) getObject(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_alternateFields);
    // The page layout is parsed into an OnboardingSignUpPagesList, whose pages name their fields
    // by id.
    pageListInfo = (OnboardingSignUpPagesList) getObject(OnboardingFieldsResultPropertySet.KEY_onboardingFieldsResult_pageListInfo);
  }

  /**
   * Overrides the OnboardingResult choice so the subclass set is used; mutableObjectClass is
   * inherited and stays null.
   */
  @Override
  protected Class propertySetClass() {
    return OnboardingFieldsResultPropertySet.class;
  }

  public OnboardingCountry getCountry() {
    return country;
  }

  public String getIntent() {
    return intent;
  }

  public int getAutocompleteMinCount() {
    return autocompleteMinCount;
  }

  public List<OnboardingCountryImage> getImages() {
    return images;
  }

  public List<FieldItem> getFields() {
    return fields;
  }

  public String getTermsAndConditions() {
    return termsAndConditions;
  }

  public List<AlternateFields> getAlternateFields() {
    return alternateFields;
  }

  public OnboardingSignUpPagesList getPageListInfo() {
    return pageListInfo;
  }
}
