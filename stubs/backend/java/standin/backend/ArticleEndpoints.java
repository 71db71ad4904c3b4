/*
 * Endpoints of the backend stand-in (see Backend) for articles, collections, browse history, H5 pages, sharing. Seed: seed-article.json.
 *
 * Tables: article_classes, articles (class_id, tid/cid for the hub lists), article_likes and
 * article_collects {article_id,user_id}, article_visits {article_id,user_id}; courses,
 * course_collects and course_visits {course_id,user_id}; cards and card_collects
 * {card_id,student_mobile}, card_likes; activities and activity_visits; share_configs,
 * lottery_shares, share_tracks, po_lane_stats.
 */
package standin.backend;

import static standin.backend.Backend.ok;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

final class ArticleEndpoints {

    private ArticleEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-article.json");
        articles(b);
        collections(b);
        history(b);
        h5(b);
    }

    // ---- helpers ----

    private static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static int num(JsonObject row, String field) {
        try {
            return Integer.parseInt(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user the request is made for: the token's user, else the id the request names. */
    private static String userId(Backend.Request r, String param) {
        return r.user != null ? str(r.user, "id") : r.param(param, "");
    }

    private static boolean has(Backend b, String table, String k1, String v1, String k2, String v2) {
        return row(b, table, k1, v1, k2, v2) != null;
    }

    private static JsonObject row(Backend b, String table, String k1, String v1, String k2, String v2) {
        for (JsonObject row : b.where(table, k1, v1)) {
            if (str(row, k2).equals(v2)) {
                return row;
            }
        }
        return null;
    }

    /** Adds the pair when absent, removes it when present; true when it is now present. */
    private static boolean toggle(Backend b, String table, String k1, String v1, String k2, String v2) {
        JsonObject found = row(b, table, k1, v1, k2, v2);
        if (found != null) {
            b.table(table).remove(found);
            return false;
        }
        JsonObject pair = new JsonObject();
        pair.addProperty(k1, v1);
        pair.addProperty(k2, v2);
        b.table(table).add(pair);
        return true;
    }

    /** Rows of one page (1-based) of the given size. */
    private static JsonArray slice(List<JsonObject> rows, int page, int size, Function<JsonObject, JsonObject> shape) {
        JsonArray out = new JsonArray();
        page = Math.max(1, page);
        size = Math.max(1, size);
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(shape.apply(rows.get(i)));
        }
        return out;
    }

    /** {"code":200,"details":[page],"total_count":n}: the shape the list screens parse whole. */
    private static JsonObject list(JsonArray page, int total) {
        JsonObject o = okDetails(page);
        o.addProperty("total_count", total);
        return o;
    }

    private static JsonObject article(Backend b, String id) {
        JsonObject a = b.find("articles", "id", id);
        if (a == null) {
            throw new Backend.ApiError(404, "文章不存在");
        }
        return a;
    }

    private static JsonObject articleRow(JsonObject a) {
        JsonObject o = a.deepCopy();
        o.addProperty("id_article", str(a, "id"));
        return o;
    }

    /** The targets of the user's rows in a pair table, newest first. */
    private static List<JsonObject> pairedRows(Backend b, String pairs, String userField, String user, String idField,
            String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.where(pairs, userField, user)) {
            JsonObject target = b.find(table, "id", str(p, idField));
            if (target != null && !out.contains(target)) {
                out.add(target);
            }
        }
        Collections.reverse(out);
        return out;
    }

    // ---- articles ----

    private static void articles(Backend b) {
        b.route("edu/zy-app/course/course-article-class", r -> {
            JsonArray classes = new JsonArray();
            b.table("article_classes").forEach(classes::add);
            return list(classes, classes.size());
        });
        b.route("edu/zy-app/course/course-article-list", r -> {
            String classId = r.param("class_id", "");
            String keyword = r.param("keyword", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.where("articles", "id", null)) {
                if ((classId.isEmpty() || "0".equals(classId) || classId.equals(str(a, "class_id")))
                        && (keyword.isEmpty() || str(a, "title").contains(keyword) || str(a, "keywords").contains(keyword))) {
                    rows.add(a);
                }
            }
            int size = Math.max(1, r.intParam("page_size", 10));
            JsonObject reply = list(slice(rows, r.intParam("page_index", 1), size, ArticleEndpoints::articleRow), rows.size());
            reply.addProperty("pageCount", (rows.size() + size - 1) / size);
            return reply;
        });
        b.route("edu/zy-app/course/course-article-get", r -> {
            JsonObject a = article(b, r.param("id", ""));
            String user = userId(r, "student_id");
            JsonObject d = articleRow(a);
            d.addProperty("like_num", String.valueOf(b.where("article_likes", "article_id", str(a, "id")).size()));
            d.addProperty("collect_num", String.valueOf(b.where("article_collects", "article_id", str(a, "id")).size()));
            d.addProperty("is_like", has(b, "article_likes", "article_id", str(a, "id"), "user_id", user) ? "1" : "0");
            d.addProperty("is_collect", has(b, "article_collects", "article_id", str(a, "id"), "user_id", user) ? "1" : "0");
            d.addProperty("visit_num", String.valueOf(num(a, "visit_num")));
            return okDetails(d);
        });
        b.route("edu/zy-app/course/course-article-student-visit-add", r -> {
            JsonObject a = article(b, r.param("article_id", ""));
            a.addProperty("visit_num", num(a, "visit_num") + 1);
            String user = userId(r, "user_id");
            if (!user.isEmpty()) {
                JsonObject old = row(b, "article_visits", "article_id", str(a, "id"), "user_id", user);
                if (old != null) {
                    b.table("article_visits").remove(old);
                }
                JsonObject visit = new JsonObject();
                visit.addProperty("article_id", str(a, "id"));
                visit.addProperty("user_id", user);
                b.table("article_visits").add(visit);
            }
            return okDetails(new JsonObject());
        });
        b.route("edu/zy-app/course/course-article-like", r -> {
            String user = str(requireUser(r), "id");
            JsonObject a = article(b, r.param("article_id", ""));
            JsonObject d = new JsonObject();
            d.addProperty("is_like", toggle(b, "article_likes", "article_id", str(a, "id"), "user_id", user) ? 1 : 0);
            return okDetails(d);
        });
        b.route("edu/zy-app/course/course-article-student-collection", r -> {
            String user = str(requireUser(r), "id");
            JsonObject a = article(b, r.param("article_id", ""));
            JsonObject d = new JsonObject();
            d.addProperty("is_collect", toggle(b, "article_collects", "article_id", str(a, "id"), "user_id", user) ? 1 : 0);
            return okDetails(d);
        });
        // The hub's article lists (tid = the hub position, cid = its class).
        b.route("edu/zy-app/operate/get-app-position-tools", r -> {
            String cid = r.param("cid", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : b.where("articles", "tid", r.param("tid", ""))) {
                if (cid.isEmpty() || cid.equals(str(a, "cid"))) {
                    rows.add(a);
                }
            }
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 10), a -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(a, "id"));
                o.addProperty("title", str(a, "title"));
                o.addProperty("picture", str(a, "pictur"));
                o.addProperty("reading_number", num(a, "visit_num"));
                o.addProperty("href", str(a, "href"));
                return o;
            }), rows.size());
        });
    }

    // ---- my collection ----

    private static void collections(Backend b) {
        b.route("edu/zy-app/course/course-article-student-collection-list", r -> {
            String user = str(requireUser(r), "id");
            List<JsonObject> rows = pairedRows(b, "article_collects", "user_id", user, "article_id", "articles");
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 10), ArticleEndpoints::articleRow),
                    rows.size());
        });
        b.route("edu/zy-app/course/online-collect-list", r -> {
            String user = str(requireUser(r), "id");
            List<JsonObject> rows = pairedRows(b, "course_collects", "user_id", user, "course_id", "courses");
            return list(slice(rows, r.intParam("page", 1), r.intParam("page_size", 10), JsonObject::deepCopy), rows.size());
        });
        b.route("edu/zy-app/card/card-collect-list", r -> {
            String mobile = r.user != null ? str(r.user, "mobile") : r.param("student_mobile", "");
            List<JsonObject> rows = pairedRows(b, "card_collects", "student_mobile", mobile, "card_id", "cards");
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 10), c -> {
                JsonObject o = c.deepCopy();
                o.addProperty("is_like", has(b, "card_likes", "card_id", str(c, "id"), "student_mobile", mobile) ? 1 : 0);
                return o;
            }), rows.size());
        });
    }

    // ---- browse history (old API under /edu-php/: data {list, pageCount}) ----

    private static void history(Backend b) {
        b.route("edu-php/article/visit-list", r -> historyPage(b, r, "article_visits", "article_id", "articles"));
        b.route("edu-php/course/visit-list", r -> historyPage(b, r, "course_visits", "course_id", "courses"));
        b.route("edu-php/activity/visit-list", r -> historyPage(b, r, "activity_visits", "activity_id", "activities"));
    }

    private static JsonObject historyPage(Backend b, Backend.Request r, String visits, String idField, String table) {
        String user = str(requireUser(r), "id");
        List<JsonObject> rows = pairedRows(b, visits, "user_id", user, idField, table);
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonObject data = new JsonObject();
        data.add("list", slice(rows, r.intParam("page", 1), size, a -> {
            JsonObject o = a.deepCopy();
            o.addProperty("id_article", str(a, "id"));
            o.addProperty("id_course", str(a, "id"));
            o.addProperty("id_activity", str(a, "id"));
            return o;
        }));
        data.addProperty("pageCount", (rows.size() + size - 1) / size);
        return ok(data);
    }

    // ---- H5 pages and sharing ----

    private static void h5(Backend b) {
        b.route("edu/zy-app/card-activity/wv-config", r -> {
            JsonArray configs = b.table("share_configs");
            JsonObject o = okDetails(configs.size() == 0 ? new JsonObject() : configs.get(configs.size() - 1));
            o.addProperty("total_count", configs.size());
            return o;
        });
        b.route("edu/zy-app/operate/lottery-share", r -> {
            String user = str(requireUser(r), "id");
            JsonObject row = new JsonObject();
            row.addProperty("lottery_id", r.param("lottery_id", ""));
            row.addProperty("user_id", user);
            b.table("lottery_shares").add(row);
            JsonObject d = new JsonObject();
            d.addProperty("share_times", b.where("lottery_shares", "user_id", user).size());
            return okDetails(d);
        });
        b.route("edu/zy-app/activity/po-lane/statistical", r -> record(b, "po_lane_stats", r, "type"));
        b.route("edu-php/user/track-share", r -> record(b, "share_tracks", r, "type"));
    }

    /** Counts one event of the request's type and answers the count so far. */
    private static JsonObject record(Backend b, String table, Backend.Request r, String field) {
        JsonObject row = new JsonObject();
        row.addProperty(field, r.param(field, ""));
        row.addProperty("user_id", r.user == null ? "" : str(r.user, "id"));
        b.table(table).add(row);
        JsonObject d = new JsonObject();
        d.addProperty("count", b.where(table, field, r.param(field, "")).size());
        return okDetails(d);
    }
}
