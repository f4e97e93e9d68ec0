/*
 * Base for repositories that turns network results into load states and runs background work that
 * it can cancel later. A Retrofit response becomes a ResultVo through convertResponse2Result. The
 * convert*2RequestState methods then test isSuccess() and give either Success with data and the
 * caller's params map, or Error with code, message and the same map. runBackgroundJob starts work
 * on the IO dispatcher through launchIO and records its Job, and onClear cancels every recorded
 * job and empties the record.
 */
package com.obnoza.net

import com.obnoza.bean.PageResponseListVo
import com.obnoza.bean.PageResponseListWithExtVo
import com.obnoza.bean.PageResponseVo
import com.obnoza.bean.PagedResultListVo
import com.obnoza.bean.PagedResultListWithExtVo
import com.obnoza.bean.PagedResultVo
import com.obnoza.bean.RequestLoadState
import com.obnoza.bean.ResultVo
import com.obnoza.bean.ResultVo2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * repository基类
 */
abstract class BaseRepository {

    /**
     * Holds the Jobs started by runBackgroundJob; entries are added only there and removed only by
     * onClear.
     */
    private val jobList = arrayListOf<Job>()

    protected fun <T> convertResponse2Result(response: Response<ResultVo<T>>) =
        response.body().let {
            // The body is used only when the HTTP call succeeded and Retrofit parsed a body; both
            // must hold.
            if (response.isSuccessful && it != null) {
                return@let it
            } else {
                // Otherwise the result is built from the HTTP status, e.g. a 404 response gives a
                // ResultVo with code 404 and the status reason as its message.
                return@let ResultVo(response.code(), response.message())
            }
        }

    protected fun <T> convertPageResultVo2RequestState(
        resultVo: PagedResultVo<T>,
        paramsMap: HashMap<String, Any?>? = null
    ): RequestLoadState<PageResponseVo<T>> = if (resultVo.isSuccess()) {
        // paramsMap goes into both Success and Error, so whoever reads the state can tell which
        // request produced it.
        RequestLoadState.Success(resultVo.data as PageResponseVo<T>, paramsMap)
    } else {
        RequestLoadState.Error(resultVo.code, resultVo.msg, ext = paramsMap)
    }

    protected fun <T, K> convertPageListWithExtResultVo2RequestState(
        resultVo: PagedResultListWithExtVo<T, K>,
        paramsMap: HashMap<String, Any?>? = null
    ): RequestLoadState<PageResponseListWithExtVo<T, K>> = if (resultVo.isSuccess()) {
        RequestLoadState.Success(resultVo.data as PageResponseListWithExtVo<T, K>, paramsMap)
    } else {
        RequestLoadState.Error(resultVo.code, resultVo.msg, ext = paramsMap)
    }

    protected fun <T> convertPageListResultVo2RequestState(
        resultVo: PagedResultListVo<T>,
        paramsMap: HashMap<String, Any?>? = null
    ): RequestLoadState<PageResponseListVo<T>> = if (resultVo.isSuccess()) {
        RequestLoadState.Success(resultVo.data as PageResponseListVo<T>, paramsMap)
    } else {
        RequestLoadState.Error(resultVo.code, resultVo.msg, ext = paramsMap)
    }

    protected fun <T> convertResultVo2RequestState(
        resultVo: ResultVo<T>,
        paramsMap: HashMap<String, Any?>? = null
    ): RequestLoadState<T> = if (resultVo.isSuccess()) {
        RequestLoadState.Success(resultVo.data as T, paramsMap)
    } else {
        RequestLoadState.Error(resultVo.code, resultVo.msg, ext = paramsMap)
    }

    protected fun <T> convertResultVo2RequestState2(
        resultVo: ResultVo2<T>,
        paramsMap: HashMap<String, Any?>? = null
    ): RequestLoadState<T> = if (resultVo.isSuccess()) {
        RequestLoadState.Success(resultVo.data as T, paramsMap)
    } else {
        RequestLoadState.Error(resultVo.code, resultVo.msg, ext = paramsMap)
    }

    /**
     * 清空请求
     */
    open fun onClear() {
        jobList.forEach {
            it.cancel()
        }
        // Clearing after cancelling lets the list be reused by later runBackgroundJob calls
        // without holding old jobs.
        jobList.clear()
    }

    /**
     * 统一在io线程中执行操作
     */
    protected suspend inline fun <reified T> runInIO(crossinline block: suspend () -> T): T = withContext(Dispatchers.IO) {
        // The caller suspends until block finishes on the IO dispatcher and gets back its value.
        block.invoke()
    }

    protected fun runBackgroundJob(block: suspend CoroutineScope.() -> Unit): Job {
        // The job runs in GlobalScope with launchIO's default error handler, which ignores
        // failures, so onClear is the only way this class stops it.
        return launchIO(block).apply { jobList.add(this) }
    }

}
