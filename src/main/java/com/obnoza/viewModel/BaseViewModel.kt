/*
 * Base ViewModel giving each subclass a log tag equal to its simple class name.
 */
package com.obnoza.viewModel

import androidx.lifecycle.ViewModel

/**
 * ViewModel 基类
 */
open class BaseViewModel : ViewModel() {
    protected val TAG: String = this.javaClass.simpleName
}
