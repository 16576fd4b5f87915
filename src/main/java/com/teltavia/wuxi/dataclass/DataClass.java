package com.teltavia.wuxi.dataclass;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Base of the shell's response classes: the server's code and msg, and filling an instance from
 * the reply's JSON.
 */
public class DataClass implements Serializable {

    /** 返回码，"0" 表示成功 */
    @Expose
    public String code;
    /** 服务端提示信息 */
    @Expose
    @SerializedName(value = "msg", alternate = "message")
    public String msg;

    /**
     * Fills this object's @Expose fields from the JSON text; fields the text lacks, and all fields
     * when the text is empty or not valid JSON, keep their values.
     */
    public DataClass getDataClassFromStr(String str) {
        // Returns this, so a new instance can be filled and used in one expression.
        fillFromJson(this, str);
        return this;
    }

    /**
     * Reads the JSON text into the given object itself (only @Expose fields).
     */
    public static <T> T fillFromJson(final T target, String str) {
        // Null or empty text returns the object untouched instead of failing.
        if (target == null || TextUtils.isEmpty(str)) {
            return target;
        }
        try {
            // A new Gson is built per call because the instance creator is bound to this one
            // target.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .registerTypeAdapter(target.getClass(), new InstanceCreator<T>() {
                        @Override
                        public T createInstance(Type type) {
                            return target;
                        }
                    })
                    .create();
            // The result is the target itself, so it is not kept.
            gson.fromJson(str, target.getClass());
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
        }
        return target;
    }
}
