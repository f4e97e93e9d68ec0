/*
 * Same lazy binding and content-view setup as BaseDialog, but for data binding classes, whose
 * generated setters subclasses use to set view state from variables.
 */
package com.obnoza.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.obnoza.R
import com.obnoza.base.BindingLayout

abstract class CoreViewDataBaseDialog<B: ViewDataBinding>(context: Context, themeResId: Int = R.style.customDialog_base) : Dialog(context, themeResId),
    BindingLayout<B> {
    val binding: B by lazy { createBinding() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }
}
