/*
 * A stateless singleton that accepts a nullable page index, a string and a map, and ignores all
 * three.
 */
package com.obnoza.ext

import java.util.HashMap

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseClosure2 : (Int?, String?, HashMap<String, Any>?) -> Unit {
    override fun invoke(
        pageIndex: Int?,
        naviCategory: String?,
        keys: HashMap<String, Any>?
    ) {
        // Do nothing
    }
}
