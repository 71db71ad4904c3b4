/*
 * Endpoints of the backend stand-in (see Backend) for community, small-shell hub, cooperation, templates, first lesson, events, offline courses, camps (issues 12, 13). Seed: seed-community.json.
 */
package standin.backend;

final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-community.json");
    }
}
