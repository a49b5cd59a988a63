/*
 * Holds a calendar date without a time of day as three ints read from the year, month and day
 * properties, each marked sensitive. DataObject deserializes and validates the JSON first, then
 * the constructor copies the values into fields for the getters.
 */
package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

public class DateSansTime extends DataObject<MutableDateSansTime>
{
    //region PropertySet subclass

    public static class DateSansTimePropertySet extends PropertySet
    {
        //region DataObject override

        @Override
        protected void defineProperties()
        {
            super.defineProperties();

            // Year has no validator, so any int is accepted.
            Property property = Property.intProperty(KEY_DateOfBirth_year, null);
            property.getTraits().setSensitive();
            addProperty(property);

            property = Property.intProperty(KEY_DateOfBirth_month,
                    RangeValidator.makeValidatorList(1, 12));
            property.getTraits().setSensitive();
            addProperty(property);

            // Day is checked against 1 to 31 alone, independent of month or year, so month 2 with
            // day 31 passes validation.
            property = Property.intProperty(KEY_DateOfBirth_day,
                    RangeValidator.makeValidatorList(1, 31));
            property.getTraits().setSensitive();
            addProperty(property);
        }

        //endregion

        public static final String KEY_DateOfBirth_year = "year";
        public static final String KEY_DateOfBirth_month = "month";
        public static final String KEY_DateOfBirth_day = "day";
    }

    @Override
    public Class propertySetClass() {
        return DateSansTimePropertySet.class;
    }

    //endregion

    //region Share class initialization

    @Override
    public Class mutableObjectClass() {

        return MutableDateSansTime.class;
    }

    //endregion

    private int year;
    private int month;
    private int day;

    protected DateSansTime(JSONObject jsonObject, ParsingContext context)
    {
        // Throws IllegalStateException when the JSON cannot be deserialized or a month or day
        // falls outside its range, so the getInt reads below see validated values.
        super(jsonObject, context);

        this.year = getInt(DateSansTimePropertySet.KEY_DateOfBirth_year);
        this.month = getInt(DateSansTimePropertySet.KEY_DateOfBirth_month);
        this.day = getInt(DateSansTimePropertySet.KEY_DateOfBirth_day);
    }

    //region Accessors/Mutators

    public int getYear()
    {
        return year;
    }

    public int getMonth()
    {
        return month;
    }

    public int getDay()
    {
        return day;
    }

    //endregion
}
