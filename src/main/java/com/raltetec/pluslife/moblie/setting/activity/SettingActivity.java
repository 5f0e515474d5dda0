/*
 * Shows a push switch set from the stored push state and, on each toggle, saves 1 or 0 and resumes
 * or stops JPush for the application context.
 */
package com.raltetec.pluslife.moblie.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.raltetec.pluslife.R;
import com.raltetec.pluslife.moblie.common.activity.BaseActivity;
import com.raltetec.pluslife.moblie.common.biz.UserBean;

/**
 * 设置：推送开关（1 开，0 关）
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.setting);
        Switch swPush = (Switch) findViewById(R.id.sw_push);
        // The state is applied before the listener is attached, so opening the screen saves
        // nothing and makes no push call; AppTest shows an untouched store reads 1, so the switch
        // starts on.
        swPush.setChecked(UserBean.getPushState() == 1);
        swPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserBean.setPushState(isChecked ? 1 : 0);
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }
            }
        });
    }

    /**
     * 返回键回调
     */
    public void onBackClick(View v) {
        // Closes only this screen.
        finish();
    }
}
