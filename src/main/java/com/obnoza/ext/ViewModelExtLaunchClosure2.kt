package com.obnoza.ext

internal object ViewModelExtLaunchClosure2 : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
