package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Common parent of many models.
 * It has a unique id and extends ModelObject class.
 */
public abstract class Artifact <MT extends MutableModelObject> extends ModelObject<MT> {
	String status;

	public String getStatus(){
		return status;
	}

	// Override
	@Override
	protected Class propertySetClass() {
		// Points parsing at ArtifactPropertySet, which defines the status key. Subclasses return
		// their own set instead.
		return ArtifactPropertySet.class;
	}

	// Override
	@Override
	public Class mutableObjectClass() {
		return null;
	}

	// Constructor
	protected Artifact(final JSONObject objectData, final ParsingContext ctx){
		super(objectData, ctx);
		// status is declared optional, so it is null when the key is absent.
		status = getString(ArtifactPropertySet.KEY_artifact_status);
	}
}
