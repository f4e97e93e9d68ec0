/*
 * Gives every ViewBinding dialog a binding that the subclass's createBinding builds lazily. When
 * the dialog is created, the root of that binding becomes its content view.
 */
package com.obnoza.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.obnoza.R
import com.obnoza.base.BindingLayout

/**
 * 作用：dialog 基类
 */
abstract class BaseDialog<B: ViewBinding>(context: Context, themeResId: Int = R.style.customDialog_base): Dialog(context, themeResId),
    BindingLayout<B>{

    val binding: B by lazy { createBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
