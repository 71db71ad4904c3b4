/*
 * Endpoints of the backend stand-in (see Backend) for course catalogue, search, series courses, exam prep, tools. Seed: seed-catalogue.json.
 *
 * Lists answer {"code":200,"message":"","details":[...],"total_count":n}: the app's JsonCallback hands
 * the whole body to the screens only when "total_count" is present, and these screens read
 * "details" out of that body (so single-object replies carry it too).
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Registers handlers on a Backend that answer from in-memory JSON tables loaded from a seed file.
 * The handlers cover course lists and categories, series courses and free enrolment, keyword
 * search, home-page components, exam practice, veterinary calculators and hot-knowledge clips.
 * Most handlers filter table rows with rows and matches, where matches is a case-insensitive
 * substring test and an empty keyword keeps every row. They then sort or slice the rows into
 * 1-based pages with pageBody and wrap the result with body, so the reply carries code 200,
 * details and total_count. Several handlers change shared rows in place (visit counts, practise
 * counts, enrolments, exam starts, saved student labels), so later requests see those changes.
 * Missing or non-numeric fields read as an empty string or 0 through str and num. calculate
 * returns code 0 with two-decimal results, or code 1 with a message when the weight is not above
 * 0, the supply PCV is not above 0 or the tool number is unknown.
 */
final class CatalogueEndpoints {

    private CatalogueEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-catalogue.json");
        courses(b);
        series(b);
        search(b);
        home(b);
        exam(b);
        tools(b);
        hotKnowledge(b);
    }

    // ---- helpers ----

    /** A body the screens read whole: details plus total_count. */
    static JsonObject body(JsonElement details, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("message", "");
        o.add("details", details);
        o.addProperty("total_count", total);
        return o;
    }

    /** One page (1-based) of rows as such a body. */
    static JsonObject pageBody(List<JsonObject> rows, int page, int size) {
        JsonArray out = new JsonArray();
        size = Math.max(1, size);
        for (int i = (Math.max(1, page) - 1) * size; i < Math.min(rows.size(), Math.max(1, page) * size); i++) {
            out.add(rows.get(i));
        }
        return body(out, rows.size());
    }

    static List<JsonObject> rows(Backend b, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean matches(String text, String keyword) {
        return keyword == null || keyword.isEmpty() || text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    static String userId(Backend.Request r) {
        return r.user == null ? null : r.user.get("id").getAsString();
    }

    // ---- online courses and categories ----

    private static void courses(Backend b) {
        b.route("edu/zy-app/course/course-category-list", r -> {
            JsonArray cats = b.table("course_categories");
            return body(cats.deepCopy(), cats.size());
        });
        b.route("edu/zy-app/course/online-course-list", r -> {
            int categor = r.intParam("categor_id", 0);
            int classId = r.intParam("class_id", 0);
            int sort = r.intParam("sort", 0);
            boolean free = r.intParam("is_free", 0) == 1;
            String keyword = r.param("keyword", "");
            String partner = r.param("partner_type", "");
            List<JsonObject> list = rows(b, "courses", c ->
                    (categor == 0 || (int) num(c, "categor_id") == categor)
                            && (classId == 0 || (int) num(c, "class_id") == classId)
                            && (!free || num(c, "price") == 0)
                            && (partner.isEmpty() || str(c, "partner_type").equals(partner))
                            && (matches(str(c, "name"), keyword) || matches(str(c, "lessions_name"), keyword)));
            if (sort == 1) {
                list.sort(Comparator.comparingDouble((JsonObject c) -> num(c, "visit_num")).reversed());
            } else if (sort == 2) {
                list.sort(Comparator.comparing((JsonObject c) -> str(c, "created_at")).reversed());
            }
            return pageBody(list, r.intParam("page", 1), r.intParam("page_size", 15));
        });
        // page views of a course (type 1), series (4) or hot-knowledge clip
        b.route("edu-app/conntent/click", r -> {
            String table = "4".equals(r.param("type")) ? "series_courses" : "courses";
            JsonObject row = b.find(table, "id", r.param("courses_id", ""));
            if (row == null) {
                return fail(400, "内容不存在");
            }
            row.addProperty("visit_num", String.valueOf((long) num(row, "visit_num") + 1));
            return body(new JsonObject(), 0);
        });
        b.route("edu-crm-mid/offline-course/list", r -> {
            String keyword = r.param("keyword", "");
            String type = r.param("type", "0");
            List<JsonObject> list = rows(b, "offline_courses", c ->
                    str(c, "type").equals(type) && matches(str(c, "name"), keyword));
            return pageBody(list, r.intParam("page_index", 1), r.intParam("page_size", 10));
        });
        b.route("edu/zy-app/course/study-courses-list", r -> {
            String keyword = r.param("keyword", "");
            List<JsonObject> list = rows(b, "study_courses", c -> matches(str(c, "name"), keyword));
            return pageBody(list, r.intParam("page_index", 1), r.intParam("page_size", 10));
        });
        b.route("edu/zy-app/course/get-course-class", r -> {
            JsonObject course = b.find("courses", "id", r.param("course_id", ""));
            if (course == null) {
                return fail(400, "课程不存在");
            }
            JsonObject d = new JsonObject();
            d.addProperty("course_id", str(course, "id"));
            d.addProperty("name", str(course, "name"));
            return body(d, 1);
        });
    }

    // ---- series courses ----

    private static boolean enrolled(Backend b, String user, String courseId) {
        if (user == null) {
            return false;
        }
        for (JsonObject e : b.where("enrolments", "course_id", courseId)) {
            if (str(e, "user_id").equals(user)) {
                return true;
            }
        }
        return false;
    }

    /** The user owns the series (a free claim, or a paid order). */
    static void enrol(Backend b, String user, String courseId) {
        JsonObject e = new JsonObject();
        e.addProperty("user_id", user);
        e.addProperty("course_id", courseId);
        b.table("enrolments").add(e);
    }

    private static void series(Backend b) {
        b.route("edu/zy-app/course/series-list", r -> pageBody(rows(b, "series_courses", c -> true),
                r.intParam("page_index", 1), r.intParam("page_size", 15)));
        b.route("edu/zy-app/course/series-info", r -> {
            JsonObject row = b.find("series_courses", "id", r.param("id", ""));
            if (row == null) {
                return fail(400, "系列课不存在");
            }
            JsonObject d = row.deepCopy();
            d.remove("sections");
            d.addProperty("is_buy", enrolled(b, userId(r), str(row, "id")) ? 1 : 0);
            d.addProperty("balance", r.user == null ? 0 : CommerceEndpoints.num(r.user, "points"));
            return body(d, 1);
        });
        b.route("edu/zy-app/course/series-section", r -> {
            JsonObject row = b.find("series_courses", "id", r.param("id", ""));
            if (row == null) {
                return fail(400, "系列课不存在");
            }
            String user = userId(r);
            JsonArray sections = row.getAsJsonArray("sections").deepCopy();
            for (JsonElement s : sections) {
                for (JsonElement rec : s.getAsJsonObject().getAsJsonArray("recording")) {
                    JsonObject item = rec.getAsJsonObject();
                    int done = 0;
                    for (JsonObject p : b.where("series_progress", "recording_id", str(item, "id"))) {
                        if (str(p, "user_id").equals(user)) {
                            done = (int) num(p, "progress");
                        }
                    }
                    item.addProperty("progress_ongoing", done);
                }
            }
            return body(sections, sections.size());
        });
        // joining a course: free courses (price 0) are enrolled at once; paid ones need the buying flow
        b.route("edu/zy-app/order/buy-course/v1", r -> {
            JsonObject user = requireUser(r);
            String id = r.param("course_id", "");
            JsonObject course = b.find("series_courses", "id", id);
            if (course == null) {
                course = b.find("courses", "id", id);
            }
            if (course == null) {
                return fail(400, "课程不存在");
            }
            String uid = user.get("id").getAsString();
            if (enrolled(b, uid, id)) {
                return fail(400, "您已拥有该课程");
            }
            if (num(course, "price") > 0 || r.intParam("payment_type", 0) != 0) {
                return fail(400, "付费课程请前往购买");
            }
            enrol(b, uid, id);
            JsonObject d = new JsonObject();
            d.addProperty("course_id", id);
            d.addProperty("status", 2);
            return body(d, 1);
        });
    }

    // ---- search ----

    private static void search(Backend b) {
        b.route("edu/zy-app/course/search/v1", r -> {
            String keyword = r.param("keyword", "");
            int type = r.intParam("type", 0);
            int page = r.intParam("page_index", 1);
            int size = r.intParam("page_count", 10);
            String[] keys = {"online_course", "offline_course", "live_course", "article", "case"};
            String[] tables = {"courses", "offline_courses", "live_courses", "articles", "cards"};
            JsonObject d = new JsonObject();
            if (type < 0 || type >= keys.length) {
                return fail(400, "搜索类型错误");
            }
            String field = type >= 3 ? "title" : "name";
            JsonObject paged = pageBody(rows(b, tables[type], c -> matches(str(c, field), keyword)), page, size);
            d.add(keys[type], paged.get("details"));
            d.add("total_count", paged.get("total_count"));
            return body(d, paged.get("total_count").getAsInt());
        });
    }

    // ---- home components ----

    private static JsonObject choiceOf(Backend b, JsonObject item) {
        int mode = (int) num(item, "mode");
        String table = mode == 5 ? "series_courses" : mode == 2 ? "offline_courses" : mode == 1 ? "live_courses" : mode == 6 ? "study_courses" : "courses";
        JsonObject src = b.find(table, "id", str(item, "ref_id"));
        if (src == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", (int) num(src, "id"));
        o.addProperty("mode", mode);
        o.addProperty("name", str(src, "name"));
        o.addProperty("cover", str(src, "cover"));
        o.addProperty("status", (int) num(src, "status"));
        o.addProperty("time_text", str(src, "time_range"));
        o.addProperty("location", str(src, "location"));
        o.addProperty("price", (int) num(src, "price"));
        o.addProperty("member_price", (int) num(src, "member_price"));
        o.addProperty("is_show", (int) num(src, "is_show"));
        o.addProperty("is_member_watch", (int) num(src, "is_member_watch"));
        o.addProperty("tag_type", (int) num(src, "tag_type"));
        JsonArray teachers = src.has("teacher_arr") ? src.getAsJsonArray("teacher_arr") : new JsonArray();
        o.addProperty("teacher_name", teachers.size() > 0 ? str(teachers.get(0).getAsJsonObject(), "name") : "");
        o.addProperty("teacher_portrait", teachers.size() > 0 ? str(teachers.get(0).getAsJsonObject(), "portrait") : "");
        o.addProperty("visit_num", (int) num(src, "visit_num"));
        o.addProperty("course_number", (int) num(src, "course_number"));
        return o;
    }

    private static void home(Backend b) {
        b.route("edu/zy-app/operate/index-online-course", r -> {
            String comp = r.param("components_id", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : b.where("home_components", "components_id", comp)) {
                JsonObject o = choiceOf(b, item);
                if (o != null) {
                    out.add(o);
                }
            }
            return pageBody(out, r.intParam("page_index", 1), r.intParam("page_size", 10));
        });
        b.route("edu/zy-app/operate/index-category-course", r -> {
            String comp = r.param("components_id", "");
            String name = r.param("name", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : b.where("home_components", "components_id", comp)) {
                JsonObject c = b.find("courses", "id", str(item, "ref_id"));
                if (c == null || !(name.isEmpty() || name.equals(str(item, "class_name")))) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("edu_id", str(c, "id"));
                o.addProperty("name", str(c, "name"));
                o.addProperty("cover", str(c, "cover"));
                JsonArray t = c.getAsJsonArray("teacher_arr");
                o.addProperty("teacher_name", t != null && t.size() > 0 ? str(t.get(0).getAsJsonObject(), "name") : "");
                o.addProperty("total_price", str(c, "price"));
                o.addProperty("member_price", (int) num(c, "member_price"));
                o.addProperty("is_show", (int) num(c, "is_show"));
                o.addProperty("is_member_watch", (int) num(c, "is_member_watch"));
                o.addProperty("tag_type", (int) num(c, "tag_type"));
                out.add(o);
            }
            return pageBody(out, r.intParam("page_index", 1), r.intParam("page_size", 10));
        });
        // course labels a student follows (SelectClassActivity): all labels, and saving the chosen ones
        b.route("edu/zy-app/course/app-lable-get", r -> {
            JsonArray labels = b.table("course_labels");
            return body(labels.deepCopy(), labels.size());
        });
        b.route("edu/zy-app/course/app-lable-student-add", r -> {
            String uid = requireUser(r).get("id").getAsString();
            JsonArray chosen;
            try {
                chosen = JsonParser.parseString(r.param("lable", "")).getAsJsonArray();
            } catch (RuntimeException e) {
                return fail(400, "请选择标签");
            }
            b.table("student_labels").remove(b.find("student_labels", "user_id", uid));
            JsonObject row = new JsonObject();
            row.addProperty("user_id", uid);
            row.add("lable", chosen);
            b.table("student_labels").add(row);
            return body(row.deepCopy(), chosen.size());
        });
        b.route("edu/zy-app/operate/index-live-course", r -> {
            String comp = r.param("components_id", "");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject item : b.where("home_components", "components_id", comp)) {
                JsonObject c = "1".equals(str(item, "mode")) ? b.find("live_courses", "id", str(item, "ref_id")) : null;
                if (c != null) {
                    out.add(c);
                }
            }
            return pageBody(out, r.intParam("page_index", 1), r.intParam("page_size", 10));
        });
    }

    // ---- vet exam prep ----

    private static List<JsonObject> mine(Backend b, String table, Backend.Request r) {
        String user = userId(r);
        return rows(b, table, row -> user != null && str(row, "user_id").equals(user));
    }

    private static void exam(Backend b) {
        b.route("edu/zy-app/operate/get-app-assembly", r -> {
            List<JsonObject> list = b.where("app_assembly", "tid", r.param("tid", ""));
            return pageBody(list, 1, Math.max(1, list.size()));
        });
        b.route("edu/zy-app/operate/get-app-picture", r -> {
            List<JsonObject> list = b.where("app_pictures", "tid", r.param("tid", ""));
            return pageBody(list, 1, Math.max(1, list.size()));
        });
        b.route("edu/zy-app/promote/app-animal-test/exercise-list", r -> pageBody(rows(b, "exam_exercises", e -> true),
                r.intParam("page_index", 1), r.intParam("page_size", 10)));
        b.route("edu/zy-app/promote/app-animal-test/exercise-start", r -> {
            String subject = r.param("subject_id", "");
            for (JsonElement e : b.table("exam_exercises")) {
                for (JsonElement s : e.getAsJsonObject().getAsJsonArray("subject_list")) {
                    if (str(s.getAsJsonObject(), "subject_id").equals(subject)) {
                        JsonObject start = new JsonObject();
                        start.addProperty("subject_id", subject);
                        start.addProperty("user_id", userId(r) == null ? "" : userId(r));
                        b.table("exam_starts").add(start);
                        return body(start, 1);
                    }
                }
            }
            return fail(400, "科目不存在");
        });
        b.route("edu/zy-app/promote/animal-test-list", r -> pageBody(rows(b, "exam_papers", e -> true),
                r.intParam("page_index", 1), r.intParam("page_size", 10)));
        b.route("edu/zy-app/promote/animal-test-category", r -> {
            JsonObject paper = b.find("exam_papers", "id", r.param("id", ""));
            JsonArray cats = paper == null ? new JsonArray() : paper.getAsJsonArray("categories");
            return body(cats, cats.size());
        });
        b.route("edu/zy-app/promote/animal-test-visit", r -> {
            String id = r.param("category_id", "");
            for (JsonElement p : b.table("exam_papers")) {
                for (JsonElement c : p.getAsJsonObject().getAsJsonArray("categories")) {
                    JsonObject cat = c.getAsJsonObject();
                    if (str(cat, "id").equals(id)) {
                        cat.addProperty("practise_num", (int) num(cat, "practise_num") + 1);
                        return body(cat, 1);
                    }
                }
            }
            return fail(400, "试卷不存在");
        });
        b.route("edu/zy-app/promote/wrong-list", r -> pageBody(mine(b, "exam_wrong", r),
                r.intParam("page_index", 1), r.intParam("page_size", 10)));
        b.route("edu/zy-app/promote/collection-list", r -> pageBody(mine(b, "exam_collections", r),
                r.intParam("page_index", 1), r.intParam("page_size", 10)));
    }

    // ---- vet calculators ----

    private static void tools(Backend b) {
        b.route("edu/zy-app/operate/get-veterinary-tools-list", r -> pageBody(rows(b, "vet_tools", t -> true),
                r.intParam("page_index", 1), r.intParam("page_size", 10)));
        b.route("edu/zy-app/operate/get-veterinary-tools-query", r -> {
            JsonObject in;
            try {
                in = JsonParser.parseString(r.param("tools_paras", "")).getAsJsonObject();
            } catch (RuntimeException e) {
                return fail(400, "参数格式错误");
            }
            return body(calculate(r.intParam("tools_func", 0), in), 1);
        });
    }

    private static String fmt(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The calculators' formulas (as the tool screen describes them); code 0 with results, else a message. */
    static JsonObject calculate(int func, JsonObject in) {
        JsonObject out = new JsonObject();
        double w = num(in, "weight");
        if (w <= 0) {
            out.addProperty("code", 1);
            out.addProperty("message", "体重必须大于0");
            return out;
        }
        out.addProperty("code", 0);
        switch (func) {
            case 1:
                out.addProperty("data", fmt((num(in, "glycemic") / 0.055 - 100) * 0.003 * w));
                break;
            case 2: {
                double need = (150 - num(in, "sodium")) * w * 0.3 * 0.058;
                out.addProperty("sodiumNeed", fmt(need));
                out.addProperty("sodiumNeed09", fmt(need / 0.009));
                out.addProperty("sodiumNeed10", fmt(need * 10));
                break;
            }
            case 3:
                out.addProperty("data", fmt((num(in, "sodium") / 155 - 1) * w * 0.6 * 1000));
                break;
            case 4: {
                double k = num(in, "potassium");
                double need = (4.5 - k) * w * 0.4;
                double conc = k <= 2.0 ? 80 : k <= 2.5 ? 60 : k <= 3.0 ? 40 : k <= 3.5 ? 28 : 20;
                double rate = k <= 2.0 ? 6 : k <= 2.5 ? 8 : k <= 3.0 ? 12 : k <= 3.5 ? 18 : 25;
                out.addProperty("potassiumNeed", fmt(need));
                out.addProperty("potassiumNeed10", fmt(need * 0.745));
                out.addProperty("infusionPotassiumNeed", fmt(conc));
                out.addProperty("infusionAllNeed", fmt(need / conc * 1000));
                out.addProperty("infusionSpeed", fmt(w * rate));
                break;
            }
            case 5: {
                double maintain = Math.pow(w, 0.75) * 132;
                double hydrating = w * num(in, "dehydrationPercent") / 100 * 1000;
                out.addProperty("maintainTotal", fmt(maintain));
                out.addProperty("hydratingTotal", fmt(hydrating));
                out.addProperty("total", fmt(maintain + hydrating));
                break;
            }
            case 6:
                out.addProperty("data", fmt((15 - num(in, "hco3")) * w * 0.4 * 1.66));
                break;
            case 7: {
                double supply = num(in, "supplyPcv");
                if (supply <= 0) {
                    out.addProperty("code", 1);
                    out.addProperty("message", "供血PCV必须大于0");
                    break;
                }
                out.addProperty("data", fmt((num(in, "exceptPcv") - num(in, "receivePcv")) / supply * num(in, "variety") * w));
                break;
            }
            case 8:
                out.addProperty("data", fmt(num(in, "variety") * Math.pow(w * 1000, 2.0 / 3) / 10000));
                break;
            default:
                out.addProperty("code", 1);
                out.addProperty("message", "工具不存在");
        }
        return out;
    }

    // ---- hot-knowledge clips ----

    private static void hotKnowledge(Backend b) {
        b.route("edu-php/hot-knowledge/index", r -> {
            List<JsonObject> list = rows(b, "hot_knowledge", h -> true);
            return ok(Backend.page(list, r));
        });
    }
}
