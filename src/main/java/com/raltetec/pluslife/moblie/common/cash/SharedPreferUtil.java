/*
 * Key-value storage over one private SharedPreferences file whose name each subclass supplies;
 * initSharePrefs must run before any put, get or clear, since all of them use the preferences it
 * opens.
 */
package com.raltetec.pluslife.moblie.common.cash;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存储基类，子类给出文件名
 */
public abstract class SharedPreferUtil {

	private SharedPreferences sharedPreferences;

	protected abstract String shareName();

	public void initSharePrefs(Context context) {
		sharedPreferences = context.getSharedPreferences(shareName(), Context.MODE_PRIVATE);
	}

	/**
	 * commit writes synchronously, so the value is on disk when the call returns; each put opens
	 * its own editor.
	 */
	public void putValue(String key, String value) {
		sharedPreferences.edit().putString(key, value).commit();
	}

	public void putValue(String key, int value) {
		sharedPreferences.edit().putInt(key, value).commit();
	}

	public void putValue(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).commit();
	}

	public String getValue(String key, String defValue) {
		return sharedPreferences.getString(key, defValue);
	}

	public int getValue(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public boolean getValue(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}

	public void clear() {
		sharedPreferences.edit().clear().commit();
	}
}
