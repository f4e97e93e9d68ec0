/*
 * Exposes the device model, brand and WebView default user agent. The user agent is read again on
 * every access; model and brand are read once, when the instance is built.
 */
package app.util

import android.os.Build
import android.webkit.WebSettings
import app.manager.App

/**
 * 手机信息
 */
class PhoneInfo private constructor() {

    companion object {
        private val lazyInstance = lazy { PhoneInfo() }

        fun getInstance(): PhoneInfo = lazyInstance.value
    }

    val userAgent: String
        get() = WebSettings.getDefaultUserAgent(App.getInstance().getContext())

    val model: String = Build.MODEL

    val brand: String = Build.BRAND
}
