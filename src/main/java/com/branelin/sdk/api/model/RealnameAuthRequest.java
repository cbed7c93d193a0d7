/*
 * Extends the base request body with the id card and real name, under the keys idCard and name.
 */
package com.branelin.sdk.api.model;

import com.branelin.sdk.network.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's id card and real name, for verification.
 */
public class RealnameAuthRequest extends RequestBody {
    private final String idCard;
    private final String realName;

    public RealnameAuthRequest(String token, String idCard, String realName) {
        super(token);
        this.idCard = idCard;
        this.realName = realName;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // putOpt drops a null value, so a missing id card or name leaves its key out rather than
        // sending null; the parent treats the token the same way.
        return super.toJson().putOpt("idCard", idCard).putOpt("name", realName);
    }
}
