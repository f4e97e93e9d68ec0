package com.obnoza.ext

internal object ViewModelExtLaunchResult3Closure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
