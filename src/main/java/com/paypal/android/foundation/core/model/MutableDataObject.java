/*
 * Base for editable model objects whose fields live in a reflectively built PropertySet and that
 * can remember the immutable baseline object they were derived from. Constructors fill the
 * property set from a baseline, from another mutable object, or from a Parcel holding two JSON
 * strings, and writeToParcel writes those same two strings in the same order. serialize turns the
 * property set into JSON and lets subclasses extend it through updateData. serializeDifference and
 * serializeEditable compare the property set against a fresh mutable copy of the baseline to
 * support PATCH-style updates. Typed getters and setters, equality, hashing and toString all work
 * from the same property set.
 */
package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.lang.reflect.Constructor;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MutableDataObject<T extends IDataObject, MT extends IMutableDataObject>
        extends PropertySetObject implements Parcelable, IMutableDataObject<T, MT> {
    private static DebugLogger logger = DebugLogger.getLogger(MutableDataObject.class);
    /**
     * Created once in the no-arg constructor from propertySetClass(). Every other constructor
     * chains to that constructor first, so the set exists before any member assignment.
     */
    private PropertySet propertySet;
    /**
     * The immutable object this instance was derived from, or null when there is none. It is the
     * reference point for difference serialization and the source of the second parcel string.
     */
    private T baselineObject;


    /**
     * Must return a PropertySet subclass with a no-arg constructor, which may be non-public
     * because it is made accessible. It is called from this base constructor before subclass
     * fields are initialised, so implementations should just return a class literal.
     */
    protected abstract Class propertySetClass();


    //region init

    public MutableDataObject() {
        // If reflection fails, the exception is only logged and propertySet stays null.
        try {
            Constructor pscc = propertySetClass().getDeclaredConstructor();
            pscc.setAccessible(true);
            this.propertySet = (PropertySet) pscc.newInstance();
        } catch (java.lang.Exception e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
    }


    /**
     * Sets the baseline reference and then copies every non-null property value of the baseline
     * into this object.
     */
    public MutableDataObject(T baselineObject) {
        this();
        this.assignMembersFromBaseline(baselineObject);
    }


    /**
     * Copies the other mutable object's baseline reference together with its current, possibly
     * edited, property values.
     */
    public MutableDataObject(MT mutableObject) {
        this();
        this.assignMembersFrom(mutableObject);
    }


    /**
     * Reads two strings in the order writeToParcel writes them: first this object's property JSON,
     * then the baseline's JSON, where an empty string means absent. An empty or unparseable part
     * is logged and skipped, leaving the defaults from the property set.
     */
    public MutableDataObject(Parcel in) {
        this();

        //read our properties
        String json = in.readString();
        if (TextUtils.isEmpty(json)) {
            logger.error("no json read from parcel for mutable object; will not assign");
        } else {
            JSONObject readJSON = null;
            try {
                readJSON = new JSONObject(json);
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }

            if (readJSON == null) {
                logger.error("json read but not parsed for mutable object; will not assign (read: %s)", json);
            } else {
                this.assignMembersFromData(readJSON);
            }
        }

        //read our baseline object
        String baselineJsonString = in.readString();
        if (TextUtils.isEmpty(baselineJsonString)) {
            logger.debug("no json read from parcel for baseline object (this is fine if no MDO was never associated or disassociated from baseline object prior to parceling)");
        } else {
            JSONObject baselineJSONObject = null;
            try {
                baselineJSONObject = new JSONObject(baselineJsonString);
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
            if (baselineJSONObject == null) {
                logger.error("json read for baseline object but not parsed; will not assign");
            } else {
                // The baseline is rebuilt through DataObject.deserialize and kept only if it is an
                // instance of immutableObjectClass(). setBaselineObject then also demands an exact
                // class match, so a subclass instance passes here but is rejected there.
                IDataObject baselineObjectNotCasted = DataObject.deserialize(immutableObjectClass(), baselineJSONObject, null);
                if (baselineObjectNotCasted == null || !immutableObjectClass().isAssignableFrom(baselineObjectNotCasted.getClass())) {
                    logger.debug("incorrect object deserialized for baseline object; will not assign (expected: %s; parsed: %s; deserialized: %s)", immutableObjectClass(), baselineJSONObject, baselineObjectNotCasted);
                } else {
                    setBaselineObject((T) baselineObjectNotCasted);
                }
            }
        }
    }


    //ENDREGION


    //REGION Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CommonContracts.requireNonNull(dest);
        CommonContracts.requireAny(flags);

        // Lenient mode lets an object with invalid or incomplete properties still be parceled. A
        // null result is written as an empty string, which the Parcel constructor treats as
        // nothing to assign.
        JSONObject json = serialize(null, Property.ValidationMode.Lenient);
        dest.writeString((json != null)
                ? json.toString()
                : "");

        // An empty string is written even when there is no baseline, which keeps the two-string
        // layout the reader expects.
        JSONObject baselineJSON = (this.baselineObject != null)
                ? baselineObject.serialize(null)
                : null;
        dest.writeString((baselineJSON != null)
                ? baselineJSON.toString()
                : "");
    }


    @Override
    public int describeContents() {
        return 0;
    }
    //ENDREGION

    //REGION Abstract

    //subclasses definitely want to override this in order to be able to properly serialize their objects
    protected void updateData(JSONObject json) throws JSONException {
    }
    //ENDREGION

    //REGION Serialization
    /**
     * Strict serialization by default. Use this function to alter serialization behavior
     *
     * @param parsingContext
     * @param validationMode
     * @return JSONObject
     * @see ValidationMode
     */
    protected JSONObject serialize(ParsingContext parsingContext, Property.ValidationMode validationMode) {
        CommonContracts.requireAny(parsingContext);
        // A null context is replaced by a local one for this class, so callers may pass null.
        parsingContext = ParsingContext.makeLocalParsingContextIfNull(parsingContext, this.getClass());

        CommonContracts.requireAny(validationMode);

        // Only Strict mode checks validity first and returns null when the check fails; Lenient
        // goes straight to serializing.
        if (validationMode == Property.ValidationMode.Strict &&
                !this.propertySet.hasValidProperties(parsingContext)) {
            logger.error("hasValidProperties: NO; will not serialize");
            return null;
        }


        JSONObject json = this.propertySet.serialize(validationMode, parsingContext);
        CommonContracts.ensureNonNull(json);

        // updateData runs after the property set has been written, so subclasses can add or
        // overwrite keys. A JSONException there is logged, and the partly updated JSON is still
        // returned.
        try {
            this.updateData(json);
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }

        return json;
    }


    /**
     * serialize the object, ensuring all properties are valid. Subclasses should use this by default. If lenient serialization is needed, using serialize(parsingContext, Property.ValidationMode.Lenient)
     *
     * @param parsingContext
     * @return JSONObject
     */
    @Override
    public JSONObject serialize(ParsingContext parsingContext) {
        return serialize(parsingContext, Property.ValidationMode.Strict);
    }


    /**
     * perform a differential serialization in order to enable PATCH-style object update
     *
     * @param parsingContext
     * @return
     * @see {@link #serializeEditable(com.paypal.android.foundation.core.model.ParsingContext)} for generating an object to serialize for comparison.
     */
    public JSONObject serializeDifference(ParsingContext parsingContext) {
        return serializeDifference(parsingContext, /*editable*/false);
    }


    /**
     * perform a serialization limited to editable fields in order to enable PATCH-style object update
     *
     * @param parsingContext
     * @return
     */
    public JSONObject serializeEditable(ParsingContext parsingContext) {
        return serializeDifference(parsingContext, /*editable*/true);
    }


    /**
     * the flag here switches between the two difference-related serialization methods.
     *
     * @param parsingContext
     * @param editable
     * @return
     */
    private JSONObject serializeDifference(ParsingContext parsingContext, boolean editable) {
        CommonContracts.requireAny(parsingContext);
        parsingContext = ParsingContext.makeLocalParsingContextIfNull(parsingContext, this.getClass());

        // Property validity is checked before the baseline, so an invalid object returns null even
        // when a baseline is present. A missing baseline also returns null.
        if (!this.propertySet.hasValidPropertiesDifference(parsingContext)) {
            logger.error("hasValidProperties: NO; will not serialize difference");
            return null;
        }
        CommonContracts.requireNonNull(this.baselineObject);
        if (this.baselineObject == null) {
            logger.error("baselineObject null; will not serialize difference");
            return null;
        }

        //get a mutable version of our baseline object so that we can get at its propertyset; also start with a fresh copy of the object in the pristine condition of having been created from the data.
        PropertySet baselinePropertySet = baselineObject.mutableCopy().getPropertySet();
        CommonContracts.requireNonNull(baselinePropertySet);
        if (baselinePropertySet == null) {
            logger.error("baselineObject null; will not serialize difference");
            return null;
        }
        // The editable flag picks serializeEditable on the property set, otherwise
        // serializeDifference. Both compare against the baseline's freshly built property set.
        return (editable)
                ? this.propertySet.serializeEditable(baselinePropertySet, parsingContext)
                : this.propertySet.serializeDifference(baselinePropertySet, parsingContext);
    }


    //ENDREGION


    //REGION Deserialization & Restore
    //these two differ solely in the type of their arguments

    protected void assignMembersFromBaseline(T baselineObject) {
        CommonContracts.requireNonNull(baselineObject);
        // The baseline is set before values are copied. If its class doesn't match exactly,
        // setBaselineObject logs the problem and keeps the previous baseline, which is null during
        // construction.
        this.setBaselineObject(baselineObject);

        //start with existing properties intact
        PropertySet sourcePropertySet = baselineObject.getPropertySet();
        this.assignMembersFromPropertySet(sourcePropertySet);
    }


    /**
     * @param mutableObject
     * @see #assignMembersFromBaseline(com.paypal.android.foundation.core.model.IDataObject)
     */
    protected void assignMembersFrom(MT mutableObject) {
        CommonContracts.requireNonNull(mutableObject);
        this.setBaselineObject((T) mutableObject.getBaselineObject());

        //start with existing properties intact
        PropertySet sourcePropertySet = mutableObject.getPropertySet();
        this.assignMembersFromPropertySet(sourcePropertySet);
    }


    /**
     * A variant of assignMembersFromBaseline, this is public so it can be accessible
     * from outside. It assigns properties only, not the baseline object.
     *
     * @param sourcePropertySet
     */

    protected void assignMembersFromPropertySet(PropertySet sourcePropertySet) {
        CommonContracts.requireNonNull(sourcePropertySet);

        if (sourcePropertySet == null) return;
        // Only keys that exist in this object's own property set are copied, and extra keys in the
        // source are ignored. Source properties whose value is null leave the target's current
        // value untouched.
        for (Property property : this.getPropertySet().getProperties()) {
            String key = property.getKey();
            Property sourceProperty = sourcePropertySet.getProperty(key);
            if (sourceProperty != null) {
                Object sourceObject = sourceProperty.getObject();
                if (sourceObject != null) {
                    this.setObject(sourceObject, property.getKey());
                }
            }
        }
    }


    /**
     * Fills this object's properties from parsed JSON, visiting each of its own property keys.
     * Keys missing from data are skipped, and nested objects are rebuilt recursively.
     */
    protected void assignMembersFromData(JSONObject data) {
        CommonContracts.requireNonNull(data);
        if (data == null) return;

        for (Property property : this.getPropertySet().getProperties()) {
            Object value = data.opt(property.getKey());

            if (value != null) {
                /*
                 * if the property holds a DataObject or MutableDataObject, build one from the data;
                 * otherwise ask the translator (if any) to convert the value; otherwise assign the value itself
                 */
                if (DataObject.class.isAssignableFrom(property.getType())) {
                    // A DataObject-typed property that receives a non-object value, for example a
                    // string, is set to null rather than left unchanged.
                    IDataObject dataObject = (value instanceof JSONObject)
                            ? DataObject.deserialize(property.getType(), (JSONObject) value, /*parsingContext*/null)
                            : null;
                    property.setObject(dataObject);
                } else if (MutableDataObject.class.isAssignableFrom(property.getType())) {
                    MutableDataObject mutableDataObject = null;
                    try {
                        // A nested MutableDataObject is created through its no-arg constructor and
                        // then filled by recursing into this method.
                        Constructor mdoc = property.getType().getDeclaredConstructor();
                        mdoc.setAccessible(true);
                        mutableDataObject = (MutableDataObject) mdoc.newInstance();
                    } catch (java.lang.Exception e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                    if (value instanceof JSONObject)
                        mutableDataObject.assignMembersFromData((JSONObject) value);
                    property.setObject(mutableDataObject);
                } else if (null != property.getTranslator()) {
                    //attempt to build a complex object using the translator
                    property.setObject(property.getTranslator().translateToComplexObject(value));
                } else {
                    property.setObject(value);
                }
            }
        }
    }
    //ENDREGION Deserialization


    //REGION Accessors

    protected void setObject(Object object, String propertyName) {
        CommonContracts.requireAny(object);
        CommonContracts.requireNonEmptyString(propertyName);

        // Unknown property names are ignored without error, so a misspelled key silently stores
        // nothing.
        Property property = this.propertySet.getProperty(propertyName);
        if (property != null) property.setObject(object);
    }


    @Override
    public PropertySet getPropertySet() {
        return this.propertySet;
    }


    @Override
    public T getBaselineObject() {
        return this.baselineObject;
    }


    @Override
    public void disassociateBaselineObject() {
        this.baselineObject = null;
    }


    protected void setBaselineObject(T baselineObject) {
        // null is accepted and clears the baseline. A non-null baseline must be exactly of
        // immutableObjectClass(), not a subclass; otherwise it is logged and the previous baseline
        // is kept.
        if (null != baselineObject) {
            CommonContracts.requireTypeEqual(baselineObject, this.immutableObjectClass());
        }
        if (null != baselineObject && !baselineObject.getClass().equals(this.immutableObjectClass())) {
            logger.error("baselineObject not correct class (found: %s; required: %s); will not assign", baselineObject.getClass(), this.immutableObjectClass());
        } else {
            this.baselineObject = baselineObject;
        }
    }

    //endregion

    /*
     * Convenience accessors
     */


    //region Numeric Accessors
    protected Number getNumber(String propertyName) {
        // Returns null both when the property is unset and when it holds something that is not a
        // Number, such as the String "5".
        Object o = this.getObject(propertyName);
        return ((null != o && o instanceof Number)
                ? (Number) o
                : null);
    }


    /**
     * A missing value reads as 0. Other Number types are narrowed through intValue, so a stored
     * Double 3.7 gives 3.
     */
    public int getInt(String propertyName) {
        Number number = this.getNumber(propertyName);
        return ((number != null)
                ? number.intValue()
                : 0);
    }


    public long getLong(String propertyName) {
        Number number = this.getNumber(propertyName);
        return ((number != null)
                ? number.longValue()
                : 0L);
    }


    public float getFloat(String propertyName) {
        Number number = this.getNumber(propertyName);
        return ((number != null)
                ? number.floatValue()
                : 0.0f);
    }


    public double getDouble(String propertyName) {
        Number number = this.getNumber(propertyName);
        return ((number != null)
                ? number.doubleValue()
                : 0.0d);
    }


    /*
     * setting methods are straightforward
     */


    public void setInt(int value, String propertyName) {
        // Values are boxed to Integer, Long, Float or Double, and getNumber accepts any of these.
        // For example, setInt(5) followed by getLong returns 5L.
        this.setObject(Integer.valueOf(value), propertyName);
    }


    public void setLong(long value, String propertyName) {
        this.setObject(Long.valueOf(value), propertyName);
    }


    public void setFloat(float value, String propertyName) {
        this.setObject(Float.valueOf(value), propertyName);
    }


    public void setDouble(double value, String propertyName) {
        this.setObject(Double.valueOf(value), propertyName);
    }

    //endregion


    //region MutableDataObject Mutators
    @Override
    public MT mutableCopy() {
        MT copy = null;
        try {
            // Requires the runtime subclass to declare a constructor that takes its own class,
            // such as MutableDateSansTime(MutableDateSansTime). If it doesn't, the failure is
            // logged and null is returned.
            Constructor mc = this.getClass().getDeclaredConstructor(this.getClass());
            mc.setAccessible(true);
            copy = (MT) mc.newInstance(this);
        } catch (java.lang.Exception e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        return copy;
    }
    //endregion


    //region utilities
    @Override
    public boolean equals(final Object other) {
        // Equal only when other is non-null, has the same runtime class, and has a same-keyed
        // property that equalsProperty accepts for every property of this object. Properties
        // present only in other are not checked.
        boolean equal = (other != null);

        if (equal && this == other) {
            return true;
        }

        if (equal && !this.getClass().equals(other.getClass())) {
            equal = false;
        }

        PropertySet thisProperties = null;
        PropertySet otherProperties = null;

        if (equal && other instanceof MutableDataObject) {
            MutableDataObject otherObject = (MutableDataObject) other;
            thisProperties = this.getPropertySet();
            otherProperties = otherObject.getPropertySet();
            CommonContracts.requireNonNull(thisProperties);
            CommonContracts.requireNonNull(otherProperties);
            if (equal && (thisProperties == null || otherProperties == null)) {
                equal = false;
            }
        }

        if (equal && thisProperties != null && otherProperties != null) {
            for (Property thisProperty : thisProperties.getProperties()) {
                CommonContracts.requireNonNull(thisProperty);

                Property otherProperty = (thisProperty != null)
                        ? otherProperties.getProperty(thisProperty.getKey())
                        : null;
                CommonContracts.requireNonNull(otherProperty);

                if (equal && (thisProperty == null || otherProperty == null)) {
                    equal = false;
                } else {
                    equal = thisProperty.equalsProperty(otherProperty);
                }

                if (!equal) {
                    break;
                }
            }
        }

        return equal;
    }


    @Override
    public int hashCode() {
        // Sums the key and value hashes, so the result does not depend on the order in which
        // properties are iterated.
        int code = 7;
        for (Property property : this.propertySet.getProperties()) {
            String key = property.getKey();
            if (null != key) {
                code += key.hashCode();
            }
            Object value = property.getObject();
            if (null != value) {
                code += value.hashCode();
            }
        }
        return code;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Produces output like ClassName{"key": "value",...}, with the baseline listed first when
        // present.
        String prefix = this.getClass().getSimpleName();
        sb.append(prefix).append("{");
        if (null != this.baselineObject) {
            sb.append("\"baseline\": ").append(this.baselineObject.toString()).append("\",");
        }
        if (null != this.propertySet) {
            for (Property property : this.propertySet.getProperties()) {
                sb.append("\"").append(property.getKey()).append("\": \"").append(property.getObject()).append("\",");
            }
            // Drops the trailing comma, if any.
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }
        } else {
            sb.append("Empty property set");
        }
        sb.append("}");
        return sb.toString();
    }
    //endregion
}
