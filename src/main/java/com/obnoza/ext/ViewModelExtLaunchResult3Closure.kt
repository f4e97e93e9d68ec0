/*
 * A Throwable callback singleton that drops the error, so failures pass silently.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchResult3Closure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
