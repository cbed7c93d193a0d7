package com.branelin.sdk.addiction;

import com.base.IPublic;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证信息, read from the "data" of the id-card service's answer.
 */
public class BranelinSDKIdCardInfo implements IPublic {
    private final String realName;
    private final String idCard;
    private final String birthday;

    /**
     * @throws JSONException when the answer lacks the id card's data
     */
    public BranelinSDKIdCardInfo(JSONObject answer) throws JSONException {
        JSONObject data = new JSONObject(answer.getString("data"));
        realName = data.getString("name");
        idCard = data.getString("idCard");
        birthday = data.getString("birthday");
    }

    public String getRealName() {
        return realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBirthday() {
        return birthday;
    }

    @Override
    public String toString() {
        return "BranelinSDKIdCardInfo{realName=" + realName + ", idCard=" + idCard + ", birthday=" + birthday + '}';
    }
}
