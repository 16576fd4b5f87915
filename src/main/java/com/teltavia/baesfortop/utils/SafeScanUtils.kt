/*
 * Guards the running app against debugging. A debuggable build exits at once. Otherwise a
 * background thread polls this process's status file about once a second and exits the app when a
 * tracer shows up. checkDebuggableInNotDebugModel starts the guard, and isUnderTraced is the
 * single check that it repeats.
 */
package com.teltavia.baesfortop.utils

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

/**通过TracerPid检测是否被调试*/
object SafeScanUtils {

    fun checkDebuggableInNotDebugModel() {
        if (AppUtils.isAppDebug()) {
            ToastUtils.showLong("已被动态调试,app即将退出")
            Thread.sleep(1000)
            LogUtils.i("已被动态调试,app即将退出")
            AppUtils.exitApp()
            return
        }
        // Captured by the thread below and set false only after exitApp, which ends the loop.
        var isRunning = true
        /**一秒钟进入一次检测*/
        Thread(Runnable {
            while (isRunning) {
                if (!isUnderTraced()) {//不是动态调试
                    LogUtils.i("安全且非动态调试")
                    Thread.sleep(1000)
                } else {//是动态调试
                    LogUtils.i("已被动态调试,app即将退出")
                    //退出app
                    Thread.sleep(1000)
                    AppUtils.exitApp()
                    isRunning = false
                }
            }
        },"SafeGuardThread").start()
    }

    /**
     * 检查tracePid状态
     */
    internal fun isUnderTraced(): Boolean {
        // Reads the TracerPid line, e.g. "TracerPid:\t0", which splits into two parts and parses
        // to 0, giving false; any nonzero id gives true. Lines that do not split into exactly two
        // parts are skipped, and read or number errors are printed and treated as not traced.
        val status_path = "/proc/" + android.os.Process.myPid() + "/status"
        val f = File(status_path)
        try {
            val br = BufferedReader(FileReader(f))
            var l: String = ""
            while (br.readLine()?.also { l = it } != null) {
                if (l.contains("TracerPid")) {
                    val ss = l.split(":")
                    if (ss.size == 2) {
                        if (ss[1].trim().toInt() != 0) {
                            return true;
                        }
                    }
                }
            }
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
