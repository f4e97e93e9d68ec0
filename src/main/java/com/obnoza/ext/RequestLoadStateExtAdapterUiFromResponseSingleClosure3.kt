/*
 * A no-argument singleton whose invoke returns immediately with no side effects.
 */
package com.obnoza.ext

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseSingleClosure3 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
