package com.obnoza.ext

internal object ViewModelExtLaunchSingleClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
