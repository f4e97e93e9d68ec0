/*
 * Three helpers each launch a block in GlobalScope and differ only in their default dispatcher:
 * Main, Default or IO. Each adds a CoroutineExceptionHandler that passes uncaught throwables to
 * onError, which does nothing by default. GlobalScope is not bound to any lifecycle, so the
 * returned Job is the caller's only way to cancel the work.
 */
package com.obnoza.net

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * 在主线程中运行
 */
fun launch(
    block: suspend CoroutineScope.() -> Unit,
    context: CoroutineContext = Dispatchers.Main,
    onError: (Throwable) -> Unit = {},
): Job = GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError.invoke(throwable) }) {
    // The block runs with the launched coroutine as its receiver, so coroutines it starts become
    // children of the returned Job.
    block.invoke(this)
}

/**
 * 在后台运行
 */
fun launchDefault(
    block: suspend CoroutineScope.() -> Unit,
    context: CoroutineContext = Dispatchers.Default,
    onError: (Throwable) -> Unit = {},
): Job = GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError.invoke(throwable) }) {
    block.invoke(this)
}

/**
 * 在IO线程运行
 */
fun launchIO(
    block: suspend CoroutineScope.() -> Unit,
    context: CoroutineContext = Dispatchers.IO,
    onError: (Throwable) -> Unit = {},
): Job = GlobalScope.launch(context + CoroutineExceptionHandler { _, throwable -> onError.invoke(throwable) }) {
    block.invoke(this)
}
