package com.paypal.android.foundation.core.model;

/**
 * An empty model object that stands for the absence of a value.
 */
public class Void extends ModelObject {

    /**
     * The constructor for <code>Void</code>.
     */
    public Void() {
        // Passes no JSON and no parsing context, because this object has nothing to parse.
        super(null, null);
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link com.paypal.android.foundation.core.model.ModelObject ModelObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        // With no property set, Void has no properties to read or serialize.
        return null;
    }

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * <b>The library consumer should <i><u>never</u></i> need or want to programmatically invoke or override this method.</b>
     *
     * @return The mutable <code>ModelObject</code> subclass, or <code>null</code> if there is none.
     */
    @Override
    protected Class mutableObjectClass() {

        return null;
    }

}
