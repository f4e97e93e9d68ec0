package com.obnoza.base

/**
 * 作用：提供布局 binding
 */
interface BindingLayout<B> {
    fun createBinding(): B
}
