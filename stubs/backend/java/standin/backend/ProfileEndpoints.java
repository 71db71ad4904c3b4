/*
 * Endpoints of the backend stand-in (see Backend) for my profile, certifications, account (issues 6, 14). Seed: seed-profile.json.
 */
package standin.backend;

final class ProfileEndpoints {

    private ProfileEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-profile.json");
    }
}
