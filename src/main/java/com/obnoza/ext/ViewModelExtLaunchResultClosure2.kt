package com.obnoza.ext

internal object ViewModelExtLaunchResultClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
