/*
 * Serves canned store-search results and payment agreements built from JSON raw resources, as one
 * process-wide instance. processJSON must run first: it keeps the Context that later searches
 * reload resources with, and fills the cached results, including the by-name result that instore
 * name searches compare against. The agreement methods share one stored JSON object per agreement
 * type. Each call stamps a status into that object, deserializes it again and caches both the JSON
 * and the new agreement, so later calls see earlier changes. Raw resources are read through
 * loadRawResource, which logs the JSON and hands it to DataObject.deserialize.
 */
package com.paypal.android.telcel.eci.misc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreement;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.ecistore.model.store.StoreRelevance;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchRequest;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.wallet.model.FundingInstruments;
import com.paypal.android.telcel.R;
import com.paypal.android.telcel.common.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EciStoreDataMock {

    private StoreCategoryListResult storeCategorySearchResult;
    private StoreSearchResult storeSearchResult;
    private StoreSearchResult storeSearchResultAlt;
    private StoreSearchResult storeSearchResultThird;
    private Context context;
    private final String logTag = EciStoreDataMock.class.getName();
    private PaymentAgreement tabPaymentAgreement;
    private PaymentAgreement paycodePaymentAgreement;
    private JSONObject tabPaymentAgreementJson;
    private JSONObject paycodePaymentAgreementJson;
    private FundingInstruments fundingInstruments;
    private StoreSearchResult storeSearchResultOne;
    private StoreSearchResult storeSearchResultByName;

    /**
     * The holder class is initialized, and the instance created, on the first call, so the JVM's
     * class-initialization rules provide the single instance without explicit locking.
     */
    public static EciStoreDataMock getInstance() {
        return EciStoreDataMock.SingletonHolder.instance;
    }

    public void processJSON(Context context) throws IllegalStateException {

        // Kept for getStoreSearchResult(searchContext, ...), which reloads resources on every call
        // and needs this Context.
        this.context = context;

        storeCategorySearchResult = (StoreCategoryListResult) loadRawResource(R.raw.store_category_search_result, StoreCategoryListResult.class, context);
        storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
        storeSearchResultAlt = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
        storeSearchResultThird = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
        storeSearchResultOne = (StoreSearchResult) loadRawResource(R.raw.store_search_result_one, StoreSearchResult.class, context);
        // Needed by instore searches that pass a name; until this has run, that branch fails on a
        // null field.
        storeSearchResultByName = (StoreSearchResult) loadRawResource(R.raw.store_search_result_by_name, StoreSearchResult.class, context);
    }

    public StoreCategoryListResult getStoreCategorySearchResult() {
        return storeCategorySearchResult;
    }

    public StoreSearchResult getStoreSearchResult() {

        return storeSearchResult;
    }

    public StoreSearchResult getStoreSearchResultOne() {
        return storeSearchResultOne;
    }

    //page number refrains from cycling and just gets pages until they are over
    public StoreSearchResult getStoreSearchResult(StoreSearchRequest.StoreSearchContext searchContext, int pageNumber, String itemName) {
        // Each branch loads a fresh object from its resource rather than returning a cached field.
        // A null searchContext skips the switch and returns null.
        StoreSearchResult storeSearchResult = null;

        if (searchContext != null) {
            switch (searchContext) {
                case order_ahead:
                    storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
                    break;
                case instore:
                    // TextUtils.isEmpty treats both null and "" as no name, so those searches page
                    // instead.
                    if (TextUtils.isEmpty(itemName)) {
                        // Example: page 0 gives store_search_result, page 1 gives
                        // store_search_result_next_page, and 2, 3 or a negative number all give
                        // store_search_result_empty.
                        switch (pageNumber) {
                            case 0:
                                storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
                                break;
                            case 1:
                                storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result_next_page, StoreSearchResult.class, context);
                                break;
                            default:
                                storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result_empty, StoreSearchResult.class, context);
                                break;
                        }
                    } else {
                        boolean contains = false;
                        // Only the first relevance's store name is checked. The match is a
                        // case-sensitive substring test, so itemName "Sto" matches a store named
                        // "Store A" but "sto" does not.
                        StoreRelevance relevance = storeSearchResultByName.getStoreRelevances().get(0);
                        String name = relevance.getStore().getName();
                        if (name.contains(itemName)) {
                            contains = true;
                        }

                        if (contains) {
                            storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result_by_name, StoreSearchResult.class, context);
                        } else {
                            storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result_empty, StoreSearchResult.class, context);
                        }
                    }
                    break;
                default:
                    storeSearchResult = (StoreSearchResult) loadRawResource(R.raw.store_search_result, StoreSearchResult.class, context);
                    break;
            }

        }

        return storeSearchResult;
    }

    public PaymentAgreement getPaymentAgreement(PaymentAgreement.PaymentAgreementId id, PaymentAgreementType type) {
        PaymentAgreement paymentAgreement = null;
        JSONObject jsonObject;

        PaymentAgreementType paymentAgreementType = type;

        // Switching on a null type throws NullPointerException, and any type other than TAB or
        // PAYCODE throws RuntimeException. The JSON for the type must already be stored, either by
        // getPaymentAgreementFromJsonObject or, for PAYCODE, by setPaycodePaymentAgreementJSONObj;
        // otherwise the put below fails on null.
        switch (paymentAgreementType) {
            case TAB:
                jsonObject = tabPaymentAgreementJson;
                break;
            case PAYCODE:
                jsonObject = paycodePaymentAgreementJson;
                break;
            default:
                throw new RuntimeException("item type not supported here.");
        }

        try {
            // This changes the stored JSON itself, so after cancelPaymentAgreement sets DELETED, a
            // call here sets it back to ACTIVE. A JSONException is logged and leaves null as the
            // result.
            jsonObject.put("status", "ACTIVE");
            paymentAgreement = getPaymentAgreementFromJsonObject(jsonObject, type);

        } catch (JSONException e) {

            Log.e(logTag, "Get Payment Agreement failed");
            Log.getStackTraceString(e);
        }

        return paymentAgreement;

    }

    public PaymentAgreement createPaymentAgreement(PaymentAgreementType type) {

        PaymentAgreement paymentAgreement = null;
        JSONObject jsonObject;

        PaymentAgreementType paymentAgreementType = type;

        // Picks the stored JSON for the type exactly as getPaymentAgreement does; nothing new is
        // built, so the same stored object must already exist.
        switch (paymentAgreementType) {
            case TAB:
                jsonObject = tabPaymentAgreementJson;
                break;
            case PAYCODE:
                jsonObject = paycodePaymentAgreementJson;
                break;
            default:
                throw new RuntimeException("item type not supported here.");
        }

        try {
            jsonObject.put("status", "ACTIVE");
            paymentAgreement = getPaymentAgreementFromJsonObject(jsonObject, type);

        } catch (JSONException e) {

            Log.e(logTag, "Create Payment Agreement failed");
            Log.getStackTraceString(e);
        }

        return paymentAgreement;

    }

    public PaymentAgreement cancelPaymentAgreement(PaymentAgreement.PaymentAgreementId id, PaymentAgreementType type) {

        PaymentAgreement paymentAgreement = null;
        JSONObject jsonObject;

        PaymentAgreementType paymentAgreementType = type;

        switch (paymentAgreementType) {
            case TAB:
                jsonObject = tabPaymentAgreementJson;
                break;
            case PAYCODE:
                jsonObject = paycodePaymentAgreementJson;
                break;
            default:
                throw new RuntimeException("item type not supported here.");
        }

        try {
            // Marks the shared JSON DELETED and re-caches it; the next get or create call
            // overwrites the status with ACTIVE again.
            jsonObject.put("status", "DELETED");
            paymentAgreement = getPaymentAgreementFromJsonObject(jsonObject, type);

        } catch (JSONException e) {

            Log.e(logTag, "Cancel Payment Agreement failed");
            Log.getStackTraceString(e);
        }

        return paymentAgreement;

    }

    /**
     * Deserializes a new agreement, then caches it and the given JSON object for the type,
     * replacing both earlier values. The JSON is kept by reference, so later changes the caller
     * makes to it are included in the next status update.
     */
    public PaymentAgreement getPaymentAgreementFromJsonObject(JSONObject jsonObject, PaymentAgreementType type) {

        PaymentAgreement paymentAgreement = null;
        PaymentAgreementType paymentAgreementType = type;

        switch (paymentAgreementType) {
            case TAB:
                tabPaymentAgreement = DataObject.deserialize(PaymentAgreement.class, jsonObject, null);
                tabPaymentAgreementJson = jsonObject;
                paymentAgreement = tabPaymentAgreement;
                break;
            case PAYCODE:
                paycodePaymentAgreement = DataObject.deserialize(PaymentAgreement.class, jsonObject, null);
                paycodePaymentAgreementJson = jsonObject;
                paymentAgreement = paycodePaymentAgreement;
                break;
            default:
                throw new RuntimeException("item type not supported here.");
        }
        return paymentAgreement;
    }

    public JSONObject getPaycodePaymentAgreementJSONObj() {
        return this.paycodePaymentAgreementJson;
    }

    /**
     * Replaces the JSON that PAYCODE agreement calls stamp and deserialize; the cached agreement
     * stays as it is until one of those calls runs.
     */
    public void setPaycodePaymentAgreementJSONObj(JSONObject jsonObject) {
        this.paycodePaymentAgreementJson = jsonObject;
    }

    /**
     * Sets only the cached agreement and leaves the stored JSON unchanged, so the next PAYCODE
     * call rebuilds from the JSON and replaces this value.
     */
    public void setPaycodePaymentAgreement(PaymentAgreement paymentAgreement) {
        this.paycodePaymentAgreement = paymentAgreement;
    }

    public PaymentAgreement getPaycodePaymentAgreement() {
        return this.paycodePaymentAgreement;
    }

    public FundingInstruments retrieveFundingInstrumentsResult() {
        return fundingInstruments;
    }

    /**
     * Reads the raw resource into a JSONObject through JsonUtils, logs the whole JSON at debug
     * level, then deserializes it into dataClazz; callers cast the result to that class.
     */
    private IDataObject loadRawResource(int id, Class dataClazz, Context context) throws IllegalStateException {
        JSONObject jsonObject = JsonUtils.processJSON(id, context);
        Log.d(logTag, jsonObject.toString());
        return deserializeDataObject(dataClazz, jsonObject);
    }

    private IDataObject deserializeDataObject(Class dataClazz, JSONObject jsonObject) {
        return DataObject.deserialize(dataClazz, jsonObject, null);
    }

    static class SingletonHolder {
        private static final EciStoreDataMock instance = new EciStoreDataMock();
    }
}
