/*
 * Holds app-wide request codes and server URLs. Each endpoint appends a "method=" query parameter
 * to PATH, which already ends in "?". For example, GET_VERIFICATION_CODE becomes URL +
 * "/archSQ/entry/appWeb.do?method=init".
 */
package com.raltetec.pluslife.moblie.constants;

import com.raltetec.pluslife.moblie.app.PlusLifeApplaction;

public class Constant {

	public final static int PHOTO_REQUESTCODE = 5;
	public final static int REQUEST_CODE_PHOTOGRAPH = 99;

	/**
	 * 网络交互
	 */
	public final static String PATH = PlusLifeApplaction.URL + "/archSQ/entry/appWeb.do?";
	/**
	 * This field is not final, so it can be reassigned at runtime, unlike the other URLs.
	 */
	public static String PAGE1_PATH = PlusLifeApplaction.URL + "/fxj_web/#/";
	
	/** 用户获取验证码 */
	public final static String GET_VERIFICATION_CODE = PATH + "method=init";
	/** 用户使用密码登录 */
	public final static String LOGIN_BY_PASSWORD = PATH + "method=init";

	/** 版本更新 */
	public final static String VERSION_UPDATE = PATH + "method=version";

}
