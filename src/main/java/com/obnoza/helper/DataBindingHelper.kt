package com.obnoza.helper

import android.view.View

/**
 * 作用：布局绑定用的工具方法
 */
object DataBindingHelper {

    //显示或隐藏
    @JvmStatic
    fun setVisibility(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
