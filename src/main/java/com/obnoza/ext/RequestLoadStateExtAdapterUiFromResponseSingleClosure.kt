/*
 * A single shared instance that takes a nullable Int and String and ignores both.
 */
package com.obnoza.ext

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseSingleClosure : (Int?, String?) -> Unit {
    override fun invoke(pageIndex: Int?, naviCategory: String?) {
        // Do nothing
    }
}
