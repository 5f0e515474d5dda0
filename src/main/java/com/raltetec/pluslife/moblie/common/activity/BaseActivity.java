package com.raltetec.pluslife.moblie.common.activity;

import android.app.Activity;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends Activity {

}
