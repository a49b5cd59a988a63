package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.account.operations.AccountModelGraphType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.wallet.model.ArtifactsResult;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountModelGraphCollection extends DataObject {
    private Map<AccountModelGraphType, DataObject> accountModelGraphCollection;

    /**
     *
     * @param json initialize JSONObject
     * @param context The ParsingContext that defines how to customize the deserialization.
     */
    public AccountModelGraphCollection(JSONObject json, ParsingContext context) {
        super(json, context);
        accountModelGraphCollection = new HashMap<>();
    }

    /**
     * constructor for use in tests
     * @param accountModel accountModel
     * @param graphTypeList graphTypeList
     */
    public AccountModelGraphCollection(AccountContents accountModel, EnumSet<AccountModelGraphType> graphTypeList) {
        // No JSON is parsed here. The base gets an empty object and a null context, and the map is
        // built directly from the given model.
        super(new JSONObject(), null);
        CommonContracts.requireNonNull(accountModel);
        // A null model or an empty set of graph types is rejected before anything is stored.
        CommonContracts.requireNonEmptyCollection(graphTypeList);

        accountModelGraphCollection = new HashMap<>();

        for (AccountModelGraphType type : graphTypeList) {
            // Matches when the type's class is AccountBalance or a supertype of it. A type
            // matching neither branch is not stored, so a lookup for it returns null.
            if (type.getAccountModelClass().isAssignableFrom(AccountBalance.class)){
                // The balance property is optional, so the stored value may be null.
                accountModelGraphCollection.put(type, accountModel.getBalance());
            } else if (type.getAccountModelClass().isAssignableFrom(ArtifactsResult.class)){
                accountModelGraphCollection.put(type, ArtifactsResult.testOnly_createFrom(accountModel));
            }
        }
    }

    @Override
    protected Class propertySetClass() {
        return AccountModelGraphCollectionPropertySet.class;
    }

    /**
     * Account Graph Collection has no mutable counterpart.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Returns the account model stored for the given graph type.
     * @param modelGraphType the AccountModelGraphType
     * @return DataObject representing the account model type
     */
    public DataObject getAccountModelForType (AccountModelGraphType modelGraphType) {
        // A null key is rejected. A type with no entry returns null.
        CommonContracts.requireNonNull(modelGraphType);
        return accountModelGraphCollection.get(modelGraphType);
    }

    // account model graph collection property set
    public static class AccountModelGraphCollectionPropertySet extends PropertySet {
    }
}
