/*
 * Holds one page of the signup flow: a title, an optional caption, a page number and the ids of
 * the fields shown on it. OnboardingSignUpPagesList parses its "pages" list into instances of this
 * class, and each instance reads its values by the keys of the nested
 * OnboardingSignUpPagePropertySet.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Represents one of the pages of the signup flow.
 */
public class OnboardingSignUpPage extends DataObject {

  /**
   * OnboardingSignUpPage Constructor.
   *
   * @param jsonObject    The JSONObject data.
   * @param parsingContext The {@link ParsingContext} for this OnboardingSignUpPage.
   */
  OnboardingSignUpPage(JSONObject jsonObject, ParsingContext parsingContext) {
    // The reads below come after super, as Java requires, and use the nested set's keys.
    super(jsonObject, parsingContext);

    this.pageTitle = getString(OnboardingSignUpPagePropertySet.KEY_OnboardingSignUpPage_pageTitle);
    this.pageCaption = getString(OnboardingSignUpPagePropertySet.KEY_OnboardingSignUpPage_pageCaption);
    this.pageNumber = getInt(OnboardingSignUpPagePropertySet.KEY_OnboardingSignUpPage_pageNumber);
    this.fieldIds  = (List<String>)getObject(OnboardingSignUpPagePropertySet.KEY_OnboardingSignUpPage_fieldIds);
  }

  private final String pageTitle;
  private final String pageCaption;
  private final int pageNumber;
  private final List<String> fieldIds;

  @NonNull
  public String getPageTitle() {
    return pageTitle;
  }

  @Nullable
  public String getPageCaption() {
    return pageCaption;
  }

  /**
   * pageNumber is registered without traits, and nothing here checks or orders page numbers.
   */
  public int getPageNumber() {
    return pageNumber;
  }

  /**
   * Returns the stored list itself, so a caller's changes are seen by every other reader of this
   * page.
   */
  @NonNull
  public List<String> getFieldIds() {
    return fieldIds;
  }

  @Override
  protected Class propertySetClass() {
    return OnboardingSignUpPage.OnboardingSignUpPagePropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }

  /**
   * Static, so the set needs no OnboardingSignUpPage instance; propertySetClass hands over the
   * class, not an instance.
   */
  static class OnboardingSignUpPagePropertySet extends PropertySet {

    static final String KEY_OnboardingSignUpPage_pageTitle = "pageTitle";
    static final String KEY_OnboardingSignUpPage_pageCaption = "pageCaption";
    static final String KEY_OnboardingSignUpPage_pageNumber = "pageNumber";
    static final String KEY_OnboardingSignUpPage_fieldIds = "fieldIds";

    @Override
    protected void defineProperties() {
      super.defineProperties();
      addProperty(Property.stringProperty(KEY_OnboardingSignUpPage_pageTitle, PropertyTraits.traits().required().nonEmpty(), null));
      addProperty(Property.stringProperty(KEY_OnboardingSignUpPage_pageCaption, PropertyTraits.traits().optional(), null));
      addProperty(Property.intProperty(KEY_OnboardingSignUpPage_pageNumber, null));
      // Each element of fieldIds is parsed as a String, and the list is declared required and
      // non-empty.
      addProperty(Property.listProperty(KEY_OnboardingSignUpPage_fieldIds, String.class, PropertyTraits.traits().required().nonEmpty(), null));
    }
  }
}
