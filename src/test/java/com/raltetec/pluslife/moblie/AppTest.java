/*
 * Robolectric tests that check app start-up from the manifest, the guide pages, JPush tag retry,
 * the device id fallback and the stored user and system values. setUp calls TestServer.dataDir,
 * which on the first call copies stubs/server data to a temp dir, starts StubServer on it and
 * records the dir in a system property, so later tests reuse one server.
 */
package com.raltetec.pluslife.moblie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.common.biz.AppConfig;
import com.raltetec.pluslife.moblie.common.biz.SysBean;
import com.raltetec.pluslife.moblie.common.biz.UserBean;
import com.raltetec.pluslife.moblie.common.cash.UserCash;
import com.raltetec.pluslife.moblie.common.util.SystemInfoUtil;
import com.raltetec.pluslife.moblie.guide.activity.GuideActivity;
import com.raltetec.pluslife.moblie.jpush.JPushTag;
import com.raltetec.pluslife.moblie.login.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

/** The app's start from the manifest (with the server stand-in running), its guide and its stored values. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void setUp() throws Exception {
        TestServer.dataDir();
    }

    @Test
    public void appStartsFromManifest() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof PlusLifeApplaction);
        // Robolectric builds the application named in the manifest, so its start-up code has
        // already run when these checks read its results.
        assertEquals(app.getString(R.string.server_url), PlusLifeApplaction.URL);
        assertEquals(AppConfig.IS_DEBUG, JPushInterface.isDebugMode());
        assertTrue(JPushInterface.isInitialized());
        assertEquals("1.0.0", SystemInfoUtil.getVersionName(app));
    }

    @Test
    public void guidePagesToLogin() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        // Pages 1 to 3 are selected without animation and the looper idled so each page's fragment
        // is created, including the last one holding btnStart.
        for (int page = 1; page < 4; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        guide.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The last page's finish listener has closed the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void pushTagsReachThePushServiceAndRetryAfterTimeout() throws Exception {
        Set<String> tags = Collections.singleton("13800000003");
        JPushTag.setTag(tags);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tags, JPushInterface.getTags());

        // The callback is a private static field, read by reflection to feed it a result by hand.
        Field field = JPushTag.class.getDeclaredField("mTagsCallback");
        field.setAccessible(true);
        // Result 6002 with a second tag set must be retried after 60 seconds on the main looper:
        // at 59 s the first set is still in place, one second later the second set has been
        // applied.
        Set<String> retried = Collections.singleton("13800000002");
        ((TagAliasCallback) field.get(null)).gotResult(6002, null, retried);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(tags, JPushInterface.getTags());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(retried, JPushInterface.getTags());
    }

    @Test
    public void deviceIdIsEmptyWhenTheDeviceHasNone() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // With the permission granted but no id from the TelephonyManager, getDeviceID returns an
        // empty string rather than null.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
        assertEquals("", SystemInfoUtil.getDeviceID(app));
    }

    @Test
    public void storedValuesReadBackWithTheirDefaults() {
        // Defaults expected from an untouched store: empty account, user type false, push state 1,
        // null content, empty update info, version code -1.
        assertEquals("", UserBean.getAccount());
        assertFalse(UserBean.getUserType());
        assertEquals(1, UserBean.getPushState());
        assertNull(SysBean.getContent("k"));
        assertEquals("", SysBean.getUpdateInfo());
        assertEquals(-1, SysBean.getVersionCode());

        UserBean.setAccount("13800000001");
        UserBean.setUserType(true);
        UserBean.setPushState(0);
        SysBean.setContent("k", "v");
        SysBean.setVersionCode(3);
        Context app = RuntimeEnvironment.getApplication();
        // Values are read back through raw SharedPreferences, which ties UserBean to the file
        // Setting and SysBean to SysCash.
        assertEquals("13800000001", app.getSharedPreferences("Setting", 0).getString("account", null));
        assertEquals("v", app.getSharedPreferences("SysCash", 0).getString("k", null));
        assertTrue(UserBean.getUserType());
        assertEquals(0, UserBean.getPushState());
        assertEquals(3, SysBean.getVersionCode());

        // Clearing UserCash empties the Setting file only; SysCash content survives.
        UserCash.getInstance().clear();
        assertEquals("", UserBean.getAccount());
        assertEquals("v", SysBean.getContent("k"));
    }
}
