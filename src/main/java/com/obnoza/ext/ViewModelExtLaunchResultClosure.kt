/*
 * An error callback singleton that leaves the passed Throwable unhandled and unreported.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchResultClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
