/*
 * @PublishedApi lets public inline functions reference this internal no-op, which takes an Int and
 * a String.
 */
package com.obnoza.ext

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseSingleClosure2 : (Int?, String?) -> Unit {
    override fun invoke(pageIndex: Int?, dataFromServerQueryName: String?) {
        // Do nothing
    }
}
