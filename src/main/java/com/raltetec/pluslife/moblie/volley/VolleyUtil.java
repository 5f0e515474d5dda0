/*
 * Sends HTTP requests through one shared Volley queue and reports every outcome to a
 * ResponseCallBack as a map plus an int code. The public get and post methods go through request,
 * which checks connectivity first. sendRequest then builds a MapRequest, placing parameters either
 * in the URL (replaceUrlParam) or in a JSON body. addRequestToQueue sets timeout and tag before
 * queuing. Failures are turned into maps by error() or errorNetwork(), using the configurable
 * errCode/errInfo keys.
 */
package com.raltetec.pluslife.moblie.volley;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.raltetec.pluslife.moblie.volley.net.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyUtil {

    protected static final String TAG = VolleyUtil.class.getSimpleName();

    /**
     * These select how sendRequest places the parameters: URL substitutes them into or appends
     * them to the URL, while JSON turns the map into the request body.
     */
    private static final int URL = 0;
    private static final int JSON = 1;

    private static VolleyUtil volleyUtil = null;
    private RequestQueue mQueue = null;
    private boolean isDebug = false;
    /**
     * These are the key names that error() and errorNetwork() use for their code and message; the
     * three-argument initRequestQueue replaces them.
     */
    private String errCode = "errCode";
    private String errInfo = "errInfo";
    private HashMap<String, String> mHeader;
    private Context mContext;

    /**
     * The instance is created lazily on first call. initRequestQueue must run before any request,
     * because mQueue and mContext are only set there.
     */
    public static VolleyUtil getInstance() {
        if (null == volleyUtil) {
            volleyUtil = new VolleyUtil();
        }
        return volleyUtil;
    }

    public void initRequestQueue(Context context) {
        this.mContext = context;
        mQueue = Volley.newRequestQueue(context);
    }

    public void initRequestQueue(Context context, String errCode, String errInfo) {
        this.mContext = context;
        mQueue = Volley.newRequestQueue(context);
        this.errCode = errCode;
        this.errInfo = errInfo;
    }


    public void setHeader(HashMap<String, String> mHeader) {
        this.mHeader = mHeader;
    }

    public void enableDebug() {
        isDebug = true;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public RequestQueue get(String url, Map<String, Object> params, final ResponseCallBack responseCallBack) {
        return request(url, Request.Method.GET, params, null, responseCallBack, URL, null);
    }

    public RequestQueue post(String url, Map<String, Object> params, final ResponseCallBack responseCallBack) {
        return request(url, Request.Method.POST, params, null, responseCallBack, JSON, null);
    }

    /**
     * This uses the URL action with null params, so replaceUrlParam returns the URL unchanged and
     * the given object becomes the body.
     */
    public RequestQueue post(String url, JSONObject params, final ResponseCallBack responseCallBack) {
        return request(url, Request.Method.POST, null, params, responseCallBack, URL, null);
    }

    /**
     * When offline, isConnected has already called back with -2 and nothing is queued. Either way
     * the shared queue is returned. Public callers pass a null tag.
     */
    private RequestQueue request(String url, int type, Map<String, Object> params, JSONObject jsonObject, final ResponseCallBack responseCallBack, int action, String tag) {
        if (!isConnected(responseCallBack))
            return mQueue;
        MapRequest request = sendRequest(type, url, params, jsonObject, responseCallBack, action);
        addRequestToQueue(request, tag);
        return mQueue;
    }

    private MapRequest sendRequest(int type, String url, Map<String, Object> params, JSONObject jsonObject, final ResponseCallBack responseCallBack, int action) {
        String url1 = url;
        JSONObject object = null;

        switch (action) {
            case URL:
                url1 = replaceUrlParam(url, params);
                break;
            case JSON:
                // If parsing fails, the exception is only printed and object stays null.
                String json = JSONHelper.Map2Json(params);
                try {
                    object = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // A caller-supplied JSONObject takes precedence over one derived from the map.
        object = jsonObject != null ? jsonObject : object;

        MapRequest request = new MapRequest(type, url1, object,
                new Response.Listener<Map<String, Object>>() {
                    @Override
                    public void onResponse(Map<String, Object> stringObjectMap) {
                        // The code stays -1 for a null response map. Otherwise the literal
                        // "errCode" entry is parsed; an absent entry becomes "null" and parseInt
                        // throws NumberFormatException.
                        int result = -1;
                        if (stringObjectMap != null)
                            result = Integer.parseInt(String.valueOf(stringObjectMap.get("errCode")));

                        if (null != responseCallBack) {
                            responseCallBack.handleResponse(stringObjectMap, result);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (isDebug) {
                    Log.e(VolleyUtil.class.getName(), "Volley onErrorResponse = " + volleyError.getMessage());
                }

                if (null != responseCallBack) {
                    // Every Volley error reaches the callback as the error() map with code -1,
                    // whatever its cause.
                    responseCallBack.handleResponse(error(), -1);
                }
            }
        });
        return request;
    }

    /**
     * 添加请求
     */
    private RequestQueue addRequestToQueue(Request request, String tag) {
        // The policy uses a 60000 ms timeout, zero retries and a backoff multiplier of 1.0. The
        // override makes it report 2 as its current retry count.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f) {
            @Override
            public int getCurrentRetryCount() {
                return 2;
            }
        });
        // Untagged requests share the "CLEAR_ALL" tag.
        request.setTag(tag == null ? "CLEAR_ALL" : tag);
        mQueue.add(request);
        return mQueue;
    }

    private Map<String, Object> error() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The code is stored as a String, while the int code is passed separately to the callback.
        map.put(errCode, "-1");
        map.put(errInfo, "连接异常");
        return map;
    }

    private Map<String, Object> errorNetwork() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(errCode, "-2");
        map.put(errInfo, "没有连接到网络");
        return map;
    }

    /**
     * Keys containing both braces replace that literal text in the URL; other keys are appended in
     * map iteration order. For example, "h/a/{id}" with {"{id}":5, "p":"x y"} gives "h/a/5?p=x+y".
     */
    private String replaceUrlParam(String url, Map<String, Object> params) {
        if (null != params) {
            StringBuilder append = null;
            Set<Map.Entry<String, Object>> entries = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                // An entry with a null key or value is logged and skipped, not sent.
                if (null != entry && null != entry.getKey() && null
                        != entry.getValue()) {
                    String key = entry.getKey();
                    String value = encode(String.valueOf(entry.getValue()));
                    if (key.contains("{") && key.contains("}"))
                        url = url.replace(key, value);
                    else {
                        if (null == append) append = new StringBuilder();
                        append.append("&").append(key).append("=").append(value);
                    }
                } else
                    Log.e(TAG, "HTTP请求参数有null值");
            }
            if (append != null && append.length() > 0) {
                String p;
                // If the URL has no "?", the leading "&" of the appended string becomes "?".
                // Otherwise the pairs simply extend the existing query.
                if (url.indexOf("?") > -1 && url.indexOf("?") < url.length())
                    p = append.toString();
                else
                    p = append.replace(0, 1, "?").toString();
                url += p;
            }
        }
        return url;
    }

    /**
     * Returns an empty string if UTF-8 encoding throws. URLEncoder encodes spaces as "+".
     */
    public static String encode(String value) {
        String encoder = "";
        try {
            encoder = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encoder;
    }

    public interface ResponseCallBack {
        public void handleResponse(Map<String, Object> response, int code);
    }

    /**
     * No request is built when offline; the callback gets the errorNetwork() map with code -2.
     */
    private boolean isConnected(ResponseCallBack responseCallBack) {
        if (!NetworkUtil.isConnectedNet(mContext)) {
            if (responseCallBack != null)
                responseCallBack.handleResponse(errorNetwork(), -2);
            return false;
        }
        return true;
    }
}
