/*
 * Carries the values of an account create call as final fields copied from a builder. The builder
 * checks the four required values in its constructor and takes the optional ones through chained
 * setters that accept null. Lists and arrays are kept by reference in both classes, so the
 * caller's list and arrays are shared rather than copied.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.List;

/**
 * Values of an onboarding account create call, built through OnboardingAccountCreateParamsBuilder.
 * Country, intent, experience and fields are required; the rest are left out when not set.
 */
public class OnboardingAccountCreateParams {

    private final String countryCode;
    private final String intentId;
    private final String experienceId;
    private final List<MutableFieldItem> fields;
    private final String flowId;
    private final OnboardingAddressEntryType onboardingAddressEntryType;
    private final String phoneConfirmationStatus;
    private final String[] tags;
    private final String[] productConfigLayers;

    public OnboardingAccountCreateParams(@NonNull OnboardingAccountCreateParamsBuilder builder) {
        // Only the builder reference is checked here; the required values were checked when the
        // builder was made, and the builder holds them in final fields, so they cannot have
        // changed since.
        CommonContracts.requireNonNull(builder);
        this.countryCode = builder.countryCode;
        this.intentId = builder.intentId;
        this.experienceId = builder.experienceId;
        // Stores the builder's list itself, so later changes to that list by the caller show
        // through getFields.
        this.fields = builder.fields;
        this.flowId = builder.flowId;
        this.onboardingAddressEntryType = builder.onboardingAddressEntryType;
        this.phoneConfirmationStatus = builder.phoneConfirmationStatus;
        // Both arrays are likewise shared with the builder and caller; null means the value was
        // never set or was set to null.
        this.tags = builder.tags;
        this.productConfigLayers = builder.productConfigLayers;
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

    @NonNull
    public List<MutableFieldItem> getFields() {
        return fields;
    }

    @Nullable
    public String getFlowId() {
        return flowId;
    }

    @Nullable
    public OnboardingAddressEntryType getOnboardingAddressEntryType() {
        return onboardingAddressEntryType;
    }

    @Nullable
    public String getPhoneConfirmationStatus() {
        return phoneConfirmationStatus;
    }

    @Nullable
    public String[] getTags() {
        return tags;
    }

    @Nullable
    public String[] getProductConfigLayers() {
        return productConfigLayers;
    }

    /**
     * Collects the values before the params are made; one builder can be passed to several
     * OnboardingAccountCreateParams constructors, and each gets the optional values as they stand
     * at that moment.
     */
    public static class OnboardingAccountCreateParamsBuilder {
        private final String countryCode;
        private final String intentId;
        private final String experienceId;
        private final List<MutableFieldItem> fields;
        private String flowId;
        private OnboardingAddressEntryType onboardingAddressEntryType;
        private String phoneConfirmationStatus;
        private String[] tags;
        private String[] productConfigLayers;

        public OnboardingAccountCreateParamsBuilder(@NonNull String countryCode, @NonNull String intentId,
                                                    @NonNull String experienceId, @NonNull List<MutableFieldItem> fields) {
            CommonContracts.requireNonEmptyString(countryCode);
            CommonContracts.requireNonEmptyString(intentId);
            CommonContracts.requireNonEmptyString(experienceId);
            // The fields list must hold at least one item; the items themselves are not checked
            // here.
            CommonContracts.requireNonEmptyCollection(fields);
            this.countryCode = countryCode;
            this.intentId = intentId;
            this.experienceId = experienceId;
            this.fields = fields;
        }

        /**
         * Each setter returns this so calls can be chained, for example new
         * OnboardingAccountCreateParamsBuilder("US", intent, experience,
         * fields).setFlowId(flow).setTags(tags) before the params constructor; a later call with
         * null clears the value.
         */
        public OnboardingAccountCreateParamsBuilder setFlowId(@Nullable String flowId) {
            this.flowId = flowId;
            return this;
        }

        public OnboardingAccountCreateParamsBuilder setOnboardingAddressEntryType(@Nullable OnboardingAddressEntryType onboardingAddressEntryType) {
            this.onboardingAddressEntryType = onboardingAddressEntryType;
            return this;
        }

        public OnboardingAccountCreateParamsBuilder setPhoneConfirmationStatus(@Nullable String phoneConfirmationStatus) {
            this.phoneConfirmationStatus = phoneConfirmationStatus;
            return this;
        }

        public OnboardingAccountCreateParamsBuilder setTags(@Nullable String[] tags) {
            this.tags = tags;
            return this;
        }

        public OnboardingAccountCreateParamsBuilder setProductConfigLayers(@Nullable String[] productConfigLayers) {
            this.productConfigLayers = productConfigLayers;
            return this;
        }
    }
}
