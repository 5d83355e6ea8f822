// Stand-in for Play Billing's SkuDetails, built from its JSON.
// Members as the app's inlined billing code calls them: b the JSON, a() the product type.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {

    public final String originalJson;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.originalJson = json;
        this.b = new JSONObject(json);
    }

    /** The product type, "inapp" or "subs". */
    public final String a() {
        return b.optString("type");
    }
}
