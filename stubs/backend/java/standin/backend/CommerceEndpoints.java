/*
 * Endpoints of the backend stand-in (see Backend) for buying, paying, orders, group buying, coupons, points, shop, VIP, credit, invites, certificates, feedback, exams (issues 10, 15). Seed: seed-commerce.json.
 */
package standin.backend;

final class CommerceEndpoints {

    private CommerceEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-commerce.json");
    }
}
