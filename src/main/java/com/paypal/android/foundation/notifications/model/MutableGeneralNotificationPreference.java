package com.paypal.android.foundation.notifications.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * POJO to represent the fields associated with a NotificationPreference.
 *
 */
public class MutableGeneralNotificationPreference extends BaseMutableNotificationPreference<GeneralNotificationPreference, MutableGeneralNotificationPreference> {

    public static class MutableGeneralNotificationPreferencePropertySet extends BaseMutableNotificationPreferencePropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Matches GeneralNotificationPreferencePropertySet, which also drops the type key.
            removeProperty(KEY_notificationPreferenceType);

            // Target stays a model property holding a NotificationTarget, while deliveryMethod is
            // kept as text. The enum form is converted in assignMembersFromPropertySet.
            addProperty(Property.modelProperty(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_target, NotificationTarget.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }

    public MutableGeneralNotificationPreference() {
    }

    public MutableGeneralNotificationPreference(GeneralNotificationPreference notificationPreference) {
        super(notificationPreference);
    }

    public MutableGeneralNotificationPreference(MutableGeneralNotificationPreference notificationPreference) {
        super(notificationPreference);
    }

    @Override
    protected Class propertySetClass() {
        return MutableGeneralNotificationPreferencePropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return GeneralNotificationPreference.class;
    }

    /**
     * Package-private; reached through CREATOR when unparcelling.
     */
    MutableGeneralNotificationPreference(Parcel in) {
        super(in);
    }

    /**
     * {@link Parcelable.Creator} for parcelable user data.
     */
    public static final Parcelable.Creator<MutableGeneralNotificationPreference> CREATOR = new Parcelable.Creator<MutableGeneralNotificationPreference>() {
        @Override
        public MutableGeneralNotificationPreference createFromParcel(Parcel in) {
            return new MutableGeneralNotificationPreference(in);
        }

        @Override
        public MutableGeneralNotificationPreference[] newArray(int size) {
            return new MutableGeneralNotificationPreference[size];
        }
    };
    
    
    /**
     * <p>Construct the MutableDataObject using an {@link com.paypal.android.foundation.core.model.PropertySet}.
     * The base class will configure it with the properties it expects. The rest of properties are handled by
     * subclasses.</p>
     *
     * <p>The incoming Property for the DeliveryMethod may hold the enum value. We need to convert it into a
     * String property type.</p>
     *
     * @param propertySet The constructed {@link com.paypal.android.foundation.core.model.PropertySet} to use
     */
    @Override
    protected void assignMembersFromPropertySet(PropertySet propertySet) {
        // The superclass has already converted type and status; this step adds the delivery
        // method.
        super.assignMembersFromPropertySet(propertySet);

        // Only supported encoding is String
        Property propertyModel = this.getPropertySet().getProperty(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod);

        // Copying from a GeneralNotificationPreference leaves a DeliveryMethod enum under this
        // key, since its translator yields enum values. getDeliveryMethod casts the value to
        // String, so it is rewritten as the constant name; DeliveryMethod.EMAIL becomes "EMAIL".
        if (propertyModel != null && propertyModel.getObject() instanceof GeneralNotificationPreference.DeliveryMethod) {
            GeneralNotificationPreference.DeliveryMethod deliveryMethod = (GeneralNotificationPreference.DeliveryMethod)(propertyModel.getObject());
            if (deliveryMethod != null) {
                Property mpropertyModel = this.getPropertySet().getProperty(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod);

                if (mpropertyModel != null){
                    mpropertyModel.setObject(deliveryMethod.toString());
                }
            }
        }
    }



    /**
     * <p>Set the deliveryMethod for NotificationPreference Object. </p>
     *
     * @param deliveryMethod The deliveryMethod for the NotificationPreference Object of type {@link GeneralNotificationPreference.DeliveryMethod}
     */
    public void setDeliveryMethod(GeneralNotificationPreference.DeliveryMethod deliveryMethod)
    {
        CommonContracts.requireNonNull(deliveryMethod);
        // Stored as the constant name so getDeliveryMethod can parse it back with valueOf.
        setObject(deliveryMethod.toString(), GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod);
    }
    /**
     * <p>Gets the DeliveryMethod of the notification preference object. </p>
     *
     * @return the deliveryMethod of type {@link GeneralNotificationPreference.DeliveryMethod}
     */
    public GeneralNotificationPreference.DeliveryMethod getDeliveryMethod()
    {
        String deliveryMethod = (String) getObject(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod);

        GeneralNotificationPreference.DeliveryMethod delMethod = null;

        // An unset delivery method returns null without parsing.
        if(deliveryMethod!=null)
        {
            try {
                // Text that names no constant, such as "FAX", makes valueOf throw. If
                // requireShouldNeverReachHere returns, the result is null.
                delMethod = GeneralNotificationPreference.DeliveryMethod.valueOf(deliveryMethod);
            } catch (Exception e) {
                CommonContracts.requireShouldNeverReachHere();
            }
        }
        return delMethod;
    }

    
    /**
     * <p>Set the target for this NotificationPreference Object. </p>
     *
     * @param target The TargetObject for this NotificationPreference Object
     */
    public void setNotificationTarget(String target) {
        // Validate the value
        CommonContracts.requireNonEmptyString(target);
        // Parses the raw string into a NotificationTarget. A null result is rejected before
        // anything is stored.
        NotificationTarget targetObj = NotificationTarget.createNotificationTarget(target);

        CommonContracts.requireNonNull(targetObj);
        // Apply it to the Property
        setObject(targetObj, GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_target);
    }
    /**
     * <p>Gets the NotificationTarget of the notification preference object. </p>
     *
     * @return the target of type {@link NotificationTarget}
     */
    public NotificationTarget getNotificationTarget()
    {
        // Stored as a model object, so no conversion is needed on read.
        return (NotificationTarget) getObject(GeneralNotificationPreference.GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_target);
    }
    
}
