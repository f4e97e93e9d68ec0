/*
 * Shows an explanation dialog before each permission request that XXPermissions passes to this
 * interceptor. The dialog text comes from PermissionTipsProvider for the full permission list.
 * Confirming hands the request back to XXPermissions.decide. Declining reports every permission as
 * denied and then ends the request.
 */
package app.interceptor

import android.app.Activity
import app.manager.PermissionTipsProvider
import com.hjq.permissions.IPermissionInterceptor
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.obnoza.ui.dialog.PermissionClickDialog

/**
 * 权限申请拦截：申请前先弹出权限说明弹窗
 */
class PermissionInterceptor : IPermissionInterceptor {

    override fun launchPermissionRequest(
        activity: Activity,
        allPermissions: MutableList<String>,
        callback: OnPermissionCallback?
    ) {
        val tips = PermissionTipsProvider.instance.getTips(allPermissions)
        PermissionClickDialog(activity, tips) { confirm ->
            if (confirm) {
                XXPermissions.decide(activity, allPermissions, this@PermissionInterceptor, callback)
            } else {
                // Both calls are needed on decline: the first delivers the denial to the callback,
                // and the second closes the request.
                deniedPermissionRequest(activity, allPermissions, allPermissions, false, callback)
                finishPermissionRequest(activity, allPermissions, true, callback)
            }
        }.show()
    }
}
