/*
 * Holds a name in six parts that Gson maps to snake_case keys. Gson fills it through the
 * no-argument constructor, or code passes all six parts at once.
 */
package com.paypal.android.telcel.commonFromBase.valueobject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A person's name.
 */
public class Name {

    @Expose
    @SerializedName("prefix")
    private String prefix;
    @Expose
    @SerializedName("given_name")
    private String givenName;
    @Expose
    @SerializedName("surname")
    private String surname;
    @Expose
    @SerializedName("middle_name")
    private String middleName;
    @Expose
    @SerializedName("suffix")
    private String suffix;
    @Expose
    @SerializedName("full_name")
    private String fullName;

    /**
     * Gson uses this no-argument constructor to create the instance before setting its fields.
     */
    public Name() {
    }

    /**
     * Arguments go in the order prefix, given name, surname, middle name, suffix, full name;
     * fullName is stored as given and is not built from the other parts.
     */
    public Name(String prefix, String givenName, String surname, String middleName, String suffix, String fullName) {
        this.prefix = prefix;
        this.givenName = givenName;
        this.surname = surname;
        this.middleName = middleName;
        this.suffix = suffix;
        this.fullName = fullName;
    }

    public String getGivenName() {
        return givenName;
    }

    /**
     * Only given name and surname can be changed after construction.
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
