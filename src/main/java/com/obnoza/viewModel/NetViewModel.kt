/*
 * Wraps four NetRepository requests, each run through launchResult2 with a request block, an
 * exception handler and a handler for the resulting RequestLoadState, which
 * adapterUiFromResponseSingle2 splits into a data branch and an error branch. Results go back
 * through caller-supplied listener callbacks. createDeviceId and getLaunchSplash invoke their
 * listener on every branch shown, using an empty string or null for failure, while getAppVersion
 * and reportRegisterData only log failures.
 */
package com.obnoza.viewModel

import android.util.Log
import com.obnoza.bean.CreateDeviceIdVo
import com.obnoza.bean.LaunchVo
import com.obnoza.bean.RequestLoadState
import com.obnoza.bean.UpDateVo
import com.obnoza.ext.adapterUiFromResponseSingle2
import com.obnoza.ext.launchResult2
import com.obnoza.net.NetRepository

class NetViewModel : BaseViewModel() {

    /**
     * Created on first use, then shared by all requests in this view model.
     */
    private val netRepository: NetRepository by lazy { NetRepository() }


    /**
     * 获取唯一id
     */
    fun createDeviceId(deviceIdListener: (String) -> Unit) {
        launchResult2({
            netRepository.createDeviceId()
        }, {
            Log.e(TAG, it.message ?: "")
            // An empty string marks failure, so the caller still gets a callback when the request
            // throws.
            deviceIdListener("")
        }, { state: RequestLoadState<CreateDeviceIdVo> ->
            state.adapterUiFromResponseSingle2({
                if (it != null) {
                    deviceIdListener(it.xl_device_id)
                } else {
                    deviceIdListener("")
                }
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
                deviceIdListener("")
            })
        })
    }

    /**
     * 检测更新
     */
    fun getAppVersion(versionListener: (UpDateVo) -> Unit) {
        launchResult2({
            netRepository.getAppVersion()
        }, {
            Log.e(TAG, it.message ?: "")
        }, { state: RequestLoadState<UpDateVo> ->
            state.adapterUiFromResponseSingle2({
                if (it != null) {
                    // The listener is not called on null data, errors or exceptions, so callers
                    // cannot rely on a reply.
                    versionListener(it)
                }
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
            })
        })
    }

    /**
     * 获取启动数据
     */
    fun getLaunchSplash(splashListener: (LaunchVo?) -> Unit) {
        launchResult2({
            netRepository.getLaunchSplash()
        }, {
            Log.e(TAG, it.message ?: "")
            splashListener(null)
        }, {
            it.adapterUiFromResponseSingle2({
                if (it != null) {
                    // Only the first element is used: a list of three yields it[0], while an empty
                    // list, a null list or a null first element all yield null.
                    if (it.size > 0) {
                        val launchVo = it[0]
                        if (launchVo != null) {
                            splashListener(launchVo)
                        } else {
                            splashListener(null)
                        }
                    } else {
                        splashListener(null)
                    }
                } else {
                    splashListener(null)
                }
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
                splashListener(null)
            })
        })
    }

    /**
     * 上报激活数据
     */
    fun reportRegisterData(xlDeviceId: String) {
        launchResult2({
            // The event type is "active" and the third argument is left empty.
            netRepository.reportData(xlDeviceId, "active", "")
        }, {
            Log.e(TAG, it.message ?: "")
        }, { state: RequestLoadState<Any> ->
            state.adapterUiFromResponseSingle2({
                // The returned data is ignored here, and success is only logged.
                Log.e(TAG, "上报成功")
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
            })
        })
    }
}
