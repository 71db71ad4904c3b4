/*
 * Endpoints of the backend stand-in (see Backend) for buying, paying, orders, group buying, coupons, points, shop, VIP, credit, invites, certificates, feedback, exams. Seed: seed-commerce.json.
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
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CommerceEndpoints {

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

    /** The points of each day of the 7-day sign-in cycle (seed: sign_rewards). */
    static int[] signPoints(Backend b) {
        return b.where("sign_rewards", null, null).stream().mapToInt(d -> num(d, "points")).toArray();
    }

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
                if (task.has("cert_table")) {
                    // a certification task: its state is the user's filing (-1 none, 0 in review, 1 passed, 2 refused)
                    JsonObject cert = b.find(str(task, "cert_table"), "user_id", userId);
                    int state = cert == null ? -1 : num(cert, "approval_status");
                    task.remove("cert_table");
                    task.addProperty("approval_status", state);
                    done = state == 1 ? 1 : 0;
                }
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
        // The home area answers the unread count and notices; the sign-in state is added here.
        Backend.Handler homeNotice = b.routeOf("edu-app/global/notice");
        b.route("edu-app/global/notice", r -> {
            JsonObject reply = homeNotice.handle(r);
            if (r.user == null || !reply.has("data")) {
                return reply;
            }
            String userId = r.user.get("id").getAsString();
            boolean signed = signedOn(b, userId, LocalDate.now()) != null;
            int days = signDays(b, userId);
            JsonObject data = reply.getAsJsonObject("data");
            data.addProperty("is_unsigned", signed ? 0 : 1);
            data.addProperty("singed_days", days);
            data.addProperty("singed_points", signPoints(b)[signed ? Math.max(0, days - 1) : days % 7]);
            return reply;
        });
        b.route("edu/zy-app/course/student-sign-info", r -> {
            String userId = uid(r);
            JsonObject details = new JsonObject();
            details.addProperty("sign_day", signDays(b, userId));
            details.addProperty("is_sign", signedOn(b, userId, LocalDate.now()) == null ? 0 : 1);
            JsonArray days = new JsonArray();
            for (int p : signPoints(b)) {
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
            int prize = signPoints(b)[day - 1];
            addPoints(b, user, prize, "每日签到");
            JsonObject details = new JsonObject();
            details.addProperty("sign_day", day);
            details.addProperty("prize_type", 2); // points: the reward dialog shows type 2 as a plain number
            details.addProperty("prize_value", String.valueOf(prize));
            return whole(details);
        });
        b.route("edu-app/points/bill", r -> paged(mine(b, "points_bill", uid(r)), r, 10));
        b.route("edu-app/points/deposit-list", r -> {
            requireUser(r);
            JsonArray rows = new JsonArray();
            b.table("deposit_options").forEach(rows::add);
            return ok(rows);
        });
        b.route("edu-app/points/deposit", r -> {
            String userId = uid(r);
            JsonObject option = b.find("deposit_options", "id", r.param("id", ""));
            if (option == null) {
                return fail(400, "充值金额不存在");
            }
            JsonObject deposit = new JsonObject();
            deposit.addProperty("transactionNo", "D" + (b.table("deposits").size() + 401));
            deposit.addProperty("user_id", userId);
            deposit.addProperty("points", str(option, "points"));
            deposit.addProperty("status", 0);
            b.table("deposits").add(deposit);
            JsonObject data = new JsonObject();
            data.addProperty("transactionNo", str(deposit, "transactionNo"));
            data.addProperty("aliData", "");
            return ok(data);
        });
        b.route("edu-app/points/get-deposit-status", r -> {
            JsonObject deposit = b.find("deposits", "transactionNo", r.param("transactionNo", ""));
            if (deposit == null || !str(deposit, "user_id").equals(uid(r))) {
                return fail(400, "订单不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", num(deposit, "status"));
            return ok(data);
        });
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

    // ---- coupons ----

    static JsonObject course(Backend b, String id) {
        return b.find("courses", "id", id);
    }

    /** A course, else a series, an offline course, event or learning camp (their pay screens ask the same routes). */
    static JsonObject product(Backend b, String id) {
        JsonObject c = course(b, id);
        c = c != null ? c : b.find("series_courses", "id", id);
        return c != null ? c : CommunityEndpoints.offlineItem(b, id);
    }

    /** Whether the coupon can pay for this product: type 1 course (price in cents), 2 VIP plan. */
    static boolean usable(JsonObject coupon, int type, int price) {
        return num(coupon, "coupons_status") == 0 && num(coupon, "coupons_object") == type
                && num(coupon, "coupons_type") != 4 && num(coupon, "coupons_full_amount") <= price;
    }

    static int productPrice(Backend b, int type, String id) {
        JsonObject row = type == 2 ? b.find("vip_plans", "id", id) : product(b, id);
        return row == null ? 0 : num(row, "price");
    }

    /** The user's unused coupon with this id that fits the product, or null. */
    static JsonObject couponFor(Backend b, String userId, String couponId, int type, String productId) {
        JsonObject coupon = b.find("user_coupons", "id", couponId);
        if (coupon == null || !str(coupon, "user_id").equals(userId)
                || !usable(coupon, type, productPrice(b, type, productId))) {
            return null;
        }
        return coupon;
    }

    private static void coupons(Backend b) {
        b.route("edu/zy-app/operate/coupons-list-use", r -> {
            String userId = uid(r);
            int type = r.intParam("type", 1);
            int price = productPrice(b, type, r.param("id", ""));
            boolean available = r.intParam("is_available", 1) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.where("user_coupons", "user_id", userId)) {
                if (num(c, "coupons_status") == 0 && num(c, "coupons_object") == type && num(c, "coupons_type") != 4
                        && usable(c, type, price) == available) {
                    rows.add(c);
                }
            }
            return list(rows, rows.size());
        });
        b.route("edu/zy-app/operate/app-coupons-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.where("user_coupons", "user_id", uid(r))) {
                if (str(c, "coupons_status").equals(r.param("coupons_status", "0"))) {
                    rows.add(c);
                }
            }
            return paged(rows, r, 15);
        });
        b.route("edu/zy-app/operate/exchange-course-list", r -> {
            JsonObject coupon = b.find("user_coupons", "id", r.param("id", ""));
            if (coupon == null || !str(coupon, "user_id").equals(uid(r))) {
                return fail(400, "优惠券不存在");
            }
            JsonArray online = new JsonArray();
            for (JsonElement id : coupon.has("course_ids") ? coupon.getAsJsonArray("course_ids") : new JsonArray()) {
                JsonObject c = course(b, id.getAsString());
                if (c != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("course_id", str(c, "id"));
                    row.addProperty("course_name", str(c, "name"));
                    row.addProperty("course_cover", str(c, "cover"));
                    row.addProperty("course_visit_num", num(c, "visit_num"));
                    row.addProperty("course_num", num(c, "lesson_num"));
                    row.add("teacher_arr", new JsonArray());
                    online.add(row);
                }
            }
            JsonObject details = new JsonObject();
            details.add("online_data", online);
            details.add("live_data", new JsonArray());
            details.add("offline_data", new JsonArray());
            details.add("series_data", new JsonArray());
            details.add("study_data", new JsonArray());
            return whole(details);
        });
        b.route("edu/zy-app/operate/coupons-exchange", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            JsonObject coupon = b.find("user_coupons", "id", r.param("id", ""));
            if (coupon == null || !str(coupon, "user_id").equals(userId)) {
                return fail(400, "优惠券不存在");
            }
            if (num(coupon, "coupons_status") != 0 || num(coupon, "coupons_type") != 4) {
                return fail(400, "该优惠券不可兑换");
            }
            coupon.addProperty("coupons_status", 1);
            if (num(coupon, "coupons_object") == 2) {
                extendVip(user, Period.ofDays(Math.max(1, num(coupon, "vip_valid_period")))); // days, as the app says
            } else {
                for (JsonElement id : coupon.has("course_ids") ? coupon.getAsJsonArray("course_ids") : new JsonArray()) {
                    grantCourse(b, userId, id.getAsString());
                }
            }
            return whole(new JsonObject());
        });
        b.route("edu-php/user/coupon", r -> {
            String userId = uid(r);
            List<JsonObject> all = b.where("user_coupons", "user_id", userId);
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject c = all.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("title", str(c, "coupons_name"));
                row.addProperty("type", num(c, "coupons_object") == 1 ? "1" : "2");
                row.addProperty("price", String.valueOf(num(c, "coupons_discount") / 100));
                row.addProperty("surplus_number", "1");
                row.addProperty("unit", "元");
                row.addProperty("inactived_at", str(c, "show_coupons_time"));
                row.addProperty("is_used", num(c, "coupons_status") == 1 ? 1 : 0);
                JsonArray rule = new JsonArray();
                rule.add(str(c, "coupons_memo"));
                row.add("rule", rule);
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", Math.max(1, (all.size() + size - 1) / size));
            data.add("list", rows);
            return ok(data);
        });
        b.route("edu/zy-app/operate/course-price-get", r -> {
            String userId = uid(r);
            JsonObject c = product(b, r.param("id", ""));
            if (c == null) {
                return fail(400, "课程不存在");
            }
            JsonObject coupon = couponFor(b, userId, r.param("coupons_id", ""), 1, str(c, "id"));
            int sell = num(c, "price");
            int discount = coupon == null ? 0 : Math.min(sell, num(coupon, "coupons_discount"));
            int points = Math.min(r.intParam("points", 0), pointsUsable(b, userId, c));
            points = Math.min(points, (sell - discount) / 10) / 10 * 10;
            JsonObject details = new JsonObject();
            details.addProperty("sell_price", sell);
            details.addProperty("discount", discount);
            details.addProperty("points", points);
            details.addProperty("price", Math.max(0, sell - discount - points * 10));
            return whole(details);
        });
    }

    static int pointsUsable(Backend b, String userId, JsonObject course) {
        if (num(course, "is_exchange") != 1) {
            return 0;
        }
        return Math.min(num(course, "max_exchange"), num(b.find("users", "id", userId), "points"));
    }

    static void extendVip(JsonObject user, Period period) {
        String until = vipUntil(user, period);
        user.addProperty("is_vip", 1);
        user.addProperty("vip_valid_period", until);
    }

    /** The expiry that extending the user's VIP by period gives: from today, or from a member's current expiry. */
    static String vipUntil(JsonObject user, Period period) {
        LocalDate from = LocalDate.now();
        if (num(user, "is_vip") == 1 && !str(user, "vip_valid_period").isEmpty()) {
            from = LocalDate.parse(str(user, "vip_valid_period"));
        }
        return from.plus(period).toString();
    }

    /** The user bought the course: a paid enrolment, as the course pages read it (CourseEndpoints; a series: the catalogue's enrolments). */
    static void grantCourse(Backend b, String userId, String courseId) {
        if (b.find("series_courses", "id", courseId) != null) {
            CatalogueEndpoints.enrol(b, userId, courseId);
            return;
        }
        CourseEndpoints.enrol(b, userId, courseId, true);
    }

    public static boolean owns(Backend b, String userId, String courseId) {
        for (JsonObject row : b.where("course_enrolments", "user_id", userId)) {
            if (str(row, "course_id").equals(courseId) && num(row, "paid") == 1) {
                return true;
            }
        }
        return false;
    }

    /** Free for this user (the course area's rule): member-watch courses for VIPs, price or member price 0. */
    static boolean freeFor(JsonObject course, JsonObject user) {
        if (num(course, "is_member_watch") == 1) {
            return num(user, "is_vip") == 1;
        }
        if (num(course, "is_show") == 1 && num(user, "is_vip") == 1) {
            return num(course, "member_price") <= 0;
        }
        return num(course, "price") <= 0;
    }

    // ---- VIP ----

    private static void vip(Backend b) {
        b.route("edu/zy-app/order/vip-service-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("vip_plans")) {
                rows.add(e.getAsJsonObject());
            }
            return list(rows, rows.size());
        });
        b.route("edu/zy-app/operate/vip-price-get", r -> {
            String userId = uid(r);
            JsonObject plan = b.find("vip_plans", "id", r.param("id", ""));
            if (plan == null) {
                return fail(400, "会员服务不存在");
            }
            JsonObject coupon = couponFor(b, userId, r.param("coupons_id", ""), 2, str(plan, "id"));
            int discount = coupon == null ? 0 : Math.min(num(plan, "price"), num(coupon, "coupons_discount"));
            JsonObject details = new JsonObject();
            details.addProperty("price", num(plan, "price") - discount);
            details.addProperty("discount", discount);
            details.addProperty("count_down", 0);
            return whole(details);
        });
        b.route("edu/zy-app/order/vip-create-order", r -> {
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            JsonObject plan = b.find("vip_plans", "id", r.param("id", ""));
            if (plan == null) {
                return fail(400, "会员服务不存在");
            }
            JsonObject coupon = r.param("coupons_id") == null ? null
                    : couponFor(b, userId, r.param("coupons_id"), 2, str(plan, "id"));
            int amount = num(plan, "price") - (coupon == null ? 0 : Math.min(num(plan, "price"), num(coupon, "coupons_discount")));
            JsonObject order = newOrder(b, userId, "vip", str(plan, "id"), str(plan, "title"), "", amount, r.intParam("payment_type", 4), 0, coupon);
            order.addProperty("months", num(plan, "months"));
            String until = vipUntil(user, Period.ofMonths(Math.max(1, num(plan, "months"))));
            if (amount <= 0) {
                markPaid(b, str(order, "order_id"));
            }
            JsonObject details = new JsonObject();
            details.addProperty("order_id", str(order, "order_group_id"));
            details.addProperty("is_pay", num(order, "order_state") == 2 ? 1 : 0);
            details.addProperty("valid_period", until); // the expiry this order sets once paid
            return whole(details);
        });
        b.route("edu/zy-app/order/finish-paying", r -> {
            JsonObject order = order(b, uid(r), r.param("order_id", ""));
            if (order == null || num(order, "order_state") != 1) {
                return fail(400, "订单不存在或已支付");
            }
            order.addProperty("payment_type", r.param("payment_type", "5"));
            return whole(payDetails(order));
        });
    }

    // ---- course orders ----

    /** A new unpaid order (order_state 1); kind "course", "group" or "vip". */
    static JsonObject newOrder(Backend b, String userId, String kind, String productId, String name, String cover,
                               int amount, int paymentType, int points, JsonObject coupon) {
        int id = b.nextId("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_id", String.valueOf(id));
        order.addProperty("order_group_id", "G" + id);
        order.addProperty("user_id", userId);
        order.addProperty("kind", kind);
        order.addProperty("course_id", "vip".equals(kind) ? 0 : Integer.parseInt(productId));
        order.addProperty("product_id", productId);
        order.addProperty("name", name);
        order.addProperty("cover", cover);
        order.addProperty("mode", "线上课");
        order.addProperty("mode_id", 4);
        order.addProperty("created_at", now());
        order.addProperty("created_ms", System.currentTimeMillis());
        order.addProperty("order_state", 1);
        order.addProperty("payment_type", String.valueOf(paymentType));
        order.addProperty("actual_payment", Math.max(0, amount));
        order.addProperty("points", points);
        order.addProperty("coupons_id", coupon == null ? 0 : num(coupon, "id"));
        order.addProperty("coupons_money", coupon == null ? 0 : num(coupon, "coupons_discount"));
        b.table("orders").add(order);
        return order;
    }

    /** The user's order by its order id or order group id. */
    static JsonObject order(Backend b, String userId, String id) {
        for (JsonObject o : b.where("orders", "user_id", userId)) {
            if (str(o, "order_id").equals(id) || str(o, "order_group_id").equals(id)) {
                return o;
            }
        }
        return null;
    }

    static JsonObject payDetails(JsonObject order) {
        JsonObject pre = new JsonObject();
        pre.addProperty("pay_request", "{\"merOrderId\":\"" + str(order, "order_group_id") + "\",\"totalAmount\":"
                + num(order, "actual_payment") + "}");
        JsonObject details = new JsonObject();
        details.addProperty("order_id", str(order, "order_group_id"));
        details.addProperty("son_order_id", str(order, "order_id"));
        details.addProperty("group_order_id", num(order, "group_order_id"));
        details.addProperty("total_amount", num(order, "actual_payment"));
        details.add("chinaumstradeapppreorder", pre);
        return details;
    }

    /**
     * A test's own call: the payment of this order went through. The order completes (a group
     * order waits for its group), points and the coupon are spent, the course or VIP is granted.
     */
    public static void markPaid(Backend b, String orderId) {
        JsonObject order = b.find("orders", "order_id", orderId);
        if (order == null || num(order, "order_state") != 1) {
            throw new IllegalArgumentException("no unpaid order " + orderId);
        }
        JsonObject user = b.find("users", "id", str(order, "user_id"));
        if (num(order, "points") > 0) {
            addPoints(b, user, -num(order, "points"), "购买" + str(order, "name"));
        }
        JsonObject coupon = b.find("user_coupons", "id", str(order, "coupons_id"));
        if (coupon != null) {
            coupon.addProperty("coupons_status", 1);
        }
        order.addProperty("paid_at", now());
        if ("vip".equals(str(order, "kind"))) {
            order.addProperty("order_state", 2);
            extendVip(user, Period.ofMonths(Math.max(1, num(order, "months"))));
        } else if ("group".equals(str(order, "kind"))) {
            JsonObject group = b.find("groups", "group_order_id", str(order, "group_order_id"));
            group.getAsJsonArray("members").add(str(order, "user_id"));
            order.addProperty("order_state", 6);
            if (group.getAsJsonArray("members").size() >= num(group, "group_member_minimum")) {
                group.addProperty("status", 1);
                for (JsonObject o : b.where("orders", "group_order_id", str(group, "group_order_id"))) {
                    if (num(o, "order_state") == 6) {
                        o.addProperty("order_state", 2);
                        grantCourse(b, str(o, "user_id"), str(o, "product_id"));
                    }
                }
            }
        } else {
            order.addProperty("order_state", 2);
            grantCourse(b, str(order, "user_id"), str(order, "product_id"));
        }
    }

    static final long PAY_WINDOW_MS = 30 * 60 * 1000L;

    static JsonObject orderRow(Backend b, JsonObject o) {
        JsonObject row = o.deepCopy();
        long created = o.has("created_ms") ? o.get("created_ms").getAsLong() : System.currentTimeMillis();
        long left = PAY_WINDOW_MS - (System.currentTimeMillis() - created);
        row.addProperty("remaining_time", num(o, "order_state") == 1 ? Math.max(0, left / 1000) : 0);
        JsonObject group = b.find("groups", "group_order_id", str(o, "group_order_id"));
        if (group != null) {
            row.addProperty("group_id", str(group, "group_order_id"));
            row.addProperty("remaining_group_purchasing_quota",
                    Math.max(0, num(group, "group_member_minimum") - group.getAsJsonArray("members").size()));
            if (num(o, "order_state") == 6) {
                row.addProperty("remaining_time", Math.max(0, num(group, "end_at") - System.currentTimeMillis() / 1000));
            }
        }
        return row;
    }

    private static void orders(Backend b) {
        Backend.Handler seriesClaim = b.routeOf("edu/zy-app/order/buy-course/v1");
        b.route("edu/zy-app/order/buy-course/v1", r -> {
            JsonObject series = b.find("series_courses", "id", r.param("course_id", ""));
            if (seriesClaim != null && series != null && r.intParam("payment_type", 0) == 0) {
                return seriesClaim.handle(r);
            }
            JsonObject user = requireUser(r);
            String userId = user.get("id").getAsString();
            JsonObject c = series != null ? series : course(b, r.param("course_id", ""));
            if (c == null) {
                return fail(400, "课程不存在");
            }
            if (owns(b, userId, str(c, "id"))) {
                return fail(400, "您已购买该课程");
            }
            int paymentType = r.intParam("payment_type", 4);
            if (paymentType == 0) {
                // joining a free course: an enrolment, no payment
                if (!freeFor(c, user)) {
                    return fail(400, "该课程需购买后学习");
                }
                CourseEndpoints.enrol(b, userId, str(c, "id"), false);
                JsonObject order = newOrder(b, userId, "course", str(c, "id"), str(c, "name"), str(c, "cover"), 0, 0, 0, null);
                order.addProperty("order_state", 2);
                return whole(payDetails(order));
            }
            if (r.intParam("activity_id", 0) > 0) {
                return groupOrder(b, r, user, c, paymentType);
            }
            // coupons_id 0 (or below): no coupon chosen
            boolean chosen = r.intParam("coupons_id", 0) > 0;
            JsonObject coupon = chosen ? couponFor(b, userId, r.param("coupons_id"), 1, str(c, "id")) : null;
            if (chosen && coupon == null) {
                return fail(400, "优惠券不可用");
            }
            int sell = num(c, "price");
            if (num(c, "is_show") == 1 && num(user, "is_vip") == 1 && num(c, "member_price") > 0) {
                sell = num(c, "member_price");
            }
            int discount = coupon == null ? 0 : Math.min(sell, num(coupon, "coupons_discount"));
            int points = r.intParam("points", 0);
            if (points > pointsUsable(b, userId, c)) {
                return fail(400, "积分不足");
            }
            points = Math.min(points, (sell - discount) / 10) / 10 * 10;
            int amount = Math.max(0, sell - discount - points * 10);
            JsonObject order = newOrder(b, userId, "course", str(c, "id"), str(c, "name"), str(c, "cover"),
                    amount, paymentType, points, coupon);
            if (amount == 0) {
                markPaid(b, str(order, "order_id"));
            }
            return whole(payDetails(order));
        });
        b.route("edu/zy-app/order/list", r -> {
            int status = r.intParam("order_status", -1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(b, "orders", uid(r))) {
                int state = num(o, "order_state");
                if (!"vip".equals(str(o, "kind")) && (status == -1 || state == status || (status == 0 && state == -1))) {
                    rows.add(orderRow(b, o));
                }
            }
            return paged(rows, r, 15);
        });
        b.route("edu/zy-app/order/view", r -> {
            JsonObject o = order(b, uid(r), r.param("order_id", ""));
            if (o == null) {
                return fail(400, "订单不存在");
            }
            JsonObject row = orderRow(b, o);
            JsonObject c = course(b, str(o, "product_id"));
            JsonObject d = new JsonObject();
            d.addProperty("id", str(o, "order_id"));
            d.addProperty("groupid", str(o, "order_group_id"));
            d.addProperty("create_date", str(o, "created_at"));
            d.addProperty("order_state", num(o, "order_state"));
            d.addProperty("pay_type", num(o, "payment_type"));
            d.addProperty("pay_money", c == null ? num(o, "actual_payment") : num(c, "price"));
            d.addProperty("received_money", num(o, "actual_payment"));
            d.addProperty("coupons_money", num(o, "coupons_money"));
            d.addProperty("points", num(o, "points"));
            d.addProperty("pay_end_date", num(row, "remaining_time"));
            d.addProperty("course_id", num(o, "course_id"));
            d.addProperty("name", str(o, "name"));
            d.addProperty("cover", str(o, "cover"));
            d.addProperty("mode", num(o, "mode_id"));
            JsonObject group = b.find("groups", "group_order_id", str(o, "group_order_id"));
            d.addProperty("is_group", group == null ? 0 : 1);
            if (group != null) {
                d.addProperty("discount_money", Math.max(0, (c == null ? 0 : num(c, "price")) - num(o, "actual_payment")));
                JsonObject info = new JsonObject();
                info.addProperty("group_id", num(group, "activity_id"));
                info.addProperty("group_order_id", num(group, "group_order_id"));
                info.addProperty("group_member_minimum", num(group, "group_member_minimum"));
                info.addProperty("group_member_num", Math.max(0, num(group, "group_member_minimum") - group.getAsJsonArray("members").size()));
                info.addProperty("end_at", Math.max(0, num(group, "end_at") - System.currentTimeMillis() / 1000));
                d.add("group_info_arr", info);
            }
            return whole(d);
        });
        b.route("edu/zy-app/order/cancel-order", r -> {
            JsonObject o = order(b, uid(r), r.param("order_id", ""));
            if (o == null) {
                return fail(400, "订单不存在");
            }
            if (num(o, "order_state") != 1) {
                return fail(400, "该订单不能取消");
            }
            o.addProperty("order_state", -1);
            return whole(new JsonObject());
        });
        b.route("edu/zy-app/order/go-on-paying", r -> {
            JsonObject o = order(b, uid(r), r.param("order_id", ""));
            if (o == null || num(o, "order_state") != 1) {
                return fail(400, "订单不存在或已支付");
            }
            o.addProperty("payment_type", r.param("payment_type", str(o, "payment_type")));
            return whole(payDetails(o));
        });
        b.route("edu/zy-app/course/recommend-online-course", r -> {
            String userId = uid(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!owns(b, userId, str(c, "id")) && rows.size() < 4) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(c, "id"));
                    row.addProperty("name", str(c, "name"));
                    row.addProperty("cover_url", str(c, "cover"));
                    row.addProperty("visit_num", num(c, "visit_num"));
                    row.addProperty("price", num(c, "price"));
                    rows.add(row);
                }
            }
            return list(rows, rows.size());
        });
    }

    // ---- group buying ----

    static JsonObject groupOrder(Backend b, Backend.Request r, JsonObject user, JsonObject c, int paymentType) {
        String userId = user.get("id").getAsString();
        JsonObject activity = b.find("group_activities", "id", r.param("activity_id"));
        if (activity == null || !str(activity, "course_id").equals(str(c, "id")) || num(activity, "activity_status") != 1) {
            return fail(400, "拼团活动不存在或未开始");
        }
        if (inGroup(b, userId, str(c, "id"))) {
            return fail(400, "您正在参与拼团活动,不可再次参加");
        }
        int groupOrderId = r.intParam("group_order_id", 0);
        JsonObject group;
        int amount;
        if (groupOrderId == 0) {
            group = new JsonObject();
            group.addProperty("group_order_id", 400 + b.nextId("groups"));
            group.addProperty("id", b.nextId("groups"));
            group.addProperty("activity_id", num(activity, "id"));
            group.addProperty("course_id", str(c, "id"));
            group.addProperty("leader_id", userId);
            group.addProperty("group_member_minimum", num(activity, "group_member_minimum"));
            group.addProperty("end_at", System.currentTimeMillis() / 1000 + 24 * 3600);
            group.addProperty("status", 0);
            group.add("members", new JsonArray());
            b.table("groups").add(group);
            amount = num(activity, "leader_price") > 0 ? num(activity, "leader_price") : num(activity, "special_price");
        } else {
            group = b.find("groups", "group_order_id", String.valueOf(groupOrderId));
            if (group == null || num(group, "status") != 0 || !str(group, "activity_id").equals(str(activity, "id"))) {
                return fail(400, "该拼团已结束");
            }
            if (group.getAsJsonArray("members").size() >= num(group, "group_member_minimum")) {
                return fail(400, "该拼团已满员");
            }
            amount = num(activity, "special_price");
        }
        JsonObject order = newOrder(b, userId, "group", str(c, "id"), str(c, "name"), str(c, "cover"), amount, paymentType, 0, null);
        order.addProperty("group_order_id", num(group, "group_order_id"));
        return whole(payDetails(order));
    }

    /** Whether the user has a group order on this course (made, waiting for its group, or done). */
    static boolean inGroup(Backend b, String userId, String courseId) {
        for (JsonObject o : b.where("orders", "user_id", userId)) {
            if ("group".equals(str(o, "kind")) && str(o, "product_id").equals(courseId) && num(o, "order_state") >= 1) {
                return true;
            }
        }
        return false;
    }

    /** The course's groups that are open and have members, as the course page lists them. */
    static List<JsonObject> openGroups(Backend b, String courseId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : b.where("groups", "course_id", courseId)) {
            if (num(g, "status") == 0 && g.getAsJsonArray("members").size() > 0) {
                rows.add(peopleRow(b, g));
            }
        }
        return rows;
    }

    /** The course's group-buying activity as the course page reads it (group_info_arr), or null. */
    static JsonObject groupInfo(Backend b, String courseId, JsonObject user) {
        JsonObject a = b.find("group_activities", "course_id", courseId);
        if (a == null) {
            return null;
        }
        JsonObject g = new JsonObject();
        g.addProperty("group_id", num(a, "id"));
        for (String field : new String[]{"activity_status", "group_member_minimum", "start_at", "end_at",
                "special_price", "leader_price", "is_show_on_course_detail"}) {
            g.addProperty(field, num(a, field));
        }
        g.addProperty("activity_name", str(a, "activity_name"));
        g.addProperty("is_group", user != null && inGroup(b, str(user, "id"), courseId) ? 1 : 0);
        JsonArray open = new JsonArray();
        openGroups(b, courseId).forEach(open::add);
        g.add("group_list_arr", open);
        return g;
    }

    static JsonObject groupView(Backend b, JsonObject group, String userId) {
        JsonObject c = course(b, str(group, "course_id"));
        JsonObject activity = b.find("group_activities", "id", str(group, "activity_id"));
        JsonArray members = group.getAsJsonArray("members");
        JsonObject d = new JsonObject();
        d.addProperty("group_id", num(group, "group_order_id"));
        d.addProperty("course_id", num(c, "id"));
        d.addProperty("course_name", str(c, "name"));
        d.addProperty("course_cover", str(c, "cover"));
        d.addProperty("course_price", num(c, "price"));
        d.addProperty("course_group_price", num(activity, "special_price"));
        d.addProperty("group_status", num(group, "status"));
        d.addProperty("group_text", num(group, "status") == 1 ? "拼团成功" : "拼团中");
        d.addProperty("end_time", num(group, "end_at"));
        // group_members_quota: the places of the group; group_member_mum: how many are still missing
        d.addProperty("group_members_quota", num(group, "group_member_minimum"));
        d.addProperty("group_member_mum", Math.max(0, num(group, "group_member_minimum") - members.size()));
        d.addProperty("is_buy", userId != null && owns(b, userId, str(c, "id")) ? 1 : 0);
        int paid = 0;
        for (JsonObject o : b.where("orders", "group_order_id", str(group, "group_order_id"))) {
            if (str(o, "user_id").equals(userId) && num(o, "order_state") >= 2) {
                paid = num(o, "actual_payment");
            }
        }
        d.addProperty("pay_money", paid);
        JsonObject share = new JsonObject();
        share.addProperty("sharing_title", "一起拼团学《" + str(c, "name") + "》");
        share.addProperty("sharing_description", "还差" + d.get("group_member_mum").getAsInt() + "人成团");
        share.addProperty("sharing_url", b.url() + "/h5/group/" + num(group, "group_order_id"));
        share.addProperty("sharing_icon", str(c, "cover"));
        d.add("group_share_data", share);
        JsonArray heads = new JsonArray();
        for (JsonElement m : members) {
            JsonObject member = b.find("users", "id", m.getAsString());
            JsonObject head = new JsonObject();
            head.addProperty("is_leader", m.getAsString().equals(str(group, "leader_id")) ? 1 : 0);
            head.addProperty("avatar", str(member, "avatar"));
            heads.add(head);
        }
        d.add("data", heads);
        return d;
    }

    static JsonObject peopleRow(Backend b, JsonObject group) {
        JsonObject leader = b.find("users", "id", str(group, "leader_id"));
        JsonObject row = new JsonObject();
        row.addProperty("group_order_id", num(group, "group_order_id"));
        row.addProperty("leader_name", str(leader, "username"));
        row.addProperty("leader_avatar", str(leader, "avatar"));
        row.addProperty("group_member_minimum", num(group, "group_member_minimum"));
        // group_member_num: the places still open ("还差N人", "仅剩N个名额")
        row.addProperty("group_member_num", Math.max(0, num(group, "group_member_minimum") - group.getAsJsonArray("members").size()));
        row.addProperty("end_at", num(group, "end_at"));
        return row;
    }

    private static void groups(Backend b) {
        b.route("edu/zy-app/operate/index-group-course", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("group_activities")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject c = course(b, str(a, "course_id"));
                if (num(a, "activity_status") == 1 && c != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", num(c, "id"));
                    row.addProperty("name", str(c, "name"));
                    row.addProperty("cover", str(c, "cover"));
                    row.addProperty("price", num(c, "price"));
                    row.addProperty("price_group", num(a, "special_price"));
                    rows.add(row);
                }
            }
            JsonObject page = paged(rows, r, 15);
            JsonObject details = new JsonObject();
            details.add("data", page.get("details"));
            details.addProperty("share_title", str(b.find("configs", "key", "GroupShareTitle"), "value"));
            details.addProperty("share_content", str(b.find("configs", "key", "GroupShareContent"), "value"));
            details.addProperty("share_url", b.url() + "/h5/group");
            details.addProperty("share_pic", "");
            JsonObject o = whole(details);
            o.addProperty("total_count", rows.size());
            return o;
        });
        b.route("edu/zy-app/course/online-view-group", r -> {
            List<JsonObject> rows = openGroups(b, r.param("course_id", ""));
            return list(rows, rows.size());
        });
        b.route("edu/zy-app/course/online-view-group-info", r -> {
            String id = r.param("group_order_id", r.param("id", ""));
            JsonObject group = b.find("groups", "group_order_id", id);
            if (group == null) {
                return fail(400, "拼团不存在");
            }
            return whole(groupView(b, group, r.user == null ? null : r.user.get("id").getAsString()));
        });
    }

    // ---- credit score ----

    private static void credit(Backend b) {
        b.route("edu/zy-app/promote/user-credit-data", r -> {
            String userId = uid(r);
            JsonObject credit = b.find("credits", "user_id", userId);
            JsonObject d = credit == null ? new JsonObject() : credit.deepCopy();
            String[] parts = {"knowledge_learn", "continue_learn", "exam", "community", "share_learn"};
            int total = 0;
            for (String part : parts) {
                d.addProperty(part, num(d, part));
                total += num(d, part);
            }
            d.addProperty("total", total);
            d.addProperty("update_time", LocalDate.now().toString());
            d.addProperty("app_url", b.url() + "/h5/download?inviter=" + userId);
            d.addProperty("app_name", str(b.find("configs", "key", "AppName"), "value"));
            d.addProperty("app_introduce", str(b.find("configs", "key", "AppIntroduce"), "value"));
            d.addProperty("message", "");
            return whole(d);
        });
        b.route("edu/zy-app/promote/credit-week-log", r -> paged(mine(b, "credit_log", uid(r)), r, 10));
    }

    // ---- invites and leaderboards ----

    static int invitedCount(Backend b, String userId) {
        return b.where("users", "inviter_id", userId).size();
    }

    private static void invites(Backend b) {
        b.route("edu/zy-app/toplist/list", r -> {
            String userId = uid(r);
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (invitedCount(b, str(u, "id")) > 0) {
                    ranked.add(u);
                }
            }
            ranked.sort((x, y) -> invitedCount(b, str(y, "id")) - invitedCount(b, str(x, "id")));
            int page = Math.max(1, r.intParam("page_index", 1));
            int size = Math.max(1, r.intParam("page_size", 20));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(ranked.size(), page * size); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("username", str(ranked.get(i), "username"));
                row.addProperty("num", invitedCount(b, str(ranked.get(i), "id")));
                row.addProperty("avatar_base_url", "");
                row.addProperty("avatar_path", str(ranked.get(i), "avatar"));
                rows.add(row);
            }
            int rank = 0;
            for (int i = 0; i < ranked.size(); i++) {
                if (str(ranked.get(i), "id").equals(userId)) {
                    rank = i + 1;
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", rows);
            d.addProperty("num", invitedCount(b, userId));
            d.addProperty("rank", rank);
            JsonObject o = whole(d);
            o.addProperty("total_count", ranked.size());
            return o;
        });
        b.route("edu/zy-app/toplist/invitation-list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject u : b.where("users", "inviter_id", uid(r))) {
                JsonObject row = new JsonObject();
                row.addProperty("username", str(u, "username"));
                String m = str(u, "mobile");
                row.addProperty("mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
                row.addProperty("avatar_base_url", "");
                row.addProperty("avatar_path", str(u, "avatar"));
                rows.add(row);
            }
            return paged(rows, r, 20);
        });
        b.route("edu/zy-app/operate/activity-invitation", r -> {
            String userId = uid(r);
            JsonObject d = new JsonObject();
            d.addProperty("follow_url", b.url() + "/h5/invite?inviter=" + userId);
            JsonObject campaign = b.find("invite_campaigns", "id", "1");
            for (String key : new String[]{"share_points", "be_invited_points", "coupon_price", "content"}) {
                d.addProperty(key, str(campaign, key));
            }
            d.addProperty("progress", invitedCount(b, userId) + "/" + str(campaign, "goal"));
            d.add("list", new JsonArray());
            d.addProperty("pageCount", 1);
            return okDetails(d);
        });
        b.route("edu-php/user/invitation-list", r -> {
            String userId = uid(r);
            List<JsonObject> all = b.where("users", "inviter_id", userId);
            int page = Math.max(1, r.intParam("page", 1));
            int size = Math.max(1, r.intParam("pageSize", 10));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                String m = str(all.get(i), "mobile");
                JsonObject row = new JsonObject();
                row.addProperty("mobile", m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m);
                row.addProperty("avatar", str(all.get(i), "avatar"));
                row.addProperty("status", "2");
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", rows);
            data.addProperty("pageCount", Math.max(1, (all.size() + size - 1) / size));
            data.addProperty("progress", all.size() + "/" + str(b.find("invite_campaigns", "id", "1"), "goal"));
            return ok(data);
        });
        b.route("edu-app-cms/poster/poste-info", r -> {
            String userId = uid(r);
            JsonObject d = new JsonObject();
            JsonObject campaign = b.find("invite_campaigns", "id", "1");
            d.addProperty("title", str(campaign, "poster_title"));
            d.addProperty("desc", str(campaign, "poster_desc"));
            d.addProperty("imgUrl", b.url() + "/static/poster.png");
            d.addProperty("iconUrl", b.url() + "/static/icon.png?inviter=" + userId);
            return ok(d);
        });
    }

    // ---- certificates ----

    /** A certificate row (table student_certs, shared with the course area) as MyCertificateModel reads it. */
    static JsonObject certRow(Backend b, JsonObject cert) {
        JsonObject row = cert.deepCopy();
        JsonObject c = course(b, str(cert, "course_id"));
        if (str(cert, "name").isEmpty()) {
            row.addProperty("name", (c == null ? "" : str(c, "name")) + "结业证书");
        }
        if (str(cert, "cert_type_str").isEmpty()) {
            row.addProperty("cert_type", 1);
            row.addProperty("cert_type_str", "结业证书");
        }
        return row;
    }

    static boolean received(JsonObject cert) {
        return !str(cert, "user_name").isEmpty();
    }

    private static void certificates(Backend b) {
        b.route("edu/zy-app/promote/student-cert-num", r -> {
            String userId = uid(r);
            int got = 0;
            int open = 0;
            for (JsonObject c : b.where("student_certs", "user_id", userId)) {
                if (received(c)) {
                    got++;
                } else {
                    open++;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("receive_num", got);
            d.addProperty("no_receive_num", open);
            return whole(d);
        });
        b.route("edu/zy-app/promote/student-cert-list", r -> {
            boolean wanted = r.intParam("is_receive", 1) == 1;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : b.where("student_certs", "user_id", uid(r))) {
                if (received(c) == wanted) {
                    rows.add(certRow(b, c));
                }
            }
            return paged(rows, r, 15);
        });
        b.route("edu/zy-app/promote/student-receive-cert", r -> {
            String userId = uid(r);
            JsonObject cert = b.find("student_certs", "id", r.param("student_cert_id", ""));
            String name = r.param("user_name", "").trim();
            if (cert == null || !str(cert, "user_id").equals(userId)) {
                return fail(400, "证书不存在");
            }
            if (name.isEmpty()) {
                return fail(400, "请输入证书上的姓名");
            }
            cert.addProperty("user_name", name);
            cert.addProperty("receive_at", LocalDate.now().toString());
            return okDetails(cert);
        });
    }

    // ---- feedback ----

    private static void feedback(Backend b) {
        b.route("uploads/fss/upBatchSafe", r -> {
            requireUser(r);
            List<JsonObject> rows = new ArrayList<>();
            for (String field : r.files.keySet()) {
                int id = b.nextId("uploads");
                JsonObject up = new JsonObject();
                up.addProperty("id", id);
                up.addProperty("size", r.files.get(field).length);
                b.table("uploads").add(up);
                b.keepFile("uploads/" + id + ".jpg", r.files.get(field));
                JsonObject row = new JsonObject();
                row.addProperty("url", b.url() + "/uploads/" + id + ".jpg");
                row.addProperty("thumb_url", b.url() + "/uploads/" + id + "_s.jpg");
                rows.add(row);
            }
            if (rows.isEmpty()) {
                return fail(400, "请选择图片");
            }
            return list(rows, rows.size());
        });
        b.route("edu/zy-app/operate/add-feedback", r -> {
            String userId = uid(r);
            String content = r.param("content", "").trim();
            if (content.isEmpty()) {
                return fail(400, "内容不能为空");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", b.nextId("feedback"));
            row.addProperty("user_id", userId);
            row.addProperty("content", content);
            row.addProperty("image_list", r.param("image_list", ""));
            row.addProperty("app_version", r.param("app_version", ""));
            row.addProperty("device_model", r.param("device_model", ""));
            b.table("feedback").add(row);
            return whole(new JsonObject());
        });
    }

    // ---- exams ----

    private static void exams(Backend b) {
        b.route("edu/zy-app/promote/app-examination-list", r -> {
            uid(r);
            int status = r.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.table("exams")) {
                JsonObject x = e.getAsJsonObject();
                if (status == 0 || num(x, "status") == status) {
                    rows.add(x);
                }
            }
            return paged(rows, r, 10);
        });
        b.route("edu/zy-app/promote/app-exam-list", r -> {
            uid(r);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : b.where("exam_papers", "exam_id", r.param("exam_id", ""))) {
                rows.add(x);
            }
            return list(rows, rows.size());
        });
        b.route("edu/zy-app/course/rand-get", r -> {
            List<JsonObject> rows = new ArrayList<>();
            int n = r.intParam("number", 4);
            for (JsonElement e : b.table("courses")) {
                if (rows.size() < n) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(c, "id"));
                    row.addProperty("edu_id", str(c, "id"));
                    row.addProperty("name", str(c, "name"));
                    row.addProperty("cover", str(c, "cover"));
                    row.addProperty("price", str(c, "price"));
                    row.addProperty("total_price", str(c, "price"));
                    JsonArray teachers = c.has("teacher_arr") && c.get("teacher_arr").isJsonArray() ? c.getAsJsonArray("teacher_arr") : new JsonArray();
                    row.addProperty("teacher_name", teachers.size() == 0 ? "" : str(teachers.get(0).getAsJsonObject(), "name"));
                    row.addProperty("visit_num", num(c, "visit_num"));
                    rows.add(row);
                }
            }
            return list(rows, rows.size());
        });
    }
}
