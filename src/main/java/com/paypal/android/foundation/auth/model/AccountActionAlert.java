/*
 * Abstract base for account action alerts, built either from an alert already parcelled into an
 * Intent or from push payload fields. accountActionAlertFromString splits a query-style string
 * into Intent extras and passes them to accountActionAlertFromIntent. That method maps the short
 * payload keys onto the property names of AccountActionAlertPropertySet in a JSON object and
 * builds the subclass matching the ES type. The DataObject constructor parses that JSON, the final
 * fields then read their values out of it, and parceling writes the serialized JSON back as one
 * string.
 */
package com.paypal.android.foundation.auth.model;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's missing-CREATOR check is suppressed on this abstract class.
 */
@SuppressLint("ParcelCreator")
public abstract class AccountActionAlert extends DataObject implements Parcelable {

    public static final String KEY_ACCOUNT_ALERT_BUNDLE = "accountAlertBundle";
    /**
     * Extra key under which accountActionAlertFromIntent looks for a ready parcelled alert before
     * it falls back to the push fields.
     */
    public static final String KEY_ACCOUNT_ALERT_PARAM = "accountAlertParam";

    public static final String TPD_DOC_ID_FOR_TESTING = "dummyDocIdForTesting";

    private static final DebugLogger logger = DebugLogger.getLogger(AccountActionAlert.class);


    /**
     * keys in the push payload
     */
    public interface PayLoadKeys {
        String EVENT_SUB_TYPE = "ES";
        String PAYER_ID = "ID";
        String DOCUMENT_ID = "DI";
        String WEB_FRAUDNET_ID = "CMID";
        String WEB_DOC_ID = "TI";
        /**
         * EX and TR hold times as decimal seconds; accountActionAlertFromIntent multiplies them by
         * 1000 to get Date milliseconds.
         */
        String EXPIRATION_TIME = "EX";
        String TRANSACTION_TIME = "TR";
        String CURRENCY_CODE = "CU";
        /**
         * Not read by accountActionAlertFromIntent, which takes the purchase amount from AM.
         */
        String AMOUNT = "loc_key_2";
        String AM = "AM";
        String MERCHANT_NAME = "loc_key_1";
    }

    /**
     * Enumeration of the account action alert type
     */
    public enum AccountActionAlertTypeEnum {
        AAP_PURCH,
        AAP_LOGIN,
        AAP_LOGIN_TPD
    }

    /**
     * document ID
     */
    private final String docId = getString("docId");

    /**
     * expiration date of the alert
     */
    private final Date expirationDate = (Date) getObject("expirationDate");

    /**
     * action date of the alert, which is the transaction time
     */
    private final Date actionDate = (Date) getObject("actionDate");

    /**
     * device name
     */
    private final String deviceName = getString("deviceName");

    /**
     * payerId
     */
    private final String payerId = getString("payerId");

    /**
     * web fraudnet ID
     */
    private final String webFraudnetId = getString("webFraudnetId");

    /**
     * web document ID
     */
    private final String webDocId = getString("webDocId");

    /**
     * Compares against the device clock at the moment of the call, so the same alert turns
     * inactive once that clock passes expirationDate.
     */
    public boolean isActive() {
        return expirationDate.after( new Date());
    }
    /**
     * A parcelled alert under KEY_ACCOUNT_ALERT_PARAM wins; otherwise the extras are read as push
     * fields. Returns null when ES names no AccountActionAlertTypeEnum constant; the intent and
     * its extras bundle must both be non-null.
     */
    @Nullable
    public static AccountActionAlert accountActionAlertFromIntent(Intent intent) {
        CommonContracts.requireNonNull(intent);
        Bundle bundle = intent.getExtras();
        CommonContracts.ensureNonNull(bundle);

        AccountActionAlert alert;

        /**
         * if intent carries a parcelable alert
         */
        if ((intent.getExtras() != null) &&
                (intent.getParcelableExtra(KEY_ACCOUNT_ALERT_PARAM) != null)) {
            // parse out alert object from intent parcelable extra
            alert = intent.getParcelableExtra(KEY_ACCOUNT_ALERT_PARAM);
        } else {
            /**
             * if intent is from push message
             */
            // figure out the type first
            String type = bundle.getString(PayLoadKeys.EVENT_SUB_TYPE);
            AccountActionAlertTypeEnum accountActionAlertTypeEnum;

            try {
                // valueOf throws for an unknown name and for a missing ES extra (null name); both
                // are caught below, so the method returns null rather than failing.
                accountActionAlertTypeEnum = AccountActionAlertTypeEnum.valueOf(type);
            } catch (Exception e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e, "unable to translate type: %s", type);
                return null;
            }
            CommonContracts.ensureNonNull(accountActionAlertTypeEnum);
            // parse out the common message content and put in JSON Object
            JSONObject jsonObject = new JSONObject();
            try {
                // Common fields are copied under the property names the property set declares, so
                // the DataObject constructor finds them.
                jsonObject.put("docId", bundle.getString(PayLoadKeys.DOCUMENT_ID));
                jsonObject.put("payerId", bundle.getString(PayLoadKeys.PAYER_ID));
                jsonObject.put("webFraudnetId", bundle.getString(PayLoadKeys.WEB_FRAUDNET_ID));
                jsonObject.put("webDocId", bundle.getString(PayLoadKeys.WEB_DOC_ID));
                // Seconds become milliseconds before formatting: an EX of 90 becomes new
                // Date(90000L), which DatePropertyTranslator.stringFromDate turns into the string
                // stored as expirationDate.
                jsonObject.put("expirationDate", DatePropertyTranslator.stringFromDate(new Date(Long.parseLong(bundle.getString(PayLoadKeys.EXPIRATION_TIME))*1000)));
                jsonObject.put("actionDate", DatePropertyTranslator.stringFromDate(new Date(Long.parseLong(bundle.getString(PayLoadKeys.TRANSACTION_TIME))*1000)));

                if (accountActionAlertTypeEnum.equals(AccountActionAlertTypeEnum.AAP_PURCH)) {
                    // and put the type specific content into the JSON Object...
                    jsonObject.put("merchantName", bundle.getString(PayLoadKeys.MERCHANT_NAME));
                    // The amount arrives as text in AM and the currency in CU; parseDouble turns
                    // for example "12.50" into 12.5 for createIfValid.
                    String amount = bundle.getString(PayLoadKeys.AM);
                    String currencyCode = bundle.getString(PayLoadKeys.CURRENCY_CODE);
                    MutableMoneyValue mutableMoneyValue = MutableMoneyValue.createIfValid(Double.parseDouble(amount), currencyCode);
                    // Round-trips the mutable value through serialize and deserialize to get a
                    // MoneyValue, whose serialized JSON is stored as amount.
                    final MoneyValue money = MoneyValue.deserialize(MoneyValue.class, mutableMoneyValue.serialize(null), null);
                    jsonObject.put("amount", money.serialize(null));
                }

                // For TPD logins the verification codes come from an extra named exactly like the
                // property key, tpd_verification_codes.
                if (accountActionAlertTypeEnum.equals(AccountActionAlertTypeEnum.AAP_LOGIN_TPD)) {
                    // and put the type specific content into the JSON Object...
                    jsonObject.put("tpd_verification_codes", bundle.getString(AccountActionAlertPropertySet.KEY_AccountActionAlert_tpdVerificationCode));
                }

            } catch (JSONException e) {
                // A JSON error is logged and construction goes on with whatever fields were put
                // before it.
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }

            // Each enum constant maps to one subclass, whose constructor receives the assembled
            // JSON and a null parsing context.
            if (accountActionAlertTypeEnum.equals(AccountActionAlertTypeEnum.AAP_PURCH)) {
                alert = new AccountPurchaseAlert(jsonObject, null);
            } else if ((AccountActionAlertTypeEnum.AAP_LOGIN).equals(accountActionAlertTypeEnum)) {
                alert = new AccountLoginAlert(jsonObject, null);
            }else if ((AccountActionAlertTypeEnum.AAP_LOGIN_TPD).equals(accountActionAlertTypeEnum)) {
                alert = new AccountTpdLoginAlert(jsonObject, null);
            } else {
                logger.error("unsupported type: %s", accountActionAlertTypeEnum );
                alert = null;
            }
            CommonContracts.ensureNonNull(alert);
        }
        return alert;
    }

    /**
     * Parses a push payload flattened into a query string, such as data.ES=AAP_LOGIN&data.ID=P1,
     * into Intent extras and delegates to accountActionAlertFromIntent; the input must be
     * non-empty.
     */
    @Nullable
    public static AccountActionAlert accountActionAlertFromString(String stringPayLoad) {
        CommonContracts.requireNonEmptyString(stringPayLoad);
        Intent intent = new Intent();

        // Removes every occurrence of data., not only prefixes, so data.ES becomes ES and matches
        // the PayLoadKeys names.
        stringPayLoad = stringPayLoad.replace("data.", "");
        String[] pairs =  stringPayLoad.split("&");
        try {
            for (String pair : pairs) {
                // The limit of 2 splits at the first = only, so a value may itself contain =; a
                // pair with no = is skipped.
                String[] keyVpair = pair.split("=", 2);
                if (keyVpair.length < 2) {
                    continue;
                }
                // Only the merchant name is URL-decoded, so Corner%20Cafe or Corner+Cafe becomes
                // Corner Cafe; other values are stored as received.
                if ("loc_key_1".equals(keyVpair[0])) {
                    keyVpair[1] = URLDecoder.decode(keyVpair[1], "UTF-8");
                }
                // Values go in as strings, which is why the push path reads them with
                // bundle.getString.
                intent.putExtra(keyVpair[0], keyVpair[1]);
            }
        } catch (UnsupportedEncodingException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }
        // If no pair holds =, the Intent gets no extras, and the bundle check in
        // accountActionAlertFromIntent is what applies.
        return accountActionAlertFromIntent(intent);
    }


    @Override
    protected Class propertySetClass() {
        return AccountActionAlertPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the serialized alert as a single JSON string; when serialize returns null nothing is
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        final JSONObject jsonObject = this.serialize(null);
        if (jsonObject != null) {
            dest.writeString(jsonObject.toString());
        }
    }

    /**
     * Field initializers run after super returns, so the final fields read values the DataObject
     * constructor has already parsed.
     */
    public AccountActionAlert(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    public String getDocId() {
        return docId;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Date getActionDate() {
        return actionDate;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getWebFraudnetId() {
        return webFraudnetId;
    }

    public String getWebDocId() {
        return webDocId;
    }

    /**
     * docId, both dates and payerId are required; deviceName, webFraudnetId and webDocId are
     * optional. The type and tpd keys are declared here but not registered by defineProperties.
     */
    public static class AccountActionAlertPropertySet extends PropertySet {
        public static final String KEY_AccountActionAlert_type = "type";
        public static final String KEY_AccountActionAlert_docId = "docId";
        public static final String KEY_AccountActionAlert_expirationDate = "expirationDate";
        public static final String KEY_AccountActionAlert_actionDate = "actionDate";
        public static final String KEY_AccountActionAlert_deviceName = "deviceName";
        public static final String KEY_AccountActionAlert_payerId = "payerId";
        public static final String KEY_AccountActionAlert_webFraudnetId = "webFraudnetId";
        public static final String KEY_AccountActionAlert_webDocId = "webDocId";
        public static final String KEY_AccountActionAlert_tpdVerificationCode = "tpd_verification_codes";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_AccountActionAlert_docId, PropertyTraits.traits().required(), null));
            // Both dates go through DatePropertyTranslator, the class whose stringFromDate builds
            // these values on the push path.
            addProperty(Property.translatorProperty(KEY_AccountActionAlert_expirationDate, new DatePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_AccountActionAlert_actionDate, new DatePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_AccountActionAlert_deviceName, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_AccountActionAlert_payerId, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_AccountActionAlert_webFraudnetId, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_AccountActionAlert_webDocId, PropertyTraits.traits().optional(), null));
        }
    }

    /**
     * Equality needs the same concrete subclass and equal actionDate, docId, payerId,
     * webFraudnetId, webDocId and expirationDate; deviceName is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AccountActionAlert that = (AccountActionAlert) o;

        if (actionDate != null ? !actionDate.equals(that.actionDate) : that.actionDate != null) {
            return false;
        }
        if (docId != null ? !docId.equals(that.docId) : that.docId != null) {
            return false;
        }
        if (payerId != null ? !payerId.equals(that.payerId) : that.payerId != null) {
            return false;
        }
        if (webFraudnetId != null ? !webFraudnetId.equals(that.webFraudnetId) : that.webFraudnetId != null) {
            return false;
        }
        if (webDocId != null ? !webDocId.equals(that.webDocId) : that.webDocId != null) {
            return false;
        }
        return !(expirationDate != null ? !expirationDate.equals(that.expirationDate) : that.expirationDate != null);

    }

    /**
     * Hashes docId, payerId, expirationDate and actionDate, all of which equals compares, so equal
     * alerts get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = docId != null ? docId.hashCode() : 0;
        result = 31 * result + (payerId != null ? payerId.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (actionDate != null ? actionDate.hashCode() : 0);
        return result;
    }

}
