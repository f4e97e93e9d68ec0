/*
 * Swallows any Throwable passed in, and nothing is logged, rethrown or stored.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
