package com.paypal.android.foundation.core.model;

import android.os.Parcel;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.util.DataObjectUtil;

import java.lang.reflect.Modifier;
import java.util.Date;

import org.json.JSONObject;

/**
 * Base for objects backed by a PropertySet. Construction creates the set, fills it and validates
 * it, and throws IllegalStateException on any failure, so no half-built instance is returned.
 */
public abstract class DataObject<MT extends IMutableDataObject> extends PropertySetObject implements IDataObject<MT>
{
    //region Private constants

    private static final DebugLogger logger = DebugLogger.getLogger(DataObject.class);

    //endregion

    //region Abstract methods

    //region PropertySet
    protected abstract Class propertySetClass();
    //endregion

    //region IMutableDataObject

    protected abstract Class mutableObjectClass();

    @Override
    public MT mutableCopy() {

        // This is an unchecked cast. mutableObjectClass must name a class of type MT, otherwise a
        // ClassCastException surfaces where the result is used.
        return (MT) DataObjectUtil.mutableCopy(this, mutableObjectClass());
    }

    //endregion

    //endregion

    //region Virtual methods

    protected boolean requiresPropertyRegistrationCheck() {
        // Returns true when any superclass between this class and DataObject or ModelObject is
        // abstract. The class itself is not checked. C extends abstract B extends DataObject gives
        // true, while a direct subclass of DataObject gives false.
        Class klass = getClass();
        Class superClass = klass.getSuperclass();

        // Walk up the hierarchy until DataObject or ModelObject, looking for an abstract superclass
        while (!(superClass.equals(DataObject.class) || superClass.equals(ModelObject.class))) {
            if (Modifier.isAbstract(superClass.getModifiers())) {
                return true;
            } else {
                superClass = superClass.getSuperclass();
            }
        }

        return false;
    }

    //endregion

    //region Construction

    protected DataObject(JSONObject jsonObject, ParsingContext context)
    {
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // A null context is replaced by a local one for this class, so the steps below never see
        // null.
        ParsingContext localContext = ParsingContext.makeLocalParsingContextIfNull(context, this.getClass());

        // Create an empty property set
        createPropertySet();

        // Deserialize all properties that have JSON keys
        boolean success = getPropertySet().deserialize(jsonObject, localContext);
        // Failure throws rather than returning, because a constructor cannot hand back a partial
        // object.
        if (!success) {
            throw new IllegalStateException("Failed to deserialize PropertySet");
        }

        //
        // Validate the logical state of the deserialized property set
        //
        success = getPropertySet().hasValidProperties(localContext);
        if (!success) {
            throw new IllegalStateException("PropertySet contains invalid property values");
        }
    }

    protected DataObject(Parcel source) {
        CommonContracts.requireNonNull(source);

        // A parcel carries no context, so a fresh local one is used for validation.
        ParsingContext context = ParsingContext.makeLocalParsingContext(getClass());

        // Create an empty property set
        createPropertySet();

        // Deserialize data properties and member data
        setMembersAndPropertySet(source);

        // Validate the logical state of the deserialized property set
        boolean success = getPropertySet().hasValidProperties(context);
        if (!success) {
            throw new IllegalStateException("PropertySet contains invalid property values");
        }
    }

    private void createPropertySet() {
        // Create new empty PropertySet instance from PropertySet
        propertySet = PropertySet.createFromPropertySetClass(propertySetClass());
    }

    /**
     * Subclasses that support parcels override this. It runs inside the DataObject constructor,
     * before subclass field initializers, so any subclass field with an initializer is overwritten
     * after this assigns it.
     */
    protected void setMembersAndPropertySet(Parcel source) {
        CommonContracts.requireShouldImplement();
    }

    //endregion

    //region Initialization

    public static <T extends IDataObject> T deserialize(Class<T> klass, JSONObject jsonObject, ParsingContext context) {
        return DataObjectUtil.deserialize(klass, jsonObject, context);
    }

    @Override
    public JSONObject serialize(ParsingContext context) {
        return DataObjectUtil.serialize(this.getClass(), getPropertySet(), context);
    }

    public static <T extends IDataObject> T createFromParcel(Parcel source, Class<T> klass) {
        return DataObjectUtil.createFromParcel(source, klass);
    }

    //endregion

    //region Accessors/Mutators

    @Override
    public final PropertySet getPropertySet() {
        // Never null once either constructor has returned.
        CommonContracts.ensureNonNull(propertySet);
        return propertySet;
    }

    //endregion

    /*
        NOTE: Methods that use PropertySet operations on behalf of sub-classes.
    */

    //region PropertySet-based operations

    protected final Date getDate(String key) {
        return getPropertySet().getDate(key);
    }

    //endregion

    //region String-related operations

    /**
     * Convenience method that obtains a property's string object from the property set.
     *
     * @param key The key of the property to obtain the string object for.
     * @return Returns the property's string object.
     */
    protected final String getString(String key) {
        return getPropertySet().getString(key);
    }

    //endregion

    //region Boolean-related operations

    /**
     * Convenience method that obtains a property's boolean value from the property set.
     *
     * @param key to the property to find the boolean object for.
     * @return the boolean value of the specified property.
     */
    protected final boolean getBoolean(String key)
    {
        return getPropertySet().getBoolean(key);
    }

    /**
     * Convenience method that obtains a property's boolean value from the property set, with a default value.
     *
     * @param key of the property to find the boolean object for
     * @param defaultValue the default value handed to the property set.
     *
     * @return the boolean value of the specified property.
     */
    protected final boolean getBoolean(String key, boolean defaultValue) {

        return getPropertySet().getBoolean(key, defaultValue);
    }

    //endregion

    //region Number-related operations

    /**
     * Convenience method that obtains a property's number object from the property set.
     *
     * @param key of the property to obtain the number for.
     * @return Returns the property's number.
     */
    protected final Number getNumber(String key) {
        return getPropertySet().getNumber(key);
    }

    /**
     * Returns the value of the specified property as an integer.
     *
     * @param key of the property to find the integer for
     *
     * @return the number as an int.
     */
    protected final int getInt(String key) {
        return getPropertySet().getInt(key);
    }

    protected final long getLong(String key) {
        return getPropertySet().getLong(key);
    }

    /**
     * Convenience method that obtains a property's number object as a float.
     *
     * @param key of the property to obtain the float for
     *
     * @return the number as a float.
     */
    protected final float getFloat(String key) {
        return getPropertySet().getFloat(key);
    }

    /**
     * Convenience method that obtains a property's number object as a double.
     *
     * @param key of the property to obtain the double for
     *
     * @return the number as a double.
     */
    protected final double getDouble(String key) {
        return getPropertySet().getDouble(key);
    }

    //endregion

    //region Java.lang.Object

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(getClass().getSimpleName()).append("{");

        if (propertySet != null) {
            // CharSequence values are quoted so the output reads like JSON. Other values use their
            // toString, and null prints as "null".
            for (Property property : (propertySet.getProperties())) {
                stringBuilder.append("\"").append(property.getKey()).append("\": ");
                Object object = property.getObject();
                if (object instanceof CharSequence) {
                    stringBuilder.append("\"").append(object).append("\"");
                } else {
                    stringBuilder.append(object);
                }
                stringBuilder.append(",");
            }
            // Remove trailing comma
            if (stringBuilder.charAt(stringBuilder.length()-1) == ',') {
                stringBuilder.deleteCharAt(stringBuilder.length()-1);
            }
        } else {
            stringBuilder.append("Empty property set");
        }

        stringBuilder.append("}");

        return stringBuilder.toString();
    }

    //endregion

    //region Member data

    private PropertySet propertySet;

    //endregion
}

/*
EOF
*/
