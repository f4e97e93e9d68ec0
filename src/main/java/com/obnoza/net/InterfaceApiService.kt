package com.obnoza.net

import com.google.gson.JsonObject
import com.obnoza.bean.CreateDeviceIdVo
import com.obnoza.bean.LaunchVo
import com.obnoza.bean.PushVo
import com.obnoza.bean.ResultVo
import com.obnoza.bean.ResultVo2
import com.obnoza.bean.UpDateVo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * 通过作为参数传递来定义请求 URL
 */
@JvmSuppressWildcards
interface InterfaceApiService {

    /**
     * 获取启动页面
     */
    @GET
    suspend fun getLaunch(@Url url: String, @QueryMap params: Map<String, Any>): ResultVo2<ArrayList<LaunchVo>>

    /**
     * 上報数据
     */
    @POST
    suspend fun reportData(@Url url: String, @Body body: JsonObject): ResultVo<Any>

    /**
     * 获取新版本信息
     */
    @POST
    suspend fun updateApp(@Url url: String, @Body body: JsonObject): ResultVo<UpDateVo>

    /**
     * APP在手机端注册产生推送端ID获取token
     */
    @GET
    suspend fun createDeviceId(@Url url: String, @QueryMap params: Map<String, Any?>): ResultVo<CreateDeviceIdVo>

    /**
     * 在第三方推送平台注册
     */
    @POST
    suspend fun registerPushClient(@Url url: String, @Body body: JsonObject): ResultVo2<PushVo>

    /**
     * 发送心跳
     */
    @GET
    suspend fun heartbeat(@Url url: String, @QueryMap params: Map<String, Any>): ResultVo2<Any>

}
