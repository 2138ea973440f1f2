/*
 * Stand-in for the app's backend, which can't be had here. One small HTTP server on 127.0.0.1
 * that answers the app's commands from in-memory data and the seed file beside it
 * (stubs/server/seed.json). POST /app/<cmd> and /new/<service>/<cmd> take the JSON envelope of
 * PackagePostData (or multipart for uploadfile) and answer {"result","resultNote","detail"};
 * GET /web/<page> serves a plain page for the app's web links (titled from the seed's webPages)
 * and /files/<name> the uploads and the placeholders of the seed's pictures (see Store).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    /** The port that the app's Constants.SERVER names. */
    public static final int DEFAULT_PORT = 18765;
    public static final Path DEFAULT_SEED = Paths.get("stubs", "server", "seed.json");

    /** A command's answer: the detail object, or null for none. */
    public interface Command {
        Object run(Req req) throws Refusal;
    }

    /** Ends a command with a non-zero result and its note. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(String note) {
            this(1, note);
        }

        public Refusal(int code, String note) {
            super(note);
            this.code = code;
        }
    }

    /** Fields that a command puts at the top level of the answer instead of under detail. */
    public static class Top {
        final JsonObject fields;

        public Top(JsonObject fields) {
            this.fields = fields;
        }
    }

    final Store store;
    private final Map<String, Command> commands = new HashMap<>();
    private HttpServer http;
    private int port;

    public StubServer(Path seed) {
        store = new Store(seed);
        Config.register(this);
        Account.register(this);
        Cars.register(this);
        VehicleData.register(this);
        Profile.register(this);
        Content.register(this);
        Scores.register(this);
        Shop.register(this);
        Places.register(this);
    }

    void on(String cmd, Command command) {
        commands.put(cmd, command);
    }

    public Store store() {
        return store;
    }

    public synchronized void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public int port() {
        return port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String[] parts = path.replaceAll("^/+|/+$", "").split("/");
            byte[] body = readAll(ex.getRequestBody());
            if (parts[0].equals("web")) {
                String page = parts.length > 1 ? parts[parts.length - 1] : "";
                // The page's title from the seed's webPages, else its name.
                String title = Json.text(store.seed("webPages"), page);
                title = title == null ? page : title;
                send(ex, 200, "text/html; charset=utf-8",
                        ("<html><head><title>" + title + "</title></head><body><h3>" + title + "</h3></body></html>")
                                .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (parts[0].equals("files") && parts.length == 2) {
                byte[] file = store.file(parts[1]);
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", file);
                }
                return;
            }
            if (!(parts[0].equals("app") || parts[0].equals("new")) || parts.length < 2) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex, parts, body);
            // The seed's URLs name the default port; answers name the port this server is on.
            String answer = answer(req).toString().replace("127.0.0.1:" + DEFAULT_PORT + "/", "127.0.0.1:" + port + "/");
            send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req parse(HttpExchange ex, String[] parts, byte[] body) {
        String cmd = parts[parts.length - 1];
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        Req req;
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            req = Multipart.parse(cmd, contentType, body);
        } else {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            JsonObject envelope = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            JsonObject params = envelope.has("params") && envelope.get("params").isJsonObject()
                    ? envelope.getAsJsonObject("params") : new JsonObject();
            req = new Req(cmd, params, Req.text(envelope, "token"));
        }
        req.server = this;
        req.newBase = parts[0].equals("new");
        req.headerToken = ex.getRequestHeaders().getFirst("token");
        return req;
    }

    /** Runs the command and wraps its detail in the answer envelope. */
    JsonObject answer(Req req) {
        JsonObject out = new JsonObject();
        out.addProperty("cmd", req.cmd);
        Command command = commands.get(req.cmd);
        try {
            if (command == null) {
                throw new Refusal("未知的请求: " + req.cmd);
            }
            Object detail = command.run(req);
            out.addProperty("result", 0);
            out.addProperty("resultNote", "成功");
            if (detail instanceof Top) {
                for (Map.Entry<String, JsonElement> e : ((Top) detail).fields.entrySet()) {
                    out.add(e.getKey(), e.getValue());
                }
            } else if (detail != null) {
                out.add("detail", Json.tree(detail));
            }
        } catch (Refusal r) {
            out.addProperty("result", r.code);
            out.addProperty("resultNote", r.getMessage());
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Starts the server in the foreground: [port] [seed file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        StubServer server = new StubServer(seed);
        server.start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }
}
