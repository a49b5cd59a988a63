package com.paypal.android.foundation.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a unique identity or id situation that needs to be used in a way that guarantees that there exists
 * one and only one of a particular id, no matter how many places reference it.
 *
 * <br><br>For instance, a Payment is often identified by a payment id.  Furthermore, a Payment and a FundingInstrument
 * may both possess an alternate id.  In this hypothetical case, an alternate id might be represented as an AlternateId
 * subclass of UniqueId.  In this way, the Payment and FundingInstrument instances could be guaranteed to have the
 * same id.
 */
public abstract class UniqueId implements Parcelable {
    private static final DebugLogger logger = DebugLogger.getLogger(UniqueId.class);

    /**
     * An {@link UniqueId} may be represented by an "empty" value.  This value is defined here.
     */
    protected static String ID_VALUE_EMPTY = "__EMPTY__";

    /**
     * Ensure each unique id has only one instance across the entire lifetime of the app (in terms of memory location).
     */
    private static Map<String, UniqueId> _idsByKey = Collections.synchronizedMap(new HashMap<String, UniqueId>(100));
    private String value;

    /**
     * An {@link UniqueId} constructor.
     *
     * @param value the <code>String</code> value of the unique id.
     */
    protected UniqueId(String value) {
        CommonContracts.requireNonEmptyString(value);

        this.value = value;
    }

    /**
     * Constructor for Parcels, needed for Parcelable support.
     * @param in the <code>Parcel</code> to read the value from.
     */
    public UniqueId(Parcel in) {
        // This path skips the registry, so the instance is not the interned one. equals and
        // hashCode compare by class and value, so it still equals the interned one.
        value = in.readString();
    }

    /**
     * A required method necessary for Parcelable classes.
     *
     * @return 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Method used when serializing a model object with {@link android.os.Parcel Parcel}.
     *
     * @param dest the <code>Parcel</code> to which this object is to be written.
     * @param flags additional flags about how the model object should be written.
     * <p>May be <code>0</code> or {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE Parcelable.PARCELABLE_WRITE_RETURN_VALUE}.</p>
     * <p>See also {@link android.os.Parcelable Parcelable}.</p>
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value is written as "", so reading it back gives an empty string and not null.
        dest.writeString((value != null) ? value : "");
    }

    /**
     * Returns the unique id of the specified type.
     *
     * @param type the type of {@link UniqueId UniqueId} to retrieve.
     * @param value the <code>String</code> value of the {@link UniqueId UniqueId} to retrieve.
     *
     * @param <T> object that subclasses {@link UniqueId UniqueId}.
     * @return the requested {@link UniqueId UniqueId}.
     */
    @SuppressWarnings("unchecked")
    public static <T extends UniqueId> T idOfType(Class<T> type, String value) {
        CommonContracts.requireNonNull((type));
        DesignByContract.require(type != UniqueId.class, type.getName()
                + " is an abstract base class and thus should NEVER be directly instantiated!");
        CommonContracts.requireNonEmptyString(value);

        T idObject = null;
        // For example, a subclass com.example.PaymentId with value "P1" has the key
        // "com.example.PaymentId|P1".
        String key = uniqueKey(type, value);

        if (key != null) {
            // Holding the map's own lock makes the lookup and the insert one atomic step, so two
            // threads cannot each create an instance for the same key.
            synchronized (_idsByKey) {
                idObject = (T) _idsByKey.get(key);
                if (idObject == null) {
                    try {
                        // Each subclass must declare a constructor that takes a single String.
                        // setAccessible allows that constructor to be protected or private.
                        Constructor<T> protectedConstructor = type.getDeclaredConstructor(String.class);

                        protectedConstructor.setAccessible(true);

                        idObject = protectedConstructor.newInstance(value);
                    } catch (Exception ex) {
                        // A construction failure is only logged here; the ensureNonNull check
                        // below then rejects the null result.
                        logger.logException(DebugLogger.LogLevel.ERROR, ex);
                    }
                }
                // A cached entry is put back under the same key. Anything that is not of the
                // requested type is dropped.
                if ((idObject != null) && type.isInstance(idObject)) {
                    _idsByKey.put(key, idObject);
                } else {
                    idObject = null;
                }
            }
        }

        CommonContracts.ensureNonNull(idObject);
        DesignByContract.ensure(type.isInstance(idObject), "id type mismatch");

        return idObject;
    }

    /**
     * Returns an "empty" {@link UniqueId UniqueId} of the given type.
     *
     * @param type the type of {@link UniqueId UniqueId} to retrieve.
     * @param <T> object that is a subclass of {@link UniqueId UniqueId}.
     * @return the "empty" {@link UniqueId UniqueId}.
     */
    public static <T extends UniqueId> T emptyId(Class<T> type) {
        CommonContracts.requireNonNull((type));

        // Each subclass has a single interned empty instance; isEmpty() recognizes it.
        return idOfType(type, ID_VALUE_EMPTY);
    }

    protected static String uniqueKey(Class type, String value) {
        CommonContracts.requireNonNull(type);
        CommonContracts.requireNonEmptyString(value);

        // The "|" separator keeps the class name and the value apart in the key.
        return type.getName() + "|" + value;
    }

    /**
     * Determines whether two <code>UniqueId</code> instances are "equal".
     */
    @Override
    public boolean equals(Object other) {
        CommonContracts.requireAny(other);

        // Both objects must be of exactly the same class, so two different subclasses with equal
        // values are never equal.
        return (this == other) ? true :
                ((other == null) || (getClass() != other.getClass())) ? false : equalsUniqueId((UniqueId) other);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equalsUniqueId(UniqueId other) {
        CommonContracts.requireAny(other);

        if (this == other) {
            return true;
        }

        if (other == null) {
            return false;
        }

        // Two null values count as equal, consistent with hashCode returning 0 for null.
        return (value != null) ? value.equals(other.value) : (other.value == null);
    }

    /**
     * Determines whether a <code>UniqueId</code> is "empty".
     */
    public boolean isEmpty() {

        return (getValue() != null) && getValue().equals(ID_VALUE_EMPTY);
    }

    /**
     * Method to retrieve the hash code of the object.
     */
    @Override
    public int hashCode() {

        // Based only on the value, which is consistent with equals because equal ids always share
        // the same value.
        return (value != null) ? value.hashCode() : 0;
    }

    /**
     * Method to return a summary <code>String</code> about this object.
     */
    @Override
    public String toString() {

        // Same text as the registry key, for example "com.example.PaymentId|P1".
        return uniqueKey(getClass(), value);
    }

    /**
     * An accessor method that returns the <code>value</code> of the <code>UniqueId</code>.
     *
     * @return the <code>String</code> value of the <code>UniqueId</code>.
     */
    public final String getValue() {

        return value;
    }

}
