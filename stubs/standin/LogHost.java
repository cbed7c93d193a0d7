package standin;

import com.sun.net.httpserver.Headers;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics log host (not the real one). GET /time answers its clock; a post
 * that carries the post mask key it was started with is kept, with its path and headers, and one
 * without is refused (403).
 */
public class LogHost extends StubServer {
    /**
     * Each kept post: {"path", "headers" (names in lower case), "body"}.
     */
    public final List<JSONObject> posts = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final String postMaskKey;

    public LogHost(String postMaskKey) {
        this.postMaskKey = postMaskKey;
    }

    @Override
    protected Answer handle(String method, String path, Headers headers, String body) throws Exception {
        if ("GET".equals(method) && "/time".equals(path)) {
            return new Answer(200, new JSONObject().put("time", System.currentTimeMillis()).toString());
        }
        if (!postMaskKey.equals(headers.getFirst("mask-key"))) {
            return new Answer(403, "{\"error\":\"mask key\"}");
        }
        JSONObject kept = new JSONObject();
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            kept.put(header.getKey().toLowerCase(), header.getValue().get(0));
        }
        posts.add(new JSONObject().put("path", path).put("headers", kept).put("body", new JSONObject(body)));
        return new Answer(200, "{}");
    }

    /**
     * The bodies of the kept posts of one event, in order.
     */
    public List<JSONObject> events(String name) {
        List<JSONObject> events = new ArrayList<>();
        synchronized (posts) {
            for (JSONObject post : posts) {
                JSONObject body = post.optJSONObject("body");
                if (name.equals(body.optString("event"))) {
                    events.add(body);
                }
            }
        }
        return events;
    }
}
