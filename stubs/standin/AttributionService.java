package standin;

import com.base.util.encrypt.AESencryptUtil;
import com.branelin.attribute.SEAttributeSDK;
import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

/**
 * Stand-in for the attribution service (not the real one). GET /init answers state 0 and the
 * secret it was started with (empty: attribution switched off), or the non-zero state it was
 * started with. POST /attribute/android decrypts encrypt_data with the key derived from the secret
 * (the MD5, in upper-case hex, of the secret with each digit d written as the letter 'a' + d and
 * any other character as its decimal code) and answers, encrypted, the attribution it computes
 * from the device data: the event, the ad tag, and the channel (the ad tag, or "organic" without
 * one).
 */
public class AttributionService extends StubServer {
    private final String secret;
    private final int stateCode;
    private final String message;

    public AttributionService(String secret) {
        this.secret = secret;
        this.stateCode = 0;
        this.message = "ok";
    }

    public AttributionService(int stateCode, String message) {
        this.secret = "";
        this.stateCode = stateCode;
        this.message = message;
    }

    @Override
    protected Answer handle(String method, String path, Headers headers, String body) throws Exception {
        JSONObject state = new JSONObject().put("code", String.valueOf(stateCode)).put("msg", message);
        if ("/init".equals(path)) {
            JSONObject answer = new JSONObject().put("state", state);
            if (stateCode == 0) {
                answer.put("data", new JSONObject().put("secret", secret).toString());
            }
            return new Answer(200, answer.toString());
        }
        if (!"/attribute/android".equals(path)) {
            return new Answer(404, "{}");
        }
        String key = SEAttributeSDK.getInstance().md5Hex(encodeDigits(secret));
        JSONObject device = new JSONObject(AESencryptUtil.Decrypt(new JSONObject(body).getString("encrypt_data"), key));
        String adTag = device.optString("adTag");
        JSONObject attribution = new JSONObject()
                .put("event", device.getString("event"))
                .put("adTag", adTag)
                .put("channel", adTag.isEmpty() ? "organic" : adTag)
                .put("puid", headers.getFirst("puid"));
        return new Answer(200, new JSONObject().put("state", state).put("data", AESencryptUtil.Encrypt(attribution.toString(), key)).toString());
    }

    private static String encodeDigits(String text) {
        StringBuilder encoded = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                encoded.append((char) ('a' + c - '0'));
            } else {
                encoded.append((int) c);
            }
        }
        return encoded.toString();
    }
}
