package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * The object used to help identify what fields are required to complete an Onboarding sign up flow.
 */
public class OnboardingRetrieveFieldParams {

  // Country code that represents the source country (required)
  @NonNull
  private final String countryCode;

  // The onboarding intent (required)
  @NonNull
  private final String intentId;

  // ID of the onboarding experience (required)
  @NonNull
  private final String experienceId;

  // The flow type of the sign up experience (optional)
  @Nullable
  private final OnboardingFlowType flowType;

  /**
   * Constructor, all fields are explained in the header comments above
   */
  public OnboardingRetrieveFieldParams(@NonNull String countryCode, @NonNull String intentId, @NonNull String experienceId, @Nullable OnboardingFlowType flowType) {
    // Validate the arguments
    CommonContracts.requireNonEmptyString(countryCode);
    // All three strings go through the same check as countryCode, which backs the @NonNull
    // getters.
    CommonContracts.requireNonEmptyString(intentId);
    CommonContracts.requireNonEmptyString(experienceId);

    CommonContracts.requireAny(flowType);

    this.countryCode = countryCode;
    this.intentId = intentId;
    this.experienceId = experienceId;
    // flowType is the only value allowed to be null, per its @Nullable annotation.
    this.flowType = flowType;
  }

  @NonNull
  public String getCountryCode() {
    return countryCode;
  }

  @NonNull
  public String getIntentId() {
    return intentId;
  }

  @NonNull
  public String getExperienceId() {
    return experienceId;
  }

  @Nullable
  public OnboardingFlowType getFlowType() { return flowType; }

}
