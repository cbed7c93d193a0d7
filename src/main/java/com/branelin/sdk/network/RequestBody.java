package com.branelin.sdk.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a request to the real-name service; NetworkClient adds the player's Puid.
 */
public class RequestBody {
    private final String token;

    /**
     * @param token the player's session token, or null to go by the Puid alone
     */
    public RequestBody(String token) {
        this.token = token;
    }

    /**
     * A null value leaves its key out.
     */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().putOpt("token", token);
    }
}
