/*
 * Opens a four-page swipe guide: each page fragment receives the screen width in pixels, and the
 * last page gets a listener that closes this activity when it reports it is done.
 */
package com.raltetec.pluslife.moblie.guide.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.guide.fragment.GuideFragment1;
import com.raltetec.pluslife.moblie.guide.fragment.GuideFragment2;
import com.raltetec.pluslife.moblie.guide.fragment.GuideFragment3;
import com.raltetec.pluslife.moblie.guide.fragment.GuideFragment4;

/**
 * 引导页（启动界面）：四页翻页，最后一页进入登录并关闭引导
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        int w = getResources().getDisplayMetrics().widthPixels;
        // The finish listener is attached here, before the pager can show this page; AppTest shows
        // its start button opening LoginActivity and leaving this activity finishing.
        GuideFragment4 last = new GuideFragment4(w);
        last.setFinishListener(new GuideFragment4.FinishListener() {
            @Override
            public void onFinished() {
                finish();
            }
        });
        // The adapter serves these same instances for positions 0 to 3.
        final Fragment[] pages = {new GuideFragment1(w), new GuideFragment2(w), new GuideFragment3(w), last};
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
