/*
 * Main web screen that routes deep-link and push schemes to web pages. handleIntent runs from both
 * onCreate and onNewIntent. A scheme arriving while this is the task root and nothing has been
 * handled yet restarts the app through LaunchActivity and ends the process. Other schemes go
 * through jumpWithScheme, which dispatches via SchemeHandler and then clears the intent's data and
 * push extra. appIsActive is the state shared between these paths. Separately, onCreate asks for
 * OAID permission when no OAID is cached.
 */
package com.obnoza.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.manager.App
import app.manager.ClientIdHolder
import app.manager.SchemeHandler
import app.util.EmptyChecks
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.obnoza.helper.CustomIIdentifierHelper
import kotlin.system.exitProcess

class MainWebActivity : BaseWebActivity() {

    /**
     * False until handleIntent finishes once. It tells a first deep link on a fresh start apart
     * from links that arrive while the app is already running.
     */
    private var appIsActive: Boolean = false

    override fun useGoBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appIsActive = false
        handleIntent(this.intent)
        checkShowRequestOaidPermission()
    }

    override fun useBarDarkFont(): Boolean = true

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { handleIntent(it) }
    }

    private fun handleIntent(intent: Intent) {
        // The deep-link scheme comes from the intent's data URI; the push scheme comes from the
        // extra that LaunchActivity forwards.
        val dataScheme = SchemeHandler.instance.parse(intent.data)
        val pushScheme: String =
            intent.getStringExtra("push_jump_scheme") ?: ""
        // With neither scheme there is nothing to route, so the activity is just marked active.
        if (EmptyChecks.isEmpty(dataScheme) && EmptyChecks.isEmpty(pushScheme)) {
            appIsActive = true
            return
        }

        /**
         * 判断app是否已经被初始化
         * 1.isTaskRoot 为真，但 appIsActive 为非激活状态时，这种情况可以判定为：首次初始化 activity，并进行一个链接跳转
         * 2.isTaskRoot 为真，刚好相反，这种情况可以判定为：非首次，在 app 运行期间通过 deepLink 链接跳转打开的
         */
        if (isTaskRoot) {
            if (intent.data != null) {
                // A first deep link is handed to LaunchActivity as its push extra so
                // initialisation runs first; this activity then finishes and the process exits.
                if (!appIsActive) {
                    // deepLink 携带的 scheme 不为 null 的情况
                    // 如果 appIsActive 的值为 false，那么证明 app 第一次被初始化
                    // 1.重新创建 LaunchActivity
                    // 2.先通过 LaunchActivity 做相对应的初始化操作，完毕后再在 LaunchActivity 内部跳转 MainWebActivity
                    LaunchActivity.startWebActivity(this, dataScheme)
                    killProcess()
                } else {
                    jumpWithScheme(dataScheme)
                }
            } else if (intent.data == null && EmptyChecks.isNotEmpty(pushScheme)) {
                // A push-only intent on the task root is routed directly.
                jumpWithScheme(pushScheme)
            }
            appIsActive = true
        } else {
            // When not the task root, a data scheme is routed only for ACTION_VIEW intents, and a
            // push scheme only when no data scheme is present.
            if (TextUtils.equals(Intent.ACTION_VIEW, intent.action) && EmptyChecks.isNotEmpty(dataScheme)) {
                // 根据scheme内容，跳转对应的页面
                jumpWithScheme(scheme = dataScheme)
            } else if (EmptyChecks.isEmpty(dataScheme) && EmptyChecks.isNotEmpty(pushScheme)) {
                // 根据scheme内容，跳转对应的页面
                jumpWithScheme(scheme = pushScheme)
            }
        }
    }

    /**
     * If the current activity is a live MainWebActivity, the scheme is dispatched at once.
     * Otherwise that activity is finished and the dispatch is posted to the main looper, so it
     * runs after the current message; either way the result is loaded through jumperTargetWebPage.
     */
    private fun jumpWithScheme(scheme: String) {
        val currentActivity = App.getInstance().getCurrentActivity()
        if (currentActivity != null && !currentActivity.isDestroyed && TextUtils.equals(
                currentActivity::class.java.simpleName,
                MainWebActivity::class.java.simpleName
            )
        ) {
            SchemeHandler.instance.jump(scheme) {
                this@MainWebActivity.jumperTargetWebPage(it)
            }
        } else {
            currentActivity?.finish()
            mHandler.post {
                SchemeHandler.instance.jump(scheme) {
                    this@MainWebActivity.jumperTargetWebPage(it)
                }
            }
        }
        // Clearing both sources means a later read of this same intent finds no scheme to route
        // again.
        intent.data = null
        intent.putExtra("push_jump_scheme", "")
    }

    private fun killProcess() {
        finish()
        //退出整个程序
        exitProcess(0)
    }

    /**
     * A permission request is made only when no OAID is cached and the helper reports it is
     * supported, limited and able to request the permission.
     */
    private fun checkShowRequestOaidPermission() {
        val oaid = ClientIdHolder.instance.oaid
        if (EmptyChecks.isEmpty(oaid)) {
            if (CustomIIdentifierHelper.getInstance().isSupported
                && CustomIIdentifierHelper.getInstance().isLimited
                && CustomIIdentifierHelper.getInstance().isSupportRequestOAIDPermission
            ) {
                CustomIIdentifierHelper.getInstance().requestOAIDPermission(
                    this,
                    object : IPermissionCallbackListener {
                        // After the grant, identifiers are fetched again with a null callback, so
                        // the new OAID is not read here.
                        override fun onGranted(grPermission: Array<String>) {
                            /**
                             * 权限授予后，再次调用 getDeviceIds 获取 OAID
                             */
                            CustomIIdentifierHelper.getInstance().getDeviceIds(
                                App.getInstance().getContext(),
                                true,
                                null
                            )
                        }

                        override fun onDenied(dePermissions: MutableList<String>) {
                            //用户拒绝
                        }

                        override fun onAskAgain(asPermissions: MutableList<String>) {
                            //用户点击拒绝不再询问
                        }
                    }
                )
            }
        }
    }

    companion object {
        /**
         * Companion-level main-looper handler shared by every instance; jumpWithScheme posts its
         * deferred dispatch to it.
         */
        private val mHandler = Handler(Looper.getMainLooper())
        fun startWebActivity(
            activity: Activity,
            linkUrl: String,
            pushData: String
        ) {
            val intent = Intent(activity, MainWebActivity::class.java)
            // Both extras are always set; pushData may be "", which handleIntent treats as no
            // push.
            intent.putExtra("link_url", linkUrl)
            intent.putExtra("push_jump_scheme", pushData)
            activity.startActivity(intent)
        }
    }

}
