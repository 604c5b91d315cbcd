/*
 * A singleton with no fields that maps a server action string to a reaction. "login" and "vip"
 * open activities named by class string. Any other action, including null, shows a toast with the
 * server's message. The int overload converts the id to a string and delegates, and a null context
 * makes both overloads return without doing anything.
 */
package com.eltevio.dgc.channel.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.eltevio.dgc.entity.api.ResultApi;

/**
 * 没有频道权限时，按服务器给出的 action 引导用户：登录、购买会员，其余显示服务器的提示
 */
public class ChannelPermissionHelper {
    /** 需要登录 */
    public static final String ACTION_LOGIN = "login";
    /** 需要开通会员 */
    public static final String ACTION_VIP = "vip";

    /**
     * Resolved by name only when the intent is started, so a misspelled or missing class fails at
     * startActivity.
     */
    static final String LOGIN_ACTIVITY = "com.eltevio.dgc.activity.LoginActivity";
    static final String VIP_ACTIVITY = "com.eltevio.dgc.activity.VipPageActivity";

    private static final ChannelPermissionHelper INSTANCE = new ChannelPermissionHelper();

    public static ChannelPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void handleAction(Context context, ResultApi result, int kindId, String action) {
        handleAction(context, result, String.valueOf(kindId), action);
    }

    /**
     * @param result 服务器的回复（msg 为提示）
     * @param kindId 频道id
     * @param action 需要进行的操作
     */
    public void handleAction(Context context, ResultApi result, String kindId, String action) {
        if (context == null) {
            return;
        }
        if (ACTION_LOGIN.equals(action)) {
            Intent intent = new Intent();
            intent.setClassName(context, LOGIN_ACTIVITY);
            start(context, intent);
        } else if (ACTION_VIP.equals(action)) {
            Intent intent = new Intent();
            intent.setClassName(context, VIP_ACTIVITY);
            start(context, intent);
        } else {
            // A null result or an empty msg falls back to the default text.
            String msg = result == null || TextUtils.isEmpty(result.getMsg()) ? "没有权限" : result.getMsg();
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
