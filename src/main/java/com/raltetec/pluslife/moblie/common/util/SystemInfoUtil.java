/*
 * Static helpers that read device details from a Context: the app's version name through the
 * PackageManager, and the telephony device ID through TelephonyManager. Neither method keeps any
 * state between calls.
 */
package com.raltetec.pluslife.moblie.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 
* @ClassName: SystemInfoUtil 
* @Description: TODO(获取设备的一些信息) 
 */
public class SystemInfoUtil {
	/**
	 * 
	* @Title: getVersionName 
	* @Description: TODO(获取版本信息) 
	* @param context
	* @return String
	 */
	public static String getVersionName(Context context){
		// This fallback is returned when context or the package manager is null, when no package
		// info comes back, or when the package name is not found.
		String version = "beta";
		if(context!=null){
			try {
				PackageManager pm = context.getPackageManager();
				if(pm!=null){
					PackageInfo packInfo = pm.getPackageInfo(context.getPackageName(), 0);
					if(packInfo!=null){
						version = packInfo.versionName;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return version;
	}
	
	/**
	 * 
	* @Title: getDeviceID 
	* @Description: TODO(获取设备id) 
	* @param context
	* @return String
	 */
	public static String getDeviceID(Context context){
		// Unlike getVersionName, this method does not check context, so context must be non-null.
		// A null or empty device ID is returned as an empty string.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceID = tm.getDeviceId();
		if(TextUtils.isEmpty(deviceID)){
			deviceID = "";
		}
		return deviceID;
	}
}
