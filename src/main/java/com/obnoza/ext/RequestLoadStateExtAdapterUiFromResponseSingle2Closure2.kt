/*
 * A stateless singleton no-argument function object whose invocation has no effect.
 */
package com.obnoza.ext

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseSingle2Closure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
