/*
 * Endpoints of the backend stand-in (see Backend) for home shell, messages, settings, version update, push (issue 7). Seed: seed-home.json.
 */
package standin.backend;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-home.json");
    }
}
