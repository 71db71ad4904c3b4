/*
 * Endpoints of the backend stand-in (see Backend) for course catalogue, search, series courses, exam prep, tools (issue 8). Seed: seed-catalogue.json.
 */
package standin.backend;

final class CatalogueEndpoints {

    private CatalogueEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-catalogue.json");
    }
}
