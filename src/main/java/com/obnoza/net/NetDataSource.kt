/*
 * Builds request bodies and calls the Retrofit service for device id creation, version check,
 * launch splash, event reporting, push registration and heartbeat. The service is created once, on
 * first use, and shared by every NetDataSource instance through the companion object. Each call
 * passes its own path or URL.
 */
package com.obnoza.net

import app.util.ApiUrls
import app.util.DeviceInfoBuilder
import com.google.gson.JsonObject
import com.obnoza.bean.CreateDeviceIdVo
import com.obnoza.bean.LaunchVo
import com.obnoza.bean.PushVo
import com.obnoza.bean.ResultVo
import com.obnoza.bean.ResultVo2
import com.obnoza.bean.UpDateVo
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络数据源
 */
class NetDataSource {

    companion object {
        /**
         * The Retrofit base URL is whatever ApiUrls returned at this first use, and it stays fixed
         * for the service's lifetime.
         */
        private val apiService: InterfaceApiService by lazy {
            Retrofit.Builder()
                .baseUrl(ApiUrls.getBaseUrl())
                .client(OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(InterfaceApiService::class.java)
        }
    }

    suspend fun createDeviceId(): ResultVo<CreateDeviceIdVo> {
        val deviceInfo = DeviceInfoBuilder.buildDeviceInfo()
        val params = HashMap<String, Any?>()
        // Every key of the device-info JSONObject is copied into the map, with opt supplying its
        // value.
        deviceInfo.keys().forEach { params[it] = deviceInfo.opt(it) }
        return apiService.createDeviceId(ApiUrls.getDeviceIdUrl(), params)
    }

    suspend fun getAppVersion(): ResultVo<UpDateVo> =
        apiService.updateApp("api/app/version", JsonObject().apply { addProperty("versionCode", 7) })

    suspend fun getLaunchSplash(): ResultVo2<ArrayList<LaunchVo>> =
        apiService.getLaunch("api/launch", mapOf("os" to 1))

    suspend fun h5ReportData(jsonParams: JsonObject): ResultVo<Any> =
        apiService.reportData(ApiUrls.getEventReportUrl(), jsonParams)

    suspend fun heartbeat(clientAppId: String): ResultVo2<Any> =
        apiService.heartbeat("api/push/heartbeat", mapOf("clientAppId" to clientAppId))

    suspend fun registerPushClient(cid: String): ResultVo2<PushVo> =
        apiService.registerPushClient("api/push/register", JsonObject().apply { addProperty("cid", cid) })

    suspend fun reportData(xlDeviceId: String, eventId: String, eventType: String): ResultVo<Any> =
        apiService.reportData(ApiUrls.getEventReportUrl(), JsonObject().apply {
            addProperty("xl_device_id", xlDeviceId)
            addProperty("event_id", eventId)
            addProperty("event_type", eventType)
        })
}
