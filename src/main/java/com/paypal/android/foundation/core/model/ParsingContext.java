/*
 * Breadcrumb trail for logging property-parsing problems. The current focus is held in three
 * fields: a leaf description, an optional id string, and an index where -1 means none. pushContext
 * saves that triple as a ParsingContextComponent on a lazily created stack and starts a fresh
 * leaf, and popContext restores the saved triple, so pushes and pops must be paired. toString
 * renders the stack, then the current leaf, joined by " | ". Each log method formats one message
 * and sends it at error level together with that trail.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationExtensions;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * ParsingContext provides context or breadcrumbs for property logging: a stack of context components
 * (description, optional id string, optional array index) that is rendered as a " | "-separated trail
 * ending with the current leaf description.
 */
public class ParsingContext {

    /**
     * Id strings render wrapped in braces and double quotes, and an empty id renders as EMPTY_ID
     * instead.
     */
    static final String ID_PREFIX = "{\"";
    static final String ID_SUFFIX = "\"}";
    static final String EMPTY_ID = "{<empty>}";
    static final String SEPARATOR = " | ";

    /**
     * While this is true, the factory methods build contexts and logMessage writes; the factories
     * return null when it is false.
     */
    private static final boolean PARSING_CONTEXT_ENABLED = true;

    private static final DebugLogger logger = DebugLogger.getLogger(ParsingContext.class);

    private String leafDescription;
    private String idString;
    private int index;

    // Created lazily; that's why the accessor is used for it all over.
    private ArrayList<ParsingContextComponent> contextStack;

    /**
     * Builds one stack entry; the component constructor escapes nothing itself, since escaping
     * happens only when the component is rendered.
     */
    public static ParsingContextComponent makeParsingContextComponent(String leafDescription, String idString, int index) {
        return new ParsingContextComponent(leafDescription, idString, index);
    }

    public ArrayList<ParsingContextComponent> getContextStack() {
        if (contextStack == null) {
            contextStack = new ArrayList<ParsingContextComponent>();
        }
        return contextStack;
    }

    /**
     * Example: a description of "parse" and a Phone instance give a root leaf of "parse ("
     * followed by the class name from FoundationExtensions.getClassName and a closing parenthesis.
     */
    public static ParsingContext makeParsingContext(String description, Object mandatoryObjectForClassName) {

        //  Argument validation
        CommonContracts.requireAny(mandatoryObjectForClassName);

        ParsingContext parsingContext = null;

        if (PARSING_CONTEXT_ENABLED) {
            parsingContext = new ParsingContext(description + " (" + FoundationExtensions.getClassName(mandatoryObjectForClassName) + ")");
        }

        return parsingContext;
    }

    /**
     * Returns null when the object is null or its class name cannot be resolved; otherwise the
     * leaf is "local-" followed by the class name.
     */
    public static ParsingContext makeLocalParsingContext(Object objectForClassName) {

        //  Argument validation
        CommonContracts.requireNonNull(objectForClassName);

        ParsingContext parsingContext = null;

        if (PARSING_CONTEXT_ENABLED) {
            if (objectForClassName != null && FoundationExtensions.getClassName(objectForClassName) != null) {
                parsingContext = new ParsingContext("local-" + FoundationExtensions.getClassName(objectForClassName));
            }
        }

        return parsingContext;
    }

    /**
     * Lets a callee reuse the caller's trail when one was passed, and start its own local root
     * only when the previous context is null.
     */
    public static ParsingContext makeLocalParsingContextIfNull(ParsingContext previousContext, Object objectForClassName) {
        CommonContracts.requireAny(previousContext);
        CommonContracts.requireNonNull(objectForClassName);

        return previousContext == null ? makeLocalParsingContext(objectForClassName) : previousContext;
    }

    private ParsingContext() {

    }

    /**
     * A new context starts at the root, with an empty stack, no id and index -1.
     */
    public ParsingContext(String leafDescription) {

        CommonContracts.requireNonEmptyString(leafDescription);

        this.leafDescription = leafDescription;
        this.idString = null;
        this.index = -1;
    }

    /**
     * Builds a "key:TypeSimpleName" leaf from the property's declared type. The overload below
     * uses an explicit class instead, for when the declared type is not the one that should be
     * shown.
     */
    public void pushContext(Property property) {
        CommonContracts.requireNonNull(property);
        pushContext(property.getKey(), property.getType().getSimpleName());
    }

    public void pushContext(Property property, Class myOwnType) {
        CommonContracts.requireNonNull(property);
        CommonContracts.requireNonNull(myOwnType);

        pushContext(property.getKey(), myOwnType.getSimpleName());
    }

    protected void pushContext(String key, String typeName) {
        CommonContracts.requireNonEmptyString(key);
        CommonContracts.requireNonEmptyString(typeName);

        // A null key or type name is rendered as "(null)" in the leaf.
        typeName = (typeName == null ? "(null)" : typeName);
        key = (key == null ? "(null)" : key);
        pushContext(key + ":" + typeName);
    }

    /**
     * Ensures both preconditions and post-condition of the contextStack when pushContext call is executed
     *
     * @param leafDescription {@link String} non-empty context
     */
    public void pushContext(String leafDescription) {

        CommonContracts.requireNonEmptyString(leafDescription);

        final int stackSizeBefore = this.getContextStack().size();

        // The outgoing leaf, id and index are saved together so that popContext can restore all
        // three; the new leaf then starts without an id or an index.
        ParsingContextComponent stackComponent = ParsingContext.makeParsingContextComponent(this.leafDescription, idString, index);

        getContextStack().add(stackComponent);
        this.leafDescription = leafDescription;
        this.idString = null;
        this.index = -1;

        DesignByContract.ensure(this.getContextStack().size() == stackSizeBefore + 1, "Failed to push a context onto our stack.");
    }

    public void popContext() {

        // Popping requires at least one earlier push; the root state itself is never on the stack.
        CommonContracts.requireNonEmptyCollection(getContextStack());

        final int stackSizeBefore = this.getContextStack().size();

        // The last element is the most recent push, which makes the stack last-in, first-out.
        ParsingContextComponent contextComponent = this.getContextStack().get(this.getContextStack().size() - 1);

        leafDescription = contextComponent.getLeafDescription();
        idString = contextComponent.getIdString();
        index = contextComponent.getIndex();

        getContextStack().remove(this.getContextStack().size() - 1);

        CommonContracts.ensureNonEmptyString(leafDescription);
        DesignByContract.ensure(this.getContextStack().size() == stackSizeBefore - 1, "Failed to pop a context off our stack.");
    }

    /**
     * Reads the field directly, so checking an unused context does not allocate the stack.
     */
    public boolean isRootContext() {
        return contextStack == null || contextStack.isEmpty();
    }

    @Override
    public String toString() {

        // The buffer is pre-sized at about 40 characters for each stack entry plus the current
        // leaf.
        StringBuilder sb = new StringBuilder((getContextStack().size() + 1) * 40);
        ParsingContextComponent contextComponent;

        // Walk the stack.
        Iterator<ParsingContextComponent> contextComponentIterator = getContextStack().iterator();
        while (contextComponentIterator.hasNext()) {
            contextComponent = contextComponentIterator.next();
            sb.append(contextComponent.toString());
            sb.append(ParsingContext.SEPARATOR);
        }

        // Add the top-of-stack, which is the topic of focus ("leaf" data description)
        contextComponent = makeParsingContextComponent(leafDescription, idString, index);
        sb.append(contextComponent.toString());

        return sb.toString();
    }

    public void logMessage(String message) {

        CommonContracts.requireNonEmptyString(message);

        if (PARSING_CONTEXT_ENABLED) {
            // Logged at error level, with the full breadcrumb trail appended after the message.
            logger.error("%s\n...from \"%s\"", message, this.toString());
        }

    }

    public void logMissingRequiredPropertyKey(Property property) {
        CommonContracts.requireNonNull(property);
        logMessage(String.format("missing required key '%s'", property.getKey()));
    }

    public void logMissingRequiredPropertyValue(Property property) {
        CommonContracts.requireNonNull(property);
        logMessage(String.format("missing required value for property '%s'", property.getKey()));
    }

    public void logInvalidPropertyType(Property property, String className) {
        CommonContracts.requireNonNull(property);
        CommonContracts.requireNonEmptyString(className);
        logMessage(String.format("property '%s' invalid or unsupported type ('%s'); expected '%s' or specialization", property.getKey(), className, property.getType()));
    }

    public void logInvalidPropertyType(Property property, Class cls) {
        CommonContracts.requireNonNull(property);
        CommonContracts.requireNonNull(cls);
        logInvalidPropertyType(property, FoundationExtensions.getClassName(cls));
    }

    public void logInvalidPropertyValue(Property property, Object value) {
        CommonContracts.requireNonNull(property);
        CommonContracts.requireAny(value);
        logMessage(String.format("value of property '%s' wrong type ('%s'); expected '%s'", property.getKey(), FoundationExtensions.getClassName(value), property.getType()));
    }

    public void logEmptyProperty(Property property) {
        CommonContracts.requireNonNull(property);
        logMessage(String.format("required property '%s' was empty (invalid)", property.getKey()));
    }

    public void logFailedPropertyValidator(Property property, PropertyValidator propertyValidatorDescription, Object value) {
        CommonContracts.requireNonNull(property);
        CommonContracts.requireNonNull(propertyValidatorDescription);
        CommonContracts.requireAny(value);
        // The validator is identified by its class, and a null value is printed as "(null)".
        logMessage(String.format("property '%s' validator '%s' failed [%s]", property.getKey(), propertyValidatorDescription.getClass(), (value == null) ? "(null)" : value));
    }

    public void logPropertyException(Property property, Exception e) {
        CommonContracts.requireNonNull(property);
        // Unlike the other log methods, this one bypasses logMessage and the trail, and logs the
        // exception with only the property key.
        logger.logException(DebugLogger.LogLevel.ERROR, e, "property '%s", property.getKey());
    }

    /**
     * These setters adjust the current leaf in place without pushing anything; setIndex(-1)
     * removes the "[n]" suffix from the output.
     */
    public void setLeafDescription(String leafDescription) {
        this.leafDescription = leafDescription;
    }

    public String getLeafDescription() {
        return leafDescription;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public String getIdString() {
        return idString;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
