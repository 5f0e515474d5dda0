/*
 * Fetches version information: versionUpdate sends a parameterless GET to Constant.VERSION_UPDATE
 * and passes the result to the caller's callback.
 */
package com.raltetec.pluslife.moblie.main.biz;

import com.raltetec.pluslife.moblie.constants.Constant;
import com.raltetec.pluslife.moblie.volley.VolleyUtil;

public class MainHttpBiz {

    static String url = Constant.VERSION_UPDATE;

    public static void versionUpdate(VolleyUtil.ResponseCallBack handleResponse) {
        VolleyUtil.getInstance().get(url, null, handleResponse);
    }
}
