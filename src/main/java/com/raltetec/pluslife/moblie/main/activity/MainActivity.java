/*
 * Main screen that shows a web page with pull-to-refresh, checks the server for a newer app
 * version, tags push registration with the user's account and needs two back presses to leave.
 * onCreate inflates the layout, binds the views, runs the version check only while
 * AppConfig.FIRST_OPEN is 0, and finally wires the refresh layout, web view and empty layout to
 * Constant.PAGE1_PATH through the base class. The back key is routed to exit(), which keeps an
 * isExit flag that a delayed handler message clears after two seconds.
 */
package com.raltetec.pluslife.moblie.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.activity.SwipeRefreshActivity;
import com.raltetec.pluslife.moblie.common.biz.AppConfig;
import com.raltetec.pluslife.moblie.common.biz.SysBean;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.common.util.SystemInfoUtil;
import com.raltetec.pluslife.moblie.common.view.EmptyLayout;
import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.jpush.JPushTag;
import com.raltetec.pluslife.moblie.main.biz.MainHttpBiz;
import com.raltetec.pluslife.moblie.update.VersionUpdate;
import com.raltetec.pluslife.moblie.util.StringUtil;
import com.raltetec.pluslife.moblie.util.ToastHelper;
import com.raltetec.pluslife.moblie.volley.VolleyUtil;
import com.raltetec.pluslife.moblie.widget.WebWin;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MainActivity extends SwipeRefreshActivity {

    @Bind(R.id.webwin)
    WebWin webWin;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.includeComSug)
    LinearLayout linearLayout;
    @Bind(R.id.swipe_ly)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.emptyLayout)
    EmptyLayout emptyLayout;

    private VersionUpdate versionUpdate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding has to follow setContentView, since the views are looked up in the layout that
        // call just inflated.
        ButterKnife.bind(this);
        versionUpdate = new VersionUpdate(MainActivity.this, "forceUpdate");
        if (AppConfig.FIRST_OPEN == 0) {
            // The flag is set before the request starts, so any later onCreate while FIRST_OPEN
            // stays 1 skips the version check.
            AppConfig.FIRST_OPEN = 1;
            getServerVersionCode();
        }

        findView();
    }

    @Override
    protected Activity getActivity() {
        return this;
    }

    private void getServerVersionCode() {
        MainHttpBiz.versionUpdate(new VolleyUtil.ResponseCallBack() {
            @Override
            public void handleResponse(Map<String, Object> map, int code) {

                // Codes -1 and -2 do nothing, and among all other codes only 0 is processed.
                if (code == -1) {
                } else if (code == -2) {
                } else {
                    if (code == 0) {
                        Map<String, Object> entity = (Map<String, Object>) map.get("entity");
                        SysBean.setUpdateInfo(String.valueOf(entity.get("remark")));

                        // String.valueOf turns an absent key into the text "null", which is what
                        // then reaches the version comparisons.
                        String isupdate = String.valueOf(entity.get("isforce"));
                        String versionnum = String.valueOf(entity.get("version_no"));
                        String beforeVersion = String.valueOf(entity.get("isforceversion"));//强制更新版本号
                        String downloadUrl = String.valueOf(entity.get("url"));
                        String des = String.valueOf(entity.get("des"));

                        // The forced-update threshold is tested first and overrides isforce with
                        // "1". Only when it fails is version_no compared, and an exact match with
                        // the installed version name uses the three-argument checkUpdateInfo
                        // instead.
                        if (StringUtil.v2v(beforeVersion, SystemInfoUtil.getVersionName(MainActivity.this))) {
                            isupdate = "1"; //公告版本号之前强制更新
                            versionUpdate.checkUpdateInfo(downloadUrl, isupdate, des, versionnum);
                        } else if (StringUtil.v2v(versionnum, SystemInfoUtil.getVersionName(MainActivity.this))) {
                            //如果 最新版本号大于当前版本号则更新
                            versionUpdate.checkUpdateInfo(downloadUrl, isupdate, des, versionnum);
                        } else if (versionnum.equals(SystemInfoUtil.getVersionName(MainActivity.this))) {
                            //如果版本号与当前版本一致，则弹出提示
                            versionUpdate.checkUpdateInfo(downloadUrl, des, versionnum);
                        }
                    }
                }
            }
        });
    }


    private void findView() {

        linearLayout.setVisibility(View.GONE);

        //极光推送
        Set<String> set = new HashSet<String>();
        // The tag set holds only the current account, so push registration is keyed to the
        // logged-in user.
        set.add(UserBean.getAccount());
        JPushTag.setTag(set);

        // Loading and refreshing of the page is left to the base class, which receives the views
        // it needs along with the start path.
        setSwipeRefreshLayoutListener(swipeRefreshLayout, webWin, emptyLayout, Constant.PAGE1_PATH);
    }

    @Override
    protected EmptyLayout getEmptyLayout() {
        return emptyLayout;
    }

    /**
     * 按钮监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // For the back key super.onKeyDown is never called and false is returned; every other key
        // goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * True from a first back press until the delayed handler message clears it.
     */
    private boolean isExit;

    /**
     * Created along with the activity on the main thread, so its message is handled there; its
     * only effect is to reset isExit.
     */
    @SuppressLint("HandlerLeak")
    Handler exitHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    public void exit() {
        if (!isExit) {
            isExit = true;
            ToastHelper.getInstance()._toast(getResources().getString(R.string.again_according_to_exit_the_program));
            // Example: a press at 0 ms sets the flag and the message clears it at 2000 ms. A
            // second press at 1500 ms exits the app, while one at 2500 ms only shows the toast
            // again.
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The home screen is launched before the application-level exit and finish() close the
            // app.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            PlusLifeApplaction.getInstance().exit();
            finish();
        }
    }

}
