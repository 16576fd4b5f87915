/*
 * Provides a hidden screen for switching the server environment and base URLs when the release URL
 * is not in use. start gates entry behind repeated calls. onCreate restores the saved environment
 * into the radio group, and the radio listener updates the pending environment code. The save
 * button wipes stored data, applies any typed URLs, saves the code and relaunches the app. A
 * second button resets the saved URL and environment and relaunches.
 */
package com.teltavia.basecomponet

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.config.Configs
import com.teltavia.basecomponet.service.shellcomponent.ShellService
import com.teltavia.basecomponet.utils.XHLSPUtils
import com.xiaojinzi.component.impl.service.ServiceManager

class ChangeUrlActivity: BaseActivity() {
    companion object {
        const val CLICK_COUNT = 1
        /**
         * Counts calls so far; it lives in the companion, so it survives between screen instances
         * in the same process.
         */
        var num = 0
        fun start(context: Context) {
            val intent = Intent(context, ChangeUrlActivity::class.java)
            if (Configs.getURL() == Configs.RELEASE_URL) return
            // With CLICK_COUNT 1, the first call raises num to 1 and shows 0 remaining; the second
            // call opens the screen and resets num to 0.
            if (num < CLICK_COUNT){
                num++
                ToastUtils.showShort("还有${CLICK_COUNT - num}次进入地址设置页面")
            }
            else {
                context.startActivity(intent)
                num = 0
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_url)
        // This is null without a preference instance and -1 when nothing is saved; neither matches
        // a branch, so no button is checked. These checks run before the radio listener is
        // attached, so they do not change net.
        val netState = XHLSPUtils.getInstance()?.getInt("net_environment_test", -1)
        when (netState) {
            1 -> findViewById<RadioGroup>(R.id.environmentGroup).check(R.id.debugBtn)
            2 -> findViewById<RadioGroup>(R.id.environmentGroup).check(R.id.readyBtn)
            3 -> findViewById<RadioGroup>(R.id.environmentGroup).check(R.id.releaseCandidateBtn)
            4 -> findViewById<RadioGroup>(R.id.environmentGroup).check(R.id.releaseBtn)
            5 -> findViewById<RadioGroup>(R.id.environmentGroup).check(R.id.debugOutBtn)
        }

        // Starts from the stored code (1 when unset) and changes when the user picks another
        // environment; the debugOut choice fills the URL field instead of changing this value.
        var net = netState?.takeIf { it in 1..4 } ?: 1
        findViewById<Button>(R.id.button).setOnClickListener {
            //清空所有数据，重启
            XHLSPUtils.getInstance()?.clear()
            val model = ServiceManager.get(ShellService::class.java)
            model?.clearShellDB()

            val h5Url = findViewById<EditText>(R.id.h5UrlEt).text.toString()

            // A blank field leaves its Configs value untouched; a non-blank one is trimmed first.
            if (!h5Url.isBlank()) {
                Configs.setH5Url(h5Url.trim())
            }
            val url = findViewById<EditText>(R.id.urlEt).text.toString()
            if (!url.isBlank()) {
                Configs.setURL(url.trim())
            }
            XHLSPUtils.getInstance()?.put("net_environment_test", net)
            LogUtils.i("setNetState: $net")
            ToastUtils.showShort("change Url to ------------${Configs.getURL()}           change H5Url to -----------${Configs.getH5Url()}")
            // The relaunch is posted to run one second later, after the toast has been shown.
            Handler().postDelayed({ AppUtils.relaunchApp(true) }, 1000L)

        }
        findViewById<RadioGroup>(R.id.environmentGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.debugBtn -> {
                    net = 1
                }
                R.id.readyBtn -> {
                    net = 2
                }
                R.id.releaseCandidateBtn -> {
                    net = 3

                }
                R.id.releaseBtn -> {
                    net = 4
                }
                // Leaves net unchanged; only the URL field is filled, and it is applied when the
                // save button is pressed.
                R.id.debugOutBtn -> {
                    //直接配URL
                    findViewById<EditText>(R.id.urlEt).setText("http://203.0.113.10:18088/")
                }
            }
        }
        /**重置URl和环境为空*/
        findViewById<Button>(R.id.button2).setOnClickListener {
            XHLSPUtils.getInstance()?.put("url_for_test", "")
            XHLSPUtils.getInstance()?.put("net_environment_test", -1)

            Handler().postDelayed({ AppUtils.relaunchApp(true) }, 1000L)
        }

    }

}
