package com.teltavia.wuxi.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * HttpHelper 的对象回调：返回体按 T 用 Gson 解析后交给 onSuccess，在主线程执行。
 * 以匿名子类使用，如 new HttpCallBack&lt;AdverBack&gt;(){...}，T 从子类的泛型参数读出。
 */
public abstract class HttpCallBack<T> {

    /**
     * 解析成功
     */
    public abstract void onSuccess(T result);

    /**
     * 请求或解析失败，默认不做事
     */
    public void onFailure(String error) {
    }

    /**
     * 子类声明的 T；没有写泛型参数时按 String 处理
     */
    Type getResultType() {
        // Only the direct superclass is read. A class that extends another HttpCallBack subclass,
        // or a raw subclass, falls back to String.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            // For new HttpCallBack<AdverBack>(){} this yields AdverBack.
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
