/*
 * Infers whether the soft keyboard is showing by comparing the window's visible display frame with
 * the decor view's height on every global layout pass. The result is forwarded to a listener.
 */
package app.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import app.listener.SoftInputChangeListener

/**
 * 软输入状态观察器
 */

object SoftInputObserver {

    /**
     * 添加软输入状态监听器
     * @param activity Activity实例
     * @param listener 软输入状态变化监听器
     * @return 是否成功添加监听
     */
    fun addSoftInputListener(
        activity: Activity,
        listener: SoftInputChangeListener?,
    ): Boolean {
        try {
            val decorView = activity.window.decorView
            // A new layout listener is attached on each call. The method returns true even for a
            // null listener, because the null check runs only at notification time.
            decorView.viewTreeObserver.addOnGlobalLayoutListener {
                notifySoftInputChanged(listener, decorView)
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * 通知软输入状态发生变化
     * @param listener 软输入状态变化监听器
     * @param decorView 窗口根视图
     */
    private fun notifySoftInputChanged(
        listener: SoftInputChangeListener?,
        decorView: View,
    ) {
        if (listener == null) return
        try {
            val rect = Rect()
            decorView.getWindowVisibleDisplayFrame(rect)
            val visibleHeight = rect.bottom - rect.top
            val totalHeight = decorView.height

            // Example: a height of 2000 with a 1200-tall frame gives 0.6, so visible with a height
            // of 800. A 1900-tall frame gives 0.95, so hidden, yet 100 is still reported. A zero
            // height gives infinity or NaN, which both compare false.
            val visibleRatio = visibleHeight.toDouble() / totalHeight
            // 可见区域低于 80% 时视为软键盘已弹出
            val isVisible = visibleRatio < 0.8
            val softInputHeight = totalHeight - visibleHeight

            listener.onSoftInputChanged(isVisible, softInputHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
