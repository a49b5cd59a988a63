/*
 * Each check folds its test into one boolean and hands it to DesignByContract, which throws only
 * when that boolean is false. No method returns a value or changes state, so a call either passes
 * silently or ends the caller with a runtime exception whose message starts with the
 * failed-require or failed-ensure tag.
 */
package com.paypal.android.foundation.core;

import android.os.Looper;

import java.util.Collection;
import java.util.Map;

/**
 * The common contracts of the foundation, built on {@link DesignByContract}: require* checks what
 * a method receives (DbCRequireException), ensure* checks state and results (DbCEnsureException).
 * requireAny / ensureAny accept any value, null included: they only record that the value was
 * looked at.
 */
public class CommonContracts {

    /**
     * The body is empty, so any argument, null included, passes and nothing is thrown.
     */
    public static void requireAny(Object o) {
    }

    public static void ensureAny(Object o) {
    }

    public static void requireNonNull(Object o) {
        DesignByContract.require(o != null, "object cannot be null");
    }

    public static void ensureNonNull(Object o) {
        DesignByContract.ensure(o != null, "object cannot be null");
    }

    public static void requireNull(Object o) {
        DesignByContract.require(o == null, "object must be null");
    }

    public static void ensureNull(Object o) {
        DesignByContract.ensure(o == null, "object must be null");
    }

    /**
     * Null is tested before length, so null fails with the contract message instead of a
     * NullPointerException; a string of spaces passes because only length zero fails.
     */
    public static void requireNonEmptyString(String s) {
        DesignByContract.require(s != null && s.length() > 0, "string cannot be null or empty");
    }

    public static void ensureNonEmptyString(String s) {
        DesignByContract.ensure(s != null && s.length() > 0, "string cannot be null or empty");
    }

    public static void requireNonEmptyCollection(Collection<?> c) {
        DesignByContract.require(c != null && !c.isEmpty(), "collection cannot be null or empty");
    }

    public static void ensureNonEmptyCollection(Collection<?> c) {
        DesignByContract.ensure(c != null && !c.isEmpty(), "collection cannot be null or empty");
    }

    public static void requireNonEmptyMap(Map<?, ?> m) {
        DesignByContract.require(m != null && !m.isEmpty(), "map cannot be null or empty");
    }

    public static void ensureNonEmptyMap(Map<?, ?> m) {
        DesignByContract.ensure(m != null && !m.isEmpty(), "map cannot be null or empty");
    }

    /** The object is an instance of the type or of a subtype. */
    public static void requireTypeRelated(Object o, Class<?> type) {
        // Null fails because isInstance is reached only after the null test; with o null the
        // message reads "null is not related to ..." since String.format fills in the arguments.
        DesignByContract.require(o != null && type.isInstance(o), "%s is not related to %s", o, type);
    }

    public static void ensureTypeRelated(Object o, Class<?> type) {
        DesignByContract.ensure(o != null && type.isInstance(o), "%s is not related to %s", o, type);
    }

    /**
     * Unlike requireTypeRelated, null passes here; a non-null object must still be an instance of
     * type or of a subtype.
     */
    public static void requireNullOrTypeRelated(Object o, Class<?> type) {
        DesignByContract.require(o == null || type.isInstance(o), "%s is not related to %s", o, type);
    }

    /** The object's class is exactly the type. */
    public static void requireTypeEqual(Object o, Class<?> type) {
        // Classes are compared by identity, so an ArrayList passes with ArrayList.class but fails
        // with List.class, which requireTypeRelated would accept.
        DesignByContract.require(o != null && o.getClass() == type, "%s is not of type %s", o, type);
    }

    public static void ensureTypeEqual(Object o, Class<?> type) {
        DesignByContract.ensure(o != null && o.getClass() == type, "%s is not of type %s", o, type);
    }

    public static void requireInRange(long value, long min, long max) {
        // Both bounds are inclusive: with min 1 and max 5, the values 1 and 5 pass, while 0 throws
        // "0 is not in range [1, 5]".
        DesignByContract.require(value >= min && value <= max, "%d is not in range [%d, %d]", value, min, max);
    }

    /** A two-letter country code, as CountryCodeValidator accepts. */
    public static void requireCountryCode(String countryCode) {
        // Only null and length are tested, so any two characters pass, letters or not.
        DesignByContract.require(countryCode != null && countryCode.length() == 2, "invalid country code: %s", countryCode);
    }

    /** A three-letter currency code, as CurrencyCodeValidator accepts. */
    public static void requireCurrencyCode(String currencyCode) {
        DesignByContract.require(currencyCode != null && currencyCode.length() == 3, "invalid currency code: %s", currencyCode);
    }

    public static void requireMainThread() {
        // Looper identity is compared; a background thread with no looper gets null from myLooper
        // and fails.
        DesignByContract.require(Looper.myLooper() == Looper.getMainLooper(), "must be called on the main thread");
    }

    public static void ensureNotMainThread() {
        // A thread without a looper passes, since null never equals the main looper.
        DesignByContract.ensure(Looper.myLooper() != Looper.getMainLooper(), "must not be called on the main thread");
    }

    public static void requireShouldImplement() {
        // The condition is the constant false, so every call throws DbCRequireException with this
        // message.
        DesignByContract.require(false, "should be implemented");
    }

    public static void requireShouldNeverReachHere() {
        DesignByContract.require(false, "should never reach here");
    }

    public static void ensureShouldNeverReachHere() {
        DesignByContract.ensure(false, "should never reach here");
    }
}
