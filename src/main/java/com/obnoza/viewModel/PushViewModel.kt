/*
 * Registers the push client id with the server and, when the reply carries data, sends one
 * heartbeat with the returned clientAppId. Failures at either step are only logged.
 */
package com.obnoza.viewModel

import android.util.Log
import app.manager.ClientIdHolder
import com.obnoza.bean.PushVo
import com.obnoza.bean.RequestLoadState
import com.obnoza.ext.adapterUiFromResponseSingle2
import com.obnoza.ext.launchResult2
import com.obnoza.net.NetRepository

class PushViewModel : BaseViewModel() {

    private val netRepository: NetRepository by lazy { NetRepository() }

    /**
     * 注册推送客户端，成功后发送心跳
     */
    fun registerPushClient() {
        launchResult2({
            // Sends the clientId as currently held in ClientIdHolder, which stays empty until
            // assigned.
            netRepository.registerPushClient(ClientIdHolder.instance.clientId)
        }, {
            Log.e(TAG, it.message ?: "")
        }, { state: RequestLoadState<PushVo> ->
            state.adapterUiFromResponseSingle2({
                // A successful reply without data skips the heartbeat.
                if (it != null) {
                    heartbeat(it.clientAppId)
                }
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
            })
        })
    }

    /**
     * 发送心跳
     */
    private fun heartbeat(clientAppId: String) {
        // Sent once per successful registration; nothing here repeats it.
        launchResult2({
            netRepository.heartbeat(clientAppId)
        }, {
            Log.e(TAG, it.message ?: "")
        }, { state: RequestLoadState<Any> ->
            state.adapterUiFromResponseSingle2({
                Log.d(TAG, "心跳成功")
            }, { _, errorMsg ->
                Log.e(TAG, errorMsg ?: "")
            })
        })
    }
}
