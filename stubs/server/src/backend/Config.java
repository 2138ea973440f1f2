/*
 * Part of the backend stand-in (see StubServer): app configuration commands.
 */
package backend;

import com.google.gson.JsonObject;

final class Config {

    private Config() {
    }

    static void register(StubServer s) {
        // Both bases answer with the same settings from the seed.
        s.on("queryInit", req -> s.store.seed("init"));

        // Multipart upload: each file is kept and served at /files/<name>; the URLs come back
        // at the top level as "path".
        s.on("uploadfile", req -> {
            com.google.gson.JsonArray paths = new com.google.gson.JsonArray();
            for (Req.Upload upload : req.files.values()) {
                String name = s.store.newId() + extension(upload.fileName);
                s.store.putFile(name, upload.data);
                paths.add("http://127.0.0.1:" + s.port() + "/files/" + name);
            }
            if (paths.size() == 0) {
                throw new StubServer.Refusal("没有文件");
            }
            return new StubServer.Top(Json.obj("path", paths));
        });

        // needsUpdate: "0" none, "1" optional, "2" forced, against the seed's latest version.
        s.on("updateCheckAppVersion", req -> {
            JsonObject latest = s.store.seed("appVersion");
            String version = Json.text(latest, "version");
            boolean newer = compareVersions(req.opt("version"), version) < 0;
            boolean forced = "true".equals(Json.text(latest, "forced"));
            return Json.obj("needsUpdate", !newer ? "0" : forced ? "2" : "1", "version", version,
                    "downUrl", Json.text(latest, "downUrl"), "downNote", Json.text(latest, "downNote"));
        });
    }

    private static String extension(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
