/*
 * A shared no-argument function object that does nothing when invoked.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtLaunchClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
