/*
 * Turns a push or link string into a screen launch. push drops blank input, a null context and
 * strings without a scheme separator. When login is required, a logged-out user is sent to the
 * login screen with the parsed Uri attached. Otherwise http and https links open WebActivity, and
 * pluslife links open a native screen chosen by the mode query parameter. jpush is the variant
 * that adds the new-task flag to native launches.
 */
package com.raltetec.pluslife.moblie.common.biz;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.raltetec.pluslife.moblie.login.activity.LoginActivity;
import com.raltetec.pluslife.moblie.main.activity.MainActivity;
import com.raltetec.pluslife.moblie.setting.activity.SettingActivity;
import com.raltetec.pluslife.moblie.util.StringUtil;
import com.raltetec.pluslife.moblie.web.activity.WebActivity;

/**
 * jpush跳转
 * 必须参数 uri jpush指定跳转网页链接|jpush跳转原生界面定义
 * pluslife://?mode=1    跳转登录界面
 * pluslife://?mode=2    跳转设置界面
 * 其他                  跳转main 界面
 * 可选参数 needLoginID 是否需要登陆
 */

public class JumpUtil {
    /**
     * 默认push
     *
     * @param c
     * @param url
     */
    public static void push(Context c, String url) {
        push(c, url, true, false);
    }
    /**
     * jpush 默认push，以新任务启动
     *
     * @param c
     * @param url
     */
    public static void jpush(Context c,String url){
        push(c,url,true,true);
    }
    /**
     * jpush跳转到指定界面
     *
     * @param c
     * @param path
     * @param needLoginID
     */
    public static void push(Context c, String path, boolean needLoginID,boolean isNewTask) {
        Log.e(JumpUtil.class.getSimpleName(), String.valueOf(path));
        // A string without "//", such as "mode=1", is ignored with no launch.
        if (StringUtil.isBlank(path) || c == null || path.indexOf("//") == -1) {
            return;
        }
        // Each '#' becomes 'S' before parsing, so the parsed Uri has no fragment part.
        Uri uri = Uri.parse(path.replaceAll("#", "S"));
        /*
        *需要登陆态
         */
        if (needLoginID) {
            if (!UserBean.getUserType()) {
                Intent intent = new Intent(c, LoginActivity.class);
                intent.putExtra("jPush", true);
                intent.putExtra("uri", uri);
                // NEW_TASK lets the launch work from a context that is not an Activity, such as
                // the application or a receiver.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                c.startActivity(intent);
                return;
            }
        }
        // Schemes other than http, https and pluslife launch nothing, and the web screen receives
        // the original path rather than the '#'-replaced one.
        if (uri.getScheme().equals("http")|| uri.getScheme().equals("https")) {
            pushToWebView(c, path);

        } else if (uri.getScheme().equals("pluslife")) {
            jumpToNativeView(c, uri, isNewTask);
        }
    }

    /**
     * 跳转网页界面
     *
     * @param c
     * @param url
     */
    public static void pushToWebView(Context c, String url) {
        IntentHelper.getInstance().intentWithExtraString(c, WebActivity.class, "uri", url, -1);
    }

    /**
     *跳转原生界面
     * @param c
     * @param uri
     */
    public static void jumpToNativeView(Context c, Uri uri, boolean isNewTask) {
        String mode = uri.getQueryParameter("mode");
        switch (mode == null ? "" : mode) {
            case "1":
                // Clears the stored login state before the login screen opens.
                UserBean.setUserType(false);
                IntentHelper.getInstance().intentWithExtra(c, LoginActivity.class, isNewTask?Intent.FLAG_ACTIVITY_NEW_TASK:-1);
                break;
            case "2":
                IntentHelper.getInstance().intentWithExtra(c, SettingActivity.class, isNewTask?Intent.FLAG_ACTIVITY_NEW_TASK:-1);
                break;
            default:
                IntentHelper.getInstance().intentWithExtra(c, MainActivity.class, isNewTask?Intent.FLAG_ACTIVITY_NEW_TASK:-1);
        }
    }


}
