/*
 * Exposes app actions to the page: keyboard listening and callbacks, jump and status-bar settings,
 * upload size, event reporting and image saving. Each action is delegated to the activity or to a
 * manager.
 */
package com.obnoza.jsApi

import android.webkit.JavascriptInterface
import app.manager.ReportEventManager
import app.manager.SaveWebImageManager
import com.obnoza.ui.activity.BaseWebActivity
import org.json.JSONObject
import wendu.dsbridge.DWebView

/**
 * 网页调用 app 的接口（命名空间 android_ObnoZa）
 */
class JsInterface(private val activity: BaseWebActivity, private val webView: DWebView) {

    @JavascriptInterface
    fun setKeyBoardListenerStatus(arg: Any?) {
        // Only a Boolean true enables listening; null, strings and numbers disable it.
        activity.setKeyBoardListenerStatus(arg == true)
    }

    @JavascriptInterface
    fun setKeyBoardCallback(arg: Any?) {
        // A null argument becomes the string "null".
        activity.setKeyBoardCallback(arg.toString())
    }

    @JavascriptInterface
    fun setJumperCallback(arg: Any?) {
        activity.runOnUiThread { activity.setJumperCallback(arg.toString()) }
    }

    @JavascriptInterface
    fun setStatusColor(arg: Any?) {
        // The argument must be a JSONObject; anything else throws ClassCastException here.
        val json = arg as JSONObject
        activity.runOnUiThread {
            activity.setStatusColor(json.optString("barColor"), json.optBoolean("textColorDark"))
        }
    }

    @JavascriptInterface
    fun setMaxUploadPictureSize(arg: Any?) {
        // Fractions are truncated; for example, 2.9 becomes 2.
        activity.setMaxUploadPictureSize((arg as Number).toInt())
    }

    @JavascriptInterface
    fun h5ReportData(arg: Any?) {
        ReportEventManager.instance.h5ReportData(arg.toString())
    }

    @JavascriptInterface
    fun saveImageFrom(arg: Any?) {
        SaveWebImageManager.instance.saveImageFrom(activity, arg.toString())
    }
}
