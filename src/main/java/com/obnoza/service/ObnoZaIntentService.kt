/*
 * Receives callbacks from the Getui push SDK's intent service. When a client id arrives, it is
 * stored in the shared ClientIdHolder singleton and push registration is then started through
 * PushTokenManager. Pass-through message payloads are only decoded and logged. Process id, online
 * state, command results and notification events are ignored.
 */
package com.obnoza.service

import android.content.Context
import android.util.Log
import app.manager.ClientIdHolder
import app.manager.PushTokenManager
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage

/**
 * 为了查看透传消息，需要继承 GTIntentService
 */
class ObnoZaIntentService : GTIntentService() {

    override fun onReceiveServicePid(context: Context?, pid: Int) {
    }

    /**
     * The id is written to the holder before registerPush runs, so the registration step can
     * already read the new id.
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        Log.e("intentSer", "onReceiveClientId -> clientid = $clientid")
        // 注册推送
        ClientIdHolder.instance.clientId = clientid
        PushTokenManager.instance.registerPush()
    }

    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {

        msg.let {
            // 透传消息的处理
            // 数据转换
            val payload = it.payload
            // The raw payload bytes are decoded as UTF-8 text, so bytes 0x68 0x69 become "hi".
            val data = payload.toString(Charsets.UTF_8)

            // 展示数据内容
            Log.d("intentSer", "receiver payload = $data")
        }
    }

    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
    }

    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
    }

    override fun onNotificationMessageArrived(
            context: Context?,
            message: GTNotificationMessage?
    ) {
    }

    override fun onNotificationMessageClicked(
            context: Context?,
            message: GTNotificationMessage?
    ) {
    }
}
