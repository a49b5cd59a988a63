/*
 * Wraps the top-level response of the notification preference APIs. The DataObject parser reads
 * the required "preferenceCollection" array, turning each element into a
 * GeneralNotificationPreferenceCollection, and the constructor keeps the resulting list for the
 * getter. The result is read-only, with no mutable companion class.
 */
package com.paypal.android.foundation.notifications.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * POJO to represent the response result of the notification preferences APIs.
 *
 */

public class GeneralNotificationPreferenceResult extends DataObject {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Class propertySetClass() {
		return GeneralNotificationPreferenceResultPropertySet.class;
	}

	@Override
	protected Class mutableObjectClass() {
		// Returning null declares no mutable counterpart, unlike the preference and collection
		// classes.
		return null;
	}

	/**
	 * Constructor.
	 *
	 * @param responseJson
	 *            Parsed JSONObject of the Network Service response.
	 * @param context
	 *            {@link ParsingContext}
	 */
	protected GeneralNotificationPreferenceResult(JSONObject responseJson, ParsingContext context) {

		super(responseJson, context);
		// Read after super has parsed the JSON; unlike GeneralNotificationPreferenceCollection, no
		// empty-list fallback is applied, so the getter returns whatever the parser stored for
		// this required key.
		preferenceCollectionList = (List<GeneralNotificationPreferenceCollection>) getObject(GeneralNotificationPreferenceResultPropertySet.KEY_GeneralNotificationPreferenceResult_preferenceCollection);

	}

	/**
	 * Property set for {@link GeneralNotificationPreferenceResult}.
	 */
	public static class GeneralNotificationPreferenceResultPropertySet extends PropertySet {

		/** Key for property. */
		public static final String KEY_GeneralNotificationPreferenceResult_preferenceCollection = "preferenceCollection";

		@Override
		protected void defineProperties() {
			super.defineProperties();

			// Each array element is parsed as a collection, whose own property set validates its
			// category text.
			addProperty(Property.listProperty(KEY_GeneralNotificationPreferenceResult_preferenceCollection, GeneralNotificationPreferenceCollection.class, PropertyTraits.traits().required(), null));
		}
	}

	/**
	 * Declared after the constructor but assigned inside it; being final, it is set exactly once
	 * per instance.
	 */
	private final List<GeneralNotificationPreferenceCollection> preferenceCollectionList;

	/**
	 * @return List<GeneralNotificationPreferenceCollection> preference collection list
	 */
	@NonNull
	public List<GeneralNotificationPreferenceCollection> getPreferenceCollectionList(){
		return preferenceCollectionList;
	}
}
