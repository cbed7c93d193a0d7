package com.branelin.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A real-name service answer, read as JSON: its state and its data.
 */
public class PaidAmountResponse {
    private final JSONObject json;

    public PaidAmountResponse(String text) throws JSONException {
        json = new JSONObject(text);
    }

    public JSONObject getJson() {
        return json;
    }
}
