package com.obnoza.ext

internal object ViewModelExtExecuteDbClosure : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Do nothing
    }
}
