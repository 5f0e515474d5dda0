package com.raltetec.pluslife.moblie.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.biz.AppConfig;
import com.raltetec.pluslife.moblie.common.biz.JumpUtil;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.login.activity.LoginActivity;
import com.raltetec.pluslife.moblie.main.activity.MainActivity;
import com.raltetec.pluslife.moblie.photo.Bimp;
import com.raltetec.pluslife.moblie.photo.PhotoActivity;
import com.raltetec.pluslife.moblie.setting.activity.SettingActivity;
import com.raltetec.pluslife.moblie.web.activity.WebActivity;
import com.raltetec.pluslife.moblie.web.inc.AndroidJSInterface;
import com.raltetec.pluslife.moblie.widget.WebWin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Collections;

/** The main and web screens, the JS bridge "app", photos, navigation and settings. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String PAGE = "http://127.0.0.1:18080/fxj_web/x";

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps the first test's cache folder; each test has its own
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        AppConfig.FIRST_OPEN = 1;
        UserBean.setAccount("13800000001");
        UserBean.setUserType(true);
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebWin) activity.findViewById(R.id.webwin));
    }

    private static AndroidJSInterface app(Activity activity) {
        return (AndroidJSInterface) web(activity).getJavascriptInterface("app");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page's script calls the bridge on a thread of its own, with no looper. */
    private static void fromBridgeThread(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        idle();
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mainPageLoadsRefreshesAndShowsErrors() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idle();
        ShadowWebView web = web(main);
        assertEquals(Constant.PAGE1_PATH, web.getLastLoadedUrl());
        assertEquals(PlusLifeApplaction.URL + "/fxj_web/#/", Constant.PAGE1_PATH);
        assertEquals(View.GONE, main.findViewById(R.id.includeComSug).getVisibility());
        assertEquals(Collections.singleton("13800000001"), JPushInterface.getTags());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_ly);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, web.getReloadInvocations());

        View empty = main.findViewById(R.id.emptyLayout);
        swipe.setRefreshing(true);
        web.getWebChromeClient().onReceivedTitle((WebWin) main.findViewById(R.id.webwin), "PlusLife");
        assertEquals(View.GONE, empty.getVisibility());
        assertFalse(swipe.isRefreshing());
        web.getWebChromeClient().onReceivedTitle((WebWin) main.findViewById(R.id.webwin), "找不到网页");
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        assertEquals(2, web.getReloadInvocations());
    }

    @Test
    public void webPageShowsItsAppTitleOrNoBar() {
        WebActivity titled = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("uri", PAGE + "?appTitle=Hello")).setup().get();
        assertEquals("Hello", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(PAGE + "?appTitle=Hello", web(titled).getLastLoadedUrl());
        ((ViewGroup) titled.findViewById(R.id.includeComSug)).getChildAt(0).performClick();
        assertTrue(titled.isFinishing());

        WebActivity plain = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("uri", PAGE)).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.includeComSug).getVisibility());
        assertEquals(View.GONE, plain.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void bridgeCallsDoWhatThePageAsks() throws Exception {
        UserBean.setToken("token-1");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("uri", PAGE)).setup();
        WebActivity page = controller.get();
        AndroidJSInterface app = app(page);
        ShadowWebView web = web(page);

        app.push("标题", PAGE);
        Intent pushed = shadowOf(page).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals(PAGE + "?appTitle=" + Uri.encode("标题"), pushed.getStringExtra("uri"));
        assertEquals("token-1", app.getAccessToken());
        app.setWebCash("k", "v");
        assertEquals("v", app.getWebCash("k"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) page.findViewById(R.id.swipe_ly);
        app.stopSwipeRefresh();
        assertFalse(swipe.isEnabled());
        app.resumeSwipeRefresh();
        assertTrue(swipe.isEnabled());
        fromBridgeThread(() -> app.showTip("好"));
        assertEquals("好", ShadowToast.getTextOfLatestToast());
        fromBridgeThread(app::refresh);
        app.setIsRefresh(true);
        controller.pause().resume();
        assertEquals(2, web.getReloadInvocations());
        controller.pause().resume();
        assertEquals(2, web.getReloadInvocations());

        fromBridgeThread(() -> app.alert("t", "m", "取消", "确定", "cb(%@)"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("javascript:cb(1)", web.getLastLoadedUrl());
        fromBridgeThread(() -> app.alert("t", "m", "取消", "", "cb(%@)"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("javascript:cb(0)", web.getLastLoadedUrl());

        app.toLogin();
        assertEquals(LoginActivity.class.getName(), started(page));
        assertEquals("", UserBean.getToken());
        assertTrue(page.isFinishing());

        WebActivity other = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("uri", PAGE)).setup().get();
        app(other).popToRoot();
        assertTrue(other.isFinishing());
    }

    @Test
    public void photoReachesThePageOnce() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        app(main).openPhoto("cb");
        ShadowActivity.IntentForResult toPhoto = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Constant.PHOTO_REQUESTCODE, toPhoto.requestCode);
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, toPhoto.intent).setup().get();
        Intent camera = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(photo.getCacheDir(), output.getLastPathSegment()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(photo.isFinishing());
        assertEquals(Constant.REQUEST_CODE_PHOTOGRAPH, shadowOf(photo).getResultCode());

        shadowOf(main).receiveResult(toPhoto.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        ShadowWebView web = web(main);
        while (!web.getLastLoadedUrl().startsWith("javascript:")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        String url = web.getLastLoadedUrl();
        assertTrue(url.startsWith("javascript:cb('") && url.endsWith("')"));
        byte[] jpeg = Base64.decode(url.substring(15, url.length() - 2), Base64.DEFAULT);
        assertEquals(40, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
        ((WebWin) main.findViewById(R.id.webwin)).loadUrl("about:blank");
        idle();
        assertEquals("about:blank", web.getLastLoadedUrl());
    }

    @Test
    public void cancelledCaptureJustFinishes() {
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("JScript", "cb")).setup().get();
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(photo.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(photo).getResultCode());
    }

    @Test
    public void compressionHalvesLargePhotosUntilTheLongSideFits() throws Exception {
        File file = File.createTempFile("large", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(3000, 1500, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Bitmap bitmap = Bimp.Compression(file.getPath());
        assertEquals(750, bitmap.getWidth());
        assertEquals(375, bitmap.getHeight());
    }

    @Test
    public void jumpUtilOpensTheScreenThePathNames() {
        Activity c = Robolectric.setupActivity(Activity.class);
        JumpUtil.push(c, PAGE);
        assertEquals(WebActivity.class.getName(), started(c));
        JumpUtil.push(c, "pluslife://?mode=2");
        assertEquals(SettingActivity.class.getName(), started(c));
        JumpUtil.jpush(c, "pluslife://?mode=9");
        Intent main = shadowOf(c).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        JumpUtil.push(c, "pluslife:mode=2");
        assertNull(started(c));
        JumpUtil.push(c, "pluslife://?mode=1");
        assertEquals(LoginActivity.class.getName(), started(c));
        assertFalse(UserBean.getUserType());
        JumpUtil.push(c, PAGE);
        Intent login = shadowOf(c).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("jPush", false));
    }

    @Test
    public void settingsSwitchPushOnAndOff() {
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        Switch push = (Switch) setting.findViewById(R.id.sw_push);
        assertTrue(push.isChecked());
        push.performClick();
        assertEquals(0, UserBean.getPushState());
        assertTrue(JPushInterface.isPushStopped(setting));
        push.performClick();
        assertEquals(1, UserBean.getPushState());
        assertFalse(JPushInterface.isPushStopped(setting));
        ((ViewGroup) setting.findViewById(R.id.includeComSug)).getChildAt(0).performClick();
        assertTrue(setting.isFinishing());
    }
}
