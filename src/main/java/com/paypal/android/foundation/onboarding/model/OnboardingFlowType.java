package com.paypal.android.foundation.onboarding.model;

/**
 * The flow type of the sign up experience.
 */
public enum OnboardingFlowType {

  /**
   * Used as the optional flowType of OnboardingRetrieveFieldParams.
   */
  DEFAULT,
  EMAILID, // EMAILID - email id based signup flow.
  MOBILEID // MOBILEID - mobile number based signup flow.
}
