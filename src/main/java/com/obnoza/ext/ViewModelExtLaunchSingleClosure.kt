package com.obnoza.ext

internal object ViewModelExtLaunchSingleClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
