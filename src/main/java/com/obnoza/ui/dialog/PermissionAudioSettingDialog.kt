/*
 * Asks about audio permission settings in a dialog that only its two buttons can close. It reports
 * true for OK or false for cancel through callBack, then dismisses.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import databinding.AudioSettingDialogBinding

/**
 * 作用：音频权限弹窗
 */
class PermissionAudioSettingDialog(context: Context, var callBack: ((Boolean) -> Unit)?): BaseFullScreenDialog<AudioSettingDialogBinding>(context){
    override fun createBinding() = AudioSettingDialogBinding.inflate(layoutInflater)

    private fun setDismiss(b: Boolean) {
        callBack?.invoke(b)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        binding.cancelOkLayout.okButton.setOnClickListener {
            setDismiss(true)
        }
        binding.cancelOkLayout.cancelButton.setOnClickListener {
            setDismiss(false)
        }
    }
}
