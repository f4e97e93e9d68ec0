package com.obnoza.ext

internal object RequestLoadStateExtAdapterUiFromResponseSingle2Closure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
