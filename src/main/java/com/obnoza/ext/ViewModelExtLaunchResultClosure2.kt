/*
 * A singleton no-argument callback, and invoking it has no effect and returns Unit.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchResultClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
