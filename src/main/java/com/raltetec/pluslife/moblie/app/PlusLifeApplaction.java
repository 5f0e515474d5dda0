/*
 * Sets up app-wide services at startup and keeps a list of open activities so they can all be
 * closed together. onCreate stores the instance returned by getInstance. It then starts the Volley
 * request queue, the user and device preference stores, the toast helper and JPush, and finally
 * reads the server address into URL. Activities register through addActivity and removeActivity,
 * and exit finishes those still listed.
 */
package com.raltetec.pluslife.moblie.app;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.common.biz.AppConfig;
import com.raltetec.pluslife.moblie.common.cash.SysCash;
import com.raltetec.pluslife.moblie.common.cash.UserCash;
import com.raltetec.pluslife.moblie.util.ToastHelper;
import com.raltetec.pluslife.moblie.volley.VolleyUtil;

import java.util.LinkedList;
import java.util.List;

public class PlusLifeApplaction extends Application{
    private static PlusLifeApplaction instance;

    /**
     * Filled from the server_url string resource by init, so it stays null until onCreate reaches
     * that call.
     */
    public static String URL=null;

    private List<Activity> activitiesList=new LinkedList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that the services started below can already reach the application through
        // getInstance.
        instance=this;
        /**
         * 初始化VolleyUtil
         */
        VolleyUtil.getInstance().initRequestQueue(this.getApplicationContext(),"errCode","errInfo");
        /*
        *用户SharePreferencesS初始化、设备SharePreferencesS初始化
        *Toast单例初始化、JPush初始化
        */
        UserCash.getInstance().initSharePrefs(getApplicationContext());
        SysCash.getInstance().initSharePrefs(this.getApplicationContext());
        ToastHelper.getInstance().init(this.getApplicationContext());
        JPushInterface.setDebugMode(AppConfig.IS_DEBUG);
        JPushInterface.init(this);// 初始化JPush
        init();
    }

    public void init(){
        URL=this.getResources().getString(R.string.server_url);
    }

    /**
     * Application 单例
     *
     * @return PlusLifeApplction
     */
    public static PlusLifeApplaction getInstance() {
        return instance;
    }

    /**
     * 添加Activity
     * @param activity
     */
    public void addActivity(Activity activity){
        activitiesList.add(activity);
    }

    /**
     * 移除已销毁的Activity
     * @param activity
     */
    public void removeActivity(Activity activity){
        activitiesList.remove(activity);
    }
    /**
     * finish 所有Activity
     */
    public void exit(){
        // Walks from the newest entry to the oldest and finishes each non-null activity, then
        // empties the list so no finished activity stays referenced.
        for(int i=activitiesList.size()-1; i>=0; i--) {
            if(activitiesList.get(i) != null) {
                activitiesList.get(i).finish();
            }
        }

        activitiesList.clear();
    }
}
