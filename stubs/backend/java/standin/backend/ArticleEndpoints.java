/*
 * Endpoints of the backend stand-in (see Backend) for articles, collections, browse history, H5 pages, sharing (issues 11, 16). Seed: seed-article.json.
 */
package standin.backend;

final class ArticleEndpoints {

    private ArticleEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-article.json");
    }
}
