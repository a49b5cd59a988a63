/*
 * Holds a country code and a language parsed from JSON under the keys "country_code" and
 * "language". The constructor reads both through the nested property set, which marks each one
 * required and non-empty to match the @NonNull getters.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PhoneConfirmationLocale extends DataObject {
  private final String countryCode;
  private final String language;


  protected PhoneConfirmationLocale(JSONObject jsonObject, ParsingContext parsingContext) {
    super(jsonObject, parsingContext);

    // Both keys come from PhoneVerificationLocalePropertySet, the nested class that
    // propertySetClass also returns, so the keys read and the keys registered are kept in one
    // place.
    countryCode = getString(PhoneVerificationLocalePropertySet.KEY_countryCode);
    language = getString(PhoneVerificationLocalePropertySet.KEY_language);
  }

  /**
   * Returns the country code of this locale.
   *
   * @return The locale's country code
   */
  @NonNull
  public String getCountryCode() {
    return countryCode;
  }

  @NonNull
  public String getLanguage() { return language; }

  @Override
  protected Class propertySetClass() {
    return PhoneVerificationLocalePropertySet.class;
  }

  @Override
  protected Class mutableObjectClass() {
    return null;
  }

  static class PhoneVerificationLocalePropertySet extends PropertySet {
    static final String KEY_countryCode = "country_code";
    static final String KEY_language = "language";

    /**
     * The private constructor keeps the set from being created outside PhoneConfirmationLocale.
     */
    private PhoneVerificationLocalePropertySet() {}

    @Override
    protected void defineProperties() {
      super.defineProperties();

      addProperty(Property.stringProperty(KEY_countryCode, PropertyTraits.traits().required().nonEmpty(), null));
      addProperty(Property.stringProperty(KEY_language, PropertyTraits.traits().required().nonEmpty(), null));
    }
  }
}
