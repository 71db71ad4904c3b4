/*
 * Endpoints of the backend stand-in (see Backend) for buying, paying, orders, group buying, coupons, points, shop, VIP, credit, invites, certificates, feedback, exams (issues 10, 15). Seed: seed-commerce.json.
 * Billing stays unpaid: orders are created with order_state 1 (待支付); only a test's own call
 * (markPaid) completes one.
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommerceEndpoints {

    static final int[] SIGN_POINTS = {5, 5, 10, 10, 15, 15, 20};

    private CommerceEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-commerce.json");
        points(b);
        shop(b);
        addresses(b);
        coupons(b);
        vip(b);
        orders(b);
        groups(b);
        credit(b);
        invites(b);
        certificates(b);
        feedback(b);
        exams(b);
    }

    // ---- helpers ----

    /** The envelope with the rows under "details" and the count beside it (the app reads the whole body). */
    static JsonObject list(List<JsonObject> rows, int total) {
        JsonArray data = new JsonArray();
        rows.forEach(data::add);
        JsonObject o = okDetails(data);
        o.addProperty("total_count", total);
        return o;
    }

    /** The envelope with one object under "details" and a count, so raw-text readers get the whole body. */
    static JsonObject whole(JsonElement details) {
        JsonObject o = okDetails(details);
        o.addProperty("total_count", 1);
        return o;
    }

    /** One page by page_index/page_size (or page/pageSize). */
    static JsonObject paged(List<JsonObject> rows, Backend.Request r, int defaultSize) {
        int page = Math.max(1, r.intParam("page_index", r.intParam("page", 1)));
        int size = Math.max(1, r.intParam("page_size", r.intParam("pageSize", defaultSize)));
        List<JsonObject> out = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            out.add(rows.get(i));
        }
        return list(out, rows.size());
    }

    static String uid(Backend.Request r) {
        return requireUser(r).get("id").getAsString();
    }

    static int num(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() && !row.get(field).getAsString().isEmpty()
                ? row.get(field).getAsInt() : 0;
    }

    static String str(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    static List<JsonObject> mine(Backend b, String table, String userId) {
        List<JsonObject> rows = b.where(table, "user_id", userId);
        Collections.reverse(rows);
        return rows;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** Adds (or with a negative amount deducts) points and writes the bill row. */
    static void addPoints(Backend b, JsonObject user, int amount, String title) {
        user.addProperty("points", num(user, "points") + amount);
        JsonObject bill = new JsonObject();
        bill.addProperty("user_id", user.get("id").getAsString());
        bill.addProperty("title", title);
        bill.addProperty("time", now());
        bill.addProperty("action", amount >= 0 ? 1 : 2);
        bill.addProperty("points", Math.abs(amount));
        b.table("points_bill").add(bill);
    }

    // ---- points: tasks, sign-in, history, cards ----

    /** Consecutive signed days ending today (or yesterday when not yet signed today), in a 7-day cycle. */
    static int signDays(Backend b, String userId) {
        LocalDate day = LocalDate.now();
        if (signedOn(b, userId, day) == null) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (signedOn(b, userId, day) != null) {
            n++;
            day = day.minusDays(1);
        }
        boolean today = signedOn(b, userId, LocalDate.now()) != null;
        return n == 0 ? 0 : (today ? (n - 1) % 7 + 1 : n % 7);
    }

    static JsonObject signedOn(Backend b, String userId, LocalDate day) {
        for (JsonObject row : b.where("sign_ins", "user_id", userId)) {
            if (str(row, "date").equals(day.toString())) {
                return row;
            }
        }
        return null;
    }

    static int finishedTimes(Backend b, String userId, JsonObject mission) {
        String jump = str(mission, "jump_to");
        if ("1".equals(jump)) {
            return signedOn(b, userId, LocalDate.now()) == null ? 0 : 1;
        }
        int n = 0;
        for (JsonObject row : b.where("missions_done", "user_id", userId)) {
            if (str(row, "jump_to").equals(jump)) {
                n++;
            }
        }
        return n;
    }

    private static void points(Backend b) {
        b.route("edu-app/missions/list", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            JsonArray daily = new JsonArray();
            for (JsonElement e : b.table("missions")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                int done = finishedTimes(b, userId, task);
                task.addProperty("finished_times", done);
                task.addProperty("btn_type", done >= num(task, "total_times") ? 1 : 0);
                if (!task.has("approval_status")) {
                    task.addProperty("approval_status", -1);
                }
                daily.add(task);
            }
            JsonObject data = new JsonObject();
            data.addProperty("wallet_balance", num(user, "points"));
            data.add("daily", daily);
            return ok(data);
        });
        b.route("edu-app/missions/finished", r -> {
            JsonObject user = requireUser(r);
            String jump = r.param("jump_to", "");
            JsonObject mission = b.find("missions", "jump_to", jump);
            if (mission == null) {
                return fail(400, "任务不存在");
            }
            if (finishedTimes(b, user.get("id").getAsString(), mission) < num(mission, "total_times")) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", user.get("id").getAsString());
                row.addProperty("jump_to", jump);
                b.table("missions_done").add(row);
                addPoints(b, user, num(mission, "per_points"), str(mission, "title"));
            }
            return ok(new JsonObject());
        });
        b.route("edu-app/message/del-points", r -> {
            requireUser(r);
            JsonObject data = new JsonObject();
            data.addProperty("is_show", 0);
            data.addProperty("content", "");
            return ok(data);
        });
        b.route("edu-app/global/notice", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            boolean signed = signedOn(b, userId, LocalDate.now()) != null;
            int days = signDays(b, userId);
            JsonObject data = new JsonObject();
            data.addProperty("is_unsigned", signed ? 0 : 1);
            data.addProperty("singed_days", days);
            data.addProperty("singed_points", SIGN_POINTS[signed ? Math.max(0, days - 1) : days % 7]);
            data.addProperty("count_unread", 0);
            data.addProperty("identity", num(user, "identity"));
            data.addProperty("is_show", 0);
            data.addProperty("show_message", "");
            return ok(data);
        });
        b.route("edu/zy-app/course/student-sign-info", r -> {
            String userId = uid(r);
            JsonObject details = new JsonObject();
            details.addProperty("sign_day", signDays(b, userId));
            details.addProperty("is_sign", signedOn(b, userId, LocalDate.now()) == null ? 0 : 1);
            JsonArray days = new JsonArray();
            for (int p : SIGN_POINTS) {
                JsonObject d = new JsonObject();
                d.addProperty("points", String.valueOf(p));
                days.add(d);
            }
            details.add("list", days);
            return whole(details);
        });
        b.route("edu/zy-app/course/student-sign-do", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            if (signedOn(b, userId, LocalDate.now()) != null) {
                return fail(400, "今日已签到");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("date", LocalDate.now().toString());
            b.table("sign_ins").add(row);
            int day = signDays(b, userId);
            int prize = SIGN_POINTS[day - 1];
            addPoints(b, user, prize, "每日签到");
            JsonObject details = new JsonObject();
            details.addProperty("sign_day", day);
            details.addProperty("prize_type", 1);
            details.addProperty("prize_value", String.valueOf(prize));
            return whole(details);
        });
        b.route("edu-app/points/bill", r -> paged(mine(b, "points_bill", uid(r)), r, 10));
        b.route("edu-app-mid/coupon-exchange", r -> {
            JsonObject user = requireUser(r);
            String key = r.param("key", "").trim();
            if (key.length() <= 4) {
                return fail(400, "请输入正确的积分卡卡密");
            }
            JsonObject card = b.find("points_cards", "key", key);
            if (card == null) {
                return fail(400, "积分卡卡密不存在");
            }
            if (!str(card, "used_by").isEmpty()) {
                return fail(400, "该积分卡已被使用");
            }
            card.addProperty("used_by", user.get("id").getAsString());
            addPoints(b, user, num(card, "points"), "积分卡兑换");
            JsonObject data = new JsonObject();
            data.addProperty("points", num(card, "points"));
            return ok(data);
        });
    }

    // ---- points shop ----

    static int exchangedBy(Backend b, String userId, String goodsId) {
        int n = 0;
        for (JsonObject row : b.where("points_exchanges", "user_id", userId)) {
            if (str(row, "goods_id").equals(goodsId)) {
                n += num(row, "quantity");
            }
        }
        return n;
    }

    private static void shop(Backend b) {
        b.route("edu/zy-app/course/points-goods-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : b.where("points_goods", "is_hidden", "0")) {
                rows.add(g);
            }
            return paged(rows, r, 15);
        });
        b.route("edu/zy-app/course/points-goods-detail", r -> {
            JsonObject user = requireUser(r);
            JsonObject goods = b.find("points_goods", "id", r.param("id", ""));
            if (goods == null) {
                return fail(400, "商品不存在");
            }
            JsonObject d = goods.deepCopy();
            d.addProperty("points", num(user, "points"));
            d.addProperty("exchange_num", exchangedBy(b, user.get("id").getAsString(), str(goods, "id")));
            return whole(d);
        });
        b.route("edu/zy-app/course/points-goods-exchange", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            JsonObject goods = b.find("points_goods", "id", r.param("id", ""));
            int n = r.intParam("num", 0);
            if (goods == null) {
                return fail(400, "商品不存在");
            }
            if (n < 1) {
                return fail(400, "请选择兑换数量");
            }
            if (num(goods, "stock") < n) {
                return fail(400, "库存不足");
            }
            int limit = num(goods, "exchange_toplimit");
            if (limit > 0 && exchangedBy(b, userId, str(goods, "id")) + n > limit) {
                return fail(400, "超出兑换限制");
            }
            int cost = num(goods, "price") * n;
            if (num(user, "points") < cost) {
                return fail(400, "积分不足");
            }
            JsonObject address = null;
            if (num(goods, "type") == 0) {
                address = b.find("addresses", "id", r.param("address_id", "-1"));
                if (address == null || !str(address, "user_id").equals(userId)) {
                    return fail(400, "请选择收货地址");
                }
            }
            goods.addProperty("stock", num(goods, "stock") - n);
            addPoints(b, user, -cost, "兑换" + str(goods, "title"));
            JsonObject rec = new JsonObject();
            rec.addProperty("id", b.nextId("points_exchanges"));
            rec.addProperty("user_id", userId);
            rec.addProperty("goods_id", str(goods, "id"));
            rec.addProperty("goods_title", str(goods, "title"));
            rec.addProperty("goods_type", str(goods, "type"));
            rec.addProperty("type", num(goods, "type"));
            rec.addProperty("quantity", n);
            rec.addProperty("price", num(goods, "price"));
            rec.addProperty("total", cost);
            rec.addProperty("created_at", now());
            rec.addProperty("is_delivered", 0);
            if (address != null) {
                rec.addProperty("cnee_name", str(address, "name"));
                rec.addProperty("cnee_mobile", str(address, "mobile"));
                rec.addProperty("cnee_address", str(address, "province") + str(address, "city")
                        + str(address, "district") + str(address, "address"));
            }
            b.table("points_exchanges").add(rec);
            return whole(rec);
        });
        b.route("edu/zy-app/course/points-goods-exchange-list", r -> {
            String keyword = r.param("title", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : mine(b, "points_exchanges", uid(r))) {
                if (str(row, "goods_title").contains(keyword)) {
                    rows.add(row);
                }
            }
            return paged(rows, r, 15);
        });
    }

    // ---- shipping addresses ----

    private static void addresses(Backend b) {
        b.route("edu/zy-app/course/points-address-list", r -> paged(mine(b, "addresses", uid(r)), r, 15));
        b.route("edu/zy-app/course/points-address-edit", r -> {
            String userId = uid(r);
            String name = r.param("name", "").trim();
            String mobile = r.param("mobile", "").trim();
            String detail = r.param("address", "").trim();
            JsonObject province = b.find("areas", "id", r.param("province_id", ""));
            if (name.isEmpty() || mobile.length() < 11 || detail.isEmpty() || province == null) {
                return fail(400, "收货地址信息不完整");
            }
            JsonObject row;
            if (r.param("id") != null) {
                row = b.find("addresses", "id", r.param("id"));
                if (row == null || !str(row, "user_id").equals(userId)) {
                    return fail(400, "地址不存在");
                }
            } else {
                row = new JsonObject();
                row.addProperty("id", b.nextId("addresses"));
                row.addProperty("user_id", userId);
                b.table("addresses").add(row);
            }
            JsonObject city = b.find("areas", "id", r.param("city_id", ""));
            JsonObject district = b.find("areas", "id", r.param("district_id", ""));
            int isDefault = r.intParam("is_default", 0);
            if (isDefault == 1) {
                for (JsonObject other : b.where("addresses", "user_id", userId)) {
                    other.addProperty("is_default", 0);
                }
            }
            row.addProperty("name", name);
            row.addProperty("mobile", mobile);
            row.addProperty("address", detail);
            row.addProperty("province_id", province.get("id").getAsInt());
            row.addProperty("province", str(province, "name"));
            row.addProperty("city_id", city == null ? -1 : city.get("id").getAsInt());
            row.addProperty("city", city == null ? "" : str(city, "name"));
            row.addProperty("district_id", district == null ? -1 : district.get("id").getAsInt());
            row.addProperty("district", district == null ? "" : str(district, "name"));
            row.addProperty("is_default", isDefault);
            return whole(row);
        });
        b.route("edu/zy-app/course/points-address-del", r -> {
            String userId = uid(r);
            JsonObject row = b.find("addresses", "id", r.param("id", ""));
            if (row == null || !str(row, "user_id").equals(userId)) {
                return fail(400, "地址不存在");
            }
            b.table("addresses").remove(row);
            return whole(new JsonObject());
        });
    }

    private static void coupons(Backend b) {
    }

    private static void vip(Backend b) {
    }

    private static void orders(Backend b) {
    }

    private static void groups(Backend b) {
    }

    private static void credit(Backend b) {
    }

    private static void invites(Backend b) {
    }

    private static void certificates(Backend b) {
    }

    private static void feedback(Backend b) {
    }

    private static void exams(Backend b) {
    }
}
