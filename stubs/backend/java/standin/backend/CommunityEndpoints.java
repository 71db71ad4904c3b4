/*
 * Endpoints of the backend stand-in (see Backend) for community, small-shell hub, cooperation, templates, first lesson, events, offline courses, camps. Seed: seed-community.json.
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.CRC32;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class CommunityEndpoints {

    private CommunityEndpoints() {
    }

    static void register(Backend b) {
        b.seed("/seed-community.json");
        cases(b);
        posts(b);
        hubs(b);
        events(b);
        offlineOrders(b);
    }

    // ---- community cases (card-*) ----

    private static void cases(Backend b) {
        b.route("edu/zy-app/card/card-type-list", r -> {
            JsonArray out = new JsonArray();
            b.where("card_types", "fid", r.param("fid", "0")).forEach(out::add);
            return det(out);
        });
        b.route("edu/zy-app/card/card-list", r -> {
            String mobile = mobileOf(r);
            boolean personal = "1".equals(r.param("is_personal"));
            String keyword = r.param("keyword", "");
            String stage = r.param("stage_id", "-1");
            List<JsonObject> rows = rows(b, "cards", c -> personal ? str(c, "student_mobile").equals(mobile)
                    : num(c, "status") == 1
                    && (stage.equals("-1") || stage.equals("0") || str(c, "stage_id").equals(stage))
                    && (keyword.isEmpty() || str(c, "title").contains(keyword) || str(c, "summary").contains(keyword)));
            rows.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 10)), rows.size(), c -> caseView(b, c, mobile));
        });
        b.route("edu/zy-app/card/card_entry_remind", r -> {
            JsonArray out = new JsonArray();
            String mobile = str(requireUser(r), "mobile");
            for (JsonObject row : b.where("card_entry_reminds", "student_mobile", mobile)) {
                out.add(row);
                b.table("card_entry_reminds").remove(row);
            }
            return det(out);
        });
        b.route("edu/zy-app/card/card-get", r -> {
            JsonObject card = card(b, r.param("id"));
            String mobile = mobileOf(r);
            JsonObject d = caseView(b, card, mobile);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("watch_number", num(card, "watch_number"));
            statistics.addProperty("like_number", b.where("card_likes", "card_id", str(card, "id")).size());
            statistics.addProperty("collect_number", b.where("card_collects", "card_id", str(card, "id")).size());
            d.add("statistics", statistics);
            d.addProperty("is_collect", pair(b, "card_collects", "card_id", str(card, "id"), mobile) == null ? 0 : 1);
            return det(d);
        });
        b.route("edu/zy-app/card/card-watch-add", r -> {
            JsonObject card = card(b, r.param("cid"));
            card.addProperty("watch_number", num(card, "watch_number") + 1);
            return det(new JsonObject());
        });
        b.route("edu/zy-app/card/card-like-add", r -> toggle(b, "card_likes", "card_id", str(card(b, r.param("cid")), "id"), str(requireUser(r), "mobile"), true));
        b.route("edu/zy-app/card/card-like-del", r -> toggle(b, "card_likes", "card_id", str(card(b, r.param("cid")), "id"), str(requireUser(r), "mobile"), false));
        b.route("edu/zy-app/card/card-collect-add", r -> {
            String id = str(card(b, r.param("cid")), "id");
            String mobile = str(requireUser(r), "mobile");
            return toggle(b, "card_collects", "card_id", id, mobile, pair(b, "card_collects", "card_id", id, mobile) == null);
        });
        b.route("edu/zy-app/card/card-save-status", r -> {
            JsonObject card = card(b, r.param("id"));
            if (!str(card, "student_mobile").equals(str(requireUser(r), "mobile"))) {
                return fail(403, "只能修改自己的帖子");
            }
            card.addProperty("status", r.intParam("status", num(card, "status")));
            card.addProperty("status_explain", r.param("status_explain", ""));
            return det(new JsonObject());
        });
        b.route("edu/zy-app/card/card-comment-list", r -> {
            String cid = r.param("cid", "");
            String mobile = mobileOf(r);
            String pid = r.param("pid", "0");
            int children = r.intParam("children", 0);
            List<JsonObject> rows = rows(b, "card_comments", c -> str(c, "cid").equals(cid) && str(c, "pid").equals(pid) && num(c, "status") == 1);
            rows.sort((x, y) -> Integer.compare(num(y, "id"), num(x, "id")));
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 15)), rows.size(), c -> {
                JsonObject o = commentView(b, c, mobile);
                List<JsonObject> replies = rows(b, "card_comments", x -> str(x, "pid").equals(str(c, "id")));
                replies.sort((x, y) -> Integer.compare(num(y, "id"), num(x, "id")));
                JsonArray kids = new JsonArray();
                for (int i = 0; i < Math.min(children, replies.size()); i++) {
                    kids.add(commentView(b, replies.get(i), mobile));
                }
                o.add("children", kids);
                o.addProperty("reply_number", replies.size());
                return o;
            });
        });
        b.route("edu/zy-app/card/card-comment-add", r -> {
            JsonObject user = requireUser(r);
            JsonObject card = card(b, r.param("cid"));
            String text = r.param("context", "").trim();
            if (text.isEmpty() || text.length() > 200) {
                return fail(400, "评论内容为1-200个字");
            }
            String pid = r.param("pid", "0");
            if (!pid.equals("0") && b.find("card_comments", "id", pid) == null) {
                return fail(404, "评论不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id", Math.max(600, b.nextId("card_comments")));
            c.addProperty("cid", str(card, "id"));
            c.addProperty("pid", pid);
            c.addProperty("context", text);
            c.addProperty("student_mobile", str(user, "mobile"));
            c.addProperty("create_time", now());
            c.addProperty("status", 1);
            b.table("card_comments").add(c);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(c, "id"));
            return det(d);
        });
        b.route("edu/zy-app/card/card-comment-like-add", r -> toggle(b, "card_comment_likes", "comment_id", str(comment(b, r.param("cid")), "id"), str(requireUser(r), "mobile"), true));
        b.route("edu/zy-app/card/card-comment-like-del", r -> toggle(b, "card_comment_likes", "comment_id", str(comment(b, r.param("cid")), "id"), str(requireUser(r), "mobile"), false));
    }

    private static JsonObject caseView(Backend b, JsonObject card, String mobile) {
        JsonObject o = card.deepCopy();
        JsonObject author = b.find("users", "mobile", str(card, "student_mobile"));
        if (author != null) {
            o.addProperty("student_name", str(author, "username"));
            o.addProperty("student_avatar", str(author, "avatar"));
            o.addProperty("is_vip", num(author, "is_vip") == 1);
        }
        o.addProperty("like_number", b.where("card_likes", "card_id", str(card, "id")).size());
        o.addProperty("is_like", pair(b, "card_likes", "card_id", str(card, "id"), mobile) == null ? 0 : 1);
        o.addProperty("comment", String.valueOf(rows(b, "card_comments", c -> str(c, "cid").equals(str(card, "id"))).size()));
        return o;
    }

    private static JsonObject commentView(Backend b, JsonObject c, String mobile) {
        JsonObject o = c.deepCopy();
        JsonObject author = b.find("users", "mobile", str(c, "student_mobile"));
        o.addProperty("student_name", author == null ? "" : str(author, "username"));
        o.addProperty("student_avatar", author == null ? "" : str(author, "avatar"));
        o.addProperty("is_vip", author != null && num(author, "is_vip") == 1);
        o.addProperty("like_number", b.where("card_comment_likes", "comment_id", str(c, "id")).size());
        o.addProperty("is_like", pair(b, "card_comment_likes", "comment_id", str(c, "id"), mobile) == null ? 0 : 1);
        return o;
    }

    private static JsonObject card(Backend b, String id) {
        JsonObject card = b.find("cards", "id", id == null ? "" : id);
        if (card == null) {
            throw new Backend.ApiError(404, "帖子不存在");
        }
        return card;
    }

    private static JsonObject comment(Backend b, String id) {
        JsonObject c = b.find("card_comments", "id", id == null ? "" : id);
        if (c == null) {
            throw new Backend.ApiError(404, "评论不存在");
        }
        return c;
    }

    // ---- interaction-centre posts (card-post-*), reports, uploads ----

    private static void posts(Backend b) {
        b.route("edu/zy-app/card/card-post-list", r -> {
            String tid = r.param("tid", "");
            String me = idOf(r);
            List<JsonObject> rows = rows(b, "community_posts", p -> str(p, "tid").equals(tid) && num(p, "status") == 1);
            rows.sort((x, y) -> num(y, "is_topping") != num(x, "is_topping") ? num(y, "is_topping") - num(x, "is_topping")
                    : Integer.compare(num(y, "id"), num(x, "id")));
            return list(slice(rows, r.intParam("page_index", 1), r.intParam("page_size", 10)), rows.size(), p -> postView(b, p, me));
        });
        b.route("edu/zy-app/card/card-post-info", r -> det(postView(b, post(b, r.param("id")), idOf(r))));
        b.route("edu/zy-app/card/card-post-like-add", r -> {
            JsonObject post = post(b, r.param("id"));
            String me = str(requireUser(r), "id");
            JsonObject like = pair(b, "community_post_likes", "post_id", str(post, "id"), me);
            return toggle(b, "community_post_likes", "post_id", str(post, "id"), me, like == null);
        });
        b.route("edu/zy-app/card/card-post-add", r -> {
            JsonObject user = requireUser(r);
            String title = r.param("title", "").trim();
            String content = r.param("content", "").trim();
            if (title.isEmpty() || title.length() > 150 || content.isEmpty() || content.length() > 2000) {
                return fail(400, "标题1-150字，内容1-2000字");
            }
            if (b.find("card_types", "id", r.param("tid", "")) == null && !childType(b, r.param("tid", ""))) {
                return fail(400, "版块不存在");
            }
            JsonObject p = new JsonObject();
            p.addProperty("id", Math.max(600, b.nextId("community_posts")));
            p.addProperty("tid", r.param("tid"));
            p.addProperty("title", title);
            p.addProperty("content", content);
            p.addProperty("picture", r.param("picture", ""));
            p.addProperty("video", r.param("video", ""));
            p.addProperty("student_id", str(user, "id"));
            p.addProperty("ctime", now());
            p.addProperty("status", 1);
            b.table("community_posts").add(p);
            JsonObject d = new JsonObject();
            d.addProperty("id", num(p, "id"));
            return det(d);
        });
        b.route("edu/zy-app/card/card-post-reply-list", r -> {
            JsonObject post = post(b, r.param("pid"));
            String only = r.param("student_id", "");
            int lastId = r.intParam("last_id", 0);
            boolean asc = r.intParam("order_type", 1) == 1;
            List<JsonObject> all = rows(b, "community_post_replies", x -> str(x, "pid").equals(str(post, "id")));
            all.sort((x, y) -> Integer.compare(num(x, "id"), num(y, "id")));
            for (int i = 0; i < all.size(); i++) {
                all.get(i).addProperty("floor", i + 1);
            }
            List<JsonObject> rows = rows(b, "community_post_replies", x -> str(x, "pid").equals(str(post, "id"))
                    && (only.isEmpty() || str(x, "student_id").equals(only)));
            rows.sort((x, y) -> asc ? Integer.compare(num(x, "id"), num(y, "id")) : Integer.compare(num(y, "id"), num(x, "id")));
            int total = rows.size();
            if (lastId > 0) {
                rows.removeIf(x -> asc ? num(x, "id") <= lastId : num(x, "id") >= lastId);
            }
            return list(slice(rows, 1, r.intParam("page_size", 10)), total, x -> postView(b, x, idOf(r)));
        });
        b.route("edu/zy-app/card/card-post-reply-add", r -> {
            JsonObject user = requireUser(r);
            JsonObject post = post(b, r.param("pid"));
            if (r.param("content", "").trim().isEmpty()) {
                return fail(400, "评论内容不能为空!");
            }
            JsonObject x = new JsonObject();
            x.addProperty("id", Math.max(600, b.nextId("community_post_replies")));
            x.addProperty("pid", str(post, "id"));
            x.addProperty("content", r.param("content").trim());
            x.addProperty("picture", r.param("picture", ""));
            x.addProperty("student_id", str(user, "id"));
            x.addProperty("ctime", now());
            b.table("community_post_replies").add(x);
            return det(new JsonObject());
        });
        b.route("edu/zy-app/card/card-complain-type", r -> {
            List<String> titles = new ArrayList<>();
            b.table("complain_types").forEach(e -> titles.add(str(e.getAsJsonObject(), "title")));
            return det(new JsonPrimitive(String.join(",", titles)));
        });
        b.route("edu/zy-app/card/card-complain", r -> {
            JsonObject user = requireUser(r);
            if (r.param("complain_type", "").isEmpty() || r.param("complain_memo", "").isEmpty()) {
                return fail(400, "请选择举报类型并填写描述");
            }
            JsonObject target = r.intParam("post_type", 1) == 2 ? b.find("community_post_replies", "id", r.param("reply_id", ""))
                    : post(b, r.param("post_id"));
            if (target == null) {
                return fail(404, "评论不存在");
            }
            JsonObject x = new JsonObject();
            for (String k : new String[]{"post_id", "reply_id", "post_type", "complain_type", "complain_memo"}) {
                x.addProperty(k, r.param(k, ""));
            }
            x.addProperty("student_id", str(user, "id"));
            b.table("card_complaints").add(x);
            return det(new JsonObject());
        });
        b.route("edu/zy-app/qiniu/get-access-token", r -> {
            requireUser(r);
            // an upload token as the cloud storage signs it: access key, signature, put policy
            JsonObject policy = new JsonObject();
            policy.addProperty("scope", QINIU_BUCKET);
            policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
            String encoded = Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
            return det(new JsonPrimitive(QINIU_ACCESS_KEY + ":" + qiniuSign(encoded) + ":" + encoded));
        });
        // The cloud storage's upload host (form upload: token, optional key, crc32, file), where the
        // app's server setting sends the SDK; replies as that host does, errors by HTTP status.
        b.route("qiniu", r -> {
            String bad = qiniuTokenError(r.param("token", ""));
            if (bad != null) {
                return qiniuError(r, 401, bad);
            }
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return qiniuError(r, 400, "file is empty");
            }
            CRC32 crc = new CRC32();
            crc.update(file);
            if (!r.param("crc32", "").isEmpty() && !r.param("crc32").equals(String.valueOf(crc.getValue()))) {
                return qiniuError(r, 406, "crc32 not match");
            }
            return qiniuKeep(b, r, r.param("token"), r.param("key"), file);
        });
        // The same host's chunked upload, which the SDK takes for files over 4 MB (signed by the header
        // "UpToken <token>"): mkblk/<block size> with a block's first chunk, bput/<ctx>/<offset in the
        // block> with the next ones, each answering the block's new ctx; then mkfile/<file size>[/key/<key>]/...
        // with the blocks' last ctxs, comma-separated, which joins them into the file.
        b.route("qiniu/*", r -> {
            String token = r.authorization != null && r.authorization.startsWith("UpToken ") ? r.authorization.substring(8) : "";
            String bad = qiniuTokenError(token);
            if (bad != null) {
                return qiniuError(r, 401, bad);
            }
            String[] p = r.path.split("/");
            byte[] body = r.files.getOrDefault("body", new byte[0]);
            if ("mkfile".equals(p[1]) && p.length > 2) {
                ByteArrayOutputStream file = new ByteArrayOutputStream();
                List<JsonObject> used = new ArrayList<>();
                for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                    JsonObject block = qiniuBlock(b, ctx);
                    if (block == null || num(block, "filled") != num(block, "size")) {
                        return qiniuError(r, 701, "invalid ctx");
                    }
                    file.writeBytes(Base64.getDecoder().decode(str(block, "data")));
                    used.add(block);
                }
                if (!p[2].equals(String.valueOf(file.size()))) {
                    // Only the key pair is read from the mkfile path. Other segments the service
                    // accepts, such as fname, mimeType or x: variables, are skipped, whereas the
                    // service keeps them with the file.
                    return qiniuError(r, 400, "file size not match");
                }
                String key = null;
                for (int i = 3; i + 1 < p.length; i += 2) {
                    key = "key".equals(p[i]) ? new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8) : key;
                }
                used.forEach(x -> b.table("qiniu_blocks").remove(x));
                return qiniuKeep(b, r, token, key, file.toByteArray());
            }
            JsonObject block;
            byte[] data;
            if ("mkblk".equals(p[1]) && p.length == 3 && p[2].matches("\\d{1,7}") && body.length > 0
                    && body.length <= Integer.parseInt(p[2]) && Integer.parseInt(p[2]) <= 4 << 20) {
                block = new JsonObject();
                block.addProperty("id", b.nextId("qiniu_blocks"));
                block.addProperty("size", Integer.parseInt(p[2]));
                b.table("qiniu_blocks").add(block);
                data = body;
            } else if ("bput".equals(p[1]) && p.length == 4 && (block = qiniuBlock(b, p[2])) != null
                    && p[3].equals(str(block, "filled")) && num(block, "filled") + body.length <= num(block, "size")) {
                data = Arrays.copyOf(Base64.getDecoder().decode(str(block, "data")), num(block, "filled") + body.length);
                System.arraycopy(body, 0, data, num(block, "filled"), body.length);
            } else {
                return qiniuError(r, "bput".equals(p[1]) ? 701 : 400, "invalid request");
            }
            block.addProperty("data", Base64.getEncoder().encodeToString(data));
            block.addProperty("filled", data.length);
            CRC32 crc = new CRC32();
            crc.update(body);
            // The service's mkblk and bput replies also carry checksum, host and expired_at
            // fields; this reply gives only ctx, crc32 and offset.
            JsonObject reply = new JsonObject();
            reply.addProperty("ctx", str(block, "id") + "_" + data.length);
            reply.addProperty("crc32", crc.getValue());
            reply.addProperty("offset", data.length);
            return reply;
        });
    }

    private static final String QINIU_ACCESS_KEY = "standin-ak";
    private static final String QINIU_SECRET_KEY = "standin-sk";
    private static final String QINIU_BUCKET = "trainingroom";

    /** URL-safe base64 of HMAC-SHA1(secret key, data), as upload tokens are signed. */
    private static String qiniuSign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The storage's file hash: SHA-1 of the file (of its 4 MB blocks' SHA-1s when larger), tagged. */
    private static String qiniuEtag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] sha;
            byte tag;
            if (data.length <= block) {
                sha = all.digest(data);
                tag = 0x16;
            } else {
                for (int i = 0; i < data.length; i += block) {
                    all.update(MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
                }
                sha = MessageDigest.getInstance("SHA-1").digest(all.digest());
                tag = (byte) 0x96;
            }
            byte[] out = new byte[sha.length + 1];
            out[0] = tag;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Why an upload token is refused (not signed with our key, or past its deadline), or null. */
    private static String qiniuTokenError(String upToken) {
        String[] token = upToken.split(":");
        if (token.length != 3 || !token[0].equals(QINIU_ACCESS_KEY) || !token[1].equals(qiniuSign(token[2]))) {
            return "bad token";
        }
        return qiniuPolicy(upToken).get("deadline").getAsLong() < System.currentTimeMillis() / 1000 ? "token out of date" : null;
    }

    private static JsonObject qiniuPolicy(String upToken) {
        return JsonParser.parseString(new String(Base64.getUrlDecoder().decode(upToken.split(":")[2]), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The block a chunk ctx ("<block id>_<bytes so far>") names, if it is the block's latest ctx. */
    private static JsonObject qiniuBlock(Backend b, String ctx) {
        String[] part = ctx.split("_");
        JsonObject block = part.length == 2 ? b.find("qiniu_blocks", "id", part[0]) : null;
        return block != null && part[1].equals(str(block, "filled")) ? block : null;
    }

    /** Stores an uploaded file in the bucket under its key (its hash when none) and answers hash and key. */
    private static JsonObject qiniuKeep(Backend b, Backend.Request r, String token, String key, byte[] file) {
        // The reply is always only hash and key. The put policy's returnBody, callback and other
        // fields are never read here, whereas the storage service shapes its reply from returnBody
        // when the policy sets one.
        String hash = qiniuEtag(file);
        key = key == null || key.isEmpty() ? hash : key;
        JsonObject old = b.find("qiniu_files", "key", key);
        if (old != null && !str(old, "hash").equals(hash)) {
            return qiniuError(r, 614, "file exists");
        }
        if (old == null) {
            JsonObject row = new JsonObject();
            // The policy's scope is stored whole as the bucket. A scope written as bucket:key is
            // split by the service, which then allows the upload only under that key; here it is
            // neither split nor enforced.
            row.addProperty("bucket", str(qiniuPolicy(token), "scope"));
            row.addProperty("key", key);
            row.addProperty("hash", hash);
            row.addProperty("fsize", file.length);
            b.table("qiniu_files").add(row);
            b.keepFile("qiniu/" + key, file);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("hash", hash);
        reply.addProperty("key", key);
        return reply;
    }

    private static JsonObject qiniuError(Backend.Request r, int status, String error) {
        r.status = status;
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        return o;
    }

    private static boolean childType(Backend b, String id) {
        for (JsonElement e : b.table("card_types")) {
            JsonArray kids = e.getAsJsonObject().getAsJsonArray("children");
            if (kids != null) {
                for (JsonElement k : kids) {
                    if (str(k.getAsJsonObject(), "id").equals(id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static JsonObject postView(Backend b, JsonObject p, String me) {
        JsonObject o = p.deepCopy();
        JsonObject author = b.find("users", "id", str(p, "student_id"));
        o.addProperty("student_name", author == null ? "" : str(author, "username"));
        o.addProperty("student_nickname", author == null ? "" : str(author, "username"));
        o.addProperty("student_avatar", author == null ? "" : str(author, "avatar"));
        o.addProperty("is_vip", author == null ? 0 : num(author, "is_vip"));
        if (!o.has("pid")) {
            o.addProperty("like", b.where("community_post_likes", "post_id", str(p, "id")).size());
            o.addProperty("is_like", pair(b, "community_post_likes", "post_id", str(p, "id"), me) == null ? 0 : 1);
            o.addProperty("reply", b.where("community_post_replies", "pid", str(p, "id")).size());
        }
        return o;
    }

    private static JsonObject post(Backend b, String id) {
        JsonObject p = b.find("community_posts", "id", id == null ? "" : id);
        if (p == null) {
            throw new Backend.ApiError(404, "帖子不存在");
        }
        return p;
    }

    // ---- hubs: first lesson, small shell, cooperation, templates ----

    private static void hubs(Backend b) {
        b.route("edu/zy-app/operate/ydj-countdown", r -> {
            JsonObject hub = b.find("first_lesson_hubs", "id", r.param("id", ""));
            if (hub == null) {
                return fail(404, "专区不存在");
            }
            JsonObject d = hub.deepCopy();
            d.addProperty("server_time", System.currentTimeMillis() / 1000);
            return det(d);
        });
        b.route("edu/zy-app/operate/ydj-other", r -> {
            JsonObject home = b.find("cloud_homes", "id", r.param("id", ""));
            return home == null ? fail(404, "专区不存在") : det(home);
        });
        b.route("edu/zy-app/operate/get-app-position-class", r -> {
            JsonArray out = new JsonArray();
            b.where("small_shell_classes", "tid", r.param("tid", "")).forEach(out::add);
            return det(out);
        });
        b.route("edu/zy-app/operate/get-app-tools", r -> {
            List<JsonObject> rows = b.where("app_tools", "aid", r.param("aid", ""));
            return list(rows, rows.size(), x -> x);
        });
    }

    // ---- events (old API under /edu-php/: data objects) ----

    private static void events(Backend b) {
        b.route("edu-php/activity/view", r -> ok(eventView(b, event(b, r.param("id_activity")), userIdOrNull(r))));
        b.route("edu-php/activity/join", r -> {
            JsonObject user = requireUser(r);
            JsonObject ev = event(b, r.param("id_activity"));
            if (r.param("realname", "").isEmpty() || r.param("mobile", "").isEmpty()) {
                return fail(400, "姓名和手机号均不能为空");
            }
            if (!"1".equals(str(ev, "status"))) {
                return fail(400, "活动不在报名中");
            }
            if (joinOf(b, ev, str(user, "id")) != null) {
                return fail(400, "您已报名");
            }
            if ("1".equals(str(ev, "is_limit")) && b.where("activity_joins", "id_activity", str(ev, "id_activity")).size() >= num(ev, "limit_num")) {
                return fail(400, "无剩余名额");
            }
            JsonObject j = new JsonObject();
            j.addProperty("id_activity", str(ev, "id_activity"));
            j.addProperty("user_id", str(user, "id"));
            j.addProperty("realname", r.param("realname"));
            j.addProperty("mobile", r.param("mobile"));
            j.addProperty("join_time", now());
            b.table("activity_joins").add(j);
            return ok(new JsonObject());
        });
        b.route("edu-php/activity/cancel", r -> {
            JsonObject user = requireUser(r);
            JsonObject ev = event(b, r.param("id_activity"));
            JsonObject j = joinOf(b, ev, str(user, "id"));
            if (j == null || !"1".equals(str(ev, "can_cancel"))) {
                return fail(400, "无法取消报名");
            }
            b.table("activity_joins").remove(j);
            return ok(new JsonObject());
        });
        b.route("edu-php/activity/collect", r -> {
            JsonObject user = requireUser(r);
            JsonObject ev = event(b, r.param("id_activity"));
            String id = str(ev, "id_activity");
            return toggle(b, "activity_collects", "id_activity", id, str(user, "id"), "1".equals(r.param("status")));
        });
        b.route("edu-php/activity/add-comment", r -> {
            JsonObject user = requireUser(r);
            JsonObject ev = event(b, r.param("id_object"));
            String content = r.param("content", "").trim();
            if (content.isEmpty() || content.length() >= 200) {
                return fail(400, "评论内容为1-199个字");
            }
            JsonObject c = new JsonObject();
            c.addProperty("id_comment", String.valueOf(Math.max(600, nextIdOf(b, "activity_comments", "id_comment"))));
            c.addProperty("id_object", str(ev, "id_activity"));
            c.addProperty("user_id", str(user, "id"));
            c.addProperty("content", content);
            c.addProperty("parent_id", r.param("parent_id", "0"));
            c.addProperty("reply_id", r.param("reply_id", "0"));
            c.addProperty("created_at", now());
            b.table("activity_comments").add(c);
            JsonObject d = new JsonObject();
            d.addProperty("id_comment", str(c, "id_comment"));
            JsonObject to = b.find("activity_comments", "id_comment", r.param("reply_id", "0"));
            d.addProperty("replyName", to == null ? "" : nameOf(b, str(to, "user_id")));
            d.addProperty("created_at", str(c, "created_at"));
            return ok(d);
        });
        b.route("edu-php/activity/comment", r -> {
            JsonObject ev = event(b, r.param("id_object"));
            List<JsonObject> rows = rows(b, "activity_comments", c -> str(c, "id_object").equals(str(ev, "id_activity")) && "0".equals(str(c, "parent_id")));
            boolean hot = "hot".equals(r.param("orderby"));
            rows.sort((x, y) -> hot ? b.where("activity_comment_likes", "id_comment", str(y, "id_comment")).size()
                    - b.where("activity_comment_likes", "id_comment", str(x, "id_comment")).size()
                    : Integer.compare(num(y, "id_comment"), num(x, "id_comment")));
            return ok(pageOf(b, rows, r, "commentList", c -> commentOf(b, c, userIdOrNull(r))));
        });
        b.route("edu-php/activity/my-comment", r -> {
            JsonObject user = requireUser(r);
            List<JsonObject> rows = rows(b, "activity_comments", c -> str(c, "id_object").equals(r.param("id_object", ""))
                    && "0".equals(str(c, "parent_id")) && str(c, "user_id").equals(str(user, "id")));
            JsonObject d = pageOf(b, rows, r, "list", c -> commentOf(b, c, str(user, "id")));
            return ok(d);
        });
        b.route("edu-php/activity/like-comment", r -> {
            JsonObject user = requireUser(r);
            JsonObject c = b.find("activity_comments", "id_comment", r.param("id_comment", ""));
            if (c == null) {
                return fail(404, "评论不存在");
            }
            return toggle(b, "activity_comment_likes", "id_comment", str(c, "id_comment"), str(user, "id"), "1".equals(r.param("status")));
        });
        b.route("edu-php/activity/users", r -> {
            JsonObject ev = event(b, r.param("id_activity"));
            List<JsonObject> rows = b.where("activity_joins", "id_activity", str(ev, "id_activity"));
            return ok(pageOf(b, rows, r, "userList", j -> {
                JsonObject o = new JsonObject();
                JsonObject u = b.find("users", "id", str(j, "user_id"));
                o.addProperty("username", u == null ? str(j, "realname") : str(u, "username"));
                o.addProperty("avatar", u == null ? "" : str(u, "avatar"));
                o.addProperty("join_time", str(j, "join_time"));
                return o;
            }));
        });
        b.route("edu-php/activity/my", r -> {
            JsonObject user = requireUser(r);
            List<JsonObject> rows = rows(b, "activities", ev -> joinOf(b, ev, str(user, "id")) != null);
            return ok(pageOf(b, rows, r, "list", ev -> eventView(b, ev, str(user, "id"))));
        });
        b.route("edu-php/activity/list", r -> {
            String except = r.param("id_activity", "");
            List<JsonObject> rows = rows(b, "activities", ev -> !str(ev, "id_activity").equals(except));
            return ok(pageOf(b, rows, r, "list", ev -> eventView(b, ev, userIdOrNull(r))));
        });
    }

    private static JsonObject eventView(Backend b, JsonObject ev, String userId) {
        JsonObject o = ev.deepCopy();
        String id = str(ev, "id_activity");
        List<JsonObject> joins = b.where("activity_joins", "id_activity", id);
        o.addProperty("join_num", String.valueOf(joins.size()));
        JsonArray avatars = new JsonArray();
        for (JsonObject j : joins) {
            JsonObject u = b.find("users", "id", str(j, "user_id"));
            avatars.add(u == null ? "" : str(u, "avatar"));
        }
        o.add("userAvatar", avatars);
        if ("1".equals(str(ev, "is_limit"))) {
            o.addProperty("remain_num", String.valueOf(Math.max(0, num(ev, "limit_num") - joins.size())));
        }
        o.addProperty("is_join", userId != null && joinOf(b, ev, userId) != null ? "1" : "0");
        o.addProperty("is_collected", userId != null && pair(b, "activity_collects", "id_activity", id, userId) != null ? "1" : "0");
        o.addProperty("collect_num", String.valueOf(b.where("activity_collects", "id_activity", id).size()));
        o.addProperty("comment_num", String.valueOf(b.where("activity_comments", "id_object", id).size()));
        o.addProperty("share_url", b.url() + "/h5/activity/" + id);
        return o;
    }

    private static JsonObject commentOf(Backend b, JsonObject c, String userId) {
        JsonObject o = new JsonObject();
        o.addProperty("id_comment", str(c, "id_comment"));
        o.addProperty("username", nameOf(b, str(c, "user_id")));
        JsonObject u = b.find("users", "id", str(c, "user_id"));
        o.addProperty("avatar", u == null ? "" : str(u, "avatar"));
        o.addProperty("content", str(c, "content"));
        o.addProperty("created_at", str(c, "created_at"));
        o.addProperty("like_num", String.valueOf(b.where("activity_comment_likes", "id_comment", str(c, "id_comment")).size()));
        o.addProperty("is_like", userId != null && pair(b, "activity_comment_likes", "id_comment", str(c, "id_comment"), userId) != null ? "1" : "0");
        JsonArray kids = new JsonArray();
        for (JsonObject k : b.where("activity_comments", "parent_id", str(c, "id_comment"))) {
            JsonObject x = new JsonObject();
            x.addProperty("id_comment", str(k, "id_comment"));
            x.addProperty("username", nameOf(b, str(k, "user_id")));
            JsonObject to = b.find("activity_comments", "id_comment", str(k, "reply_id"));
            x.addProperty("parentName", to == null ? "" : nameOf(b, str(to, "user_id")));
            x.addProperty("has_parent", to == null ? "0" : "1");
            x.addProperty("content", str(k, "content"));
            kids.add(x);
        }
        o.add("childrens", kids);
        o.addProperty("comment_num", String.valueOf(kids.size()));
        return o;
    }

    private static JsonObject event(Backend b, String id) {
        JsonObject ev = b.find("activities", "id_activity", id == null ? "" : id);
        if (ev == null) {
            throw new Backend.ApiError(404, "活动不存在");
        }
        return ev;
    }

    private static JsonObject joinOf(Backend b, JsonObject ev, String userId) {
        for (JsonObject j : b.where("activity_joins", "id_activity", str(ev, "id_activity"))) {
            if (str(j, "user_id").equals(userId)) {
                return j;
            }
        }
        return null;
    }

    private static String nameOf(Backend b, String userId) {
        JsonObject u = b.find("users", "id", userId);
        return u == null ? "" : str(u, "username");
    }

    /** {key:[rows of the page], pageCount} as the old API pages (page, pageSize). */
    private static JsonObject pageOf(Backend b, List<JsonObject> rows, Backend.Request r, String key, java.util.function.Function<JsonObject, JsonObject> view) {
        int size = Math.max(1, r.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        slice(rows, r.intParam("page", 1), size).forEach(x -> out.add(view.apply(x)));
        JsonObject d = new JsonObject();
        d.add(key, out);
        d.addProperty("pageCount", (rows.size() + size - 1) / size);
        return d;
    }

    // ---- offline courses and camps: orders, prices, coupons, learning records ----

    private static void offlineOrders(Backend b) {
        chain(b, "edu/zy-app/order/buy-course/v1", r -> {
            JsonObject item = offlineItem(b, r.param("course_id"));
            if (item == null) {
                return null;
            }
            JsonObject user = requireUser(r);
            int type = r.intParam("payment_type", -1);
            int price = num(item, "price");
            boolean member = num(item, "is_member_watch") == 1 && num(user, "is_vip") == 1;
            if (type == 0 && price > 0 && !member) {
                return fail(400, "该课程需购买");
            }
            if (purchased(b, item, str(user, "id"))) {
                return fail(400, "您已购买该课程");
            }
            if (type == 7 && r.intParam("points", 0) > num(user, "points")) {
                return fail(400, "积分不足");
            }
            JsonObject order = new JsonObject();
            int id = Math.max(600, nextIdOf(b, "course_orders", "order_id"));
            order.addProperty("order_id", id);
            order.addProperty("id", id);
            order.addProperty("user_id", str(user, "id"));
            order.addProperty("course_id", str(item, "id"));
            order.addProperty("payment_type", type);
            order.addProperty("points", r.intParam("points", 0));
            order.addProperty("coupons_id", r.intParam("coupons_id", 0));
            JsonObject coupon = CommerceEndpoints.couponFor(b, str(user, "id"), r.param("coupons_id", ""), 1, str(item, "id"));
            order.addProperty("total_amount", type == 0 || type == 7 ? 0 : price - (coupon == null ? 0 : Math.min(price, num(coupon, "coupons_discount"))));
            order.addProperty("order_state", type == 0 || type == 7 ? 2 : 1);
            b.table("course_orders").add(order);
            if (type == 7) {
                CommerceEndpoints.addPoints(b, user, -r.intParam("points", 0), "积分报名");
            }
            // a settled order for an event (coupon or points events enrol through it) registers the user
            JsonObject ev = b.find("activities", "id_activity", str(item, "id"));
            if (ev != null && num(order, "order_state") == 2) {
                JsonObject j = new JsonObject();
                j.addProperty("id_activity", str(ev, "id_activity"));
                j.addProperty("user_id", str(user, "id"));
                j.addProperty("realname", str(user, "username"));
                j.addProperty("mobile", str(user, "mobile"));
                j.addProperty("join_time", now());
                b.table("activity_joins").add(j);
            }
            // the reply carries the order's pay request as the course orders' replies do (CommerceEndpoints.payDetails)
            JsonObject reply = order.deepCopy();
            reply.addProperty("order_group_id", id);
            reply.addProperty("actual_payment", num(order, "total_amount"));
            reply.add("chinaumstradeapppreorder", CommerceEndpoints.payDetails(reply).get("chinaumstradeapppreorder"));
            return det(reply);
        });
        chain(b, "edu/zy-app/order/get-order-status", r -> {
            JsonObject order = b.find("course_orders", "order_id", r.param("id", ""));
            if (order == null || offlineItem(b, str(order, "course_id")) == null) {
                return null;
            }
            JsonObject d = new JsonObject();
            d.addProperty("status", String.valueOf(num(order, "order_state")));
            return det(d);
        });
        b.route("edu-crm-mid/learning/create", r -> {
            JsonObject user = requireUser(r);
            JsonObject item = offlineItem(b, r.param("course_id"));
            if (item == null || !purchased(b, item, str(user, "id"))) {
                return fail(400, "请先购买");
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_id", str(user, "id"));
            row.addProperty("course_id", str(item, "id"));
            row.addProperty("created_at", now());
            b.table("learning_records").add(row);
            return det(new JsonObject());
        });
    }

    /** An offline course, event or learning camp by id (they share the order endpoint). */
    static JsonObject offlineItem(Backend b, String id) {
        if (id == null) {
            return null;
        }
        for (String t : new String[]{"offline_courses", "study_camps"}) {
            JsonObject row = b.find(t, "id", id);
            if (row != null) {
                return row;
            }
        }
        JsonObject ev = b.find("activities", "id_activity", id);
        if (ev != null) {
            JsonObject o = ev.deepCopy();
            o.addProperty("id", id);
            o.addProperty("price", num(ev, "expense"));
            return o;
        }
        return null;
    }

    private static boolean purchased(Backend b, JsonObject item, String userId) {
        for (JsonObject o : b.where("course_orders", "course_id", str(item, "id"))) {
            if (str(o, "user_id").equals(userId) && num(o, "order_state") == 2) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers ----

    /** Serves the path for this area's rows; a null reply hands the request to the route already there. */
    private static void chain(Backend b, String path, Backend.Handler handler) {
        Backend.Handler before = b.routeOf(path);
        b.route(path, r -> {
            JsonObject reply = handler.handle(r);
            if (reply != null) {
                return reply;
            }
            return before == null ? fail(404, "课程不存在") : before.handle(r);
        });
    }

    private static JsonObject toggle(Backend b, String table, String field, String id, String who, boolean on) {
        JsonObject row = pair(b, table, field, id, who);
        if (on && row == null) {
            row = new JsonObject();
            row.addProperty(field, id);
            row.addProperty("who", who);
            if (table.startsWith("card_")) {
                row.addProperty("student_mobile", who);
            }
            b.table(table).add(row);
        } else if (!on && row != null) {
            b.table(table).remove(row);
        }
        JsonObject d = new JsonObject();
        d.addProperty("status", on ? 1 : 0);
        d.addProperty("count", b.where(table, field, id).size());
        return det(d);
    }

    /** The row of a (thing, person) table; the person is a phone for cards, a user id elsewhere. */
    private static JsonObject pair(Backend b, String table, String field, String id, String who) {
        if (who == null || who.isEmpty()) {
            return null;
        }
        for (JsonObject row : b.where(table, field, id)) {
            if (who.equals(str(row, "who")) || who.equals(str(row, "student_mobile"))) {
                return row;
            }
        }
        return null;
    }

    private static String mobileOf(Backend.Request r) {
        return r.user != null ? str(r.user, "mobile") : r.param("student_mobile", "");
    }

    private static String idOf(Backend.Request r) {
        return r.user == null ? "" : str(r.user, "id");
    }

    private static String userIdOrNull(Backend.Request r) {
        return r.user == null ? null : str(r.user, "id");
    }

    private static List<JsonObject> rows(Backend b, String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> slice(List<JsonObject> rows, int page, int size) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
    }

    /** {"code":200,"details":[...],"total_count":n} as the new list endpoints answer. */
    private static JsonObject list(List<JsonObject> rows, int total, java.util.function.Function<JsonObject, JsonObject> view) {
        JsonArray out = new JsonArray();
        rows.forEach(x -> out.add(view.apply(x)));
        return withTotal(out, total);
    }

    /**
     * {"code":200,"details":...,"total_count":n}: with total_count present the app's JsonCallback
     * hands screens that parse the body themselves the whole body (else only the details).
     */
    private static JsonObject det(JsonElement details) {
        return withTotal(details, details.isJsonArray() ? details.getAsJsonArray().size() : 1);
    }

    private static JsonObject withTotal(JsonElement details, int total) {
        JsonObject o = Backend.okDetails(details);
        o.addProperty("total_count", total);
        return o;
    }

    private static int nextIdOf(Backend b, String table, String field) {
        int max = 0;
        for (JsonElement e : b.table(table)) {
            max = Math.max(max, num(e.getAsJsonObject(), field));
        }
        return max + 1;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static int num(JsonObject o, String k) {
        try {
            return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : (int) Double.parseDouble(o.get(k).getAsString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
