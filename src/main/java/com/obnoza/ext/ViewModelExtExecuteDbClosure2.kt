/*
 * A singleton callback that accepts any nullable result and discards it.
 */
package com.obnoza.ext

@PublishedApi
internal object ViewModelExtExecuteDbClosure2 : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        // Do nothing
    }
}
