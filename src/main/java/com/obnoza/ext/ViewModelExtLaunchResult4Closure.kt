package com.obnoza.ext

internal object ViewModelExtLaunchResult4Closure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
