/*
 * Holds the signup pages parsed from the "pages" key, with each element built as an
 * OnboardingSignUpPage through the nested property set; OnboardingFieldsResult reaches it through
 * its pageListInfo model property.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents the list of pages of sign up flow.
 */

@SuppressWarnings("WeakerAccess")
public class OnboardingSignUpPagesList extends DataObject {

  OnboardingSignUpPagesList(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    // The unchecked cast rests on listProperty having parsed the elements as OnboardingSignUpPage.
    this.pages = (List<OnboardingSignUpPage>) getObject(OnboardingSignUpPagesListPropertySet.KEY_OnboardingSignUpPagesList_pages);
  }

  private final List<OnboardingSignUpPage> pages;

  @Override
  protected Class propertySetClass() {
    return OnboardingSignUpPagesListPropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }

  @Nullable
  public List<OnboardingSignUpPage> getPages() { return pages; }

  /**
   * Static and package-private, so it is created without an outer instance and is visible only
   * inside this package.
   */
  static class OnboardingSignUpPagesListPropertySet extends PropertySet {

    static final String KEY_OnboardingSignUpPagesList_pages = "pages";

    @Override
    protected void defineProperties() {
      super.defineProperties();
      addProperty(Property.listProperty(KEY_OnboardingSignUpPagesList_pages, OnboardingSignUpPage.class, PropertyTraits.traits().optional(), null));
    }
  }
}
