package com.dortanor.facelive;

import android.content.Context;

import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.util.update_apk.SPUtils;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.AccountApi;
import backend.Server;
import backend.Store;

/**
 * For the tests of every area: a logged-in session without the login screens, as LoginActivity
 * leaves it (Constants.TOKEN / ACCOUNT / LIVEUSERMODEL and the SP keys, mqtt_* included).
 */
public final class TestSession {
    private TestSession() {
    }

    /** Makes (or finds) the user with this phone and name, password "abc123", and logs in as it. */
    public static Store.User login(Server server, String phone, String name) {
        Store.User u = server.store.byPhone(phone);
        if (u == null) {
            u = server.store.createUser(phone, "abc123");
        }
        u.name = name;
        loginAs(server, u);
        return u;
    }

    /** Switches the app's session to this user (e.g. a second account made with server.store). */
    public static String loginAs(Server server, Store.User u) {
        String token = server.store.newToken(u);
        Map<String, Object> mqtt = AccountApi.mqttInfo(server, u, token);
        LoginModel.AccountBean account = new LoginModel.AccountBean();
        account.setId(u.id);
        account.setMmid(u.mmid);
        LiveUserModel liveUser = new LiveUserModel();
        LiveUserModel.UserBean bean = new LiveUserModel.UserBean();
        bean.setName(u.name);
        bean.setAvatar(u.avatar);
        liveUser.setUser(bean);
        liveUser.setDiamonds(u.diamonds);
        liveUser.setFans_count(server.store.followers(u.id).size());
        liveUser.setFocus_count(server.store.following(u.id).size());
        Constants.TOKEN = token;
        Constants.ACCOUNT = account;
        Constants.LIVEUSERMODEL = liveUser;

        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "firstlogin", false);
        SPUtils.put(c, "token", token);
        SPUtils.put(c, "account", new Gson().toJson(account));
        SPUtils.put(c, "liveusermodel", new Gson().toJson(liveUser));
        SPUtils.put(c, "phone", u.phone == null ? "" : u.phone);
        SPUtils.put(c, "pass", u.password == null ? "" : u.password);
        for (Map.Entry<String, Object> e : mqtt.entrySet()) {
            SPUtils.put(c, e.getKey(), e.getValue());
        }
        return token;
    }
}
