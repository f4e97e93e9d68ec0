/*
 * Sends H5 report events to the backend off the main thread. h5ReportData parses the page's JSON,
 * adds the device id and turns ext into a string. launchResult2 then runs the repository call in a
 * coroutine on the shared IO scope and routes its result or failure to logging lambdas. Failures
 * at each stage are logged rather than thrown to the caller.
 */
package app.manager

import app.util.GsonHelper
import com.google.gson.JsonObject
import com.huawei.hms.base.ui.LogUtil
import com.obnoza.bean.RequestLoadState
import com.obnoza.ext.adapterUiFromResponseSingle2
import com.obnoza.net.NetRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class ReportEventManager private constructor() {
    companion object {
        val instance: ReportEventManager by lazy {
            ReportEventManager()
        }
    }

    private val TAG = "ReportEventManager"

    /**
     * This is the scope-wide fallback handler. A coroutine launched with its own handler replaces
     * it, because both use the same context key.
     */
    private val scope =
        CoroutineScope(Dispatchers.IO.plus(LoggingExceptionHandler(CoroutineExceptionHandler.Key)))

    private val repository by lazy {
        NetRepository()
    }

    /**
     * 协程异常处理器：打印异常
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) :
        CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }

    /**
     * 协程异常处理器：打印异常并回调
     */
    private class CallbackExceptionHandler(
        key: CoroutineExceptionHandler.Key,
        val callback: (Throwable) -> Unit
    ) : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(key) {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            callback.invoke(exception)
        }
    }

    private fun <T> launchResult2(
        block: suspend CoroutineScope.() -> RequestLoadState<T>,
        onError: (Throwable) -> Unit,
        onResult: (RequestLoadState<T>) -> Any,
    ) {
        // This catch only sees exceptions thrown synchronously by launch. Failures inside block or
        // onResult reach onError through CallbackExceptionHandler instead.
        try {
            // 带异常处理启动协程
            scope.launch(
                CallbackExceptionHandler(
                    CoroutineExceptionHandler.Key,
                    callback = onError
                )
            ) {
                onResult.invoke(block.invoke(this))
            }
        }catch (e : Exception){
             onError.invoke(e)
        }
    }

    public fun h5ReportData(jsonString: String) {

        try {
            val jsonObject =
                GsonHelper.getInstance().fromJson(jsonString, JsonObject::class.java)
            // ext is resent as its JSON text in a string property; for example, an object {"a":1}
            // becomes the string {"a":1}, and a string ext keeps its surrounding quotes inside
            // that text.
            val ext = jsonObject.get("ext").toString()
            jsonObject.addProperty("xl_device_id", ClientIdHolder.instance.xlDeviceId)
            jsonObject.addProperty("ext", ext)
            launchResult2({ repository.h5ReportData(jsonObject) }, onError = {
                LogUtil.e(TAG, it.message ?: "")
            },
                onResult = {
                    it.adapterUiFromResponseSingle2({ _ ->
                        LogUtil.e(TAG, "上报成功")
                    },
                        { _, error ->
                            LogUtil.e(TAG, error ?: "")
                        })
                })
        } catch (e: java.lang.Exception) {
              // Catches parse and property errors from the synchronous part, so malformed input is
              // only logged with the class tag.
              LogUtil.e(TAG, TAG + "-" + e.message)
        }

    }
}
