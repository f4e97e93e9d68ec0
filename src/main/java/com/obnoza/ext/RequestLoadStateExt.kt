/*
 * Dispatches a nullable request load state to one of several caller-supplied UI callbacks, testing
 * for Loading, Success, Error and ClientError in that order. The page variants fix the data to a
 * page response model, while the general variants accept any data type. Variants differ in what
 * they pass on (the state object, or its fields with or without the extra map), and the Single2
 * forms route client errors to error. A null receiver, or a state of none of these kinds, triggers
 * no callback.
 */
package com.obnoza.ext

import com.obnoza.bean.PageResponseVo
import com.obnoza.bean.RequestLoadState

/**
 * 此方法专用于分页数据返回模型
 */
inline fun <T> RequestLoadState<out PageResponseVo<out T>>?.adapterUiFromPageResponse(
    crossinline success: (RequestLoadState.Success<out PageResponseVo<out T>>) -> Unit,
    error: (RequestLoadState.Error) -> Unit = { _ -> },
    clientError: (RequestLoadState.ClientError) -> Unit = { _ -> },
    loading: (RequestLoadState.Loading) -> Unit = {},
) {
    // Every callback except success defaults to a no-op, so callers may pass only success. Because
    // success is crossinline, it cannot use a bare return to exit the calling function.
    if (this is RequestLoadState.Loading) loading(this)
    else if (this is RequestLoadState.Success) success(this)
    else if (this is RequestLoadState.Error) error(this)
    else if (this is RequestLoadState.ClientError) {
        // The throwable is printed before the callback runs, so it is reported even when the
        // default no-op clientError is kept.
        throwable?.printStackTrace()
        clientError(this)
    }
}

/**
 * Unpacks each state into its fields (data, or code and message, plus the extra map), so callbacks
 * need no cast.
 */
inline fun <T> RequestLoadState<out PageResponseVo<out T>>?.adapterUiFromPageResponseSingle(
    crossinline success: (PageResponseVo<out T>, HashMap<String, Any?>?) -> Unit,
    error: (Int?, String?, HashMap<String, Any?>?) -> Unit = { _, _, _ -> },
    clientError: (Int?, String?, HashMap<String, Any?>?) -> Unit = { _, _, _ -> },
    loading: (RequestLoadState.Loading) -> Unit = {},
) {
    // Loading still receives the state object itself, unlike the other three branches.
    if (this is RequestLoadState.Loading) loading(this)
    else if (this is RequestLoadState.Success) success(data, ext)
    else if (this is RequestLoadState.Error) error(code, msg, ext)
    else if (this is RequestLoadState.ClientError) {
        throwable?.printStackTrace()
        clientError(code, msg, ext)
    }
}

/**
 * This overload differs from the previous one by callback arity: it drops the extra map, and
 * loading gets no argument.
 */
inline fun <T> RequestLoadState<out PageResponseVo<out T>>?.adapterUiFromPageResponseSingle(
    crossinline success: (PageResponseVo<out T>) -> Unit,
    error: (Int?, String?) -> Unit = { _, _ -> },
    clientError: (Int?, String?) -> Unit = { _, _ -> },
    loading: () -> Unit = { },
) {
    if (this is RequestLoadState.Loading) loading()
    else if (this is RequestLoadState.Success) success(data)
    else if (this is RequestLoadState.Error) error(code, msg)
    else if (this is RequestLoadState.ClientError) {
        throwable?.printStackTrace()
        clientError(code, msg)
    }
}

/**
 * Client errors are merged into the error callback, so both kinds of failure are handled in one
 * place.
 */
inline fun <T> RequestLoadState<out PageResponseVo<out T>>?.adapterUiFromPageResponseSingle2(
    crossinline success: (PageResponseVo<out T>) -> Unit,
    error: (Int?, String?) -> Unit = { _, _ -> },
    loading: () -> Unit = { },
) {
    if (this is RequestLoadState.Loading) loading()
    else if (this is RequestLoadState.Success) success(data)
    else if (this is RequestLoadState.Error) error(code, msg)
    else if (this is RequestLoadState.ClientError) {
        // Prints the throwable first, then calls error with the client error's code and message.
        throwable?.printStackTrace()
        error(code, msg)
    }
}

/**
 * 此方法专用于自定义数据返回模型
 */
inline fun <T> RequestLoadState<out T>?.adapterUiFromResponse(
    crossinline success: (T, HashMap<String, Any?>?) -> Unit,
    error: (Int?, String?, HashMap<String, Any?>?) -> Unit = { _, _, _ -> },
    clientError: (Int?, String?, HashMap<String, Any?>?) -> Unit = { _, _, _ -> },
    loading: (HashMap<String, Any?>?) -> Unit = {},
) {
    // Unlike the page variant, loading here receives the state's extra map rather than the whole
    // state.
    if (this is RequestLoadState.Loading) loading(ext)
    else if (this is RequestLoadState.Success) success(data, ext)
    else if (this is RequestLoadState.Error) error(code, msg, ext)
    else if (this is RequestLoadState.ClientError) {
        throwable?.printStackTrace()
        clientError(code, msg, ext)
    }
}

inline fun <T> RequestLoadState<out T>?.adapterUiFromResponseSingle(
    crossinline success: (T) -> Unit,
    error: (Int?, String?) -> Unit = { _, _ -> },
    clientError: (Int?, String?) -> Unit = { _, _ -> },
    loading: () -> Unit = {}
) {
    if (this is RequestLoadState.Loading) loading()
    else if (this is RequestLoadState.Success) success(data)
    else if (this is RequestLoadState.Error) error(code, msg)
    else if (this is RequestLoadState.ClientError) {
        throwable?.printStackTrace()
        clientError(code, msg)
    }
}

/**
 * As in the page Single2 variant, a ClientError reaches error only after its throwable is printed.
 */
inline fun <T> RequestLoadState<out T>?.adapterUiFromResponseSingle2(
    crossinline success: (T) -> Unit,
    error: (Int?, String?) -> Unit = { _, _ -> },
    loading: () -> Unit = {}
) {
    if (this is RequestLoadState.Loading) loading()
    else if (this is RequestLoadState.Success) success(data)
    else if (this is RequestLoadState.Error) error(code, msg)
    else if (this is RequestLoadState.ClientError) {
        throwable?.printStackTrace()
        error(code, msg)
    }
}
