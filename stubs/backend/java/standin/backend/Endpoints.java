/*
 * Endpoints of the backend stand-in (see Backend): each computes its reply from the request and
 * the store. Paths are as the app builds them under the server root.
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.stream.Stream;

final class Endpoints {

    private Endpoints() {
    }

    static void register(Backend b) {
        startUp(b);
        login(b);
        HomeEndpoints.register(b);
        CatalogueEndpoints.register(b);
        CourseEndpoints.register(b);
        CommerceEndpoints.register(b);
        ArticleEndpoints.register(b);
        CommunityEndpoints.register(b);
        ProfileEndpoints.register(b);
    }

    /** Launch: review status, start-up ads, H5 package info, activation report, home tab labels. */
    private static void startUp(Backend b) {
        b.route("edu/zy-app/operate/version-review-status", r -> {
            JsonObject details = new JsonObject();
            JsonObject version = b.find("versions", "type", r.param("type", "0"));
            details.addProperty("status", version == null ? 0 : version.get("review_status").getAsInt());
            return okDetails(details);
        });
        b.route("edu/zy-app/banner/list", r -> {
            List<JsonObject> rows = b.where("banners", "adv_type", r.param("adv_type"));
            JsonArray data = new JsonArray();
            rows.forEach(data::add);
            JsonObject details = new JsonObject();
            details.add("data", data);
            // with a total the app's callback hands the whole body on: the readers look up details.data
            JsonObject reply = okDetails(details);
            reply.addProperty("total_count", rows.size());
            return reply;
        });
        b.route("edu/zy-app/operate/index-html-get", r -> {
            JsonArray packages = b.table("h5_packages");
            // the app reads details.id and details.url from the whole body: sent with a total
            JsonObject reply = okDetails(packages.size() == 0 ? new JsonObject() : packages.get(packages.size() - 1));
            reply.addProperty("total_count", packages.size());
            return reply;
        });
        // the H5 home package: the app's own H5 pages (assets/h5) zipped under h5/, as the app unpacks it
        b.file("static/h5.zip", r -> zipOf("/assets/h5", "h5/"));
        b.route("edu-app-cms/statistics/api-add-activation", r -> {
            if (r.param("uuid", "").isEmpty()) {
                return fail(400, "缺少设备码");
            }
            if (b.find("activations", "uuid", r.param("uuid")) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("uuid", r.param("uuid"));
                row.addProperty("terminal", r.param("terminal", ""));
                b.table("activations").add(row);
            }
            return ok(new JsonObject());
        });
        b.route("edu/md-cms/operate/get-index", r -> {
            // details.list[0].item holds the labels, as the home and course tabs read them
            JsonArray items = new JsonArray();
            String hidden = r.param("hidetab", "");
            for (JsonObject tab : b.where("home_tabs", "type", r.param("type", "1"))) {
                if (!hidden.equals(tab.get("name").getAsString())) {
                    items.add(tab);
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("item", items);
            JsonArray list = new JsonArray();
            list.add(entry);
            JsonObject details = new JsonObject();
            details.add("list", list);
            JsonObject reply = okDetails(details);
            reply.addProperty("total_count", items.size());
            return reply;
        });
    }

    /** The files under a class-path folder, zipped with their paths under the prefix. */
    private static byte[] zipOf(String folder, String prefix) {
        try {
            Path dir = Paths.get(Endpoints.class.getResource(folder).toURI());
            Map<String, byte[]> entries = new TreeMap<>();
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    entries.put(prefix + dir.relativize(file).toString().replace(File.separatorChar, '/'), Files.readAllBytes(file));
                }
            }
            return Backend.zip(entries);
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Log in with phone and SMS code; the SMS gateway stand-in keeps the code per phone. */
    private static void login(Backend b) {
        b.route("edu/md-cms/user/code", r -> {
            String mobile = r.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return fail(400, "手机号格式不正确");
            }
            if (r.param("point", "").isEmpty()) {
                return fail(400, "请完成滑块验证");
            }
            // five digits: the reset and change-phone screens enable their buttons at a 5-character code
            String code = String.format("%05d", new Random().nextInt(100_000));
            b.putSmsCode(mobile, code);
            return okDetails(new JsonObject());
        });
        b.route("edu/md-cms/user/message-login", r -> {
            String mobile = r.param("mobile", "");
            if (!ProfileEndpoints.takeSmsCode(b, mobile, r.param("code"))) {
                return fail(400, "验证码错误");
            }
            if ("1".equals(r.param("is_replace"))) {
                // verifying the current account before a phone change: answers a one-time replace code
                return ok(ProfileEndpoints.replaceCode(b, r, mobile));
            }
            JsonObject user = b.find("users", "mobile", mobile);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(b.nextId("users")));
                user.addProperty("mobile", mobile);
                user.addProperty("username", "用户" + mobile.substring(7));
                user.addProperty("identity", 1);
                user.addProperty("is_vip", 0);
                user.addProperty("is_created_identity_shortcut", 0);
                user.addProperty("points", 0);
                b.table("users").add(user);
            }
            JsonObject data = user.deepCopy();
            data.addProperty("jwt", b.issueToken(user.get("id").getAsString()));
            data.addProperty("replace_code", "");
            return ok(data);
        });
        b.route("edu-php/user/after-login", r -> {
            JsonObject user = b.find("users", "mobile", r.param("mobile", ""));
            if (user == null) {
                return fail(400, "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("token", b.issueToken(user.get("id").getAsString()));
            data.addProperty("gift_points", user.has("gift_points") ? user.get("gift_points").getAsInt() : 0);
            return ok(data);
        });
        b.route("edu-php/user/info", r -> ok(requireUser(r).deepCopy()));
    }
}
