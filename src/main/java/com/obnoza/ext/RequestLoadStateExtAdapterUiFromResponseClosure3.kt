/*
 * A stateless singleton callback that takes a nullable map and ignores it.
 */
package com.obnoza.ext

import java.util.HashMap

@PublishedApi
internal object RequestLoadStateExtAdapterUiFromResponseClosure3 : (HashMap<String, Any>?) -> Unit {
    override fun invoke(result: HashMap<String, Any>?) {
        // Do nothing
    }
}
