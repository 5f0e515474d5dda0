/*
 * Robolectric tests that drive LoginActivity through its package-visible views and fields against
 * the StubServer started by TestServer.dataDir. Local checks and the countdown run on the main
 * looper, so click idles it after each tap; server answers arrive from other threads, so
 * awaitToast and idleUntil poll the looper for up to 10 seconds until the expected toast or
 * started activity appears.
 */
package com.raltetec.pluslife.moblie.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.raltetec.pluslife.moblie.TestServer;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.main.activity.MainActivity;
import com.raltetec.pluslife.moblie.web.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.dataDir();
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    private void click(View view) {
        view.performClick();
        // Runs anything the click posted to the main looper before the test checks state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void awaitToast(String text) throws InterruptedException {
        TestServer.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertCounting(String text, boolean counting) {
        // While counting both code buttons are disabled, otherwise both are enabled.
        for (View view : new View[]{activity.tvGetVerificationCode, activity.tvVoiceCode}) {
            assertEquals(!counting, view.isEnabled());
        }
        assertEquals(text, activity.tvGetVerificationCode.getText().toString());
    }

    @Test
    public void smsCodeIsSentAndBothButtonsCountDown() throws Exception {
        activity.etPhone.setText("13800000001");
        click(activity.tvGetVerificationCode);
        awaitToast("发送验证码成功");
        // Once the success toast appears, both buttons show the same 60-second text.
        assertCounting("60秒后重新获取", true);
        assertEquals("60秒后重新获取", activity.tvVoiceCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertCounting("59秒后重新获取", true);
        // 61 seconds in all run the count out, after which both buttons are enabled and show their
        // normal labels again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertCounting("获取验证码", false);
        assertEquals("语音验证码", activity.tvVoiceCode.getText().toString());
    }

    @Test
    public void smsCodeForUnknownAccountToastsTheAnswerAndMtypeAlternates() throws Exception {
        activity.etPhone.setText("13900000000");
        click(activity.tvGetVerificationCode);
        // mtype is already "2" right after the first click and turns back to "1" on the second, so
        // it alternates with each tap.
        assertEquals("2", activity.mtype);
        awaitToast("账号不存在");
        click(activity.tvGetVerificationCode);
        assertEquals("1", activity.mtype);
    }

    @Test
    public void voiceCodeStartsTheCountdownWhichStopsWithTheScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
        activity.etPhone.setText("13800000002");
        click(activity.tvVoiceCode);
        // The countdown is checked right after the click with no server wait, so the voice request
        // starts it at once.
        assertCounting("60秒后重新获取", true);
        controller.pause().stop().destroy();
        // No assertion follows: the test passes if the ticks still pending after destroy throw
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void phoneIsCheckedBeforeAnyCode() {
        click(activity.tvVoiceCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the format check, so no request is sent, the buttons stay enabled and
        // mtype stays "1".
        activity.etPhone.setText("1380000000");
        click(activity.tvGetVerificationCode);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertCounting("获取验证码", false);
        assertEquals("1", activity.mtype);
    }

    @Test
    public void loginModeSwitchesBetweenCodeAndPassword() {
        // Each tap toggles between code and password mode; password mode hides both code buttons.
        click(activity.tvLoginMode);
        assertEquals("密码", activity.tvLoginMode.getText().toString());
        assertEquals("请输入密码", activity.etVerifyCodeOrpwd.getHint().toString());
        assertEquals(View.GONE, activity.tvGetVerificationCode.getVisibility());
        assertEquals(View.GONE, activity.tvVoiceCode.getVisibility());
        click(activity.tvLoginMode);
        assertEquals("验证码", activity.tvLoginMode.getText().toString());
        assertEquals("请输入验证码", activity.etVerifyCodeOrpwd.getHint().toString());
        assertEquals(View.VISIBLE, activity.tvGetVerificationCode.getVisibility());
    }

    @Test
    public void loginStoresTheUserSetsThePushTagAndOpensMain() throws Exception {
        // Password login against the server data copied by TestServer.
        click(activity.tvLoginMode);
        activity.etPhone.setText("13800000001");
        activity.etVerifyCodeOrpwd.setText("123456");
        click(activity.btnLogin);
        // Login finishes on another thread, so the test waits until a started activity is
        // recorded.
        TestServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserBean.getUserType());
        assertEquals("13800000001", UserBean.getAccount());
        assertEquals("张小明", UserBean.getUserName());
        assertEquals("三年级二班", UserBean.getClassRoom());
        assertEquals(36, UserBean.getToken().length());
        // A successful login also registers the phone number as a JPush tag.
        assertTrue(JPushInterface.getTags().contains("13800000001"));
    }

    @Test
    public void loginFailuresToastAndStay() throws Exception {
        activity.etPhone.setText("13800000001");
        click(activity.btnLogin);
        // Empty input is caught locally, with a different message for code and password mode.
        assertEquals("请填写收到的验证码", ShadowToast.getTextOfLatestToast());
        click(activity.tvLoginMode);
        click(activity.btnLogin);
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        activity.etVerifyCodeOrpwd.setText("000000");
        click(activity.btnLogin);
        awaitToast("账号或密码错误");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the login stops before any request, so the toast appears at
        // once without waiting.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(activity.btnLogin);
        assertEquals("没有连接到网络", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(UserBean.getUserType());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        // An open WebActivity is built so the test can check that leaving closes it too.
        WebActivity tracked = Robolectric.buildActivity(WebActivity.class,
                new Intent().putExtra("uri", "http://127.0.0.1/x")).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2001 ms lets the two-second window lapse, so the next press starts a new window
        // instead of leaving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // A second press inside the window sends the user to the home screen and finishes both the
        // login screen and the WebActivity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
        assertTrue(tracked.isFinishing());
    }
}
