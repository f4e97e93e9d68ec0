/*
 * A singleton Throwable handler that discards the error without logging or rethrowing it.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtExecuteDbClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
