/*
 * Stretches dialog windows to full width and content height after the base dialog sets its view.
 * It places them by getGravity and, for bottom dialogs that opt in, slides them up with an
 * animation.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.obnoza.R

/**
 * 作用：全屏弹窗基类
 */
abstract class BaseFullScreenDialog<Binding: ViewBinding>(context: Context, themeResId: Int = R.style.customDialog_base): BaseDialog<Binding>(context, themeResId) {

    open fun showBottomToTopAnima() = false

    /**
     * Defaults to the gravity the window already has from its theme, or CENTER when there is no
     * window.
     */
    open fun getGravity(): Int{
        return this.window?.attributes?.gravity ?: Gravity.CENTER
    }

    private fun setFullStyle() {
        this.window?.run {
            attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }.let {
                attributes = it
            }
            setGravity(getGravity())
            if(getGravity() == Gravity.BOTTOM && showBottomToTopAnima()){
                setWindowAnimations(R.style.full_dialog_anim)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullStyle()
    }
    /**
     * 使window全屏
     */
    fun setFullWindow() {
        this.window?.run {
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
