/*
 * Turns a MediaPermissionType into a list of Android permission names, requests them through
 * XXPermissions and reports a single Boolean to the caller. permissionsFor picks the list by
 * device API level and the app's target SDK, delegating to permissionsForMedia on the newer path.
 * requestPermission attaches PermissionInterceptor and wraps the caller's lambda in
 * PermissionCallback. The singleton keeps no state of its own and reads the application context
 * through App.
 */
package app.manager

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.interceptor.PermissionInterceptor
import app.model.MediaPermissionType
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import java.util.ArrayList

class PermissionHelper private constructor() {
    companion object {
        val instance: PermissionHelper by lazy {
            PermissionHelper()
        }
    }
    /**
     * 获取权限集合
     */
    private fun permissionsFor(permissionModel: MediaPermissionType): ArrayList<String> {
        // Devices on API 33 or higher use the granular media permissions. An older device also
        // takes that path when the app targets API 33 or higher; for example, targetSdk 34 on API
        // 30 asks for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO for imageAndVideo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return permissionsForMedia(permissionModel);
        }
        if (getTargetSdk() >= Build.VERSION_CODES.TIRAMISU) {
            return permissionsForMedia(permissionModel);
        }
        if(permissionModel.type == MediaPermissionType.camera.type){
            return arrayListOf(
                Manifest.permission.CAMERA,
            )
        }
        if(permissionModel.type == MediaPermissionType.installedApps.type){
            return arrayListOf(
                "com.android.permission.GET_INSTALLED_APPS",
            )
        }
        if(permissionModel.type == MediaPermissionType.allowNotifications.type){
            return arrayListOf(
                "android.permission.NOTIFICATION_SERVICE",
            )
        }
        // Types not matched above, such as image, video, imageAndVideo and storage, fall back to
        // read and write external storage on the legacy path.
        return arrayListOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )
    }

    @SuppressLint("InlinedApi")
    private fun permissionsForMedia(permissionModel: MediaPermissionType): ArrayList<String> {
        val type = permissionModel.type

        // Matches on the type value; any type not listed, such as storage, gets both image and
        // video read permissions.
        return when (type) {
            MediaPermissionType.image.type ->    arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
            )

            MediaPermissionType.video.type ->    arrayListOf(
                Manifest.permission.READ_MEDIA_VIDEO,
            )

            MediaPermissionType.camera.type ->    arrayListOf(
                Manifest.permission.CAMERA,
            )

            MediaPermissionType.imageAndVideo.type ->    arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
            )
            MediaPermissionType.installedApps.type ->    arrayListOf(
                "com.android.permission.GET_INSTALLED_APPS",
            )
            MediaPermissionType.allowNotifications.type ->    arrayListOf(
                "android.permission.NOTIFICATION_SERVICE",
            )
            else -> arrayListOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO,
            )
        }

    }

    /**
     * 获取当前app targetSdkVersion
     */
    private fun getTargetSdk(): Int {
        // Comes from the installed app's applicationInfo, so it reflects the manifest's target and
        // not the device's version.
        return App.getInstance().getContext().applicationInfo.targetSdkVersion
    }

    /**
     * 检查单个权限是否满足
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            App.getInstance().getContext(),
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * 请求权限
     */
     fun requestPermission(activity: Activity,permissionModel: MediaPermissionType,callback: ((Boolean) -> Unit)? = null) {
        // Any exception thrown while building or starting the request is reported to the callback
        // as false instead of propagating.
        try {
            XXPermissions.with(activity)
                .permission(permissionsFor(permissionModel)) // 设置多个权限
                .interceptor(PermissionInterceptor())
                .request(PermissionCallback(callback))
        }catch (e:Exception){
            callback?.invoke(false)
        }
    }

    /**
     * Checks the current camera grant without prompting the user.
     */
    fun hasCameraPermission(): Boolean {
        return isPermissionGranted(Manifest.permission.CAMERA)
    }

    /**
     * Maps XXPermissions results to one Boolean. A denial yields false and a grant yields
     * allGranted, so granting only part of the list still reports false.
     */
    private class PermissionCallback(private val callback: ((Boolean) -> Unit)?) :
        OnPermissionCallback {
        override fun onDenied(permissions: MutableList<String>, allGranted: Boolean) {
            callback?.invoke(false)
        }

        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
            callback?.invoke(allGranted)
        }
    }
}
