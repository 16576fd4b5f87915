/*
 * Retrofit asks this factory about each interface method's return type. It claims only those whose
 * raw type is LifeCall and returns null for the rest. Each Call it adapts is wrapped in a
 * LifeCallImpl together with the Retrofit callback executor.
 */
package com.teltavia.basecomponet.http

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets request interfaces return LifeCall<T>; other return types are left to Retrofit.
 */
class LifeCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != LifeCall::class.java) return null
        // The type argument becomes the body type, so LifeCall<CustomResponse<X>> has its body
        // parsed as CustomResponse<X>.
        val responseType = getParameterUpperBound(0, returnType as ParameterizedType)
        return object : CallAdapter<Any, LifeCall<Any>> {
            override fun responseType(): Type = responseType

            override fun adapt(call: Call<Any>): LifeCall<Any> = LifeCallImpl(call, retrofit.callbackExecutor())
        }
    }

    companion object {
        /**
         * The factory holds no state, so one shared instance serves every Retrofit.
         */
        private val instance = LifeCallAdapterFactory()

        fun getInstance() = instance
    }
}
