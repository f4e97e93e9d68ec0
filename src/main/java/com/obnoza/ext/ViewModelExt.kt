/*
 * Extension helpers start coroutines that run a suspend block, send failures to onError through a
 * CoroutineExceptionHandler that also prints the stack trace, and report results or completion
 * through callbacks. The variant you pick decides how the outcome arrives: a raw value, a
 * RequestLoadState passed to a callback, or a RequestLoadState written into MutableLiveData after
 * a Loading state. Each call returns at once, and the callbacks fire later from the launched
 * coroutine.
 */
package com.obnoza.ext

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ErrorCodeUtils
import com.obnoza.bean.RequestLoadState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// 执行耗时λ表达式操作
inline fun <T> ViewModel.executeDb(
    noinline block: suspend CoroutineScope.() -> T,
    noinline onError: (Throwable) -> Unit = ViewModelExtExecuteDbClosure,
    noinline onComplete: (Any?) -> Any? = ViewModelExtExecuteDbClosure2
) {
    // The try only catches exceptions thrown while the coroutine is being started. Failures inside
    // block reach the handler instead, and in that case onComplete is skipped.
    try {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            onError(throwable)
        }) {
            val res = block()
            onComplete(res)
        }
    } catch (e: Exception) {
        onError(e)
    }
}

// 执行耗时λ表达式操作
inline fun ViewModel.launch(
    noinline block: suspend CoroutineScope.() -> Unit,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchClosure,
    noinline onComplete: () -> Unit = ViewModelExtLaunchClosure2
) {
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError(throwable)
    }) {
        // Because onComplete sits in finally, it runs after success, failure or cancellation, and
        // before the handler receives the exception.
        try {
            block()
        } finally {
            onComplete()
        }
    }
}

// 执行耗时λ表达式操作
inline fun <T> ViewModel.launchResult(
    resultLiveData: MutableLiveData<RequestLoadState<T>>,
    noinline block: suspend CoroutineScope.() -> RequestLoadState<T>,
    paramsExt: HashMap<String, Any?>? = null,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchResultClosure,
    noinline onComplete: () -> Unit = ViewModelExtLaunchResultClosure2
) {
    // Loading is set synchronously with value, so this must be called on the main thread.
    // Observers see Loading before block starts.
    resultLiveData.value = RequestLoadState.Loading(
        this.javaClass.simpleName,
        paramsExt
    )
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError(throwable)
        // After a failure, observers get ClientError carrying the same paramsExt as Loading. By
        // this point onComplete has already run from the finally block.
        resultLiveData.value = RequestLoadState.ClientError(
            msg = ErrorCodeUtils.getErrorMessage(throwable),
            throwable = throwable,
            ext = paramsExt
        )
    }) {
        try {
            // On success, the state that block returns replaces Loading. On cancellation Loading
            // stays, because the handler is not invoked for cancellation.
            resultLiveData.value = block()
        } finally {
            onComplete()
        }
    }
}

// 执行耗时λ表达式操作
inline fun <T> ViewModel.launchResult2(
    noinline block: suspend CoroutineScope.() -> RequestLoadState<T>,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchResult2Closure,
    noinline onComplete: (RequestLoadState<T>) -> Any? = ViewModelExtLaunchResult2Closure2
) {
    try {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            onError(throwable)
        }) {
            // onComplete receives whatever state block returns, including error states, but it is
            // not called when block throws.
            onComplete.invoke(block())
        }
    } catch (e: Exception) {
        onError(e)
    }
}

// 执行耗时λ表达式操作
inline fun <T> ViewModel.launchResult3(
    noinline block: suspend CoroutineScope.() -> RequestLoadState<T>,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchResult3Closure,
    noinline onComplete: (RequestLoadState<T>) -> Any? = ViewModelExtLaunchResult3Closure2
) {
    try {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            onError(throwable)
        }) {
            // The flow matches launchResult2: the returned state reaches onComplete only when
            // block returns normally.
            onComplete.invoke(block())
        }
    } catch (e: Exception) {
        onError(e)
    }
}

// 执行耗时λ表达式操作
inline fun <T> Any.launchResult4(
    noinline block: suspend CoroutineScope.() -> RequestLoadState<T>,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchResult4Closure,
    noinline onComplete: (RequestLoadState<T>) -> Any? = ViewModelExtLaunchResult4Closure2
) {
    try {
        // A new scope on Dispatchers.Main is created for each call and nothing holds it, so it is
        // not cancelled along with any ViewModel. The block starts on the main thread.
        CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
            onError(throwable)
        }) {
            onComplete.invoke(block())
        }
    } catch (e: Exception) {
        onError(e)
    }
}

// 执行耗时λ表达式操作
inline fun <T> ViewModel.launchSingle(
    resultLiveData: MutableLiveData<RequestLoadState<T>>,
    noinline block: suspend CoroutineScope.() -> Unit,
    noinline onError: (Throwable) -> Unit = ViewModelExtLaunchSingleClosure,
    noinline onComplete: () -> Unit = ViewModelExtLaunchSingleClosure2
) {
    viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        onError(throwable)
    }) {
        // As in launch, onComplete runs in finally whatever the outcome of block.
        try {
            block()
        } finally {
            onComplete()
        }
    }
}
