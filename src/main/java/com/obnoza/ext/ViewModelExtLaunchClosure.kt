package com.obnoza.ext

internal object ViewModelExtLaunchClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
