/*
 * Declares the property schema shared by artifact models. It keeps every property the superclass
 * defines and adds an optional, sensitive status string.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

public abstract class ArtifactPropertySet<T extends UniqueId> extends ModelObjectPropertySet<T> {

	/**
	 * Artifact's constructor reads its status field under this same key.
	 */
	public static final String KEY_artifact_status = "status";

	// Override
	@Override
	protected void defineProperties(){
		super.defineProperties();
		addProperty(Property.stringProperty(KEY_artifact_status, PropertyTraits.traits().optional().sensitive(), null));
	}
}
