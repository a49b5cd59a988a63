/*
 * Response model whose alerts property is a required list of payload strings. The constructor
 * turns each string into an AccountActionAlert through accountActionAlertFromString and keeps only
 * those that parse, so the list may be shorter than the response.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AccountActionAlertsResult extends DataObject {

    private static DebugLogger logger = DebugLogger.getLogger(AccountActionAlertsResult.class);

    /**
     * Initialized before the constructor body runs, so the loop can add to it; getAlerts hands out
     * this same list.
     */
    final List< AccountActionAlert> alerts = new ArrayList<>();

    @Override
    protected Class propertySetClass() {
        return AccountActionAlertsResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public AccountActionAlertsResult(JSONObject json, ParsingContext context) {
        super(json, context);
        // Each string has the query form accountActionAlertFromString expects, for example
        // data.ES=AAP_PURCH&data.AM=5; an unknown ES yields null and that entry is dropped.
        List<String> list = (List<String>)getObject(AccountActionAlertsResult.AccountActionAlertsResultPropertySet.KEY_AccountActionAlertsResult_alerts);
        for (String stringPayload : list) {
            AccountActionAlert alert = AccountActionAlert.accountActionAlertFromString(stringPayload);
            if (null != alert) {
                alerts.add( alert);
            }
        }

    }

    public List<AccountActionAlert> getAlerts() {
        return alerts;
    }

    public static class AccountActionAlertsResultPropertySet extends PropertySet {
        public static final String KEY_AccountActionAlertsResult_alerts = "alerts";
        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_AccountActionAlertsResult_alerts, String.class, PropertyTraits.traits().required(), null));
        }
    }
}
