/*
 * A singleton error handler whose invoke ignores the given Throwable entirely.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchResult2Closure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
