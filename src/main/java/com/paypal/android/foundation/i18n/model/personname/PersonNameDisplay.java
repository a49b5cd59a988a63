/*
 * Plain mutable holder pairing a capture definition with its labels, a pattern string and a length
 * limit. Unlike the parsed models, it is filled through setters that reject null references and,
 * for the pattern, empty text; fields not yet set stay null or 0.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.CommonContracts;

public class PersonNameDisplay {
    protected DefinedCapturePersonName mDefinedCapturePersonName;
    protected DefinedPersonNameLabels mDefinedPersonNameLabels;
    protected String regEx;
    /**
     * Primitive int, so an unset limit reads as 0 rather than null.
     */
    protected int maxLength;

    public DefinedCapturePersonName getDefinedCapturePersonName() {
        return mDefinedCapturePersonName;
    }

    public void setDefinedCapturePersonName(DefinedCapturePersonName definedCapturePersonName) {
        CommonContracts.requireNonNull(definedCapturePersonName);
        this.mDefinedCapturePersonName = definedCapturePersonName;
    }

    public DefinedPersonNameLabels getDefinedPersonNameLabels() {
        return mDefinedPersonNameLabels;
    }

    public void setDefinedPersonNameLabels(DefinedPersonNameLabels definedPersonNameLabels) {
        CommonContracts.requireNonNull(definedPersonNameLabels);
        this.mDefinedPersonNameLabels = definedPersonNameLabels;
    }

    public String getRegEx() {
        return regEx;
    }

    public void setRegEx(String regEx) {
        CommonContracts.requireNonNull(regEx);
        // A non-empty pattern is required; an empty string is rejected here as well as null.
        CommonContracts.requireNonEmptyString(regEx);
        this.regEx = regEx;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        CommonContracts.requireNonNull(maxLength);
        this.maxLength = maxLength;
    }
}
