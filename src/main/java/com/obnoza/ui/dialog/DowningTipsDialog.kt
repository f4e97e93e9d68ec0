/*
 * Shows a loading indicator drawn by a ProgressDrawable that runs while the dialog is visible and
 * is stopped before it closes. Back still cancels it, which goes through dismiss.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import com.obnoza.ui.view.ProgressDrawable
import databinding.DowningDialogBinding

class DowningTipsDialog(context: Context): BaseFullScreenDialog<DowningDialogBinding>(context){
    override fun createBinding() = DowningDialogBinding.inflate(layoutInflater)

    private var loadProgressDrawable: ProgressDrawable? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)

        loadProgressDrawable = ProgressDrawable()
        binding.ivLoading.setImageDrawable(loadProgressDrawable)
    }

    override fun show() {
        // super.show() runs first because the first show triggers onCreate, which creates the
        // drawable checked below.
        super.show()
        if(loadProgressDrawable?.isRunning != true){
            loadProgressDrawable?.start()
        }
    }

    override fun dismiss() {
        loadProgressDrawable?.stop()
        super.dismiss()
    }
}
