package com.paypal.android.foundation.account.operations;

import com.paypal.android.foundation.account.model.AccountContents;
import com.paypal.android.foundation.account.model.AccountModelGraphCollection;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.Deserializer;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.EnumSet;

import org.json.JSONObject;

/**
 * GETs the account contents from {@code /v1/mfsconsumer/account} and hands back the requested
 * parts of them as an AccountModelGraphCollection.
 */
class AccountDataRetrieveOperation extends ModelGraphRetrieveOperation<AccountModelGraphCollection> {

    private final EnumSet<AccountModelGraphType> graphTypes;

    AccountDataRetrieveOperation(EnumSet<AccountModelGraphType> graphTypes) {
        super("account", AccountModelGraphCollection.class);
        CommonContracts.requireNonEmptyCollection(graphTypes);
        this.graphTypes = graphTypes;
    }

    @Override
    protected Deserializer resultDeserializer() {
        return new Deserializer<AccountModelGraphCollection>() {
            @Override
            public AccountModelGraphCollection deserialize(JSONObject jsonObject) {
                ParsingContext context = ParsingContext.makeParsingContext("AccountDataRetrieveOperation", null);
                AccountContents contents = DataObject.deserialize(AccountContents.class, jsonObject, context);
                // A body that does not parse as account contents gives no result, which fails the
                // operation.
                return contents == null ? null : new AccountModelGraphCollection(contents, graphTypes);
            }
        };
    }
}
