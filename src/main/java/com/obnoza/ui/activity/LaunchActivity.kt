/*
 * Splash screen that shows a loading animation while it asks the network view model for a splash
 * image, then continues whether or not an image came back. On first launch an agreement dialog
 * gates SDK setup; on later launches setup runs at once. Either path then gets or creates a device
 * id, reports it, and after a delay opens MainWebActivity with any push scheme from the starting
 * intent before finishing. The "first_open_app" flag in MMKV and the device id in ClientIdHolder
 * carry state across launches.
 */
package com.obnoza.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import app.manager.App
import app.manager.ClientIdHolder
import app.util.ApiUrls
import app.util.EmptyChecks
import app.util.MmkvPreferences
import com.bumptech.glide.Glide
import com.igexin.sdk.PushManager
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.commonsdk.UMConfigure
import com.obnoza.R
import com.obnoza.helper.CustomIIdentifierHelper
import com.obnoza.ui.dialog.AgreementDialog
import com.obnoza.ui.view.ProgressDrawable
import databinding.LoadingSplashBinding

/**
 * @Description:闪屏页
 */

class LaunchActivity : AppCompatActivity() {

    /**
     * Main-looper handler, so the delayed jumpToMain runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    private var mBinding: LoadingSplashBinding? = null
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always falls outside the 2-second window.
     */
    private var firstBackTime: Long = 0
    private var agreementDialog: AgreementDialog? = null
    /**
     * Built once, on first access, by calling the NetViewModelFactory lambda rather than through a
     * ViewModelProvider.
     */
    private val netViewModel by lazy(NetViewModelFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These two flags let the splash layout extend under the system bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        mBinding = DataBindingUtil.setContentView(this, R.layout.act_launch)
        getLaunchSplash()
    }

    /**
     * Held in a field so onDestroy can stop the same animation that getLaunchSplash started.
     */
    private var loadProgressDrawable: ProgressDrawable? = null

    private fun getLaunchSplash() {
        loadProgressDrawable = ProgressDrawable()
        mBinding?.ivLoading?.setImageDrawable(loadProgressDrawable)
        loadProgressDrawable?.start()
        mBinding?.llLoadingRoot?.isVisible = true
        mBinding?.ivSplash?.isVisible = false
        // The image replaces the loader only when the result is non-null with a non-empty pic.
        // showProduct runs on every invocation of this callback, so the rest of the launch does
        // not depend on a splash image.
        netViewModel.getLaunchSplash {
            if (it != null) {
                if (EmptyChecks.isNotEmpty(it.pic)) {
                    mBinding?.let { dataBind ->
                        dataBind.llLoadingRoot.isVisible = false
                        dataBind.ivSplash.isVisible = true
                        Glide.with(this@LaunchActivity)
                                .load(it.pic).into(dataBind.ivSplash)
                    }
                }
            }
            showProduct()
        }
    }

    override fun onDestroy() {
        loadProgressDrawable?.stop()
        super.onDestroy()
    }

    /**
     * delayTime is 0 after the agreement is accepted and 200 on later launches. A cached id is
     * reused; otherwise the new id is stored before it is reported, so the next launch takes the
     * cached branch. The jump to main always waits for the id.
     */
    private fun createDeviceId(delayTime: Long) {
        val cacheXlDeviceId = ClientIdHolder.instance.xlDeviceId
        if (EmptyChecks.isEmpty(cacheXlDeviceId)) {
            netViewModel.createDeviceId {
                ClientIdHolder.instance.xlDeviceId = it
                netViewModel.reportRegisterData(it)
                mHandler.postDelayed({
                    jumpToMain()
                }, delayTime)
            }
        } else {
            netViewModel.reportRegisterData(cacheXlDeviceId)
            mHandler.postDelayed({
                jumpToMain()
            }, delayTime)
        }
    }

    private fun jumpToMain() {
        // Opens the site's base URL, forwarding any scheme that LaunchActivity.startWebActivity
        // put in the intent.
        MainWebActivity.startWebActivity(this, ApiUrls.getBaseUrl(), pushJumpScheme())
        this@LaunchActivity.finish()
    }

    private fun pushJumpScheme(): String {
        // A missing extra becomes "", which MainWebActivity treats as no push to route.
        return intent.getStringExtra("push_jump_scheme") ?: ""
    }

    private fun showProduct() {
        // The flag is written true only in the agree callback, so the dialog keeps appearing until
        // the user accepts.
        val firstOpen = MmkvPreferences.getBoolean("first_open_app")
        if (!firstOpen) {
            // Prevents a second dialog if showProduct runs again while one is still showing.
            if (this.agreementDialog?.isShowing == true) {
                return
            }
            // On accept, SDKs are initialised before the flag is saved, and the device id is then
            // fetched with no delay.
            agreementDialog = AgreementDialog(this, agree = {
                launchInit()
                MmkvPreferences.putBoolean("first_open_app", true)
                agreementDialog?.dismiss()
                createDeviceId(0)
            })
            agreementDialog?.show()
        } else {
            launchInit()
            createDeviceId(200)
        }
    }

    /**
     * Device identifiers are requested and ClientIdHolder refreshed before the SDKs start.
     */
    private fun launchInit() {
        initDevicesInfo()
        initSdk()
    }

    private fun initBugly() {
        val context = App.getInstance().getContext()
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false)
    }

    private fun initSdk() {
        initGetUiService()
        initBugly()
        initUM()
    }

    private fun initUM() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "mi", UMConfigure.DEVICE_TYPE_PHONE, "")
    }

    /**
     * 初始化个推推送
     */
    private fun initGetUiService() {
        // 个推
        PushManager.getInstance().preInit(this)
        PushManager.getInstance().initialize(this)
    }

    private fun initDevicesInfo(){
        // The callback is empty and nothing waits for it, so refresh() below runs with whatever
        // ClientIdHolder already holds.
        CustomIIdentifierHelper.getInstance().getDeviceIds(
                App.getInstance().getContext(),
                true
        ){ _ ->

        }
        ClientIdHolder.instance.refresh()
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t=5000 shows the toast; a
        // second at t=6500 gives 1500 < 2000, so the activity closes.
        if (System.currentTimeMillis() - firstBackTime < 2 * 1000) {
            super.onBackPressed()
        } else {
            firstBackTime = System.currentTimeMillis()
            Toast.makeText(this, getString(R.string.main_back_again_quik), Toast.LENGTH_SHORT)
                    .show()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Non-back keys, and a back press within 2 s of the toast, go to the default handling.
        // Otherwise the toast is shown and the key is consumed by returning true.
        if (keyCode != KeyEvent.KEYCODE_BACK || System.currentTimeMillis() - firstBackTime < 2 * 1000) {
            return super.onKeyDown(keyCode, event)
        } else {
            firstBackTime = System.currentTimeMillis()
            Toast.makeText(this, getString(R.string.main_back_again_quik), Toast.LENGTH_SHORT)
                    .show()
        }
        return true
    }

    companion object {
        /**
         * Used by MainWebActivity to rerun the launch flow, carrying a deep-link scheme in the
         * push_jump_scheme extra.
         */
        fun startWebActivity(activity: Activity, pushData: String) {
            val intent = Intent(activity, LaunchActivity::class.java)
            intent.putExtra("push_jump_scheme", pushData)
            activity.startActivity(intent)
        }
    }
}
