/*
 * Part of the backend stand-in (see StubServer): app configuration commands.
 */
package backend;

final class Config {

    private Config() {
    }

    static void register(StubServer s) {
        // Both bases answer with the same settings from the seed.
        s.on("queryInit", req -> s.store.seed("init"));
    }
}
