/*
 * Builds one OkHttp client with connection-failure retry and 30-second connect, read and write
 * timeouts, and sends GET requests through it. Both public methods build a request and pass it to
 * doAsync, which enqueues it, so results arrive only through the caller's Callback on an OkHttp
 * worker thread. Callers reach the client through the lazily created companion instance.
 */
package com.teltavia.update.util

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class HttpUtil {

    private val mOkHttpClient: OkHttpClient

    constructor() {
        mOkHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .build()
    }

    companion object {
        private const val CONNECT_TIMEOUT = 30L
        private const val READ_TIMEOUT = 30L
        private const val WRITE_TIMEOUT = 30L

        /**
         * The getter creates the instance on first read and checks again inside the class lock, so
         * two threads that both pass the first check still build only one HttpUtil.
         */
        var instance: HttpUtil? = null
            get() {
                if (field == null) {
                    synchronized(HttpUtil::class.java) {
                        if (field == null) {
                            field = HttpUtil()
                        }
                    }
                }
                return field
            }

    }

    /**
     * 根据Range下载文件
     */
    @Throws(IOException::class)
    fun downloadFileByRange(url: String, startIndex: Long, endIndex: Long, callback: Callback) {
        // 开始下载
        val request = Request.Builder()
            .header("RANGE", "bytes=$startIndex-$endIndex")
            .addHeader("Connection", "close")
            .url(url)
            .build()
        // Range bounds are inclusive at both ends: startIndex 0 and endIndex 99 ask for 100 bytes.
        doAsync(request, callback)
    }

    /**
     * 获取文件的大小
     */
    @Throws(IOException::class)
    fun getContentLength(url: String, callback: Callback) {
        // This is a plain GET, not HEAD, so the callback must take the size from the response, for
        // example its Content-Length header.
        val request = Request.Builder()
            .addHeader("Connection", "close")
            .url(url)
            .build()
        doAsync(request, callback)
    }

    @Throws(IOException::class)
    private fun doAsync(request: Request, callback: Callback) {
        // enqueue returns at once, and the callback owns the Response and must close its body.
        mOkHttpClient.newCall(request).enqueue(callback)
    }

    @Throws(IOException::class)
    private fun doSync(request: Request): Response {
        // execute blocks the calling thread until the response arrives, and the caller must close
        // the returned Response.
        val response = mOkHttpClient.newCall(request).execute()
        return response
    }
}
