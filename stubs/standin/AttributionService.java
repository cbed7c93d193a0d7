package standin;

import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the attribution service (not the real one). GET /init answers state 0 and the
 * secret it was started with (empty: attribution switched off), or the non-zero state it was
 * started with. POST /attribute/android decrypts encrypt_data with the key derived from the secret
 * (the MD5, in upper-case hex, of the secret with each digit d written as the letter 'a' + d and
 * any other character as its decimal code; AES in ECB mode with PKCS5 padding, keyed with the hex
 * text's bytes, the cipher text in Base64) and answers, encrypted, the attribution it computes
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
        StringBuilder key = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(encodeDigits(secret).getBytes(StandardCharsets.UTF_8))) {
            key.append(String.format("%02X", b));
        }
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(new JSONObject(body).getString("encrypt_data")));
        JSONObject device = new JSONObject(new String(plain, StandardCharsets.UTF_8));
        String adTag = device.optString("adTag");
        JSONObject attribution = new JSONObject()
                .put("event", device.getString("event"))
                .put("adTag", adTag)
                .put("channel", adTag.isEmpty() ? "organic" : adTag)
                .put("puid", headers.getFirst("puid"));
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, attribution.toString().getBytes(StandardCharsets.UTF_8));
        return new Answer(200, new JSONObject().put("state", state).put("data", Base64.getEncoder().encodeToString(encrypted)).toString());
    }

    private static byte[] cipher(int mode, CharSequence key, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(input);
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
