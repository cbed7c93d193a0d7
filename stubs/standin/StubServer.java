package standin;

import com.base.util.StringUtil;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Base of the small HTTP servers on 127.0.0.1 that stand in for this SDK's services here (not the
 * real services): each answers the requests it is sent, one at a time.
 */
public abstract class StubServer {
    private HttpServer server;

    /**
     * What a request is answered with.
     */
    protected static final class Answer {
        final int status;
        final String body;

        protected Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    protected abstract Answer handle(String method, String path, Headers headers, String body) throws Exception;

    /**
     * Starts on a free port and gives the server's base URL.
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = handle(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), StringUtil.read(exchange.getRequestBody()));
        } catch (Exception e) {
            answer = new Answer(500, String.valueOf(e));
        }
        byte[] bytes = answer.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
