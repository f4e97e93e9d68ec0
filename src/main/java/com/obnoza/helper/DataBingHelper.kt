package com.obnoza.helper

import android.view.View

/**
 * 作用：布局绑定用的工具方法
 */
object DataBingHelper {

    //显示或隐藏
    @JvmStatic
    fun setVisibility1(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.GONE
    }
}
