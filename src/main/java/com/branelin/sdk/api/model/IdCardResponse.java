package com.branelin.sdk.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The id-card service's answer, read as JSON: its state and, once verified, the id card's data.
 */
public class IdCardResponse {
    private final JSONObject data;

    public IdCardResponse(String text) throws JSONException {
        data = new JSONObject(text);
    }

    public JSONObject getData() {
        return data;
    }
}
