/*
 * Editable calendar date without a time of day, backed by year, month and day int properties and
 * using DateSansTime as its immutable baseline. The nested property set defines the keys and
 * validators. The Parcelable creator rebuilds instances through the Parcel constructor, and the
 * accessors go through the base class's int helpers.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;

public class MutableDateSansTime extends MutableDataObject<DateSansTime, MutableDateSansTime> {
    public static class MutableDateSansTimePropertySet extends PropertySet {
        @Override
        protected void defineProperties() {

            super.defineProperties();
            // Year gets no range validator, so only setYear checks it. Values assigned from a
            // baseline, a parcel or JSON bypass that check.
            Property yearProperty = Property.intProperty("year", null);
            yearProperty.getTraits().setSensitive();
            this.addProperty(yearProperty);

            Property monthProperty = Property.intProperty("month", RangeValidator.makeValidatorList(1, 12));
            monthProperty.getTraits().setSensitive();
            this.addProperty(monthProperty);

            Property dayProperty = Property.intProperty("day", RangeValidator.makeValidatorList(1, 31)); //the day is not checked against the particular month
            dayProperty.getTraits().setSensitive();
            this.addProperty(dayProperty);
        }
    }

    /**
     * createFromParcel goes through the Parcel constructor, which expects the two strings written
     * by writeToParcel.
     */
    public static final Parcelable.Creator<MutableDateSansTime> CREATOR =
            new Parcelable.Creator<MutableDateSansTime>() {
                public MutableDateSansTime createFromParcel(Parcel in) { return readParcel(in); }
                public MutableDateSansTime[] newArray(int size) { return allocArray(size); }
                public MutableDateSansTime readParcel(Parcel in) { return new MutableDateSansTime(in); }
                public MutableDateSansTime[] allocArray(int size) { return new MutableDateSansTime[size]; }
            };

    @Override
    public Class propertySetClass() { return MutableDateSansTimePropertySet.class; }

    @Override
    public Class immutableObjectClass() { return DateSansTime.class; }

    public MutableDateSansTime() { super(); }

    /**
     * The implicit super() builds the property set before the setters run. setYear's contract
     * covers 1000 to 9999, while month and day are only checked by their property validators when
     * properties are validated.
     */
    public MutableDateSansTime(int y, int m, int d) {
        this.setYear(y);
        this.setMonth(m);
        this.setDay(d);
    }

    public MutableDateSansTime(DateSansTime baselineObject) {
        super(baselineObject);
    }

    public MutableDateSansTime(MutableDateSansTime mutableObject) {
        super(mutableObject);
    }

    public MutableDateSansTime(Parcel in) {
        super(in);
    }


    public void setYear(int year) {
        CommonContracts.requireInRange(year, 1000L, 9999L);
        this.setInt(year, "year");
    }


    public int getYear() {
        // An unset field reads as 0.
        return this.getInt("year");
    }


    public void setMonth(int month) {
        this.setInt(month, "month");
    }


    public int getMonth() {
        return this.getInt("month");
    }


    public void setDay(int day) {
        this.setInt(day, "day");
    }


    public int getDay() {
        return this.getInt("day");
    }
}
