package com.obnoza.ext

internal object RequestLoadStateExtAdapterUiFromResponseSingleClosure : (Int?, String?) -> Unit {
    override fun invoke(pageIndex: Int?, naviCategory: String?) {
        // Do nothing
    }
}
