/*
 * A shared Throwable callback that ignores its argument and returns Unit.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchSingleClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
