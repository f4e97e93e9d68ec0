/*
 * Holds device identifiers in one lazily created instance. The server device id is persisted in
 * MmkvPreferences, while the push client id and OAID are plain in-memory fields that refresh does
 * not touch. refresh reads the Android ID, IMEI and wlan0 MAC from the system, turning a missing
 * value or an exception into an empty string.
 */
package app.manager

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import app.util.MmkvPreferences
import java.net.NetworkInterface

/**
 * 设备标识：设备id、推送id、oaid、android id、imei、mac 地址
 */
class ClientIdHolder private constructor() {

    companion object {
        val instance: ClientIdHolder by lazy { ClientIdHolder() }
    }

    /** 服务端下发的设备id，持久化 */
    var xlDeviceId: String
        get() = MmkvPreferences.getString("xl_device_id")
        set(value) = MmkvPreferences.putString("xl_device_id", value)

    /** 推送客户端id */
    var clientId: String = ""

    var oaid: String = ""

    var androidId: String = ""
        private set

    var imei: String = ""
        private set

    var macAddress: String = ""
        private set

    /**
     * 重新读取系统给出的标识
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun refresh() {
        val context = App.getInstance().getContext()
        androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        imei = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId ?: ""
        } catch (e: Exception) {
            ""
        }
        macAddress = try {
            // Each byte becomes two uppercase hex digits joined by colons; for example, bytes 0x0A
            // and 0xFF give "0A:FF".
            NetworkInterface.getByName("wlan0")?.hardwareAddress
                ?.joinToString(":") { String.format("%02X", it) } ?: ""
        } catch (e: Exception) {
            ""
        }
    }
}
