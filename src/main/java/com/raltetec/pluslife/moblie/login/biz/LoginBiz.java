/*
 * Static wrappers that send login and verification-code requests. Each method hands the caller's
 * parameter map and callback straight to the shared VolleyUtil instance as a POST, so the result
 * arrives later through ResponseCallBack rather than as a return value.
 */
package com.raltetec.pluslife.moblie.login.biz;

import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.volley.VolleyUtil;

import java.util.Map;

public class LoginBiz {

    public static void login(Map<String, Object> params, VolleyUtil.ResponseCallBack handleResponse) {
        VolleyUtil.getInstance().post(Constant.LOGIN_BY_PASSWORD, params, handleResponse);
    }

    public static void getSmsVerifyCode(Map<String, Object> params, VolleyUtil.ResponseCallBack handleResponse) {
        VolleyUtil.getInstance().post(Constant.GET_VERIFICATION_CODE, params, handleResponse);
    }

    public static void getVoiceVerifyCode(Map<String, Object> params, VolleyUtil.ResponseCallBack handleResponse) {
        VolleyUtil.getInstance().post("", params, handleResponse);
    }
}
