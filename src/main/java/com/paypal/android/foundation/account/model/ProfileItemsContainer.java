package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile changes sent in one profile modify call, in the order they were added.
 */
public class ProfileItemsContainer {

    private final List<MutableProfileItem> profileItems = new ArrayList<>();

    public void addProfileItem(MutableProfileItem profileItem) {
        CommonContracts.requireNonNull(profileItem);
        profileItems.add(profileItem);
    }

    /**
     * Builds the request body {"profileItems": [item, ...]}, each item serialized by its property
     * set.
     */
    public JSONObject getRequestBody() {
        JSONObject body = new JSONObject();
        JSONArray items = new JSONArray();
        for (MutableProfileItem profileItem : profileItems) {
            items.put(profileItem.serialize(null));
        }
        try {
            body.put("profileItems", items);
        } catch (JSONException e) {
            CommonContracts.requireShouldNeverReachHere();
        }
        return body;
    }
}
