package com.obnoza.ext

internal object ViewModelExtLaunchResultClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
