/*
 * Endpoints of the backend stand-in (see Backend) for my profile, certifications, account. Seed: seed-profile.json.
 * Account: password login and reset (AES as the app sends it), phone change, WeChat bind, identity
 * shortcut (the position list itself is the home area's). Certifications are kept per user
 * (user_id); the career one in career_approvals, which the home area's identity chip reads too. Profile: auth detail, change-info, uploads, and the career / real-name / graduate /
 * practising-licence certifications, each kept per user in its table with its approval state.
 */
package standin.backend;

import static standin.backend.Backend.fail;
import static standin.backend.Backend.ok;
import static standin.backend.Backend.okDetails;
import static standin.backend.Backend.requireUser;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Only static route setup and helpers live here, with register as the way in; the class keeps no
 * state of its own, and every row it reads or changes comes from the Backend it is handed.
 */
final class ProfileEndpoints {

    /** The key prefix the app encrypts passwords with: key = IV = prefix + unix seconds (16 bytes). */
    static final String PASSWORD_KEY_PREFIX = "zhiyue";

    private ProfileEndpoints() {
    }

    static void register(Backend b) {
        // The seed is loaded before any route is added. The agreement route in account captures
        // whatever handler routeOf gives for its path at that moment, so a handler registered
        // under that path after this call is not chained.
        b.seed("/seed-profile.json");
        account(b);
        profile(b);
        certification(b);
    }

    // ---- helpers ----

    /** Checks the SMS code last sent to the phone and uses it up. */
    static boolean takeSmsCode(Backend b, String mobile, String code) {
        // A code is consumed by overwriting it with "", and a stored "" is rejected just like
        // null. A second use fails: with "1234" sent, the first call with "1234" returns true, and
        // the next finds "" and returns false. A null code fails because equals(null) is false.
        String sent = b.lastSmsCode(mobile);
        if (sent == null || sent.isEmpty() || !sent.equals(code)) {
            return false;
        }
        b.putSmsCode(mobile, "");
        return true;
    }

    /** The password the app sent, decrypted as the app encrypted it; null when it does not decrypt. */
    static String decryptPassword(Backend.Request r) {
        // The key is the prefix followed by the request's timestamp text. A 10-digit unix-seconds
        // timestamp after the 6-byte prefix gives exactly 16 bytes.
        String key = PASSWORD_KEY_PREFIX + r.param("timestamp", "");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // copyOf fixes the length at 16. A shorter key is padded with zero bytes, and a longer
            // one is cut to its first 16.
            byte[] k = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            // The same 16 bytes serve as both the AES key and the CBC IV, matching how the app
            // encrypts.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
            return new String(cipher.doFinal(Base64.getDecoder().decode(r.param("password", ""))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The user row as the login answers give it, with a fresh token under jwt and token. */
    static JsonObject session(Backend b, JsonObject user) {
        // Working on a deep copy means the removals below strip password and wechat_oid only from
        // the answer, never from the user row itself.
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("wechat_oid");
        // issueToken runs on every call, so each login, bind or phone change hands out a new
        // token, placed under both keys.
        String token = b.issueToken(user.get("id").getAsString());
        data.addProperty("jwt", token);
        data.addProperty("token", token);
        data.addProperty("replace_code", "");
        return data;
    }

    /** The logged-in user's one-time code for binding a new phone (verification of the old account). */
    static JsonObject replaceCode(Backend b, Backend.Request r, String mobile) {
        JsonObject user = requireUser(r);
        // The phone must be the logged-in user's own, so an is_replace login needs a session for
        // the same account already in place.
        if (!mobile.equals(str(user, "mobile"))) {
            throw new Backend.ApiError(400, "请使用当前登录的手机号验证");
        }
        JsonObject row = new JsonObject();
        // The random UUID without its dashes is a 32-character hex code.
        row.addProperty("code", UUID.randomUUID().toString().replace("-", ""));
        row.addProperty("user_id", str(user, "id"));
        // Each call adds a row. A row is removed only when user-bind-new-mobile consumes it.
        b.table("replace_codes").add(row);
        JsonObject data = new JsonObject();
        data.addProperty("replace_code", row.get("code").getAsString());
        return data;
    }

    static String str(JsonObject row, String field) {
        // Both an absent field and a JSON null give "". A number comes back as its text, for
        // example an id of 10001 as "10001", which lets ids be compared as strings throughout.
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static JsonObject mineOf(Backend b, String table, JsonObject user) {
        // This gives the row find returns for the user's id. Because file reuses that row, each
        // certification table keeps one row per user through this class.
        return b.find(table, "user_id", str(user, "id"));
    }

    private static void require(Backend.Request r, String field, String message) {
        // An absent parameter and an empty one are rejected alike, with the given message and
        // status 400.
        if (r.param(field, "").isEmpty()) {
            throw new Backend.ApiError(400, message);
        }
    }

    // ---- account ----

    private static void account(Backend b) {
        b.route("edu-php/user/login", r -> {
            JsonObject user = b.find("users", "mobile", r.param("mobile", ""));
            String password = decryptPassword(r);
            // The user is null-checked before it is read. A user without a stored password can
            // never log in this way, even when the decrypted text is also empty.
            if (user == null || password == null || str(user, "password").isEmpty() || !password.equals(str(user, "password"))) {
                return fail(400, "手机号或密码错误");
            }
            // With is_replace set to "1", a correct password yields a replace code instead of a
            // session. That code proves ownership of the old account to user-bind-new-mobile.
            if ("1".equals(r.param("is_replace"))) {
                return ok(replaceCode(b, r, str(user, "mobile")));
            }
            return ok(session(b, user));
        });
        b.route("edu-php/user/change-password", r -> {
            String mobile = r.param("mobile", "");
            // The user is looked up before the SMS check, so a request for an unregistered number
            // fails without using up that number's code.
            JsonObject user = b.find("users", "mobile", mobile);
            if (user == null) {
                return fail(400, "该手机号未注册");
            }
            if (!takeSmsCode(b, mobile, r.param("verifyCode"))) {
                return fail(400, "验证码错误");
            }
            String password = decryptPassword(r);
            // A null here covers both a decryption failure and a password shorter than 8
            // characters.
            if (password == null || password.length() < 8) {
                return fail(400, "密码格式不正确");
            }
            // The decrypted text is stored as is, and login compares against it with equals.
            user.addProperty("password", password);
            return ok(new JsonObject());
        });
        // The home area stamps the user row; the agreement is also recorded here.
        Backend.Handler homeAgree = b.routeOf("edu/zy-app/operate/version-student-agree");
        b.route("edu/zy-app/operate/version-student-agree", r -> {
            JsonObject user = requireUser(r);
            if (homeAgree != null) {
                // The earlier handler's return value is discarded; only what it does to the user
                // row counts.
                homeAgree.handle(r);
            }
            // Each user gets at most one agreement row, however often they agree.
            if (b.find("student_agreements", "user_id", str(user, "id")) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", str(user, "id"));
                b.table("student_agreements").add(row);
            }
            return ok(new JsonObject());
        });
        b.route("edu-app/auth/position-create", r -> {
            requireUser(r);
            require(r, "name", "请填写行业名称");
            // A name already present returns its existing id, so creating the same position twice
            // gives one row.
            JsonObject row = b.find("positions", "name", r.param("name"));
            if (row == null) {
                row = new JsonObject();
                // Ids start at 10000: if nextId gives 7, the id is 10000, and if it gives 10005,
                // the id stays 10005.
                row.addProperty("id", Math.max(10000, b.nextId("positions")));
                row.addProperty("name", r.param("name"));
                row.addProperty("template", 0);
                row.addProperty("icon", "");
                b.table("positions").add(row);
            }
            JsonObject data = new JsonObject();
            data.add("id", row.get("id"));
            return okDetails(data);
        });
        b.route("edu/zy-app/account/identity-shortcut-update", r -> {
            JsonObject user = requireUser(r);
            JsonObject position = b.find("positions", "id", r.param("position_id", ""));
            if (position == null) {
                return fail(400, "请选择身份");
            }
            // The position id is stored on the user as an int, whereas career-create stores it as
            // a string.
            user.addProperty("position_id", position.get("id").getAsInt());
            user.addProperty("is_created_identity_shortcut", 1);
            return ok(new JsonObject());
        });
        b.route("edu/zy-app/account/user-bind-new-mobile", r -> {
            JsonObject user = requireUser(r);
            String mobile = r.param("mobile", "");
            // The code is consumed before the check that the number is free, so a request rejected
            // for a taken number still uses it up.
            if (!takeSmsCode(b, mobile, r.param("code"))) {
                return fail(400, "验证码错误");
            }
            if (b.find("users", "mobile", mobile) != null) {
                return fail(400, "该手机号已被绑定");
            }
            String replace = r.param("replace_code", "");
            // Without a replace code the phone is not changed. An appeal row is recorded instead,
            // and the answer is still a plain success.
            if (replace.isEmpty()) {
                // no verification of the old account: an appeal the staff handle later
                JsonObject appeal = new JsonObject();
                appeal.addProperty("user_id", str(user, "id"));
                appeal.addProperty("mobile", mobile);
                b.table("mobile_appeals").add(appeal);
                return ok(new JsonObject());
            }
            JsonObject code = b.find("replace_codes", "code", replace);
            // The replace code must exist and belong to this same user. A code issued for another
            // account is refused.
            if (code == null || !str(code, "user_id").equals(str(user, "id"))) {
                return fail(400, "验证已失效，请重新验证");
            }
            // Removing the code makes it single-use. A new session is returned because the login
            // phone has changed.
            b.table("replace_codes").remove(code);
            user.addProperty("mobile", mobile);
            return ok(session(b, user));
        });
        b.route("edu/md-cms/user/wechat-login-check", r -> {
            require(r, "oid", "微信授权失败");
            JsonObject data = new JsonObject();
            // This flag is the number 0 or 1, while auth-detail reports the same fact as the
            // string "0" or "1".
            data.addProperty("is_bound_wechat", b.find("users", "wechat_oid", r.param("oid")) == null ? 0 : 1);
            return ok(data);
        });
        b.route("edu/md-cms/user/wechat-login-redirect", r -> {
            JsonObject user = b.find("users", "wechat_oid", r.param("oid", "-"));
            // A found user gets the same session shape as a password login.
            return user == null ? fail(400, "该微信未绑定手机号") : ok(session(b, user));
        });
        b.route("edu/md-cms/user/wechat-login-bind", r -> {
            require(r, "oid", "微信授权失败");
            // An oid can be bound to one account at most.
            if (b.find("users", "wechat_oid", r.param("oid")) != null) {
                return fail(400, "该微信已绑定其他账号");
            }
            JsonObject user;
            // Scenario "2" binds the logged-in account. Any other value, or none, needs a
            // registered phone plus its SMS code, and that code is consumed before the phone is
            // checked.
            if ("2".equals(r.param("scenario"))) {
                user = requireUser(r);
            } else {
                String mobile = r.param("mobile", "");
                if (!takeSmsCode(b, mobile, r.param("code"))) {
                    return fail(400, "验证码错误");
                }
                user = b.find("users", "mobile", mobile);
                if (user == null) {
                    return fail(400, "该手机号未注册");
                }
            }
            // This overwrites any oid the user had bound before.
            user.addProperty("wechat_oid", r.param("oid"));
            return ok(session(b, user));
        });
        b.route("edu/zy-app/account/wechat-unbind", r -> {
            JsonObject user = requireUser(r);
            if (str(user, "wechat_oid").isEmpty()) {
                return fail(400, "当前账号未绑定微信");
            }
            // After removal, str gives "" again, so auth-detail reports the user as not bound.
            user.remove("wechat_oid");
            return ok(new JsonObject());
        });
    }

    // ---- profile ----

    private static void profile(Backend b) {
        b.route("edu-app/user/auth-detail", r -> {
            JsonObject user = requireUser(r);
            JsonObject model = new JsonObject();
            // Each certification is reduced to its id and status. A user who never filed gets id
            // "0" and status "-1".
            model.add("career", status(mineOf(b, "career_approvals", user)));
            model.add("graduate", status(mineOf(b, "graduate_certs", user)));
            model.add("identify", status(mineOf(b, "identify_certs", user)));
            model.addProperty("is_bound_wechat", str(user, "wechat_oid").isEmpty() ? "0" : "1");
            model.addProperty("department", str(user, "department"));
            model.addProperty("job", str(user, "job"));
            model.addProperty("mobile", str(user, "mobile"));
            model.addProperty("real_name", str(user, "real_name"));
            // the account screen reads the model under "detaqils", the mine tab under "details"
            JsonObject data = new JsonObject();
            // The one model object is placed under both keys.
            data.add("detaqils", model);
            data.add("details", model);
            return ok(data);
        });
        Backend.Handler changeInfo = r -> {
            JsonObject user = requireUser(r);
            // The one-argument param is null when a field is absent. Each check below runs only
            // for fields that were sent, so a partial update leaves the other fields alone.
            String name = r.param("username");
            // The length is checked after trimming: "  a " trims to "a", length 1, and is
            // rejected.
            if (name != null && (name.trim().length() < 2 || name.trim().length() > 15)) {
                return fail(400, "昵称长度范围应在2-15之间");
            }
            String sex = r.param("sex");
            // Sex must be exactly "1" or "2".
            if (sex != null && !sex.matches("[12]")) {
                return fail(400, "性别不正确");
            }
            String age = r.param("age");
            // The value must be two digits, a dash and two digits: "95-06" passes and "1995-06"
            // fails.
            if (age != null && !age.matches("\\d{2}-\\d{2}")) {
                return fail(400, "出生日期不正确");
            }
            // Every field that was sent is stored trimmed. real_name and avatar are not validated.
            for (String field : new String[]{"username", "sex", "age", "real_name", "avatar"}) {
                if (r.param(field) != null) {
                    user.addProperty(field, r.param(field).trim());
                }
            }
            // An uploaded avatar file is written after the avatar parameter, so the file wins when
            // both are sent.
            if (r.files.containsKey("avatar")) {
                user.addProperty("avatar", store(b, r, r.files.get("avatar")));
            }
            return ok(new JsonObject());
        };
        b.route("edu-app/user/change-info", changeInfo);
        b.route("edu-php/user/change-info", changeInfo);
        b.route("uploads/fss/upSafe", r -> {
            // The upload must arrive under the part name "file" and contain at least one byte.
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) {
                return fail(400, "没有文件");
            }
            String url = store(b, r, file);
            // the image host answers with the URLs only, no envelope
            JsonObject out = new JsonObject();
            out.addProperty("url", url);
            out.addProperty("thumb_url", url);
            return out;
        });
    }

    /** Keeps an uploaded file in the store and gives its address. */
    private static String store(Backend b, Backend.Request r, byte[] bytes) {
        // Upload ids follow the same rule of at least 10000 as the other tables here.
        int id = Math.max(10000, b.nextId("uploads"));
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("size", bytes.length);
        // The bytes are kept in the row as Base64 text.
        row.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        // The address always ends in .jpg whatever the bytes are, for example b.url() +
        // "/uploads/10000.jpg".
        row.addProperty("url", b.url() + "/uploads/" + id + ".jpg");
        b.table("uploads").add(row);
        return row.get("url").getAsString();
    }

    /** A certification as the detail reads it: id and approval_status, "-1" when none was filed. */
    private static JsonObject status(JsonObject cert) {
        JsonObject out = new JsonObject();
        // Both values are strings, with the stored id turned to text by str.
        out.addProperty("id", cert == null ? "0" : str(cert, "id"));
        out.addProperty("approval_status", cert == null ? "-1" : str(cert, "approval_status"));
        return out;
    }

    // ---- certifications ----

    /** The row by id, when it is the user's own; else an empty not-filed row. */
    private static JsonObject own(Backend b, String table, Backend.Request r, JsonObject user) {
        // An absent id is looked up as "-".
        JsonObject row = b.find(table, "id", r.param("id", "-"));
        // An unknown id and another user's row both give the same not-filed row, so the index
        // routes never return a row that belongs to someone else.
        if (row == null || !str(row, "user_id").equals(str(user, "id"))) {
            row = new JsonObject();
            row.addProperty("id", 0);
            row.addProperty("approval_status", "-1");
        }
        return row;
    }

    /** Files or re-files the user's certification: under review ("0") until staff decide. */
    private static JsonObject file(Backend b, String table, JsonObject user, Backend.Request r, String... fields) {
        JsonObject row = mineOf(b, table, user);
        // A filing still under review ("0") blocks a new one. Any other status lets the user
        // re-file into the same row, which keeps its id.
        if (row != null && "0".equals(str(row, "approval_status"))) {
            throw new Backend.ApiError(400, "认证审核中，请勿重复提交");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", Math.max(10000, b.nextId(table)));
            row.addProperty("user_id", str(user, "id"));
            b.table(table).add(row);
        }
        for (String field : fields) {
            // Every listed field is rewritten, so a field left out of a re-filing replaces the
            // earlier value with "".
            row.addProperty(field, r.param(field, ""));
        }
        // Each filing, new or repeated, resets the status to under review.
        row.addProperty("approval_status", "0");
        return row;
    }

    private static void certification(Backend b) {
        b.route("edu-app/auth/hobby-list", r -> okDetails(array(b.where("hobbies", null, null))));
        b.route("edu-app/auth/school-list", r -> {
            String keyword = r.param("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject school : b.where("schools", null, null)) {
                // The match is a plain substring test, so an empty keyword matches every school.
                if (str(school, "name").contains(keyword)) {
                    out.add(school);
                }
            }
            return okDetails(out);
        });
        b.route("edu-app/auth/hospital-create", r -> {
            requireUser(r);
            require(r, "name", "请填写医院/公司名称");
            require(r, "province", "请选择所在地区");
            // Unlike position-create, each call adds a new hospital row, even for a name already
            // present.
            JsonObject row = new JsonObject();
            row.addProperty("id", Math.max(10000, b.nextId("hospitals")));
            for (String field : new String[]{"province", "city", "district", "name"}) {
                row.addProperty(field, r.param(field, ""));
            }
            b.table("hospitals").add(row);
            JsonObject data = new JsonObject();
            data.add("id", row.get("id"));
            return okDetails(data);
        });
        b.route("edu-app/auth/career-index", r -> {
            // The copy keeps the looked-up names below out of the stored career row.
            JsonObject row = own(b, "career_approvals", r, requireUser(r)).deepCopy();
            JsonObject position = b.find("positions", "id", str(row, "position_id"));
            row.addProperty("position_name", position == null ? "" : str(position, "name"));
            JsonObject hospital = b.find("hospitals", "id", str(row, "hospital_id"));
            row.addProperty("hospital_name", hospital == null ? "" : str(hospital, "name"));
            JsonObject school = b.find("schools", "id", str(row, "school_id"));
            row.addProperty("school_name", school == null ? "" : str(school, "name"));
            StringBuilder names = new StringBuilder();
            // The ids are comma-separated and trimmed. Ids with no hobby are skipped, so "3, 5,x"
            // gives the names of hobbies 3 and 5 only.
            for (String id : str(row, "hobby_ids").split(",")) {
                JsonObject hobby = b.find("hobbies", "id", id.trim());
                if (hobby != null) {
                    // A comma is added only between names, never before the first.
                    names.append(names.length() == 0 ? "" : ",").append(str(hobby, "name"));
                }
            }
            row.addProperty("hobby_names", names.toString());
            return okDetails(row);
        });
        b.route("edu-app/auth/career-create", r -> {
            JsonObject user = requireUser(r);
            require(r, "position_id", "请选择您的身份");
            // The position is checked before filing, so an unknown id leaves the existing
            // certification untouched.
            if (b.find("positions", "id", r.param("position_id")) == null) {
                return fail(400, "身份不存在");
            }
            JsonObject row = file(b, "career_approvals", user, r, "position_id", "template_type", "hospital_id", "school_id",
                    "major", "hired_at", "graduated_at", "cert_no", "cert_img", "work_img", "stud_img", "hobby_ids",
                    "has_cert", "education");
            // The user's position changes as soon as the request is filed, before any approval.
            user.addProperty("position_id", row.get("position_id").getAsString());
            JsonObject data = new JsonObject();
            data.add("id", row.get("id"));
            return okDetails(data);
        });
        // The row is returned uncopied because nothing is added to it.
        b.route("edu-app/auth/identify-index", r -> okDetails(own(b, "identify_certs", r, requireUser(r))));
        b.route("edu-app/auth/identify-create", r -> {
            JsonObject user = requireUser(r);
            require(r, "name", "请填写真实姓名");
            require(r, "no", "请填写身份证号");
            require(r, "img_a", "请上传身份证正面");
            require(r, "img_b", "请上传身份证反面");
            JsonObject row = file(b, "identify_certs", user, r, "name", "no", "img_a", "img_b");
            JsonObject data = new JsonObject();
            data.add("id", row.get("id"));
            return okDetails(data);
        });
        b.route("edu-app/auth/graduate-index", r -> {
            JsonObject row = own(b, "graduate_certs", r, requireUser(r)).deepCopy();
            JsonObject school = b.find("schools", "id", str(row, "school_id"));
            row.addProperty("school_name", school == null ? "" : str(school, "name"));
            return okDetails(row);
        });
        b.route("edu-app/auth/graduate-create", r -> {
            JsonObject user = requireUser(r);
            require(r, "major", "请填写您的专业");
            require(r, "school_id", "请填写您的学校");
            require(r, "img", "请上传您的毕业证/学生证");
            JsonObject row = file(b, "graduate_certs", user, r, "major", "school_id", "img");
            JsonObject data = new JsonObject();
            data.add("id", row.get("id"));
            return okDetails(data);
        });
        b.route("edu-app/user/auth-practise", r -> {
            JsonObject user = requireUser(r);
            require(r, "name", "请填写真实姓名");
            require(r, "cert_no", "请填写执证编号");
            require(r, "img", "请上传执业兽医资格证照");
            file(b, "practise_certs", user, r, "name", "cert_no", "img");
            // Unlike the other create routes, this returns no id. The success text is put under
            // msg on the envelope that ok builds.
            JsonObject out = ok(new JsonObject());
            out.addProperty("msg", "提交成功");
            return out;
        });
    }
}
