package com.paypal.android.foundation.notifications.model;

import android.os.Parcel;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * <p>
 * Intended to be the base companion mutable class to respective {@link MutableDataObject}s.
 *
 */
@SuppressWarnings("unchecked")
public abstract class BaseMutableNotificationPreference<T extends BaseNotificationPreference, MT extends BaseMutableNotificationPreference>
        extends MutableDataObject<T, MT> {
    public BaseMutableNotificationPreference() {
    }

    public BaseMutableNotificationPreference(T data) {
        super(data);
    }

    public BaseMutableNotificationPreference(MT mutableData) {
        super(mutableData);
    }

    public BaseMutableNotificationPreference(Parcel in) {
        super(in);
    }

    /**
     * <p>Construct the MutableDataObject using an {@link com.paypal.android.foundation.core.model.PropertySet}.
     * The base class will configure it with the properties it expects. The rest of properties are handled by
     * subclasses.</p>
     *
     * <p>The incoming Property for NotificationPreferenceType is a Model Property. We need to convert it into a
     * String property type.</p>
     *
     * @param propertySet The constructed {@link com.paypal.android.foundation.core.model.PropertySet} to use
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        // The superclass call runs first so the property set is already filled; the conversions
        // below then rewrite values it copied in.
        super.assignMembersFromPropertySet(propertySet);

        // Only supported encoding is String
        Property propertyModel = this.getPropertySet().getProperty(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceType);

        // Copying from an immutable preference leaves a NotificationPreferenceType model object
        // under this key, but getType casts the value to String. Without this rewrite getType
        // would throw ClassCastException. Values that are already strings skip the block.
        if (propertyModel != null && propertyModel.getObject() instanceof NotificationPreferenceType) {
            NotificationPreferenceType notificationPreferenceType = (NotificationPreferenceType)(propertyModel.getObject());
            if (notificationPreferenceType != null) {
                Property notificationPreferenceTypeProperty = this.getPropertySet().getProperty(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceType);

                if (notificationPreferenceTypeProperty != null) {
                    notificationPreferenceTypeProperty.setObject(notificationPreferenceType.getType().toString());
                }
            }
        }
        
        //Handling for status
        Property statuspropertyModel = this.getPropertySet().getProperty(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceStatus);

        // Same conversion for status. getStatus reads a String and parses it with Status.valueOf,
        // so the stored text must be the constant's name.
        if (statuspropertyModel != null && statuspropertyModel.getObject() instanceof NotificationPreferenceStatus) {
            NotificationPreferenceStatus notificationPreferenceStatus = (NotificationPreferenceStatus)(statuspropertyModel.getObject());
            if (notificationPreferenceStatus != null) {
                Property notificationPreferenceStatusProperty = this.getPropertySet().getProperty(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceStatus);

                if (notificationPreferenceStatusProperty != null) {
                	notificationPreferenceStatusProperty.setObject(notificationPreferenceStatus.getStatus().toString());
                }
            }
        }
    }

    /**
     * Get type
     *
     * @return The type
     */
    public String getType() {
        // Holds a String only after the conversion above or a setType call.
        String propValue = (String) getObject(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceType);

        return propValue;
    }

    /**
     * <p>Set the type.</p>
     *
     * @param type The type
     */
    public void setType(String type) {
        // Validate the value
        CommonContracts.requireNonEmptyString(type);
        // Apply it to the Property
        setObject(type.toString(), BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceType);
    }
    
    /**
     * Get status
     *
     * @return The status
     */
    public NotificationPreferenceStatus.Status getStatus() {
        String propValue = (String) getObject(BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceStatus);

        NotificationPreferenceStatus.Status status;
		try {
			// Reads back what setStatus stored with status.toString(). The round trip works while
			// toString returns the constant name.
			status = NotificationPreferenceStatus.Status.valueOf(propValue);
		} catch (IllegalArgumentException e) {
			CommonContracts.requireShouldNeverReachHere();
			status = null;
		}
        
        return status;
    }

    /**
     * <p>Set the status.</p>
     *
     * @param status The status
     */
    public void setStatus(NotificationPreferenceStatus.Status status) {
        // Validate the value
        CommonContracts.requireNonNull(status);
        // Apply it to the Property
        setObject(status.toString(), BaseMutableNotificationPreferencePropertySet.KEY_notificationPreferenceStatus);
    }

    public static class BaseMutableNotificationPreferencePropertySet extends PropertySet {
    	static final String KEY_notificationPreferenceType = "type";
    	static final String KEY_notificationPreferenceStatus = "status";

    	@Override
    	protected void defineProperties() {
    		super.defineProperties();

    		// Both are plain strings here, unlike the model properties in
    		// BaseNotificationPreferencePropertySet that use the same key strings.
    		// assignMembersFromPropertySet converts between the two forms.
    		addProperty(Property.stringProperty(KEY_notificationPreferenceType, PropertyTraits.traits().required().editable(), null));
    		addProperty(Property.stringProperty(KEY_notificationPreferenceStatus, PropertyTraits.traits().required().editable(), null));
    	}
    }
}
