package com.paypal.android.foundation.notifications.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * POJO to represent a single notification preference.
 * Each object contains delivery method, target, userSelectable, status.
 *
 */
public class GeneralNotificationPreference extends BaseNotificationPreference<MutableGeneralNotificationPreference> {

	/**
	 * Initialized after the super constructor has parsed the JSON, so these reads see the parsed
	 * values.
	 */
	private final NotificationTarget mTarget = (NotificationTarget)getObject(GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_target);
	private final boolean mUserSelectable = getBoolean(GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_userSelectable);
	private final DeliveryMethod mDeliveryMethod = (DeliveryMethod)getObject(GeneralNotificationPreferencePropertySet.KEY_GeneralNotificationPreference_deliveryMethod);

	@Override
	protected Class propertySetClass() {
		return GeneralNotificationPreferencePropertySet.class;
	}

	@Override
	protected Class mutableObjectClass() {
		return MutableGeneralNotificationPreference.class;
	}

	/**
	 * Constructor.
	 *
	 * @param responseJson - json received from server.
	 * @param context {@link ParsingContext}
	 */
	protected GeneralNotificationPreference (JSONObject responseJson, ParsingContext context) {
		super(responseJson, context);
	}

	/**
	 * Constant names are the text the translator matches and the text
	 * MutableGeneralNotificationPreference stores. Renaming one changes which input is accepted
	 * and what is sent. UNKNOWN is the fallback for unrecognized input.
	 */
	public enum DeliveryMethod {
		EMAIL,
		VOICE,
		SMS,
		PAPER,
		APNS,
		IPN,
		ALERT,
		SMC,
		HTTP,
		PUSH,
		LAST,
		UNKNOWN
	}


	/**
	 * Property set for {@link GeneralNotificationPreference}.
	 */
	public static class GeneralNotificationPreferencePropertySet extends BaseNotificationPreferencePropertySet {

		/** Key for property. */
		public static final String KEY_GeneralNotificationPreference_deliveryMethod = "deliveryMethod";
		/** Key for property. */
		public static final String KEY_GeneralNotificationPreference_target = "target";
		/** Key for property. */
		public static final String KEY_GeneralNotificationPreference_userSelectable = "userSelectable";

		/**
		 * Defines the properties; the type property of the base set is not used here.
		 */
		@Override
		protected void defineProperties() {
			super.defineProperties();

			// The type key from the base set is dropped. This set carries status plus target,
			// userSelectable and deliveryMethod.
			removeProperty(KEY_notificationPreferenceType);
			addProperty(Property.modelProperty(KEY_GeneralNotificationPreference_target, NotificationTarget.class, PropertyTraits.traits().required(), null));
			// No traits are given here, unlike the required properties around it.
			addProperty(Property.booleanProperty(KEY_GeneralNotificationPreference_userSelectable, null));
			addProperty(Property.translatorProperty(KEY_GeneralNotificationPreference_deliveryMethod,
					new EnumPropertyTranslator() {
				@Override
				public Class getEnumClass() {
					return DeliveryMethod.class;
				}

				@Override
				public Object getUnknown() {
					return DeliveryMethod.UNKNOWN;
				}
			}, PropertyTraits.traits().required(), null));
		}
	}

	/**
	 * @return {@link NotificationTarget}
	 */
	@NonNull
	public NotificationTarget getTarget() {
		return mTarget;
	}

	/**
	 * @return true means user selectable, false is not user selectable.
	 */
	public boolean isUserSelectable(){
		return mUserSelectable;
	}

	/**
	 * @return {@link DeliveryMethod}
	 */
	@NonNull
	public DeliveryMethod getDeliveryMethod(){
		return mDeliveryMethod;
	}
}
