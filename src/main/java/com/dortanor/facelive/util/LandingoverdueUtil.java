/*
 * A -20 code clears saved preferences, login globals and the focus and video caches, finishes
 * tracked activities, then opens LoginActivity.
 */
package com.dortanor.facelive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dortanor.facelive.apiservices.model.BaseModel;
import com.dortanor.facelive.constant.Constants;
import com.dortanor.facelive.maincode.login.LoginActivity;
import com.dortanor.facelive.util.update_apk.SPUtils;

/**
 * 接口返回 code 不为 0: -20 登录过期, 清除登录信息回到登录页 (同一次过期的其它请求不再处理); 其它提示服务器的信息
 */
public class LandingoverdueUtil {
    public static void verification(BaseModel model, Context context, Activity activity) {
        if (model.getCode() == -20) {
            // The first -20 reply sets TOKEN to null below, so later -20 replies from the same
            // batch return here silently.
            if (Constants.TOKEN == null) {
                return;
            }
            ToastUtil.show(context, "登录过期");
            SPUtils.remove(context, "token");
            SPUtils.clear(context);
            Constants.TOKEN = null;
            Constants.LIVEUSERMODEL = null;
            Constants.FOCUSMAP.clear();
            Constants.VIDEOMAP.clear();
            ActivityCollectorUtil.finishAllActivity();
            Intent intent = new Intent(context, LoginActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires the new-task flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            ToastUtil.show(context, model.getMessage());
        }
    }
}
