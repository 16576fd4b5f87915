/*
 * Pulls arrays out of server JSON objects. One method splits dictionary items into parallel id and
 * name lists, and the others parse each element into an object with a shared Gson instance. The
 * String overload parses the text first and then hands off to the JSONObject overload.
 */
package com.teltavia.wuxi.conversation.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 从服务端返回的 JSON 中取列表。
 */
public class JsonUtil {

    /**
     * One instance is shared by all calls, since Gson keeps no state between fromJson calls.
     */
    private static final Gson GSON = new Gson();

    /**
     * 读取 data[key] 字典数组，把每项的 id 和名称依次追加到 ids、names（两者下标对应）。
     * id 取 id（没有时取 code），名称取 name（没有时取 title）；缺少数组时不改动列表。
     */
    public static void getDictionaryListObject(List<String> ids, List<String> names, JSONObject data, String key) {
        // Null inputs return at once and leave both lists untouched, without throwing.
        if (data == null || ids == null || names == null) {
            return;
        }
        JSONArray array = data.optJSONArray(key);
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not objects are skipped for both lists, so ids and names keep
            // equal length.
            if (item == null) {
                continue;
            }
            // has() tests whether the key exists, so a present but empty id still wins over code.
            // The same holds for name over title.
            String id = item.has("id") ? item.optString("id") : item.optString("code");
            String name = item.has("name") ? item.optString("name") : item.optString("title");
            ids.add(id);
            names.add(name);
        }
    }

    /**
     * 把 data[key] 数组按 clazz 解析成列表；没有该数组或解析失败返回空列表
     */
    public static <T> List<T> getListObject(Class<T> clazz, JSONObject data, String key) {
        List<T> list = new ArrayList<T>();
        if (data == null) {
            return list;
        }
        JSONArray array = data.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // JSONObject.NULL is a sentinel object, not Java null, so JSON null elements need this
            // separate check.
            if (item == null || item == JSONObject.NULL) {
                continue;
            }
            try {
                // Each element is re-serialized and parsed alone. A bad element is logged and
                // dropped without losing the others.
                T value = GSON.fromJson(item.toString(), clazz);
                if (value != null) {
                    list.add(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * 同上，先把 json 字符串解析为对象；字符串无效时返回空列表
     */
    public static <T> List<T> getListObject(Class<T> clazz, String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<T>();
        }
        try {
            // Invalid JSON text throws here and falls to the catch, which returns an empty list.
            return getListObject(clazz, new JSONObject(json), key);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        }
    }
}
