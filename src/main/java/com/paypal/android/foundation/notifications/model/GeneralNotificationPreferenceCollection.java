package com.paypal.android.foundation.notifications.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  <p>Represents the notification preferences of a single notification category.</p>
 *
 */
public class GeneralNotificationPreferenceCollection extends DataObject<MutableGeneralNotificationPreferenceCollection> {

	private final GeneralNotificationCategory mGeneralNotificationCategory;
	private final List<GeneralNotificationPreference> mGeneralNotificationPreferenceList;

	@Override
	protected Class propertySetClass() {
		return GeneralNotificationPreferenceCollectionPropertySet.class;
	}

	@Override
	protected Class mutableObjectClass() {
		return MutableGeneralNotificationPreferenceCollection.class;
	}
	/**
     *  <p>Constructor. </p>
	 *
	 * @param responseJson - json received from server.
	 * @param context {@link ParsingContext}
     */
	protected GeneralNotificationPreferenceCollection(JSONObject responseJson, ParsingContext context) {
		super(responseJson, context);
		// The category text is required, non-empty and validated below, so text that is not three
		// known numeric parts, for example "3.3", fails parsing instead of leaving this null.
		mGeneralNotificationCategory = GeneralNotificationCategory.createCategoryFromString(getString(GeneralNotificationPreferenceCollectionPropertySet.KEY_GeneralNotificationPreferenceCollection_category));
		List<GeneralNotificationPreference> notificationCategoryPreferencesList = (List<GeneralNotificationPreference>) getObject(GeneralNotificationPreferenceCollectionPropertySet.KEY_GeneralNotificationPreferenceCollection_preferences);
		// preferences is optional. When it is absent the list is empty rather than null, so
		// callers can iterate without a check.
		mGeneralNotificationPreferenceList = (null != notificationCategoryPreferencesList) ? notificationCategoryPreferencesList : new ArrayList<GeneralNotificationPreference>();
	}
	/**
	 * Property set for {@link GeneralNotificationPreferenceCollection}.
	 */
	public static class GeneralNotificationPreferenceCollectionPropertySet extends PropertySet {

		/** Key for property. */
		public static final String KEY_GeneralNotificationPreferenceCollection_category = "category";
		/** Key for property. */
		public static final String KEY_GeneralNotificationPreferenceCollection_preferences = "preferences";

		@Override
		protected void defineProperties() {
			super.defineProperties();

			addProperty(Property.stringProperty(KEY_GeneralNotificationPreferenceCollection_category, PropertyTraits.traits().required().nonEmpty(), new ArrayList<PropertyValidator>() {{
				add(new PropertyValidator() {
					@Override
					public boolean isValidObject(Object value, ParsingContext context) {
						return GeneralNotificationCategory.createCategoryFromString((String) value) != null;
					}
				});
			}}));
			// Each element is parsed as a GeneralNotificationPreference.
			addProperty(Property.listProperty(KEY_GeneralNotificationPreferenceCollection_preferences, GeneralNotificationPreference.class, PropertyTraits.traits().optional(), null));
		}
	}

	/**
	 * Get notification category
	 *
	 * @return notification category
	 */
	@NonNull
	public GeneralNotificationCategory getGeneralNotificationCategory(){
		return mGeneralNotificationCategory;
	}

	/**
	 * Get notification preferences list
	 *
	 * @return notification preference list
	 */
	@NonNull
	public List<GeneralNotificationPreference> getGeneralNotificationPreferenceList(){
		return mGeneralNotificationPreferenceList;
	}
}
