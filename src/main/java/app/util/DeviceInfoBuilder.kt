/*
 * Assembles a flat JSON object of device, app and identifier fields, then embeds a Base64 copy of
 * that object inside itself. Fields are filled only when the stored "first_open_app" flag is true.
 * Values come from ClientIdHolder, GuestIdManager, PhoneInfo, DeviceEnvChecker and
 * android.os.Build.
 */
package app.util

import android.os.Build
import android.util.Base64
import app.manager.App
import app.manager.ClientIdHolder
import app.manager.GuestIdManager
import org.json.JSONObject

/**
 * 设备信息构建器
 * 负责收集和构建设备的基本信息
 */
object DeviceInfoBuilder {
    /**
     * 构建设备信息
     * json数据
     */
    @JvmStatic
    fun buildDeviceInfo(): JSONObject {

        val deviceInfo = JSONObject()
        try {
            // When this flag reads false, the caller gets an empty JSONObject with no fields at
            // all, not even cid.
            val isFirstOpen =
                MmkvPreferences.getBoolean("first_open_app")
            if (!isFirstOpen) {
                return deviceInfo
            }
            deviceInfo.put("os", 1)
            deviceInfo.put("clientType", 1)
            deviceInfo.put(
                "android_id",
                ClientIdHolder.instance.androidId,
            )
            // The version name and both version codes are literals rather than read from the
            // package, so changing the app's version does not change them.
            deviceInfo.put("versionName", "v1.0.6")
            deviceInfo.put("app_version", 7)
            deviceInfo.put("versionCode", 7)
            deviceInfo.put("mac", "")
            deviceInfo.put("manufacturer", Build.MANUFACTURER)
            deviceInfo.put(
                "ua",
                PhoneInfo.getInstance().userAgent,
            )
            deviceInfo.put("model", Build.MODEL)
            deviceInfo.put("os_version", Build.VERSION.RELEASE)
            deviceInfo.put(
                "app_name",
                App.getInstance()
                    .applicationContext
                    .packageName,
            )
            deviceInfo.put(
                "networkType",
                DeviceEnvChecker
                    .getInstance()
                    .getNetworkType(App.getInstance().applicationContext),
            )
            deviceInfo.put("expandJson", "")
            deviceInfo.put(
                "oaid",
                ClientIdHolder.instance.oaid,
            )
            deviceInfo.put(
                "guestId",
                GuestIdManager.instance.getGuestId(),
            )
            deviceInfo.put(
                "xl_device_id",
                ClientIdHolder.instance.xlDeviceId,
            )
            deviceInfo.put(
                "device_model",
                PhoneInfo.getInstance().model,
            )
            deviceInfo.put(
                "device_brand",
                PhoneInfo.getInstance().brand,
            )
            deviceInfo.put("pcguestid", "")
            deviceInfo.put(
                "imei",
                ClientIdHolder.instance.imei,
            )
            deviceInfo.put(
                "xl_channel_id",
                "mi",
            )
            // The user agent is written twice, under "ua" and under the literal key "ext[ua]".
            // JSONObject treats the brackets as ordinary key characters.
            deviceInfo.put(
                "ext[ua]",
                PhoneInfo.getInstance().userAgent,
            )
            deviceInfo.put(
                "isEmulator",
                if (DeviceEnvChecker
                        .getInstance()
                        .isEmulator(
                            App
                                .getInstance()
                                .applicationContext,
                        )
                ) {
                    1
                } else {
                    0
                },
            )

            // 转换为 JSON 字符串 并以 Base64 编码
            val jsStr = deviceInfo.toString()

            // The snapshot is taken before xl_device_info and cid are added, so the encoded string
            // holds every field above but neither of those two. NO_WRAP keeps it free of newline
            // characters.
            val encodedJson =
                Base64.encodeToString(
                    jsStr.toByteArray(Charsets.UTF_8),
                    Base64.NO_WRAP,
                )

            deviceInfo.put("xl_device_info", encodedJson)

            deviceInfo.put("cid", ClientIdHolder.instance.clientId)
        } catch (e: Exception) {
            // The partly filled object is still returned below. For example, if reading android_id
            // throws, only os and clientType are present.
            e.printStackTrace()
        }

        return deviceInfo
    }


}
