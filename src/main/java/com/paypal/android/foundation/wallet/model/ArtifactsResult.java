package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.account.model.AccountContents;
import com.paypal.android.foundation.account.model.Merchant;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the artifacts parsed from the "artifacts" key and offers lookups by id, type and
 * interface.
 */
public class ArtifactsResult extends DataObject {

	static public class ArtifactsResultPropertySet extends PropertySet {
		final static String KEY_artifactsResult_artifacts = "artifacts";

		// override
		@Override
		protected void defineProperties() {
			super.defineProperties();
			addProperty(Property.listProperty(KEY_artifactsResult_artifacts, Artifact.class, PropertyTraits.traits().optional().sensitive(),null));
		}
	}

	private static final DebugLogger logger = DebugLogger.getLogger(ArtifactsResult.class);
	/**
	 * Returned by getArtifactIndex when no artifact shares the unique id. It is never a valid list
	 * index.
	 */
	private static final int NOT_FOUND = -1;

	// The list is kept as parsed so that single artifacts can be replaced or added
	private final List<Artifact> artifacts;

	/**
	 * Returns the field itself, so later updateArtifacts calls show through a list obtained
	 * earlier.
	 */
	public List<Artifact> getArtifacts() {
		return this.artifacts;
	}

	// mutators
	public void updateArtifacts(final Artifact artifact) {

		CommonContracts.requireNonNull(artifact);

		// Matching is by unique id. An artifact whose id is already present replaces that entry in
		// place and keeps its position. Any other artifact is appended at the end.
		final int artifactIndex = getArtifactIndex(artifact);
		if (artifactIndex != NOT_FOUND) {

			logger.debug("Updating artifact: \n> from %s  \n> to %s",
					artifacts.get(artifactIndex), artifact);

			// Replace
			artifacts.set(artifactIndex, artifact);

		} else {

			logger.debug("Adding artifact:%s", artifact);

			// Insert
			artifacts.add(artifact);
		}
	}

	// get artifact index by uniqueId
	private int getArtifactIndex(final Artifact artifact) {

		final UniqueId artifactUniqueId = artifact.getUniqueId();

		// Scan the list looking for an artifact that has the same uniqueId
		int newArtifactIndex = 0;
		for (Artifact existingArtifact : artifacts) {

			// Only the first match counts. If ids repeat, later entries with that id are never
			// replaced.
			if (existingArtifact.getUniqueId().equals(artifactUniqueId)) {
				return newArtifactIndex;
			}

			newArtifactIndex++;
		}

		return NOT_FOUND;
	}

	/**
	 * Returns a Set of LoyaltyCards that belong to a merchant with a given id.
	 */

	public Set<LoyaltyCard> loyaltyCardsByMerchantId(final Merchant.Id merchantId) {

		Set<LoyaltyCard> result = new HashSet<>();
		CommonContracts.requireNonNull(merchantId);

		if (merchantId == null) {
			return result;
		}

		// Only LoyaltyCard instances are considered, and a card without a loyalty program is
		// skipped.
		final List<LoyaltyCard> allCards = getArtifactsByType(LoyaltyCard.class);
		for (LoyaltyCard card : allCards) {
			final LoyaltyProgram program = card.getLoyaltyProgram();
			if (program != null) {
				for (final Merchant merchant : program.getMerchants()) {
					if (merchant.getUniqueId().equals(merchantId)) {
						result.add(card);
						// Stop at the first matching merchant, so each card is added once even if
						// several of its merchants match.
						break;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Returns an Artifact with a given id. Returns null if the artifact is not in the list.
	 */
	public Artifact getArtifactById(final UniqueId id) {
		CommonContracts.requireNonNull(id);
		// Linear scan that returns the first artifact with an equal unique id.
		for (Artifact artifact : artifacts) {
			if (artifact.getUniqueId().equals(id)) {
				return  artifact;
			}
		}

		return null;
	}

	//  Returns a List of Artifacts filtered by the artifact type/class.
	public <T extends Artifact> List<T> getArtifactsByType(final Class<T> filterClass) {
		CommonContracts.requireNonNull(filterClass);

		final List<T> list = new ArrayList<>();
		for(Artifact artifact : artifacts){
			// isInstance also accepts subclasses of filterClass, which keeps the unchecked cast
			// below valid.
			if (filterClass.isInstance(artifact)) {
				list.add((T) artifact);
			}
		}

		return list;
	}

	//  Returns a List of Artifacts filtered by the artifact interface type/class.
	public List<Artifact> getArtifactsImplementingInterface(final Class<?> filterInterface) {
		// The result stays typed as Artifact because filterInterface is not bound to any Artifact
		// type.
		CommonContracts.requireNonNull(filterInterface);

		List<Artifact> list = new ArrayList<Artifact>();

		for (Artifact artifact : artifacts) {
			if (filterInterface.isInstance(artifact)) {
				list.add(artifact);
			}
		}

		return list;
	}

	/**
	 * Internal Use only method to convert account contents to an ArtifactsResult
	 */
	public static ArtifactsResult testOnly_createFrom(AccountContents accountContents) {
		CommonContracts.requireNonNull(accountContents);

		ArtifactsResult result = null;
		try {
			ParsingContext ctx = ParsingContext.makeParsingContext("testOnly_createFrom", null);
			JSONObject json = new JSONObject();
			json.put("objectType", ArtifactsResult.class.getSimpleName());
			// Without artifacts the key is left out of the JSON, and since the property is
			// optional the result has an empty list.
			if (accountContents.getArtifacts() != null) {
				JSONArray artifacts = new JSONArray();
				for (Artifact artifact : accountContents.getArtifacts()){
					artifacts.put(artifact.serialize(ctx));
				}
				json.put(ArtifactsResultPropertySet.KEY_artifactsResult_artifacts, artifacts);
			}
			// Each artifact goes through serialize and then back through deserialize inside the
			// new result.
			result = DataObject.deserialize(ArtifactsResult.class, json, ctx);
		} catch (JSONException e) {
		}

		// Null when a JSONException was thrown while building or parsing the JSON.
		return result;
	}

	// parser constructor
	protected ArtifactsResult(final JSONObject objectData, final ParsingContext ctx) {
		super(objectData, ctx);

		// get the list from the json
		List<Artifact> listFromJson = (List<Artifact>) getObject(ArtifactsResultPropertySet.KEY_artifactsResult_artifacts);

		// Empty when the optional "artifacts" key is absent from the input.
		this.artifacts = (listFromJson != null) ? listFromJson : new ArrayList<Artifact>();
	}

	// override
	@Override
	protected Class propertySetClass() {
		return ArtifactsResultPropertySet.class;
	}

	// override
	@Override
	protected Class mutableObjectClass() {
		return null;
	}

}
