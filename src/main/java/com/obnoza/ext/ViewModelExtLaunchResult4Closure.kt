/*
 * Ignores the Throwable it receives, and as an object it is one shared instance.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchResult4Closure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
