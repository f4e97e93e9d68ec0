/*
 * Shows a full-screen dialog with the given title and content that can't be closed by back or an
 * outside touch. It relabels the OK button and reports the pressed button to callBack, then
 * dismisses.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import databinding.TipPermissionSettingDialogBinding

/**
 * 文件名:PermissionSettingDialog
 */
class PermissionSettingDialog(context: Context,
                              var title: String,
                              var content: String,
                              var callBack: ((confirm: Boolean) -> Unit)?) : BaseFullScreenDialog<TipPermissionSettingDialogBinding>(context) {
    override fun createBinding(): TipPermissionSettingDialogBinding = TipPermissionSettingDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off both outside-touch and back cancel means the dialog closes only through the
        // two buttons, so setDismiss runs on every close.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.tvTipTitle.text = title
        binding.tvTipContent.text = content
        binding.includedLayout.okButton.text = "前往"

        binding.includedLayout.okButton.setOnClickListener { setDismiss(true)}
        binding.includedLayout.cancelButton.setOnClickListener { setDismiss(false)}
    }

    /**
     * callBack gets true for the OK button and false for cancel before dismiss runs; with a null
     * callBack the dialog just closes.
     */
    private fun setDismiss(flag: Boolean) {
        callBack?.invoke(flag)
        dismiss()
    }
}
