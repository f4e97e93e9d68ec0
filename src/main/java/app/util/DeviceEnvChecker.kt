/*
 * Reports the active network type and guesses whether the app runs on an emulator, using one
 * lazily created instance.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

/**
 * 设备环境检查
 */
class DeviceEnvChecker private constructor() {

    companion object {
        private val lazyInstance = lazy { DeviceEnvChecker() }

        fun getInstance(): DeviceEnvChecker = lazyInstance.value
    }

    /**
     * 网络类型：wifi、mobile、none
     */
    @SuppressLint("MissingPermission")
    fun getNetworkType(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        // No connectivity service, no active network, or a network that is not connected all give
        // "none". A connected type other than wifi or mobile, such as Ethernet, gives "other".
        if (info == null || !info.isConnected) return "none"
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> "wifi"
            ConnectivityManager.TYPE_MOBILE -> "mobile"
            else -> "other"
        }
    }

    /**
     * 是否模拟器
     */
    fun isEmulator(context: Context): Boolean {
        // True if any single build marker matches; the context argument is not read.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
    }
}
