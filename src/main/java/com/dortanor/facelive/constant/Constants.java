/*
 * Holds the app's shared mutable state as static fields. These include the server address and the
 * page addresses built from it, the login token and account, location, follow and video caches,
 * and the gift images and names. setBaseUrl keeps the three page addresses in step with BASE_URL.
 */
package com.dortanor.facelive.constant;

import com.dortanor.facelive.R;
import com.dortanor.facelive.maincode.login.model.LoginModel;
import com.dortanor.facelive.maincode.pub.model.LiveUserModel;
import com.dortanor.facelive.maincode.video.model.VideoModel;

import java.util.HashMap;
import java.util.Map;

public class Constants {
    /**
     * 服务器地址: MyApplication 启动时从 R.string.server_url 读取, 其余地址都由它拼出
     */
    public static String BASE_URL = "http://127.0.0.1:18080";

    public static String TOKEN;
    public static LoginModel.AccountBean ACCOUNT;
    public static LiveUserModel LIVEUSERMODEL;
    public static int WX_LOGIN_SIGN = 0;
    public static String YOUMENG_KEY = "5f0000000000000000000000";

    public static String USER_AGREEMENT_URL;//用户注册及使用协议
    public static String USER_YINSI_URL;//隐私政策
    public static String USER_LIVE_URL;//用户服务协议

    public static Map<Integer, Boolean> FOCUSMAP = new HashMap<>();
    public static Map<Integer, VideoModel.ListBean> VIDEOMAP = new HashMap<>();
    public static boolean ISGENGDUO = false;

    public static String LONGITUDE = "0";
    public static String LATITUDE = "0";
    public static String CITY = "";
    public static String MQTT_WILL = "";

    /**
     * 礼物图片和名称, 下标就是礼物 id
     */
    public static int[] liwu = {R.drawable.liwu0, R.drawable.liwu1, R.drawable.liwu2,
            R.drawable.liwu3, R.drawable.liwu4, R.drawable.liwu5};
    /**
     * Same order as liwu, so index n names the image at liwu[n].
     */
    public static String[] liwu_name = {"玫瑰", "棒棒糖", "爱心", "跑车", "火箭", "城堡"};

    /**
     * For a base X it sets X/h5/agreement.html, X/h5/privacy.html and X/h5/service.html. Call this
     * rather than assigning BASE_URL directly so the pages stay consistent.
     */
    public static void setBaseUrl(String url) {
        BASE_URL = url;
        USER_AGREEMENT_URL = url + "/h5/agreement.html";
        USER_YINSI_URL = url + "/h5/privacy.html";
        USER_LIVE_URL = url + "/h5/service.html";
    }

    static {
        // The static block comes after BASE_URL's initializer, so the page addresses exist before
        // MyApplication calls setBaseUrl; placed above it, BASE_URL would still be null.
        setBaseUrl(BASE_URL);
    }
}
