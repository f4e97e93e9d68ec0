/*
 * Callback for the soft keyboard being shown or hidden, with its height.
 */
package app.listener

/**
 * 软键盘状态变化监听
 */
interface SoftInputChangeListener {
    fun onSoftInputChanged(isShow: Boolean, height: Int)
}
