/*
 * Declares an empty class with no members.
 */
package com.paypal.mobile.onboarding.core;

public class OnboardingWebInterfaceUtils {
}
