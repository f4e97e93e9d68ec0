/*
 * A stateless singleton that takes a nullable Int and String, ignoring both.
 */
package com.obnoza.ext

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseSingle2Closure : (Int?, String?) -> Unit {
    override fun invoke(keys: Int?, query: String?) {
        // Do nothing
    }
}
