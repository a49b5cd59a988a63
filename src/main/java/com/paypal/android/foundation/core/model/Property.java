/*
 * Describes one keyed field of a model's property set and holds its current value. Each Property
 * has a key, either a plain Class type or a PropertyTranslator, traits such as required or
 * nonEmpty, and optional validators. deserialize checks raw JSON-side data with isValidData,
 * converts it, then checks the result with isValidObject and stores it. serialize converts the
 * stored value back and, outside Strict mode, runs the same two checks in reverse order. A static
 * registry maps JSON objectType names to class names, so deserialize can pick a concrete class for
 * nested objects.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class Property {
    private static final DebugLogger logger = DebugLogger.getLogger(Property.class);
    /**
     * Shared by every Property: it maps an objectType name to a fully qualified class name. The
     * registerObject methods fill it and deserialize reads it. A later registration under the same
     * name replaces the earlier one.
     */
    private static final HashMap<String, String> objectClassMap = new HashMap();
    /**
     * The current value in converted, Java-side form. Every deserialize call overwrites it, with
     * null when validation fails, and setObject writes it without checks.
     */
    private Object object;
    private String key;
    /**
     * The constructor sets this only when it receives a supported Class, and sets translator only
     * when it receives a PropertyTranslator. getType requires exactly one of the two.
     */
    private Class type;
    private PropertyTraits traits;
    private List<PropertyValidator> validators;
    private PropertyTranslator translator;

    /**
     * Any mode other than Strict makes serialize validate; Strict skips both checks and returns
     * the converted value as it is.
     */
    enum ValidationMode {
        Unk,
        Lenient,
        Strict
    }

    protected Property() {
    }

    /**
     * type is either a Class, which must pass isSupportedType, or a PropertyTranslator; any other
     * object leaves both type and translator null.
     */
    protected Property(String key, Object type, PropertyTraits traits, List<PropertyValidator> validators) {
        PropertyTranslator translator = null;
        CommonContracts.requireNonEmptyString(key);
        CommonContracts.requireNonNull(type);
        CommonContracts.requireNonNull(traits);
        CommonContracts.requireAny(validators);
        Class simpleType = null;
        if (type != null) {
            if (type instanceof Class) {
                simpleType = (Class) type;
                DesignByContract.require(isSupportedType(simpleType), String.format("Type %s is not supported type for this Property constructor. Use Property constructor with PropertyTranslator param instead.", new Object[]{simpleType.getSimpleName()}));
            }
            if (type instanceof PropertyTranslator) {
                translator = (PropertyTranslator) type;
            }
        }
        this.key = key;
        this.type = simpleType;
        this.traits = traits;
        this.validators = validators;
        this.translator = translator;
        // This check runs after the fields are assigned because isSupportedTraits reads this.type
        // and this.translator. For example, a Boolean property with the nonEmpty trait fails it.
        DesignByContract.ensure(isSupportedTraits(traits), String.format("Traits are not supported for this type or translator (%s)", new Object[]{traits}));
    }

    /**
     * All the int, long, float and double factories store Number.class, so any Number is accepted
     * and stored unconverted. The overloads without a traits argument default to required.
     */
    public static Property intProperty(String key, List<PropertyValidator> validators) {
        return new Property(key, Number.class, PropertyTraits.traits().required(), validators);
    }

    public static Property intProperty(String key, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, Number.class, traits, validators);
    }

    public static Property longProperty(String key, List<PropertyValidator> validators) {
        return new Property(key, Number.class, PropertyTraits.traits().required(), validators);
    }

    public static Property floatProperty(String key, List<PropertyValidator> validators) {
        return new Property(key, Number.class, PropertyTraits.traits().required(), validators);
    }

    public static Property doubleProperty(String key, List<PropertyValidator> validators) {
        return new Property(key, Number.class, PropertyTraits.traits().required(), validators);
    }

    public static Property booleanProperty(String key, List<PropertyValidator> validators) {
        return new Property(key, Boolean.class, PropertyTraits.traits().required(), validators);
    }

    public static Property booleanProperty(String key, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, Boolean.class, traits, validators);
    }

    public static Property numberProperty(String key, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, Number.class, traits, validators);
    }

    public static Property stringProperty(String key, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, String.class, traits, validators);
    }

    public static <T extends IDataObject> Property modelProperty(String key, Class<T> type, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, type, traits, validators);
    }

    public static <T extends IMutableDataObject> Property mutableModelProperty(String key, Class<T> type, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, type, traits, validators);
    }

    public static Property translatorProperty(String key, PropertyTranslator translator, PropertyTraits traits, List<PropertyValidator> validators) {
        return new Property(key, translator, traits, validators);
    }

    public static ListProperty listProperty(String key, Class propertyType, PropertyTraits traits, List<PropertyValidator> validators) {
        return new ListProperty(key, propertyType, traits, validators);
    }

    /**
     * Accepts String, Number and Boolean and their subclasses, plus any PropertySetContainer type.
     * A class passed to modelProperty must therefore be a PropertySetContainer to get past the
     * constructor.
     */
    private static boolean isSupportedType(Class pClass) {
        CommonContracts.requireNonNull(pClass);
        return pClass != null && (pClass.equals(JSONObject.NULL) || String.class.isAssignableFrom(pClass) || Number.class.isAssignableFrom(pClass) || Boolean.class.isAssignableFrom(pClass) || PropertySetContainer.class.isAssignableFrom(pClass));
    }

    /**
     * Only the nonEmpty trait is restricted. It is allowed when the plain type is a String type or
     * the translator's simple type is; otherwise the method logs an error and returns false.
     */
    protected boolean isSupportedTraits(PropertyTraits traits) {
        CommonContracts.requireNonNull(traits);
        boolean isValid = true;
        if (traits.isNonEmpty()) {
            if (this.type != null) {
                isValid = String.class.isAssignableFrom(this.type);
                if (!isValid) {
                    logger.error("nonEmpty trait not allowed for type %s", this.type);
                }
            }
            if (isValid && this.translator != null) {
                isValid = String.class.isAssignableFrom(this.translator.getSimpleType());
                if (!isValid) {
                    logger.error("nonEmpty trait not allowed for translator %s", this.translator);
                }
            }
        }
        return isValid;
    }

    /**
     * Rechecks the current traits, which setTraits can replace without validation.
     */
    boolean hasValidTraits() {
        return isSupportedTraits(this.traits);
    }

    /**
     * Both enumerate overloads apply the block once to the whole value; as protected methods, a
     * subclass may override them.
     */
    protected boolean enumerate(Object object, ValidationBlock block, ParsingContext context) {
        return block.validate(object, context);
    }

    protected Object enumerate(Object object, ObjectBlock block, ParsingContext context) {
        return block.apply(object, context);
    }

    /**
     * Strings and UniqueIds count as empty when their text is empty, and any Date counts as
     * non-empty. Every other type, JSONObject.NULL included, is logged as invalid and treated as
     * empty. For example, "" gives false and Integer 5 gives false.
     */
    protected boolean isNonEmpty(Object object, ParsingContext context) {
        boolean isNonEmpty = true;
        CommonContracts.requireNonNull(object);
        CommonContracts.requireNonNull(context);
        if (object instanceof String) {
            if (TextUtils.isEmpty((String) object)) {
                isNonEmpty = false;
            }
        } else if (object instanceof UniqueId) {
            if (TextUtils.isEmpty(((UniqueId) object).getValue())) {
                isNonEmpty = false;
            }
        } else if (!(object instanceof Date)) {
            context.logInvalidPropertyValue(this, object);
            isNonEmpty = false;
        }
        return isNonEmpty;
    }

    /**
     * Checks raw data before conversion. For a required property, null logs a missing key and
     * JSONObject.NULL logs a missing value; an optional property accepts both. The nonEmpty check
     * also runs on JSONObject.NULL, which isNonEmpty rejects, so an optional nonEmpty property
     * given NULL fails.
     */
    boolean isValidData(Object object, ParsingContext context) {
        boolean isValid = false;
        CommonContracts.requireAny(object);
        CommonContracts.requireNonNull(context);
        if (this.traits.isRequired()) {
            if (object == null) {
                context.logMissingRequiredPropertyKey(this);
            } else if (JSONObject.NULL.equals(object)) {
                context.logMissingRequiredPropertyValue(this);
            } else {
                isValid = true;
            }
        } else {
            isValid = true;
        }
        if (isValid && this.traits.isNonEmpty() && object != null) {
            isValid = isNonEmpty(object, context);
            if (!isValid) {
                context.logEmptyProperty(this);
            }
        }
        // The type check uses the JSON-side form: a PropertySetContainer type expects a
        // JSONObject, a translator expects its simple type, and anything else expects its plain
        // type. For example, a Boolean property given the string "true" is logged as invalid and
        // fails.
        if (isValid && object != null && !JSONObject.NULL.equals(object)) {
            return enumerate(object, new ValidationBlock() {
                public boolean validate(Object object, ParsingContext context) {
                    boolean isValidObjectType = false;
                    if (object != null) {
                        Class simpleKindType = null;
                        if (Property.this.type == null || !PropertySetContainer.class.isAssignableFrom(Property.this.type)) {
                            if (Property.this.translator != null) {
                                simpleKindType = Property.this.translator.getSimpleType();
                            } else {
                                simpleKindType = Property.this.type;
                            }
                        } else {
                            simpleKindType = JSONObject.class;
                        }
                        if (simpleKindType != null && simpleKindType.isInstance(object)) {
                            isValidObjectType = true;
                        }
                        if (!isValidObjectType) {
                            context.logInvalidPropertyValue(Property.this, object);
                        }
                    }
                    return isValidObjectType;
                }
            }, context);
        }
        return isValid;
    }

    /**
     * Checks a converted value. A required property rejects null and JSONObject.NULL, and nonEmpty
     * is applied. Then the value's class must be assignable to getType, every validator must pass
     * in list order, and a PropertySetContainer value must report valid properties of its own. An
     * optional null value passes.
     */
    public boolean isValidObject(Object object, ParsingContext context) {
        boolean isValid = true;
        CommonContracts.requireAny(object);
        CommonContracts.requireNonNull(context);
        if (this.traits.isRequired()) {
            if (object == null || JSONObject.NULL.equals(object)) {
                isValid = false;
            }
            if (!isValid) {
                context.logMissingRequiredPropertyValue(this);
            }
        }
        if (isValid && this.traits.isNonEmpty() && object != null) {
            isValid = isNonEmpty(object, context);
            if (!isValid) {
                context.logEmptyProperty(this);
            }
        }
        if (isValid && object != null) {
            return enumerate(object, new ValidationBlock() {
                public boolean validate(Object object, ParsingContext context) {
                    boolean isValidObjetType = false;
                    if (object == null) {
                        isValidObjetType = false;
                    } else {
                        isValidObjetType = Property.this.getType().isAssignableFrom(object.getClass());
                        if (!isValidObjetType) {
                            context.logInvalidPropertyValue(Property.this, object);
                        }
                        if (isValidObjetType && Property.this.validators != null && !Property.this.validators.isEmpty()) {
                            // Stops at the first failing validator and logs which one failed; if
                            // all pass, the result stays true.
                            for (PropertyValidator validator : Property.this.validators) {
                                if (!validator.isValidObject(object, context)) {
                                    isValidObjetType = false;
                                    context.logFailedPropertyValidator(Property.this, validator, object);
                                    break;
                                }
                                isValidObjetType = true;
                            }
                        }
                        // Validation recurses into nested model objects through their own property
                        // sets.
                        if (isValidObjetType && PropertySetContainer.class.isAssignableFrom(object.getClass())) {
                            isValidObjetType = ((PropertySetContainer) object).getPropertySet().hasValidProperties(context);
                            if (!isValidObjetType) {
                                context.logInvalidPropertyValue(Property.this, object);
                            }
                        }
                    }
                    return isValidObjetType;
                }
            }, context);
        }
        return isValid;
    }

    /**
     * Validates the stored value, for example after setObject, which stores without checks.
     */
    public boolean isValidObject(ParsingContext context) {
        CommonContracts.requireNonNull(context);
        return isValidObject(getObject(), context);
    }

    /**
     * Validates the raw value, converts it, validates the converted result, and always stores the
     * outcome: the converted value on success, null on any failure, replacing what was stored
     * before. For example, an optional string given JSONObject.NULL passes isValidData, converts
     * to null, passes isValidObject, stores null and returns true.
     */
    public boolean deserialize(Object object, ParsingContext context) {
        CommonContracts.requireAny(object);
        CommonContracts.requireNonNull(context);
        boolean isValid = isValidData(object, context);
        Object result;
        if (isValid && object != null && !JSONObject.NULL.equals(object)) {
            result = enumerate(object, new ObjectBlock() {
                public Object apply(Object object, ParsingContext context) {
                    Class type = Property.this.type;
                    // Nested model types must arrive as a JSONObject; anything else is logged and
                    // converts to null, which isValidObject then rejects for a required property.
                    if (type != null && IDataObject.class.isAssignableFrom(type)) {
                        if (object instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) object;
                            // An objectType field in the JSON can select a registered subclass of
                            // the declared type. Without one, or with an unregistered name, the
                            // declared type is used. A registered class outside the declared
                            // hierarchy is logged and yields null.
                            Class<?> dataObjectType = Property.getRegisteredObjectType(jsonObject);
                            if (dataObjectType == null) {
                                dataObjectType = type;
                            } else if (type != dataObjectType && !type.isAssignableFrom(dataObjectType)) {
                                Property.logger.error("unable to assign propertyType: %s; objectType: %s", type, dataObjectType);
                                context.logInvalidPropertyType(Property.this, type);
                                return null;
                            }
                            // The push is paired with the pop in finally, so the context stack
                            // stays balanced even when the reflective call throws.
                            context.pushContext(Property.this, dataObjectType);
                            try {
                                // Looks up a public static deserialize(Class, JSONObject,
                                // ParsingContext) on the chosen class and invokes it with a null
                                // receiver. Any failure, including a missing method, is logged and
                                // yields null.
                                Method method = dataObjectType.getMethod("deserialize", new Class[]{Class.class, JSONObject.class, ParsingContext.class});
                                method.setAccessible(true);
                                return method.invoke(null, new Object[]{dataObjectType, jsonObject, context});
                            } catch (Exception e) {
                                context.logPropertyException(Property.this, e);
                            } finally {
                                context.popContext();
                            }
                            return null;
                        } else {
                            context.logMessage("expected JSONObject; found: " + object.getClass());
                            return null;
                        }
                    } else if (Property.this.translator != null) {
                        return Property.this.translator.translateToComplexObject(object);
                    } else {
                        return object;
                    }
                }
            }, context);
        } else {
            // Null, JSONObject.NULL and values that failed isValidData all end up here. NULL
            // becomes null, and invalid values are discarded below.
            result = JSONObject.NULL.equals(object) ? null : object;
        }
        if (isValid) {
            isValid = isValidObject(result, context);
        }
        if (!isValid) {
            result = null;
        }
        this.object = result;
        return isValid;
    }

    /**
     * Converts a Java-side value back to its JSON-side form: containers serialize themselves with
     * the context, translators produce their simple value, and anything else passes through. In
     * non-Strict modes, isValidObject checks the input first and isValidData checks the output
     * afterwards; null is returned if either fails. A container's serialize output must therefore
     * be a JSONObject to pass.
     */
    public Object serialize(Object object, final ValidationMode mode, ParsingContext context) {
        CommonContracts.requireAny(object);
        CommonContracts.requireAny(mode);
        boolean isValid = true;
        CommonContracts.requireNonNull(context);
        if (mode != ValidationMode.Strict) {
            isValid = isValidObject(object, context);
        }
        if (isValid && object != null) {
            object = enumerate(object, new ObjectBlock() {
                public Object apply(Object object, ParsingContext context) {
                    if (Property.this.type == null || !PropertySetContainer.class.isAssignableFrom(Property.this.type)) {
                        return Property.this.translator != null ? Property.this.translator.translateToSimpleObject(object) : object;
                    } else {
                        return ((PropertySetContainer) object).serialize(context);
                    }
                }
            }, context);
        }
        if (mode != ValidationMode.Strict) {
            if (isValid) {
                isValid = isValidData(object, context);
            }
            if (!isValid) {
                return null;
            }
        }
        return object;
    }

    public Object serialize(ValidationMode mode, ParsingContext context) {
        CommonContracts.requireAny(mode);
        CommonContracts.requireNonNull(context);
        return serialize(this.object, mode, context);
    }

    /**
     * This overload uses Strict, so it returns the converted stored value without any validation.
     */
    public Object serialize(ParsingContext context) {
        CommonContracts.requireNonNull(context);
        return serialize(this.object, ValidationMode.Strict, context);
    }

    /**
     * Keys the class by its simple name, so a class named Phone is found by objectType "Phone".
     * Two classes that share a simple name overwrite each other.
     */
    public static void registerObject(Class<?> dataObjectType) {
        registerObject(dataObjectType.getSimpleName(), dataObjectType);
    }

    /**
     * Stores the class name rather than the Class, so getRegisteredObjectType resolves it with
     * Class.forName at lookup time.
     */
    public static void registerObject(String objectTypeName, Class<?> dataObjectType) {
        CommonContracts.requireNonEmptyString(objectTypeName);
        CommonContracts.requireNonNull(dataObjectType);
        objectClassMap.put(objectTypeName, dataObjectType.getName());
    }

    public static void registerObject(@NonNull String pObjectTypeName, @NonNull String pClassName) {
        CommonContracts.requireNonEmptyString(pObjectTypeName);
        CommonContracts.requireNonEmptyString(pClassName);
        objectClassMap.put(pObjectTypeName, pClassName);
    }

    /**
     * The caller's builder serves as scratch space and its contents are overwritten. It is reset
     * to the base plus a dot, then cut back to that prefix before each name. For example, base
     * "pkg" with {"Phone", "Photo"} maps "Phone" to "pkg.Phone" and "Photo" to "pkg.Photo".
     */
    public static void registerObjects(@NonNull StringBuilder pClassNameBuilder, @NonNull String pClassNameBase, @NonNull String[] pObjectTypes) {
        CommonContracts.requireNonNull(pClassNameBuilder);
        CommonContracts.requireNonEmptyString(pClassNameBase);
        CommonContracts.requireNonNull(pObjectTypes);
        pClassNameBuilder.setLength(0);
        pClassNameBuilder.append(pClassNameBase).append('.');
        int packageLen = pClassNameBuilder.length();
        for (String objectType : pObjectTypes) {
            CommonContracts.requireNonEmptyString(objectType);
            pClassNameBuilder.setLength(packageLen);
            pClassNameBuilder.append(objectType);
            objectClassMap.put(objectType, pClassNameBuilder.toString());
        }
    }

    /**
     * optString returns an empty string when objectType is absent; that empty string becomes null
     * here.
     */
    @Nullable
    static String getObjectTypeName(@NonNull JSONObject pObject) {
        CommonContracts.requireNonNull(pObject);
        String result = pObject.optString("objectType");
        return TextUtils.isEmpty(result) ? null : result;
    }

    @Nullable
    static Class getRegisteredObjectType(@NonNull JSONObject pObject) {
        CommonContracts.requireNonNull(pObject);
        String keyStr = getObjectTypeName(pObject);
        return keyStr == null ? null : getRegisteredObjectType(keyStr);
    }

    /**
     * Returns null both for unregistered names and for registered names whose class cannot be
     * loaded; the latter case is only logged at debug level.
     */
    @Nullable
    static Class getRegisteredObjectType(@NonNull String pObjectTypeName) {
        CommonContracts.requireNonEmptyString(pObjectTypeName);
        String className = objectClassMap.get(pObjectTypeName);
        if (className != null) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                logger.debug("unable to find class named [%s]", className);
            }
        }
        return null;
    }

    @Nullable
    @VisibleForTesting
    public static Class getObjectType(@NonNull String pObjectType) {
        return getRegisteredObjectType(pObjectType);
    }

    /**
     * Two properties match when they are the same instance, or when they share runtime class, key,
     * getType result by identity, and value by equals. A null argument never matches, and
     * getType's contract applies to both sides.
     */
    boolean equalsProperty(Property property) {
        boolean sameObjectTypes = property != null;
        if (sameObjectTypes && this != property) {
            sameObjectTypes = getClass() == property.getClass();
            if (sameObjectTypes) {
                sameObjectTypes = this.key.equals(property.getKey());
            }
            if (sameObjectTypes) {
                sameObjectTypes = getType() == property.getType();
            }
            if (sameObjectTypes) {
                sameObjectTypes = equalsObject(property.getObject());
            }
        }
        return sameObjectTypes;
    }

    /**
     * Two null values are equal; one null value against a non-null value is not.
     */
    protected boolean equalsObject(Object rhs) {
        Object lhs = getObject();
        return (lhs == null || rhs == null) ? lhs == null && rhs == null : lhs.equals(rhs);
    }

    public String toString() {
        return "Property {key: " + getKey() + ", type: " + getType() + ", translator: " + getTranslator() + "}";
    }

    public String getKey() {
        return this.key;
    }

    /**
     * A translator property reports the translator's complex type here, while isValidData checks
     * raw data against the translator's simple type.
     */
    public Class getType() {
        DesignByContract.require((this.type != null && this.translator == null) || (this.type == null && this.translator != null), "exactly one of type, translator should be set");
        return this.translator != null ? this.translator.getComplexType() : this.type;
    }

    PropertyTranslator getTranslator() {
        return this.translator;
    }

    public PropertyTraits getTraits() {
        return this.traits;
    }

    /**
     * Does not rerun isSupportedTraits; call hasValidTraits to check the new combination.
     */
    public void setTraits(PropertyTraits pTraits) {
        CommonContracts.requireNonNull(pTraits);
        this.traits = pTraits;
    }

    public Object getObject() {
        return this.object;
    }

    /**
     * No validation or conversion happens here; isValidObject(context) can check the value
     * afterwards.
     */
    public void setObject(Object object) {
        this.object = object;
    }
}
