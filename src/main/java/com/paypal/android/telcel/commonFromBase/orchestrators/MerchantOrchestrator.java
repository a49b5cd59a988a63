package com.paypal.android.telcel.commonFromBase.orchestrators;

import com.paypal.android.foundation.ecistore.model.store.StoreCategory;
import com.paypal.android.telcel.home.common.MenuAdapterCatagoryItemData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the home menu's store categories, one entry per category id, in the order they were added.
 * The categories arrive on worker threads, so every access is synchronized.
 */
public class MerchantOrchestrator {

    private final Map<StoreCategory.CategoryId, MenuAdapterCatagoryItemData> menuAdapterData =
            new LinkedHashMap<>();

    public synchronized boolean isCached() {
        return !menuAdapterData.isEmpty();
    }

    public synchronized void addHomePageMenuAdapterData(StoreCategory.CategoryId categoryId,
            MenuAdapterCatagoryItemData data) {
        menuAdapterData.put(categoryId, data);
    }

    public synchronized MenuAdapterCatagoryItemData getMenuAdapterData(StoreCategory.CategoryId categoryId) {
        return menuAdapterData.get(categoryId);
    }

    public synchronized void removeMenuAdapterData(StoreCategory.CategoryId categoryId) {
        menuAdapterData.remove(categoryId);
    }

    /**
     * A copy of the entries, so callers can iterate while categories are still being added.
     */
    public synchronized Set<Map.Entry<StoreCategory.CategoryId, MenuAdapterCatagoryItemData>> getAllMenuAdapterDataSet() {
        return new LinkedHashMap<>(menuAdapterData).entrySet();
    }

    public synchronized void clear() {
        menuAdapterData.clear();
    }
}
