/*
 * Endpoints of the backend stand-in (see Backend) for home shell, messages, settings, version update, push. Seed: seed-home.json.
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Home shell (version check, pop-ups, floating activity, unread counts, VIP state, channel coupons,
 * partner-shop login, customer-service QR, identity shortcut), messages (replies and system
 * notices), log out and deactivate.
 * <p>
 * Replies whose screens read "details" out of the raw body (the app's JsonCallback hands the whole
 * body over only when it carries "total_count") are sent with "total_count".
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-home.json");
        shell(b);
        messages(b);
        account(b);
    }

    /** The whole body handed to the screen: details plus total_count. */
    private static JsonObject withCount(JsonElement details, int count) {
        JsonObject o = okDetails(details);
        o.addProperty("total_count", count);
        return o;
    }

    private static String userId(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static int intOf(JsonObject row, String field, int fallback) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsInt() : fallback;
    }

    private static void shell(Backend b) {
        // Newest version of the platform; the app compares it with its own version code.
        b.route("edu/zy-app/operate/version-get-app", r -> {
            JsonObject newest = null;
            for (JsonObject v : b.where("app_versions", "platform", r.param("platform", "2"))) {
                if (newest == null || intOf(v, "version", 0) > intOf(newest, "version", 0)) {
                    newest = v;
                }
            }
            if (newest == null) {
                return fail(404, "没有版本信息");
            }
            return okDetails(newest.deepCopy());
        });
        // The installer of the version asked for (?v=): a package (an APK is a zip) holding its version row.
        b.file("static/app/trainingroom.apk", r -> {
            JsonObject version = b.find("app_versions", "version", r.param("v", ""));
            return version == null ? null
                    : Backend.zip(Collections.singletonMap("version.json", version.toString().getBytes(StandardCharsets.UTF_8)));
        });
        b.route("edu/zy-app/operate/version-student-agree", r -> {
            JsonObject user = requireUser(r);
            user.addProperty("update_agreed_at", now());
            return ok(new JsonObject());
        });
        // The floating activity of the card campaign that is on now (empty when none).
        b.route("edu/zy-app/card/card-activity-get", r -> {
            for (JsonObject a : b.where("card_activities", "status", "1")) {
                return okDetails(a.deepCopy());
            }
            return okDetails(new JsonObject());
        });
        b.route("edu/md-cms/statistics/visit", r -> {
            JsonObject user = requireUser(r);
            JsonObject visit = new JsonObject();
            visit.addProperty("user_id", userId(user));
            visit.addProperty("at", now());
            b.table("visits").add(visit);
            return ok(new JsonObject());
        });
        // The home pop-up: the first one on show that this device has not been shown yet.
        b.route("edu/zy-app/operate/popup-get", r -> {
            String device = r.param("device_id", "");
            for (JsonObject p : b.where("popups", "status", "1")) {
                String id = p.get("id").getAsString();
                boolean shown = false;
                for (JsonObject s : b.where("popup_shown", "popup_id", id)) {
                    shown |= device.equals(s.get("device_id").getAsString());
                }
                if (!shown) {
                    JsonObject s = new JsonObject();
                    s.addProperty("popup_id", id);
                    s.addProperty("device_id", device);
                    b.table("popup_shown").add(s);
                    return withCount(p.deepCopy(), 1);
                }
            }
            // nothing to show: details null, which the home screen reads as empty ("null")
            return withCount(JsonNull.INSTANCE, 0);
        });
        b.route("edu/zy-app/operate/popup-click", r -> countClick(b, "popups", r.param("id", "")));
        b.route("edu/zy-app/banner/click", r -> {
            JsonObject click = new JsonObject();
            click.addProperty("id", r.param("id", ""));
            click.addProperty("click_type", r.param("click_type", ""));
            click.addProperty("user_id", r.user == null ? "" : userId(r.user));
            b.table("banner_clicks").add(click);
            return ok(new JsonObject());
        });
        // Unread replies and notices, the sign-in state of today, and a forced log-out notice.
        b.route("edu-app/global/notice", r -> {
            JsonObject data = new JsonObject();
            if (r.user == null) {
                data.addProperty("count_unread", 0);
                data.addProperty("is_unsigned", 0);
                data.addProperty("is_show", 0);
                return ok(data);
            }
            String uid = userId(r.user);
            data.addProperty("count_unread", unreadReplies(b, uid) + unreadNotices(b, uid));
            String today = now().substring(0, 10);
            boolean signed = false;
            for (JsonObject s : b.where("sign_ins", "user_id", uid)) {
                signed |= s.has("date") && today.equals(s.get("date").getAsString());
            }
            data.addProperty("is_unsigned", signed ? 0 : 1);
            data.addProperty("identity", intOf(r.user, "identity", 1));
            String message = r.user.has("forced_logout_message") ? r.user.get("forced_logout_message").getAsString() : "";
            data.addProperty("is_show", message.isEmpty() ? 0 : 1);
            data.addProperty("show_message", message);
            return ok(data);
        });
        b.route("edu/zy-app/order/vip-base-info", r -> {
            JsonObject user = requireUser(r);
            JsonObject details = new JsonObject();
            details.addProperty("is_vip", intOf(user, "is_vip", 0));
            details.addProperty("valid_period", user.has("vip_valid_period") ? user.get("vip_valid_period").getAsString() : "");
            return withCount(details, 1);
        });
        // Channel coupon packs not yet offered to this user; each is offered once.
        b.route("edu/zy-app/operate/student-coupons-channel-list", r -> {
            JsonObject user = requireUser(r);
            JsonArray packs = new JsonArray();
            for (JsonObject pack : b.where("channel_coupons", null, null)) {
                String key = userId(user) + ":" + pack.get("id").getAsString();
                if (b.find("channel_coupons_offered", "key", key) == null) {
                    packs.add(pack.deepCopy());
                    JsonObject offered = new JsonObject();
                    offered.addProperty("key", key);
                    b.table("channel_coupons_offered").add(offered);
                }
            }
            return withCount(packs, packs.size());
        });
        // Campaign points (the home page's gratitude offer): each grant of the type is claimed once.
        b.route("edu-app/points/issue-by-mission", r -> {
            JsonObject user = requireUser(r);
            JsonObject grant = b.find("point_grants", "type", r.param("type", ""));
            if (grant == null) {
                return fail(400, "活动不存在");
            }
            String key = userId(user) + ":" + grant.get("type").getAsString();
            if (b.find("point_grants_claimed", "key", key) != null) {
                return fail(400, "您已领取过该积分");
            }
            JsonObject claimed = new JsonObject();
            claimed.addProperty("key", key);
            b.table("point_grants_claimed").add(claimed);
            CommerceEndpoints.addPoints(b, user, intOf(grant, "points", 0), grant.get("title").getAsString());
            return ok(new JsonObject());
        });
        // Partner-shop (XiaoE-Tong) login: one session per app user.
        b.route("edu-app/xiaoe-tech/Login", r -> {
            JsonObject user = requireUser(r);
            if (!userId(user).equals(r.param("AppUserId", ""))) {
                return fail(400, "用户不匹配");
            }
            JsonObject session = b.find("xiaoe_sessions", "UserId", "xe_" + userId(user));
            if (session == null) {
                session = new JsonObject();
                session.addProperty("UserId", "xe_" + userId(user));
                session.addProperty("TokenKey", "xe_token");
                session.addProperty("TokenValue", UUID.randomUUID().toString().replace("-", ""));
                session.addProperty("AccessToken", UUID.randomUUID().toString().replace("-", ""));
                b.table("xiaoe_sessions").add(session);
            }
            return ok(session.deepCopy());
        });
        // App settings by key, e.g. keys=CustomerServiceImg.
        b.route("edu-app/config/get-config-data", r -> {
            JsonObject data = new JsonObject();
            for (String key : r.param("keys", "").split(",")) {
                JsonObject row = b.find("configs", "key", key.trim());
                if (row != null) {
                    data.addProperty(key.trim(), row.get("value").getAsString());
                }
            }
            return ok(data);
        });
        b.route("edu-app/auth/position-list", r -> {
            JsonArray list = new JsonArray();
            b.where("positions", null, null).forEach(list::add);
            return ok(list);
        });
        // The user's identity shortcut and the latest certification application.
        b.route("edu/zy-app/account/identity-shortcut-read", r -> {
            JsonObject user = requireUser(r);
            JsonObject details = new JsonObject();
            JsonObject position = user.has("position_id") ? b.find("positions", "id", user.get("position_id").getAsString()) : null;
            details.addProperty("position_id", position == null ? 0 : position.get("id").getAsInt());
            details.addProperty("position_name", position == null ? "" : position.get("name").getAsString());
            details.addProperty("template_type", position == null ? 0 : intOf(position, "template", 0));
            JsonObject approval = latestApproval(b, userId(user));
            details.addProperty("latest_approval_id", approval == null ? 0 : approval.get("id").getAsInt());
            details.addProperty("latest_approval_status", approval == null ? -1 : intOf(approval, "approval_status", 0));
            return withCount(details, 1);
        });
    }

    private static JsonObject latestApproval(Backend b, String uid) {
        JsonObject latest = null;
        for (JsonObject a : b.where("career_approvals", "user_id", uid)) {
            if (latest == null || a.get("id").getAsInt() > latest.get("id").getAsInt()) {
                latest = a;
            }
        }
        return latest;
    }

    private static JsonObject countClick(Backend b, String table, String id) {
        JsonObject row = b.find(table, "id", id);
        if (row == null) {
            return fail(404, "不存在");
        }
        row.addProperty("clicks", intOf(row, "clicks", 0) + 1);
        return ok(new JsonObject());
    }

    private static int unreadReplies(Backend b, String uid) {
        int n = 0;
        for (JsonObject reply : b.where("replies", "user_id", uid)) {
            n += "0".equals(reply.get("status").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** Notices for everyone (no user_id) or for this user. */
    private static List<JsonObject> notices(Backend b, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : b.where("sys_messages", null, null)) {
            if (!n.has("user_id") || uid.equals(n.get("user_id").getAsString())) {
                rows.add(n);
            }
        }
        rows.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
        return rows;
    }

    private static boolean noticeRead(Backend b, String uid, String id) {
        return b.find("sys_message_reads", "key", uid + ":" + id) != null;
    }

    private static int unreadNotices(Backend b, String uid) {
        int n = 0;
        for (JsonObject notice : notices(b, uid)) {
            n += noticeRead(b, uid, notice.get("id").getAsString()) ? 0 : 1;
        }
        return n;
    }

    private static void messages(Backend b) {
        // Replies to the user's comments, newest first, paged by page/pageSize.
        b.route("edu-php/reply/list", r -> {
            String uid = userId(requireUser(r));
            List<JsonObject> rows = b.where("replies", "user_id", uid);
            rows.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("pageSize", 15));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("pageCount", Math.max(1, (rows.size() + size - 1) / size));
            return ok(data);
        });
        // Answer a reply: a new comment under the same object, addressed to the replier.
        b.route("edu-php/reply/comment", r -> {
            JsonObject user = requireUser(r);
            JsonObject reply = b.find("replies", "id_reply", r.param("id_reply", ""));
            String content = r.param("content", "").trim();
            if (reply == null || !userId(user).equals(reply.get("user_id").getAsString())) {
                return fail(400, "回复的消息不存在");
            }
            if (content.isEmpty() || content.length() >= 200) {
                return fail(400, "回复内容应为1-199个字");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("id", b.nextId("reply_comments"));
            answer.addProperty("id_reply", reply.get("id_reply").getAsString());
            answer.addProperty("user_id", userId(user));
            answer.addProperty("to_user", reply.get("username").getAsString());
            answer.addProperty("content", content);
            answer.addProperty("created_at", now());
            b.table("reply_comments").add(answer);
            return ok(answer);
        });
        b.route("edu-php/reply/read", r -> {
            JsonObject user = requireUser(r);
            JsonObject reply = b.find("replies", "id_reply", r.param("id_reply", ""));
            if (reply == null || !userId(user).equals(reply.get("user_id").getAsString())) {
                return fail(400, "消息不存在");
            }
            reply.addProperty("status", "1");
            return ok(new JsonObject());
        });
        b.route("edu-php/reply/read-all", r -> {
            String uid = userId(requireUser(r));
            for (JsonObject reply : b.where("replies", "user_id", uid)) {
                reply.addProperty("status", "1");
            }
            return ok(new JsonObject());
        });
        // Whether the notice tab has anything unread.
        b.route("edu-app/message/sys-show-tab", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_show", r.user != null && unreadNotices(b, userId(r.user)) > 0 ? 1 : 0);
            return ok(data);
        });
        b.route("edu-app/message/sys-list", r -> {
            String uid = userId(requireUser(r));
            List<JsonObject> rows = notices(b, uid);
            int page = Math.max(1, r.intParam("page_index", 1));
            int size = Math.max(1, r.intParam("page_size", 15));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                JsonObject n = rows.get(i).deepCopy();
                n.remove("user_id");
                n.addProperty("is_read", noticeRead(b, uid, n.get("id").getAsString()) ? 1 : 0);
                list.add(n);
            }
            JsonObject o = withCount(list, rows.size());
            o.addProperty("total_page", Math.max(1, (rows.size() + size - 1) / size));
            return o;
        });
        b.route("edu-app/message/sys-read", r -> {
            String uid = userId(requireUser(r));
            String id = r.param("id", "");
            JsonObject notice = b.find("sys_messages", "id", id);
            if (notice == null || (notice.has("user_id") && !uid.equals(notice.get("user_id").getAsString()))) {
                return fail(400, "通知不存在");
            }
            if (!noticeRead(b, uid, id)) {
                JsonObject read = new JsonObject();
                read.addProperty("key", uid + ":" + id);
                b.table("sys_message_reads").add(read);
            }
            return ok(new JsonObject());
        });
    }

    private static void account(Backend b) {
        b.route("edu-php/user/logout", r -> {
            JsonObject user = requireUser(r);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId(user));
            row.addProperty("at", now());
            b.table("logouts").add(row);
            return ok(new JsonObject());
        });
        // Deactivate: the account is removed from the users table (its phone may register again).
        b.route("edu/md-cms/user/deactivate", r -> {
            JsonObject user = requireUser(r);
            b.table("users").remove(user);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId(user));
            row.addProperty("mobile", user.get("mobile").getAsString());
            row.addProperty("at", now());
            b.table("deactivated_users").add(row);
            return ok(new JsonObject());
        });
    }
}
