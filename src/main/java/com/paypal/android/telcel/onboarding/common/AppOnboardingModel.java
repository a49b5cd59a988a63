/*
 * Holds the first name, last name, email and date of birth gathered during onboarding, plus a flag
 * telling callers whether values have been filled in. Each field has a plain getter and setter,
 * and clearModel resets them all.
 */
package com.paypal.android.telcel.onboarding.common;

import java.util.Date;

public class AppOnboardingModel {

    private String firstName;
    private String lastName;
    private String email;
    private Date dob;
    /**
     * Only setValueSet changes this flag, so callers must raise it themselves; clearModel sets it
     * back to false.
     */
    private boolean valueSet;

    public boolean isValueSet() {
        return valueSet;
    }

    public void setValueSet(boolean valueSet) {
        this.valueSet = valueSet;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * Nulls every field and lowers the flag, which leaves the model just as a newly constructed
     * one.
     */
    public void clearModel(){
        setFirstName(null);
        setLastName(null);
        setEmail(null);
        setDob(null);
        setValueSet(false);
    }
}
