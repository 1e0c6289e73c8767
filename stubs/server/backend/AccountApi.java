// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// AccountApi: accounts and sessions: SMS codes (generated per phone and printed to the server's
// log, as an SMS would bring them), password / SMS-code / WeChat sign-in, phone check, register,
// password reset, and the live user profile (own and others', name and avatar upload).
package backend;

import backend.Store.User;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Registers the account routes on the Server. The one shared state is the codes map:
 * sendVerificationCode fills it, checkCode uses each entry once, and a server reset empties it.
 * Every successful sign-in goes through login, which issues a new token and derives the broker
 * settings from that token.
 */
public class AccountApi {
    /** phone -> the last SMS code sent to it */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    static void register(Server s) {
        s.onReset(codes::clear);

        // yzm sends "phone", the unused sendCode "mobile"
        s.route("POST", "/sms/sendVerificationCode", req -> {
            String phone = req.param("phone") != null ? req.param("phone") : req.param("mobile");
            if (phone == null || phone.isBlank()) {
                return Server.fail(1, "手机号不能为空");
            }
            if (!phone.trim().matches("1[3-9]\\d{9}")) {
                // an SMS goes only to a mainland mobile number
                return Server.fail(1, "手机号格式错误");
            }
            // The code is six digits, from 100000 to 999999, and is stored under the trimmed
            // phone. A second request replaces the earlier code, so only the latest one works.
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            codes.put(phone.trim(), code);
            Server.log("SMS code for " + phone.trim() + ": " + code);
            return Server.ok("验证码已发送");
        });

        s.route("POST", "/account/user/passwordLogin", req -> {
            User u = s.store.byPhone(req.param("phone"));
            if (u == null) {
                return Server.fail(1, "该手机号未注册");
            }
            if (u.password == null || !u.password.equals(req.param("password"))) {
                return Server.fail(1, "密码错误");
            }
            return login(s, u);
        });

        // signs in, or makes the account on a phone's first SMS-code login
        s.route("POST", "/account/merchants/phoneLogin", req -> {
            String phone = req.param("phone");
            checkCode(phone, req.param("code"));
            User u = s.store.byPhone(phone);
            if (u == null) {
                u = s.store.createUser(phone, null);
            }
            return login(s, u);
        });

        // stand-in for WeChat sign-in: the account tied to the code, made on first use
        s.route("POST", "/account/wxTempLogin/app", req -> {
            String code = req.param("code");
            if (code == null || code.isBlank()) {
                return Server.fail(1, "微信授权失败");
            }
            User u = null;
            for (User x : s.store.users()) {
                if (code.equals(x.wxCode)) {
                    u = x;
                }
            }
            if (u == null) {
                u = s.store.createUser(null, null);
                u.wx = true;
                u.wxCode = code;
            }
            return login(s, u);
        });

        s.route("GET", "/account/CheckPhone", req -> {
            Map<String, Object> m = Server.ok("ok");
            m.put("exist", s.store.byPhone(req.param("phone")) != null);
            return m;
        });

        s.route("POST", "/account/register", req -> {
            String phone = req.param("phone");
            String password = req.param("password");
            if (phone == null || phone.isBlank() || password == null || password.isEmpty()) {
                return Server.fail(1, "手机号和密码不能为空");
            }
            if (!password.equals(req.param("confirm_password"))) {
                return Server.fail(1, "两次输入的密码不一致");
            }
            checkCode(phone, req.param("code"));
            synchronized (s.store) {
                if (s.store.byPhone(phone) != null) {
                    return Server.fail(1, "该手机号已存在");
                }
                s.store.createUser(phone, password);
            }
            return Server.ok("注册成功");
        });

        s.route("PATCH", "/account/retrievePassword", req -> {
            String phone = req.param("number");
            String password = req.param("new_password");
            if (password == null || password.isEmpty() || !password.equals(req.param("confirm_password"))) {
                return Server.fail(1, "两次输入的密码不一致");
            }
            User u = s.store.byPhone(phone);
            if (u == null) {
                return Server.fail(1, "该手机号未注册");
            }
            checkCode(phone, req.param("code"));
            u.password = password;
            return Server.ok("密码修改成功");
        });

        s.route("GET", "/live/user", req -> {
            User u = req.user();
            if (u.name == null || u.name.isBlank()) {
                return Server.fail(1, "请完善信息");
            }
            return liveUser(s, u, u);
        });

        s.route("GET", "/live/user/{id}", req -> {
            User me = req.user();
            User u;
            try {
                u = s.store.byId(Integer.parseInt(req.pathParam()));
            } catch (NumberFormatException e) {
                u = null;
            }
            if (u == null) {
                return Server.fail(1, "用户不存在");
            }
            return liveUser(s, me, u);
        });

        s.route("POST", "/live/user", req -> {
            User u = req.user();
            String name = req.param("name");
            if (name == null || name.isBlank()) {
                return Server.fail(1, "请输入昵称");
            }
            Req.Part avatar = req.file("avatar");
            if (avatar != null) {
                u.avatar = s.files.save(avatar);
            }
            u.name = name.trim();
            return Server.ok("保存成功");
        });
    }

    /** The last SMS code sent to the phone (what its owner reads in the SMS), or null. */
    public static String smsCode(String phone) {
        return codes.get(phone);
    }

    /** The broker settings a login answers (mqtt_address, mqtt_client_id, mqtt_username, mqtt_password). */
    public static Map<String, Object> mqttInfo(Server s, User u, String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mqtt_address", s.mqttUrl());
        m.put("mqtt_client_id", "facelive_" + u.id + "_" + token.substring(0, 8));
        m.put("mqtt_username", "user" + u.id);
        m.put("mqtt_password", token);
        return m;
    }

    /**
     * A code works once: it is removed after a match. A wrong or missing code throws ApiError with
     * code 1, so callers such as register stop before touching the store.
     */
    private static void checkCode(String phone, String code) {
        if (phone == null || code == null || !code.trim().equals(codes.get(phone.trim()))) {
            throw new ApiError(1, "验证码错误");
        }
        codes.remove(phone.trim());
    }

    private static Map<String, Object> login(Server s, User u) {
        String token = s.store.newToken(u);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", u.id);
        account.put("mmid", u.mmid);
        Map<String, Object> m = Server.ok("登录成功");
        m.put("token", token);
        m.put("account", account);
        m.put("mqtt_info", mqttInfo(s, u, token));
        m.put("phone", u.phone);
        return m;
    }

    private static Map<String, Object> liveUser(Server s, User me, User u) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", u.id);
        user.put("mmid", u.mmid);
        user.put("name", u.name);
        user.put("avatar", u.avatar);
        Map<String, Object> m = Server.ok("ok");
        m.put("user", user);
        m.put("fans_count", s.store.followers(u.id).size());
        m.put("focus_count", s.store.following(u.id).size());
        m.put("diamonds", u.diamonds);
        m.put("is_focus", me.id != u.id && s.store.isFollowing(me.id, u.id));
        return m;
    }
}
