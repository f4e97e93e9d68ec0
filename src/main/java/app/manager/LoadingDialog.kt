/*
 * Shows one loading dialog at a time while an image is being saved.
 */
package app.manager

import android.app.Activity
import com.obnoza.ui.dialog.DowningTipsDialog

/**
 * 保存图片时的加载弹窗
 */
class LoadingDialog private constructor() {
    companion object {
        val instance: LoadingDialog by lazy {
            LoadingDialog()
        }
    }

    private var dialog: DowningTipsDialog? = null

    fun showLoading(activity: Activity) {
        activity.runOnUiThread {
            // Runs on the UI thread before the new dialog is created, so a second showLoading
            // closes the first dialog rather than stacking a new one on top.
            showLoadingDismiss()
            dialog = DowningTipsDialog(activity).also { it.show() }
        }
    }

    fun showLoadingDismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
