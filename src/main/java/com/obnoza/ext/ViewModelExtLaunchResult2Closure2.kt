/*
 * Accepts a nullable RequestLoadState of any type argument and ignores it.
 */
package com.obnoza.ext

import com.obnoza.bean.RequestLoadState

@PublishedApi
internal object ViewModelExtLaunchResult2Closure2 : (RequestLoadState<*>?) -> Unit {
    override fun invoke(results: RequestLoadState<*>?) {
        // Do nothing
    }
}
