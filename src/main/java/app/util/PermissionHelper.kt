/*
 * Drives runtime permission requests through XXPermissions, showing an explanation dialog before
 * asking and a settings dialog after a refusal. requestPhotoPermission is the public entry. It
 * returns true at once when every media permission is held; otherwise it shows
 * PermissionAuthDialog, whose confirm button picks one of three request paths by type. A partial
 * grant writes a denied flag to MmkvPreferences, and later calls read that flag to skip straight
 * to the settings dialog.
 */
package app.util

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.manager.App
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.permissions.PermissionConfig
import com.obnoza.R
import com.obnoza.ui.dialog.PermissionAuthDialog
import com.obnoza.ui.dialog.PermissionSettingDialog

object PermissionHelper {

    /**
     * Overwritten on every showAuthDialog call. Request callbacks dismiss whichever dialog it
     * holds when they finish, which is the one shown most recently.
     */
    private var authDialog: PermissionAuthDialog? = null

    // 媒体权限（视频、音频及用户选择的照片）
    private val mediaPermissions = arrayOf(
        Manifest.permission.READ_MEDIA_VIDEO,
        Manifest.permission.READ_MEDIA_AUDIO,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
    )

    /**
     * 请求读取权限
     * 按 PermissionConfig 给出的读取权限列表发起请求
     * @param activity 活动实例
     * @param type 传给 PermissionConfig 的读取权限类型
     * @param callback 权限请求回调，返回是否获取到权限
     */
    private fun requestReadPermissionsInternal(
        activity: Activity, type: Int, callback: ((Boolean) -> Unit)?,
    ) {
        // The list depends on PermissionConfig and the type passed in. In the shown code this path
        // is reached only with TYPE_AUDIO.
        val readPermissionArray =
            PermissionConfig.getReadPermissionArray(activity, type)

        XXPermissions.with(activity)
            .permission(readPermissionArray)
            .request(object : OnPermissionCallback {

                override fun onGranted(
                    permissions: MutableList<String>,
                    allGranted: Boolean,
                ) {
                    // allGranted is false when only part of the list was granted. The photo flag
                    // then sends later requestPhotoPermission calls straight to the settings
                    // dialog.
                    if (!allGranted) {
                        MmkvPreferences.putBoolean(
                            "permission_photo_denied_key", true
                        )
                    }
                    callback?.invoke(allGranted)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean,
                ) {
                    // The caller hears false before the settings dialog appears. That dialog's own
                    // confirm or cancel result is not passed back to this callback.
                    callback?.invoke(false)
                    showPermissionSettingTip(activity, false)
                }
            })
    }

    // 打开应用设置界面
    private fun openAppSettingsInternal(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", activity.packageName, null)
            // Request code 16 is what the activity receives in onActivityResult when the user
            // returns from the system settings screen.
            activity.startActivityForResult(intent, 16)
    }

    // 请求媒体权限（视频、音频及用户选择的照片）
    private fun requestMediaPermissionsInternal(
        activity: Activity,
        callback: ((Boolean) -> Unit)?,
    ) {

        try {
            XXPermissions.with(activity)
                .permission(mediaPermissions)
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        if (!allGranted) {
                            MmkvPreferences.putBoolean(
                                "permission_photo_denied_key",
                                true,
                            )
                        }
                        callback?.invoke(allGranted)
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        callback?.invoke(false)
                        showPermissionSettingTip(activity, false)
                    }
                })
        } catch (e: Exception) {
            // Exceptions thrown while starting the request become a long toast of their message
            // instead of propagating, and the callback is not invoked in that case.
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 权限设置弹窗，确认后打开应用设置页面
     * @param activity 活动实例
     * @param type true 显示存储权限提示，false 显示照片权限提示
     * @param callback 弹窗结果回调，返回用户是否确认
     */
    private fun showPermissionSettingTip(
        activity: Activity,
        type: Boolean,
        callback: ((Boolean) -> Unit)? = null,
    ) {
        // Confirming opens the app's details screen before the optional callback runs; cancelling
        // only reports false.
        showSettingDialog(activity, type) { value: Boolean ->
            if (value) openAppSettingsInternal(activity)
            callback?.invoke(value)
        }
    }

    // 显示设置弹窗
    private fun showSettingDialog(
        activity: Activity, isReadStorage: Boolean, callback: ((Boolean) -> Unit)?,
    ) {
        // true selects the string resources ending in 1 and false selects those without the
        // suffix. The title and message always come from the same pair.
        val title = if (isReadStorage) {
            activity.getString(R.string.photo_setting_tip_title1)
        } else {
            activity.getString(R.string.photo_setting_tip_title)
        }
        val message = if (isReadStorage) {
            activity.getString(R.string.photo_setting_tip_content1)
        } else {
            activity.getString(R.string.photo_setting_tip_content)
        }
        val dialog = PermissionSettingDialog(activity, title, message) { value: Boolean ->
            callback?.invoke(value)
        }
        dialog.show()
    }

    // 请求新版本媒体权限（图片和视频）
    private fun requestImagesAndVideoInternal(
        activity: Activity,
        callback: ((Boolean) -> Unit)?,
    ) {
        try {
            XXPermissions.with(activity)
                .permission(Manifest.permission.READ_MEDIA_IMAGES)
                .permission(Manifest.permission.READ_MEDIA_VIDEO)
                .request(object : OnPermissionCallback {
                    override fun onGranted(
                        permissions: MutableList<String>,
                        allGranted: Boolean,
                    ) {
                        // This path writes the storage flag, not the photo flag, so a partial
                        // grant here does not change what requestPhotoPermission checks. Its
                        // denial below uses the storage wording.
                        if (!allGranted) {
                            MmkvPreferences.putBoolean(
                                "permission_storage_denied_key",
                                true,
                            )
                        }
                        callback?.invoke(allGranted)
                    }

                    override fun onDenied(
                        permissions: MutableList<String>,
                        doNotAskAgain: Boolean,
                    ) {
                        callback?.invoke(false)
                        showPermissionSettingTip(activity, true)
                    }
                })
        } catch (e: Exception) {
            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 检查是否已授予权限
     */
    fun isPermissionGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            App.getInstance().applicationContext,
            permission,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * 检查权限数组中最后一个权限是否已授予，数组为空或 null 时返回 false
     */
    fun isLastPermissionGranted(permissions: Array<String>?): Boolean {
        // Each iteration overwrites granted, so only the last permission's state is returned. For
        // [A granted, B denied] the result is false; for [A denied, B granted] it is true.
        var granted = false
        if (permissions != null) {
            for (permission in permissions) {
                granted = isPermissionGranted(permission)
            }
        }
        return granted
    }

    /**
     * 处理权限请求
     */
    fun requestPhotoPermission(activity: Activity, callback: ((Boolean) -> Unit)?): Boolean {
        // When everything is already held, the callback is not invoked, so the caller must act on
        // the true return value itself.
        if (mediaPermissions.all { isPermissionGranted(it) }) {
            return true
        }

        // Once the photo flag is set, no request is made: the settings dialog appears and the
        // callback gets false right away.
        if (MmkvPreferences.getBoolean("permission_photo_denied_key")) {
            showPermissionSettingTip(activity, false)
            callback?.invoke(false)
            return false
        }

        // Here false means the answer is still pending. The real result arrives later through the
        // callback.
        showAuthDialog(activity, PermissionAuthDialog.TYPE_PHOTO, callback)
        return false
    }

    /**
     * 显示授权弹窗
     * @param type 权限类型
     * @param callback 权限请求回调
     */
    private fun showAuthDialog(
        activity: Activity,
        type: Int,
        callback: ((Boolean) -> Unit)?,
    ) {
        authDialog =
            PermissionAuthDialog(
                activity,
                type,
            ) { it: Boolean ->
                if (it) {
                    // Each supported type dismisses the explanation dialog only after the system
                    // request reports back, then forwards the result. Any other type reports false
                    // without dismissing the dialog.
                    when (type) {
                        PermissionAuthDialog.TYPE_STORAGE -> requestImagesAndVideoInternal(activity) { isGranted ->
                            authDialog?.dismiss()
                            callback?.invoke(isGranted)
                        }
                        PermissionAuthDialog.TYPE_PHOTO -> requestMediaPermissionsInternal(activity) { isGranted ->
                            authDialog?.dismiss()
                            callback?.invoke(isGranted)
                        }
                        PermissionAuthDialog.TYPE_AUDIO -> requestReadPermissionsInternal(activity, type) { isGranted ->
                            authDialog?.dismiss()
                            callback?.invoke(isGranted)
                        }
                        else -> callback?.invoke(false)
                    }
                } else {
                    // Declining writes no flag, so the next requestPhotoPermission call shows the
                    // explanation dialog again.
                    callback?.invoke(false)
                }
            }
        authDialog?.show()
    }
}
