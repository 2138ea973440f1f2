/*
 * Part of the backend stand-in (see StubServer): one request, its params and its caller.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    final String cmd;
    final JsonObject params;
    /** The envelope's top-level token, the session of loginForApp. */
    final String token;
    /** The token header of the /new/ services, the newToken of synchronizeData. */
    String headerToken;
    boolean newBase;
    StubServer server;
    /** Multipart files by part name, in order. */
    final Map<String, Upload> files = new LinkedHashMap<>();

    static class Upload {
        final String fileName;
        final byte[] data;

        Upload(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    Req(String cmd, JsonObject params, String token) {
        this.cmd = cmd;
        this.params = params;
        this.token = token;
    }

    static String text(JsonObject o, String key) {
        return Json.text(o, key);
    }

    /** The param as text, null when absent. */
    String str(String name) {
        return Json.text(params, name);
    }

    /** The param as text, "" when absent. */
    String opt(String name) {
        String s = str(name);
        return s == null ? "" : s;
    }

    /** A param that must be given. */
    String need(String name, String note) throws StubServer.Refusal {
        String s = str(name);
        if (s == null || s.trim().isEmpty()) {
            throw new StubServer.Refusal(note);
        }
        return s.trim();
    }

    int num(String name, int otherwise) {
        String s = str(name);
        try {
            return s == null || s.isEmpty() ? otherwise : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The signed-in caller, or null: by newToken on /new/, by token on /app/. */
    Store.User userOrNull() {
        Store store = server.store;
        if (newBase) {
            Store.User u = store.userByNewToken(headerToken);
            return u != null ? u : store.userByToken(token);
        }
        return store.userByToken(token);
    }

    /** The signed-in caller; refused when the session is unknown. */
    Store.User user() throws StubServer.Refusal {
        Store.User u = userOrNull();
        if (u == null) {
            throw new StubServer.Refusal(2, "登录已失效，请重新登录");
        }
        return u;
    }
}
