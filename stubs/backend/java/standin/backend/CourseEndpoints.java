/*
 * Endpoints of the backend stand-in (see Backend) for course detail, lessons, my learning. Seed: seed-course.json.
 *
 * Store: courses (CourseModel fields, plus class_id, status, unlock_daily/unlock_share and the
 * share-unlock image), course_lessons (pid 0 = top level; media = the plain lesson content, sent
 * AES-encrypted the way VideoCourseItemModel decrypts it), course_enrolments (user_id, course_id,
 * paid), course_collects, lesson_progress, lesson_unlocks (date), student_certs, learning_records,
 * offline_enrolments, xiaoe_goods (type 1 camp, 2 live) / xiaoe_purchases, conduction_claims, course_orders.
 * My learning also lists the series and live courses the user joined (the catalogue's enrolments).
 * Replies the app reads as a whole body carry total_count beside details (JsonCallback hands the
 * body over only then).
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.elratra.trainingroom.network.HLServerRootPath;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class CourseEndpoints {

    private CourseEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-course.json");
        detail(b);
        lessons(b);
        study(b);
        unlock(b);
        actions(b);
        myLearning(b);
    }

    // ---------------------------------------------------------------- detail

    private static void detail(Backend b) {
        b.route("edu/zy-app/course/online-view", r -> {
            JsonObject course = course(b, r.param("course_id"));
            return okDetails(view(b, course, r.user));
        });
        Backend.Handler otherCourseClass = b.routeOf("edu/zy-app/course/get-course-class");
        b.route("edu/zy-app/course/get-course-class", r -> {
            JsonObject course = course(b, r.param("course_id"));
            if (otherCourseClass != null && !course.has("class_id")) {
                return otherCourseClass.handle(r);
            }
            JsonObject details = new JsonObject();
            details.addProperty("class_id", course.get("class_id").getAsString());
            return counted(details, 1);
        });
        b.route("edu/zy-app/course/get-recommend", r -> {
            JsonArray recording = new JsonArray();
            for (JsonObject c : b.where("courses", "status", "1")) {
                if (c.get("partner_type").getAsInt() != 0 || (r.user != null && enrolment(b, uid(r.user), id(c)) != null)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("course_id", c.get("id").getAsInt());
                row.addProperty("course_name", c.get("name").getAsString());
                row.addProperty("course_cover", c.get("cover").getAsString());
                row.addProperty("course_visit_num", c.get("visit_num").getAsInt());
                row.addProperty("course_price", c.get("price").getAsInt());
                row.addProperty("member_price", c.get("member_price").getAsInt());
                row.addProperty("is_show", c.get("is_show").getAsInt());
                row.addProperty("is_member_watch", c.get("is_member_watch").getAsInt());
                row.add("teacher_arr", c.get("teacher_arr"));
                recording.add(row);
            }
            JsonObject details = new JsonObject();
            details.add("recording_data", recording.size() == 0 ? JsonNull.INSTANCE : recording);
            return counted(details, recording.size());
        });
        b.route("edu/zy-app/course/get-course-identity-switch", r -> {
            JsonObject c = b.find("courses", "id", r.param("course_id", ""));
            // the learning tab checks its series and live courses here too
            c = c != null ? c : b.find("series_courses", "id", r.param("course_id", ""));
            c = c != null ? c : b.find("live_courses", "id", r.param("course_id", ""));
            JsonObject details = new JsonObject();
            details.addProperty("status", c != null && "1".equals(opt(c, c.has("is_enable") ? "is_enable" : "status", "1")) ? "1" : "0");
            return counted(details, 1);
        });
        Backend.Handler otherClick = b.routeOf("edu-app/conntent/click");
        b.route("edu-app/conntent/click", r -> {
            if (otherClick != null && "4".equals(r.param("type"))) {
                return otherClick.handle(r);
            }
            JsonObject c = course(b, r.param("courses_id"));
            c.addProperty("visit_num", String.valueOf(c.get("visit_num").getAsInt() + 1));
            return okDetails(new JsonObject());
        });
    }

    /** The course as CourseModel reads it, with the state of this user. */
    private static JsonObject view(Backend b, JsonObject course, JsonObject user) {
        JsonObject v = course.deepCopy();
        String cid = id(course);
        JsonObject enrol = user == null ? null : enrolment(b, uid(user), cid);
        boolean paid = enrol != null && enrol.get("paid").getAsInt() == 1;
        v.addProperty("is_join", enrol != null ? "1" : "0");
        v.addProperty("is_buy", paid ? "1" : "0");
        v.addProperty("is_money_buy", paid && course.get("is_member_watch").getAsInt() == 1 ? 1 : 0);
        v.addProperty("is_collected", user != null && collect(b, uid(user), cid) != null ? "1" : "0");
        String last = "";
        long latest = -1;
        if (user != null) {
            for (JsonObject p : b.where("lesson_progress", "user_id", uid(user))) {
                if (cid.equals(p.get("course_id").getAsString()) && p.get("updated").getAsLong() > latest) {
                    latest = p.get("updated").getAsLong();
                    last = p.get("lesson_id").getAsString();
                }
            }
        }
        v.addProperty("last_lession_id", last);
        // the user's points: the buy screen caps them at max_exchange (CourseModel.getTotalPoints)
        v.addProperty("balance", user == null ? 0 : CommerceEndpoints.num(user, "points"));
        JsonObject group = CommerceEndpoints.groupInfo(b, cid, user);
        if (group != null) {
            v.add("group_info_arr", group);
        }
        if (course.get("is_member_watch").getAsInt() == 1 && user != null && isVip(user) == 0 && !paid) {
            v.add("unlock_data", unlockData(b, course, uid(user)));
        }
        for (String hidden : new String[]{"class_id", "status", "unlock_daily", "unlock_share", "unlock_img_url",
                "unlock_follow_url", "unlock_content", "is_must"}) {
            v.remove(hidden);
        }
        return v;
    }

    // ---------------------------------------------------------------- lessons

    private static void lessons(Backend b) {
        b.route("edu/zy-app/course/online-lession-encrypt", r -> {
            JsonObject course = course(b, r.param("cid"));
            String user = r.user == null ? null : uid(r.user);
            JsonArray top = new JsonArray();
            int count = 0;
            for (JsonObject l : lessonsOf(b, id(course))) {
                if (l.get("pid").getAsInt() != 0) {
                    continue;
                }
                JsonObject item = lessonItem(b, l, user);
                if (l.get("type").getAsInt() == 6) {
                    JsonArray child = new JsonArray();
                    for (JsonObject c : lessonsOf(b, id(course))) {
                        if (c.get("pid").getAsInt() == l.get("id").getAsInt()) {
                            child.add(lessonItem(b, c, user));
                            count++;
                        }
                    }
                    item.add("child", child);
                } else {
                    count++;
                }
                top.add(item);
            }
            return counted(top, count);
        });
    }

    private static JsonObject lessonItem(Backend b, JsonObject l, String user) {
        JsonObject item = new JsonObject();
        int vid = l.get("id").getAsInt();
        item.addProperty("vid", vid);
        item.addProperty("type", l.get("type").getAsInt());
        item.addProperty("title", l.get("title").getAsString());
        item.addProperty("pid", l.get("pid").getAsString());
        item.addProperty("file_time", l.get("file_time").getAsString());
        item.addProperty("trailers", l.get("trailers").getAsString());
        item.addProperty("cert_id", l.get("cert_id").getAsInt());
        JsonObject p = user == null ? null : progress(b, user, vid);
        item.addProperty("progress", p == null ? "0" : p.get("progress").getAsString());
        item.addProperty("watched_at", p == null ? "" : p.get("watched_at").getAsString());
        // unlocked today: playable; unlocked on an earlier day: locked again
        String unlockedOn = null;
        if (user != null) {
            for (JsonObject u : b.where("lesson_unlocks", "user_id", user)) {
                if (u.get("lesson_id").getAsInt() == vid && (unlockedOn == null || u.get("date").getAsString().compareTo(unlockedOn) > 0)) {
                    unlockedOn = u.get("date").getAsString();
                }
            }
        }
        boolean today = unlockedOn != null && unlockedOn.equals(today());
        item.addProperty("is_unlock", today ? "1" : "0");
        item.addProperty("again_lock", unlockedOn != null && !today ? 1 : 0);
        if (l.has("media")) {
            item.addProperty("content", encrypt(content(b, l.get("media"))));
        }
        return item;
    }

    /** Absolute media addresses on this server; JSON contents stay JSON. */
    private static String content(Backend b, JsonElement media) {
        if (media.isJsonObject()) {
            JsonObject m = media.getAsJsonObject().deepCopy();
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                String s = e.getValue().getAsString();
                if (s.startsWith("/")) {
                    m.addProperty(e.getKey(), b.url() + s);
                }
            }
            return m.toString();
        }
        String s = media.getAsString();
        return s.startsWith("/") ? b.url() + s : s;
    }

    /** AES/ECB/PKCS5 with the app's key, Base64: what Base64Util.Decrypt undoes. */
    static String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(HLServerRootPath.AES.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- studying

    private static void study(Backend b) {
        b.route("edu/zy-app/course/lession-learned", r -> {
            JsonObject user = requireUser(r);
            JsonObject lesson = lesson(b, r.param("lesson_id"));
            record(b, uid(user), course(b, lesson.get("course_id").getAsString()));
            return okDetails(new JsonObject());
        });
        b.route("edu/zy-app/course/lession-learned-time", r -> {
            JsonObject user = requireUser(r);
            JsonObject lesson = lesson(b, r.param("lesson_id"));
            JsonObject course = course(b, r.param("course_id"));
            if (!id(course).equals(lesson.get("course_id").getAsString())) {
                throw new Backend.ApiError(400, "课时不属于该课程");
            }
            int watched = r.intParam("watched_at", 0);
            int type = lesson.get("type").getAsInt();
            int progress;
            if (type == 1 || type == 3) {
                int length = lesson.get("file_time").getAsString().isEmpty() ? 0 : lesson.get("file_time").getAsInt();
                progress = length <= 0 ? 0 : Math.min(100, watched * 100 / length);
            } else {
                progress = 100;
            }
            JsonObject p = progress(b, uid(user), lesson.get("id").getAsInt());
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", b.nextId("lesson_progress"));
                p.addProperty("user_id", uid(user));
                p.addProperty("course_id", id(course));
                p.addProperty("lesson_id", lesson.get("id").getAsInt());
                p.addProperty("progress", 0);
                b.table("lesson_progress").add(p);
            }
            p.addProperty("watched_at", String.valueOf(watched));
            p.addProperty("progress", Math.max(p.get("progress").getAsInt(), progress));
            p.addProperty("updated", System.nanoTime());
            record(b, uid(user), course);
            JsonArray certs = new JsonArray();
            int certId = lesson.get("cert_id").getAsInt();
            if (certId > 0 && p.get("progress").getAsInt() >= 100 && b.where("student_certs", "user_id", uid(user)).stream()
                    .noneMatch(c -> c.get("cert_id").getAsInt() == certId)) {
                JsonObject cert = new JsonObject();
                cert.addProperty("id", Math.max(300, b.nextId("student_certs")));
                cert.addProperty("user_id", uid(user));
                cert.addProperty("cert_id", certId);
                cert.addProperty("course_id", id(course));
                cert.addProperty("cert_url", b.url() + "/static/cert" + certId + ".png");
                cert.addProperty("user_name", "");
                b.table("student_certs").add(cert);
                JsonObject shown = new JsonObject();
                shown.addProperty("student_cert_id", cert.get("id").getAsInt());
                shown.addProperty("cert_url", cert.get("cert_url").getAsString());
                certs.add(shown);
            }
            JsonObject details = new JsonObject();
            details.add("cert_list", certs);
            return counted(details, certs.size());
        });
    }

    /** A learning-history entry for this course, moved to now. */
    private static void record(Backend b, String user, JsonObject course) {
        JsonObject rec = null;
        for (JsonObject e : b.where("learning_records", "user_id", user)) {
            if ("4".equals(opt(e, "type", "")) && id(course).equals(e.get("id").getAsString())) {
                rec = e;
            }
        }
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("user_id", user);
            rec.addProperty("type", "4");
            rec.addProperty("id", id(course));
            b.table("learning_records").add(rec);
        }
        rec.addProperty("title", course.get("name").getAsString());
        rec.addProperty("partner_type", Integer.parseInt(opt(course, "partner_type", "0")));
        rec.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        rec.addProperty("seq", System.nanoTime());
    }

    // ---------------------------------------------------------------- unlocking (member-watch, non-VIP)

    private static void unlock(Backend b) {
        b.route("edu/zy-app/course/course-videotape-unlock-data", r -> {
            JsonObject user = requireUser(r);
            return okDetails(unlockData(b, course(b, r.param("course_id")), uid(user)));
        });
        b.route("edu/zy-app/course/unlock-course-videotape", r -> {
            JsonObject user = requireUser(r);
            JsonObject lesson = lesson(b, r.param("lesson_id"));
            JsonObject course = course(b, lesson.get("course_id").getAsString());
            if (course.get("is_member_watch").getAsInt() != 1 || isVip(user) == 1) {
                return fail(400, "该课时无需解锁");
            }
            if (unlockData(b, course, uid(user)).get("unlock_num").getAsInt() <= 0) {
                return fail(400, "今日解锁次数已用完，开通会员即可畅学");
            }
            JsonObject u = new JsonObject();
            u.addProperty("id", b.nextId("lesson_unlocks"));
            u.addProperty("user_id", uid(user));
            u.addProperty("course_id", id(course));
            u.addProperty("lesson_id", lesson.get("id").getAsInt());
            u.addProperty("date", today());
            b.table("lesson_unlocks").add(u);
            return okDetails(u);
        });
    }

    /** Type 1 while daily free unlocks are left today, 2 while share unlocks are left, else 3. */
    private static JsonObject unlockData(Backend b, JsonObject course, String user) {
        int daily = course.has("unlock_daily") ? course.get("unlock_daily").getAsInt() : 0;
        int share = course.has("unlock_share") ? course.get("unlock_share").getAsInt() : 0;
        int used = 0;
        for (JsonObject u : b.where("lesson_unlocks", "user_id", user)) {
            if (id(course).equals(u.get("course_id").getAsString()) && today().equals(u.get("date").getAsString())) {
                used++;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("unlock_type", used < daily ? 1 : used < daily + share ? 2 : 3);
        d.addProperty("unlock_num", Math.max(0, daily + share - used));
        String img = course.has("unlock_img_url") ? course.get("unlock_img_url").getAsString() : "";
        d.addProperty("img_url", img.startsWith("/") ? b.url() + img : img);
        d.addProperty("follow_url", course.has("unlock_follow_url") ? course.get("unlock_follow_url").getAsString() : "");
        d.addProperty("content", course.has("unlock_content") ? course.get("unlock_content").getAsString() : "");
        return d;
    }

    // ---------------------------------------------------------------- join, collect, offer, learners

    private static void actions(Backend b) {
        b.route("edu/zy-app/course/online-collect", r -> {
            JsonObject user = requireUser(r);
            JsonObject course = course(b, r.param("course_id"));
            JsonObject row = collect(b, uid(user), id(course));
            int num = Integer.parseInt(opt(course, "collect_num", "0"));
            if ("1".equals(r.param("status")) && row == null) {
                row = new JsonObject();
                row.addProperty("user_id", uid(user));
                row.addProperty("course_id", id(course));
                b.table("course_collects").add(row);
                num++;
            } else if ("0".equals(r.param("status")) && row != null) {
                b.table("course_collects").remove(row);
                num--;
            }
            course.addProperty("collect_num", String.valueOf(num));
            return okDetails(new JsonObject());
        });
        b.route("edu/zy-app/operate/conductoin-save-code", r -> {
            JsonObject user = requireUser(r);
            JsonObject claim = new JsonObject();
            claim.addProperty("user_id", uid(user));
            claim.addProperty("conduction_code_id", r.intParam("conduction_code_id", 0));
            b.table("conduction_claims").add(claim);
            return okDetails(claim);
        });
        b.route("edu-app-mid/course/learner-list", r -> {
            JsonObject course = b.find("courses", "class_id", r.param("cid", ""));
            List<JsonObject> learners = new ArrayList<>();
            if (course != null) {
                for (JsonObject e : b.where("course_enrolments", "course_id", id(course))) {
                    JsonObject u = b.find("users", "id", e.get("user_id").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("user_name", u != null ? u.get("username").getAsString() : e.get("user_name").getAsString());
                    row.addProperty("user_avatar", u != null ? u.get("avatar").getAsString() : e.get("user_avatar").getAsString());
                    learners.add(row);
                }
            }
            return counted(slice(learners, r), learners.size());
        });
    }

    /** Enrols the user in the course (paid: bought with money); a paid order's handler calls it too. */
    static void enrol(Backend b, String user, String courseId, boolean paid) {
        JsonObject e = enrolment(b, user, courseId);
        if (e == null) {
            e = new JsonObject();
            e.addProperty("id", Math.max(300, b.nextId("course_enrolments")));
            e.addProperty("user_id", user);
            e.addProperty("course_id", courseId);
            e.addProperty("paid", 0);
            e.addProperty("joined_at", System.currentTimeMillis() / 1000);
            b.table("course_enrolments").add(e);
        }
        if (paid) {
            e.addProperty("paid", 1);
        }
    }

    // ---------------------------------------------------------------- my learning

    private static void myLearning(Backend b) {
        b.route("edu/zy-app/course/get-my-course-count", r -> {
            int recording = r.user == null ? 0 : myCourses(b, uid(r.user)).size();
            int series = r.user == null ? 0 : myOthers(b, uid(r.user), "series_courses").size();
            int live = r.user == null ? 0 : myOthers(b, uid(r.user), "live_courses").size();
            JsonObject d = new JsonObject();
            d.addProperty("recording_total", recording);
            d.addProperty("live_total", live);
            d.addProperty("series_total", series);
            d.addProperty("whole_total", recording + series + live);
            return counted(d, recording + series + live);
        });
        b.route("edu/zy-app/course/get-my-course-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int type = r.intParam("course_type", -1);
            int end = r.intParam("is_end", -1);
            int must = r.intParam("is_must", -1);
            if (r.user != null && (type == -1 || type == 4)) {
                for (JsonObject c : myCourses(b, uid(r.user))) {
                    List<JsonObject> ls = new ArrayList<>();
                    for (JsonObject l : lessonsOf(b, id(c))) {
                        if (l.get("type").getAsInt() != 6) {
                            ls.add(l);
                        }
                    }
                    int done = 0;
                    for (JsonObject l : ls) {
                        JsonObject p = progress(b, uid(r.user), l.get("id").getAsInt());
                        if (p != null && p.get("progress").getAsInt() >= 100) {
                            done++;
                        }
                    }
                    double fraction = ls.isEmpty() ? 0 : (double) done / ls.size();
                    boolean finished = fraction >= 1;
                    if ((end == 1 && finished) || (end == 2 && !finished)
                            || (must != -1 && (!c.has("is_must") || c.get("is_must").getAsInt() != must))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("common_id", id(c));
                    row.addProperty("common_title", c.get("name").getAsString());
                    row.addProperty("common_cover", c.get("cover").getAsString());
                    row.addProperty("common_mode", "4");
                    row.addProperty("recording_bar_total", String.valueOf(ls.size()));
                    row.addProperty("recording_watch_progress", String.valueOf(fraction));
                    row.addProperty("recording_watch_surplus", validity(b, c, uid(r.user)));
                    row.addProperty("recording_status", opt(c, "status", "1"));
                    row.addProperty("recording_is_del", "0");
                    row.addProperty("partner_type", c.get("partner_type").getAsInt());
                    rows.add(row);
                }
            }
            if (r.user != null && (type == -1 || type == 5) && must == -1) {
                for (JsonObject s : myOthers(b, uid(r.user), "series_courses")) {
                    int total = 0;
                    int done = 0;
                    for (JsonElement sec : s.getAsJsonArray("sections")) {
                        for (JsonElement rec : sec.getAsJsonObject().getAsJsonArray("recording")) {
                            total++;
                            JsonObject p = seriesProgress(b, uid(r.user), rec.getAsJsonObject().get("id").getAsString());
                            if (p != null && p.get("progress").getAsInt() >= rec.getAsJsonObject().get("progress_total").getAsInt()) {
                                done++;
                            }
                        }
                    }
                    double fraction = total == 0 ? 0 : (double) done / total;
                    if ((end == 1 && fraction >= 1) || (end == 2 && fraction < 1)) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("common_id", id(s));
                    row.addProperty("common_title", s.get("name").getAsString());
                    row.addProperty("common_cover", s.get("cover").getAsString());
                    row.addProperty("common_mode", "5");
                    row.addProperty("series_bar_total", String.valueOf(total));
                    row.addProperty("series_watch_progress", String.valueOf(fraction));
                    row.addProperty("series_watch_surplus", "2".equals(opt(s, "effective_type", "1"))
                            ? "剩余" + opt(s, "effective_value", "0") + "天" : "永久有效");
                    row.addProperty("series_status", opt(s, "status", "1"));
                    rows.add(row);
                }
            }
            if (r.user != null && (type == -1 || type == 1) && must == -1) {
                for (JsonObject l : myOthers(b, uid(r.user), "live_courses")) {
                    boolean over = "2".equals(opt(l, "status", "0"));
                    if ((end == 1 && over) || (end == 2 && !over)) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("common_id", id(l));
                    row.addProperty("common_title", l.get("name").getAsString());
                    row.addProperty("common_cover", l.get("cover").getAsString());
                    row.addProperty("common_mode", "1");
                    row.addProperty("live_status", opt(l, "status", "0"));
                    row.addProperty("live_time_slot", opt(l, "started_at", ""));
                    rows.add(row);
                }
            }
            return counted(slice(rows, r), rows.size());
        });
        b.route("edu/zy-app/course/get-my-record", r -> {
            JsonObject user = requireUser(r);
            List<JsonObject> recs = b.where("learning_records", "user_id", uid(user));
            recs.removeIf(e -> !e.has("type"));
            recs.sort(Comparator.comparingLong((JsonObject e) -> e.get("seq").getAsLong()).reversed());
            Map<Long, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject e : recs) {
                long t = e.get("time").getAsLong();
                long day = LocalDate.ofEpochDay(Math.floorDiv(t + 8 * 3600, 86400)).atStartOfDay(ZoneId.of("Asia/Shanghai")).toEpochSecond();
                JsonObject row = e.deepCopy();
                row.remove("user_id");
                row.remove("seq");
                days.computeIfAbsent(day, k -> new JsonArray()).add(row);
            }
            List<JsonObject> groups = new ArrayList<>();
            days.forEach((day, record) -> {
                JsonObject g = new JsonObject();
                g.addProperty("group_time", String.valueOf(day));
                g.add("record", record);
                groups.add(g);
            });
            return counted(slice(groups, r), groups.size());
        });
        b.route("edu-crm-mid/learn/order-history", r -> {
            JsonObject user = requireUser(r);
            List<JsonObject> rows = new ArrayList<>();
            // the offline-course lists ask with mode 3 (my offline courses) or 2 (the purchased tab's first page)
            if ("3".equals(r.param("mode")) || "2".equals(r.param("mode"))) {
                String now = today();
                for (JsonObject e : b.where("offline_enrolments", "user_id", uid(user))) {
                    JsonObject row = offlineRow(e, e.get("start_date").getAsString(), e.get("end_date").getAsString(), e.get("expire_date").getAsString(), now);
                    row.addProperty("course_id", e.get("course_id").getAsString());
                    rows.add(row);
                }
            }
            return counted(slice(rows, r), rows.size());
        });
        // "最近学习" on the offline tab: the offline courses the user started studying (learning/create), latest first
        b.route("edu-crm-mid/learning/query", r -> {
            JsonObject user = requireUser(r);
            String now = today();
            List<JsonObject> recs = b.where("learning_records", "user_id", uid(user));
            List<String> seen = new ArrayList<>();
            List<JsonObject> rows = new ArrayList<>();
            for (int i = recs.size() - 1; i >= 0; i--) {
                String cid = opt(recs.get(i), "course_id", "");
                if (cid.isEmpty() || seen.contains(cid)) {
                    continue;
                }
                seen.add(cid);
                JsonObject row = null;
                for (JsonObject e : b.where("offline_enrolments", "user_id", uid(user))) {
                    if (cid.equals(e.get("course_id").getAsString())) {
                        row = offlineRow(e, e.get("start_date").getAsString(), e.get("end_date").getAsString(), e.get("expire_date").getAsString(), now);
                    }
                }
                JsonObject c = b.find("offline_courses", "id", cid);
                if (row == null && c != null) {
                    String[] range = opt(c, "time_range", "至").split("至", -1);
                    row = offlineRow(c, range[0].trim(), range[1].trim(), range[1].trim(), now);
                    row.addProperty("is_enable", opt(c, "is_enable", "1"));
                    row.addProperty("mode", opt(c, "mode", "1"));
                }
                if (row != null) {
                    row.addProperty("id", cid);
                    rows.add(row);
                }
            }
            JsonObject details = new JsonObject();
            details.add("list", slice(rows, r));
            return counted(details, rows.size());
        });
        b.route("edu/zy-app/operate/xiaoetech-user-goods", r -> {
            JsonObject user = requireUser(r);
            String keyword = r.param("keyword", "");
            String type = r.param("type", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : b.where("xiaoe_purchases", "user_id", uid(user))) {
                JsonObject g = b.find("xiaoe_goods", "resource_id", p.get("resource_id").getAsString());
                // type 1: training camps, 2: live courses
                if (g != null && g.get("name").getAsString().contains(keyword) && (type.isEmpty() || type.equals(opt(g, "type", "1")))) {
                    rows.add(g);
                }
            }
            return counted(slice(rows, r), rows.size());
        });
    }

    /** An offline course as the offline lists show it: status 1 not started, 3 running, 2 over, 4 expired. */
    private static JsonObject offlineRow(JsonObject src, String start, String end, String expire, String now) {
        JsonObject row = new JsonObject();
        row.addProperty("name", src.get("name").getAsString());
        row.addProperty("cover", src.get("cover").getAsString());
        row.addProperty("status", expire.compareTo(now) < 0 ? "4" : now.compareTo(start) < 0 ? "1" : now.compareTo(end) <= 0 ? "3" : "2");
        row.addProperty("start_date", start);
        row.addProperty("end_date", end);
        row.addProperty("time_range", start + " 至 " + end);
        return row;
    }

    private static List<JsonObject> myCourses(Backend b, String user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : b.where("course_enrolments", "user_id", user)) {
            JsonObject c = b.find("courses", "id", e.get("course_id").getAsString());
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    /** The series (series_courses) or live (live_courses) courses the user has joined (enrolments). */
    private static List<JsonObject> myOthers(Backend b, String user, String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : b.where("enrolments", "user_id", user)) {
            JsonObject c = b.find(table, "id", e.get("course_id").getAsString());
            if (c != null) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject seriesProgress(Backend b, String user, String recordingId) {
        for (JsonObject p : b.where("series_progress", "user_id", user)) {
            if (recordingId.equals(p.get("recording_id").getAsString())) {
                return p;
            }
        }
        return null;
    }

    private static String validity(Backend b, JsonObject course, String user) {
        int holding = Integer.parseInt(opt(course, "holding_time", "0"));
        if (holding <= 0) {
            return "永久有效";
        }
        long joined = enrolment(b, user, id(course)).get("joined_at").getAsLong();
        long left = Math.max(0, (joined + holding - System.currentTimeMillis() / 1000) / 86400);
        return "剩余" + left + "天";
    }

    // ---------------------------------------------------------------- helpers

    /** details beside total_count: the shape the screens read from the whole body. */
    private static JsonObject counted(JsonElement details, int total) {
        JsonObject o = okDetails(details);
        o.addProperty("total_count", total);
        return o;
    }

    /** One page of rows by page_index / page_size. */
    private static JsonArray slice(List<JsonObject> rows, Backend.Request r) {
        int page = Math.max(1, r.intParam("page_index", 1));
        int size = Math.max(1, r.intParam("page_size", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    private static JsonObject course(Backend b, String id) {
        JsonObject c = id == null ? null : b.find("courses", "id", id);
        if (c == null) {
            throw new Backend.ApiError(400, "课程不存在");
        }
        return c;
    }

    private static JsonObject lesson(Backend b, String id) {
        JsonObject l = id == null ? null : b.find("course_lessons", "id", id);
        if (l == null) {
            throw new Backend.ApiError(400, "课时不存在");
        }
        return l;
    }

    private static List<JsonObject> lessonsOf(Backend b, String courseId) {
        return b.where("course_lessons", "course_id", courseId);
    }

    private static JsonObject enrolment(Backend b, String user, String courseId) {
        for (JsonObject e : b.where("course_enrolments", "user_id", user)) {
            if (courseId.equals(e.get("course_id").getAsString())) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject collect(Backend b, String user, String courseId) {
        for (JsonObject e : b.where("course_collects", "user_id", user)) {
            if (courseId.equals(e.get("course_id").getAsString())) {
                return e;
            }
        }
        return null;
    }

    private static JsonObject progress(Backend b, String user, int lessonId) {
        for (JsonObject p : b.where("lesson_progress", "user_id", user)) {
            if (p.get("lesson_id").getAsInt() == lessonId) {
                return p;
            }
        }
        return null;
    }

    /** A field of a row; rows other areas seed may lack this area's columns (published, no limit). */
    private static String opt(JsonObject row, String field, String fallback) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : fallback;
    }

    private static int isVip(JsonObject user) {
        return user.has("is_vip") ? user.get("is_vip").getAsInt() : 0;
    }

    private static String uid(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String id(JsonObject row) {
        return row.get("id").getAsString();
    }

    private static String today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).toString();
    }
}
