package com.obnoza.ext

internal object RequestLoadStateExtAdapterUiFromResponseSingleClosure3 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
