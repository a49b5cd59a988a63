package com.paypal.android.foundation.core.model;

import org.json.JSONObject;

/**
 * Model object that represents two sided image e.g credit card.
 */
public class TwoSidedImage extends DataObject {

    private final Image back;
    private final Image front;

    /**
     * Instantiation Constructor.
     *
     * @param jsonObject the <code>JSONObject</code> that represents the two sided image.
     * @param parsingContext the <code>ParsingContext</code> to use during deserialization.
     */
    public TwoSidedImage(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // back is optional in the property set, so this may be null.
        back = (Image) getObject(TwoSidedImagePropertySet.KEY_TwoSidedImage_back);
        // front is required, so every instance that parses successfully has it.
        front = (Image) getObject(TwoSidedImagePropertySet.KEY_TwoSidedImage_front);

    } // TwoSidedImage()

    /**
     * <i>NOTE: This is an abstract method in the supertype.</i>
     * Method needed to support JSON serialization and deserialization.
     * <p>See also {@link com.paypal.android.foundation.core.model.DataObject DataObject}.</p>
     *
     * @return The <code>PropertySet</code> subclass an instance of which must be used by this instance to manage its properties and values.
     */
    @Override
    protected Class propertySetClass() {

        return TwoSidedImagePropertySet.class;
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

    /**
     * @return the back
     */
    public Image getBack() {

        // May be null, for example when only the front image was sent.
        return back;
    }

    /**
     * @return the front
     */
    public Image getFront() {

        return front;
    }

    /**
     * The <code>PropertySet</code> for TwoSidedImage.
     */
    public static class TwoSidedImagePropertySet extends PropertySet {

        /** the <code>PropertySet</code> key for back (card)*/
        public static final String KEY_TwoSidedImage_back = "back";
        
        /** the <code>PropertySet</code> key for front (card)*/
        public static final String KEY_TwoSidedImage_front = "front";


        @Override
        protected void defineProperties() {

            super.defineProperties();

            // Only the front image is mandatory, which allows single-sided images.
            addProperty(Property.modelProperty(KEY_TwoSidedImage_back, Image.class
                    , PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_TwoSidedImage_front, Image.class
                    , PropertyTraits.traits().required(), null));

        } // defineProperties

    }// TwoSidedImagePropertySet
}// TwoSidedImage
