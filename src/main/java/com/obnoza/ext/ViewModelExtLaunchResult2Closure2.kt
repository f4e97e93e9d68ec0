package com.obnoza.ext

import com.obnoza.bean.RequestLoadState

internal object ViewModelExtLaunchResult2Closure2 : (RequestLoadState?) -> Unit {
    override fun invoke(results: RequestLoadState?) {
        // Do nothing
    }
}
