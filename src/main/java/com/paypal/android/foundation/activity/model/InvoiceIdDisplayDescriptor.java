/*
 * DisplayableEnum holding DISPLAYABLE, NON_DISPLAYABLE or UNKNOWN, read under the
 * "invoiceIdDisplayDescriptor" key with the nested TypeTranslator. The value is also stored in its
 * own type field by a getObject call on that same key. That field is declared after the
 * constructor but is still final and is assigned exactly once there.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class InvoiceIdDisplayDescriptor extends DisplayableEnum<InvoiceIdDisplayDescriptor.Type> {
    protected InvoiceIdDisplayDescriptor(JSONObject content, ParsingContext context) {
        super(content, context);
        // The cast to Type relies on this key being translated by TypeTranslator, whose enum class
        // is Type.
        type = (Type)getObject(InvoiceIdDisplayDescriptorPropertySet.KEY_InvoiceIdDisplayDescriptor_type);
    }

    private final Type type;

    //--------------------------------------------------------------------------------------------
    // APIs
    //--------------------------------------------------------------------------------------------
    public Type getType() { return type; }

    /**
     * The constants are upper case here, unlike the other enums in this package; UNKNOWN is what
     * TypeTranslator supplies as the unknown value.
     */
    public enum Type {DISPLAYABLE, NON_DISPLAYABLE, UNKNOWN}

    @Override
    protected Class propertySetClass() { return InvoiceIdDisplayDescriptorPropertySet.class; }


    //--------------------------------------------------------------------------------------------
    // Nested Classes
    //--------------------------------------------------------------------------------------------

    public static class InvoiceIdDisplayDescriptorPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_InvoiceIdDisplayDescriptor_type = "invoiceIdDisplayDescriptor";

        @Override
        protected String getEnumKey() {
            return KEY_InvoiceIdDisplayDescriptor_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new TypeTranslator();
        }
    }

    static class TypeTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Type.class;
        }

        @Override
        public Object getUnknown() {
            return Type.UNKNOWN;
        }
    }

//--------------------------------------------------------------------------------------------
}
