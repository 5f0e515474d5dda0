/*
 * Converts between Maps and org.json objects, walking nested values recursively in Json2Map.
 */
package com.raltetec.pluslife.moblie.volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JSONHelper {

    public static String Map2Json(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /**
     * JSON 转 Map，对象转为 Map，数组转为 List
     */
    public static Map<String, Object> Json2Map(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // HashMap keeps no key order.
            map.put(key, toJava(object.get(key)));
        }
        return map;
    }

    private static Object toJava(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return Json2Map((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null; strings, numbers and booleans pass through unchanged.
        // For example {"a":[1,{"b":null}]} gives a map whose "a" is a List holding 1 and a Map
        // with b mapped to null.
        return value == JSONObject.NULL ? null : value;
    }
}
