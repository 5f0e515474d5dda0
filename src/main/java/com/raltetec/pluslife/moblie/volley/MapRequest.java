/*
 * Volley request that sends an optional JSON object as a UTF-8 body and parses the answer into
 * nested Maps and Lists with JSONHelper; parse failures go to the error listener and successful
 * maps to the listener.
 */
package com.raltetec.pluslife.moblie.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 发送 JSON 请求体（可为空），把 JSON 应答解析成 Map
 */
public class MapRequest extends Request<Map<String, Object>> {
    private static final String CHARSET = "utf-8";

    private final JSONObject body;
    private final Response.Listener<Map<String, Object>> listener;

    public MapRequest(int method, String url, JSONObject body,
                      Response.Listener<Map<String, Object>> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.body = body;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + CHARSET;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body returns null, so the request goes without a body.
            return body == null ? null : body.toString().getBytes(CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<Map<String, Object>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, falling back to utf-8 when none is
            // given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, CHARSET));
            // The top-level answer must be a JSON object; an array or other text throws
            // JSONException and becomes a ParseError. Cache headers come from the response.
            return Response.success(JSONHelper.Json2Map(new JSONObject(json)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(Map<String, Object> response) {
        listener.onResponse(response);
    }
}
