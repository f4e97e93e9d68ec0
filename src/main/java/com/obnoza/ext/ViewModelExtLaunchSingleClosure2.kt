/*
 * A no-argument singleton callback whose body is empty, so invoking it does nothing.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchSingleClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
