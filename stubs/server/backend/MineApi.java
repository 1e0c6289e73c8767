// Part of the stand-in replacement for the app's own backend server (which cannot be had).
// MineApi: the mine tab's area: the fans and follow lists, real-name verification (ID card upload,
// the face check's token and result, the status the broadcasting screen asks for) and enterprise
// verification. Follows live in Store; the verified state in Store.User.authStatus.
package backend;

import backend.Store.User;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MineApi {
    static final String AUTH_SUCCESS = "AuthSuccess";

    /** One account's real-name verification (the JSON of ShiRenRenZhengModel.RealNameAuthBean). */
    static class RealNameAuth {
        int id;
        int account_id;
        String id_card_no;
        String id_card_pic_front;
        String id_card_pic_back;
        String name;
        String biz_id;
        /** 0 not checked yet, 1 the face check passed */
        int verify_status;
        String verify_messages;
        /** UnAuth (nothing sent), Authing (ID card sent, face check pending), AuthSuccess */
        String auth_status;
        /** face checks started */
        int auth_count;
    }

    private static final String[] ENTERPRISE_FIELDS = {"enterprise_name", "credit_code", "legal_person_name",
            "bank_account_name", "bank_name", "bank_card_no"};

    private final Server server;
    private final Map<Integer, RealNameAuth> realNameAuths = new HashMap<>();
    private final Map<Integer, Map<String, String>> enterprises = new HashMap<>();

    private MineApi(Server server) {
        this.server = server;
    }

    public static void register(Server s) {
        MineApi api = new MineApi(s);
        s.onReset(api::reset);
        s.route("GET", "/live/fansList", api::fansList);
        s.route("GET", "/live/focusList", api::focusList);
        s.route("POST", "/account/realNameAuth/upload", api::uploadRealNameAuth);
        s.route("GET", "/account/realNameAuth/describeVerifyToken", api::describeVerifyToken);
        s.route("POST", "/account/realNameAuth/describeVerifyResult", api::describeVerifyResult);
        s.route("GET", "/account/realNameAuth", api::realNameAuth);
        s.route("POST", "/account/auth/enterprise", api::enterprise);
    }

    private synchronized void reset() {
        realNameAuths.clear();
        enterprises.clear();
    }

    // ---- fans and follows ----

    /** Who follows account_id (default: me), newest first; is_focus: whether I follow them (back). */
    private Object fansList(Req req) {
        User me = req.user();
        int of = req.intParam("account_id", 0);
        return page(req, me, server.store.followers(of > 0 ? of : me.id));
    }

    /** Whom account_id (default: me) follows, newest first; is_focus: whether I follow them. */
    private Object focusList(Req req) {
        User me = req.user();
        int of = req.intParam("account_id", 0);
        return page(req, me, server.store.following(of > 0 ? of : me.id));
    }

    /** One page (0-based page, size) of the users in `follows` (user id -> time followed). */
    private Map<String, Object> page(Req req, User me, Map<Integer, Long> follows) {
        List<Map.Entry<Integer, Long>> entries = new ArrayList<>(follows.entrySet());
        Collections.reverse(entries);
        return Server.page(req, entries, entry -> {
            User u = server.store.byId(entry.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("name", u.name);
            row.put("avatar", u.avatar);
            row.put("time", Instant.ofEpochMilli(entry.getValue()).truncatedTo(ChronoUnit.SECONDS).toString());
            row.put("is_focus", server.store.isFollowing(me.id, u.id));
            return row;
        });
    }

    // ---- real-name verification ----

    /** Multipart: name, id_card_no, id_card_pic_front, id_card_pic_back (both photos stored). */
    private synchronized Object uploadRealNameAuth(Req req) {
        User me = req.user();
        String name = req.param("name");
        String idCardNo = req.param("id_card_no");
        Req.Part front = req.file("id_card_pic_front");
        Req.Part back = req.file("id_card_pic_back");
        if (name == null || name.isBlank()) {
            return Server.fail(1, "姓名不可为空");
        }
        if (idCardNo == null || idCardNo.isBlank()) {
            return Server.fail(1, "请输入正确的身份证号");
        }
        if (front == null || back == null || front.bytes().length == 0 || back.bytes().length == 0) {
            return Server.fail(1, "身份证图片不能为空");
        }
        RealNameAuth a = realNameAuths.computeIfAbsent(me.id, id -> new RealNameAuth());
        a.id = me.id;
        a.account_id = me.id;
        a.name = name.trim();
        a.id_card_no = idCardNo.trim().toUpperCase();
        a.id_card_pic_front = server.files.save(front);
        a.id_card_pic_back = server.files.save(back);
        a.biz_id = null;
        a.verify_status = 0;
        a.verify_messages = "待人脸认证";
        a.auth_status = AUTH_SUCCESS.equals(me.authStatus) ? AUTH_SUCCESS : "Authing";
        return Server.ok("上传成功");
    }

    /** A new face check for the uploaded ID card: its biz_id and the token the face check SDK takes. */
    private synchronized Object describeVerifyToken(Req req) {
        User me = req.user();
        RealNameAuth a = realNameAuths.get(me.id);
        if (a == null) {
            return Server.fail(1, "请先上传身份证信息");
        }
        a.biz_id = UUID.randomUUID().toString().replace("-", "");
        a.auth_count++;
        Map<String, Object> r = Server.ok("ok");
        r.put("biz_id", a.biz_id);
        r.put("verify_token", UUID.randomUUID().toString().replace("-", ""));
        return r;
    }

    /** JSON {biz_id}: the result of that face check; a finished check marks the account verified. */
    private synchronized Object describeVerifyResult(Req req) {
        User me = req.user();
        String bizId = req.param("biz_id");
        RealNameAuth a = realNameAuths.get(me.id);
        if (a == null || a.biz_id == null || !a.biz_id.equals(bizId)) {
            return Server.fail(1, "认证记录不存在");
        }
        a.verify_status = 1;
        a.verify_messages = "认证通过";
        a.auth_status = AUTH_SUCCESS;
        me.authStatus = AUTH_SUCCESS;
        Map<String, Object> r = Server.ok("认证通过");
        r.put("biz_id", a.biz_id);
        return r;
    }

    /** The account's verification; real_name_auth is always present (auth_status UnAuth when none). */
    private synchronized Object realNameAuth(Req req) {
        User me = req.user();
        RealNameAuth a = realNameAuths.get(me.id);
        if (a == null) {
            a = new RealNameAuth();
            a.account_id = me.id;
            a.auth_status = "UnAuth";
        }
        if (AUTH_SUCCESS.equals(me.authStatus)) {
            a.auth_status = AUTH_SUCCESS;
        }
        Map<String, Object> r = Server.ok("ok");
        r.put("real_name_auth", a);
        return r;
    }

    // ---- enterprise verification ----

    /** JSON with the six ENTERPRISE_FIELDS, all required; stored for review. */
    private synchronized Object enterprise(Req req) {
        User me = req.user();
        Map<String, String> e = new LinkedHashMap<>();
        for (String f : ENTERPRISE_FIELDS) {
            String v = req.param(f);
            if (v == null || v.isBlank()) {
                return Server.fail(1, "请填写完整的企业信息");
            }
            e.put(f, v.trim());
        }
        enterprises.put(me.id, e);
        return Server.ok("提交成功，请等待审核");
    }
}
