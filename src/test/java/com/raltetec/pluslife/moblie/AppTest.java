package com.raltetec.pluslife.moblie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;
import com.raltetec.pluslife.moblie.guide.activity.GuideActivity;
import com.raltetec.pluslife.moblie.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void appStartsFromManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PlusLifeApplaction);
        assertEquals("http://127.0.0.1:18080", PlusLifeApplaction.URL);
    }

    @Test
    public void guidePagesToLogin() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        guide.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
