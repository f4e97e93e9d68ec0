/*
 * Represents a request as one of four sealed states. Only Success carries typed data, while the
 * three Nothing-typed states fit any RequestLoadState<T> through the out variance.
 */
package com.obnoza.bean

/**
 * 封装请求、加载、成功、失败结果状态
 */
sealed class RequestLoadState<out T> {
    // 参照 kotlin Nothing 设计分类
    data class Success<out T>(val data: T, val ext: HashMap<String, Any?>? = null) : RequestLoadState<T>()
    data class Error(val code: Int? = null, val msg: String? = "", val throwable: Throwable? = null, val ext: HashMap<String, Any?>? = null) : RequestLoadState<Nothing>()
    // 客户端其他原因
    data class ClientError(val code: Int? = null, val msg: String? = "", val throwable: Throwable? = null, val ext: HashMap<String, Any?>? = null) : RequestLoadState<Nothing>()
    data class Loading(val msg: String = "Loading", val ext: HashMap<String, Any?>? = null) : RequestLoadState<Nothing>()

    override fun toString(): String {
        /**
         * This when covers all four sealed subclasses with no else branch, so adding a subclass
         * breaks compilation here. The Error and ClientError strings leave out code and msg.
         */
        return when (this) {
            is Success<*> -> "Success[data=$data, ext=$ext]"
            is Error -> "Error[throwable=$throwable, ext=$ext]"
            is ClientError -> "ClientError[throwable=$throwable, ext=$ext]"
            is Loading -> "Loading[msg=$msg, ext=$ext]"
        }
    }
}
