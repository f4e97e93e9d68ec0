/*
 * Wraps each NetDataSource call in a suspend function that runs it on the IO dispatcher and
 * converts the raw result into a RequestLoadState through converters inherited from
 * BaseRepository, so callers receive a load state.
 */
package com.obnoza.net

import com.google.gson.JsonObject
import com.obnoza.bean.CreateDeviceIdVo
import com.obnoza.bean.LaunchVo
import com.obnoza.bean.PushVo
import com.obnoza.bean.RequestLoadState
import com.obnoza.bean.UpDateVo
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetRepository : BaseRepository() {

    /**
     * Created once per repository, so every method below shares this one data source instance.
     */
    private val netDataSource = NetDataSource()

    /**
     * withContext runs the network call on the IO pool and then resumes the caller on its own
     * dispatcher.
     */
    suspend fun createDeviceId(): RequestLoadState<CreateDeviceIdVo> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState(netDataSource.createDeviceId())
    }

    suspend fun getAppVersion(): RequestLoadState<UpDateVo> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState(netDataSource.getAppVersion())
    }

    suspend fun getLaunchSplash(): RequestLoadState<ArrayList<LaunchVo>> = withContext(Dispatchers.IO) {
        // Uses convertResultVo2RequestState2 rather than convertResultVo2RequestState; both come
        // from BaseRepository.
        convertResultVo2RequestState2(netDataSource.getLaunchSplash())
    }

    suspend fun h5ReportData(jsonParams: JsonObject): RequestLoadState<Any> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState(netDataSource.h5ReportData(jsonParams))
    }

    suspend fun heartbeat(clientAppId: String): RequestLoadState<Any> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState2(netDataSource.heartbeat(clientAppId))
    }

    suspend fun registerPushClient(cid: String): RequestLoadState<PushVo> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState2(netDataSource.registerPushClient(cid))
    }

    suspend fun reportData(xlDeviceId: String, eventId: String, eventType: String): RequestLoadState<Any> = withContext(Dispatchers.IO) {
        convertResultVo2RequestState(netDataSource.reportData(xlDeviceId, eventId, eventType))
    }
}
