/*
 * Property type for list values that accepts either a Java List or a JSONArray. The validating
 * enumerate walks the elements, setting the context index before each so failures are tied to a
 * position, and stops at the first element the block rejects. The converting enumerate turns a
 * List into a JSONArray, or a JSONArray into a List, through the block. isNonEmpty and
 * equalsObject give list-specific checks.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ListProperty extends Property {
    private static final DebugLogger logger = DebugLogger.getLogger(ListProperty.class);

    protected ListProperty(String key, Object defaultValue, PropertyTraits traits, List<PropertyValidator> validators) {
        super(key, defaultValue, traits, validators);
    }

    @Override
    protected boolean isSupportedTraits(PropertyTraits traits) {
        // Any traits combination is accepted for lists.
        return true;
    }

    @Override
    protected boolean enumerate(Object object, ValidationBlock block, ParsingContext context) {
        CommonContracts.requireNonNull(object);
        CommonContracts.requireNonNull(block);
        CommonContracts.requireNonNull(context);

        Boolean result = true;

        int index = 0;

        // Any other type fails validation at once and is logged as an invalid property type.
        result = (object instanceof List) || (object instanceof JSONArray);
        if (!result) {
            context.logInvalidPropertyType(this, "List or JSONArray");
        }

        if (result && object instanceof List) {
            List list = (List) object;
            for (Object elem : list) {
                //Set the context index to each array item
                context.setIndex(index);
                index++;

                // The first rejected element ends the walk and the method returns false; an empty
                // list or array returns true without calling the block.
                result = block.validate(elem, context);
                if (!result) {
                    break;
                }
            }
        } else if (result && object instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) object;
            for (index = 0; index < jsonArray.length(); ++index) {
                //Set the context index to each array item
                context.setIndex(index);

                result = block.validate(jsonArray.opt(index), context);
                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    @Override
    protected Object enumerate(Object object, ObjectBlock block, ParsingContext context) {
        CommonContracts.requireNonNull(object);
        // Unlike the validating overload, a wrong type here goes to DesignByContract.require
        // instead of being logged and reported as false.
        DesignByContract.require((object instanceof List) || (object instanceof JSONArray), "");
        CommonContracts.requireNonNull(block);
        CommonContracts.requireNonNull(context);

        Object result = null;
        int index = 0;

        // List to JSONArray: one element converting to null aborts the whole conversion and
        // returns null, so [a, b, c] with b failing yields null.
        if (object instanceof List) {
            JSONArray resultArray = new JSONArray();
            List list = (List) object;
            for (Object elem : list) {
                //Set the context index to each array item
                context.setIndex(index);

                Object convertedElement = block.convert(elem, context);
                index++;

                if (convertedElement != null) {
                    resultArray.put(convertedElement);
                } else {
                    return null;
                }
            }
            result = resultArray;
        } else if (object instanceof JSONArray) {
            // JSONArray to List: a null conversion only drops that element after logging, so [a,
            // b, c] with b failing yields the two-element list [a', c'].
            List resultArray = new ArrayList();
            JSONArray jsonArray = (JSONArray) object;
            for (index = 0; index < jsonArray.length(); ++index) {
                //Set the context index to each array item
                context.setIndex(index);

                Object convertedElement = block.convert(jsonArray.opt(index), context);
                if (convertedElement != null) {
                    resultArray.add(convertedElement);
                } else {
                    logger.error("List element %d for %s discarded", index, getKey());
                }
            }
            result = resultArray;
        }

        return result;
    }

    @Override
    protected boolean isNonEmpty(Object object, ParsingContext context) {
        CommonContracts.requireNonNull(object);
        CommonContracts.requireNonNull(context);

        Boolean result = true;

        if (object instanceof List) {
            // Non-empty means at least one element, so a zero-length list or array fails.
            result = ((List) object).size() > 0;
        } else if (object instanceof JSONArray) {
            result = ((JSONArray) object).length() > 0;
        } else {
            // A value that is neither a List nor a JSONArray is logged as invalid and counts as
            // empty.
            context.logInvalidPropertyValue(this, object);
            result = false;
        }

        return result;
    }

    @Override
    protected boolean equalsObject(Object object) {
        boolean equal = true;

        // Only a List can equal this property's value; the stored value is also cast to List, and
        // equality is checked element by element in order.
        equal = object instanceof List;
        if (equal) {
            List myList = (List) getObject();
            List otherList = (List) object;

            if (equal && myList.size() != otherList.size()) {
                equal = false;
            }

            if (equal) {
                for (int i = 0; i < myList.size(); i++) {
                    Object myItem = myList.get(i);
                    Object otherItem = otherList.get(i);
                    // Two nulls at the same index match, one null against a value does not, and
                    // two values compare with equals, so [x, null] equals [x, null] but not [x,
                    // y].
                    if (equal && (myItem != null && otherItem != null)) {
                        equal = myItem.equals(otherItem);
                    } else if (myItem == null && otherItem == null) {
                        equal = true;
                    } else {
                        equal = false;
                    }
                    if (!equal) {
                        // No reason to continue
                        break;
                    }
                }
            }
        }

        return equal;
    }
}
