/*
 * Converts a list of Android permission names into the explanation entries shown to the user, one
 * PermissionTipsVo per permission group. getTips forwards to buildTips. buildTips creates one
 * candidate entry per group with its icon, title, description and MediaPermissionType value, then
 * walks the input in order and adds each matching entry once. Icons and strings are loaded through
 * the application context held by App.
 */
package app.manager

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.core.content.ContextCompat
import app.model.MediaPermissionType
import com.obnoza.R
import com.obnoza.bean.PermissionTipsVo

class PermissionTipsProvider private constructor() {
    companion object {
        val instance: PermissionTipsProvider by lazy {
            PermissionTipsProvider()
        }
    }

    private fun loadIcon(res: Int): Drawable? {
        return ContextCompat.getDrawable(App.getInstance().getContext(), res)
    }

    //构建权限提示信息
    private fun buildTips(list: List<String>): List<PermissionTipsVo> {
        // All five candidates are built, with their drawables and strings loaded, on every call,
        // even when none of them is used.
        val result = ArrayList<PermissionTipsVo>()

        //存储
        val storageBean = PermissionTipsVo(
            loadIcon(R.drawable.icon_permission_storage),
            getStringRes(R.string.common_permission_storage),
            getStringRes(R.string.photo_setting_tip_content1),
            MediaPermissionType.storage.type
        )

        //图片和视频
        val readVideoBean = PermissionTipsVo(
            loadIcon(R.drawable.iv_photo_tips),
            getStringRes(R.string.common_permission_image_and_video),
            getStringRes(R.string.common_permission_image_and_video_content_tips),
            MediaPermissionType.imageAndVideo.type
        )
        //相机
        val cameraBean = PermissionTipsVo(
            loadIcon(R.drawable.icon_permission_photo),
            getStringRes(R.string.common_permission_camera),
            getStringRes(R.string.common_permission_camera_content_tips),
            MediaPermissionType.camera.type
        )

        //允许通知
        val notificationBean = PermissionTipsVo(
            loadIcon(R.drawable.icon_default_permission_icon),
            getStringRes(R.string.common_permission_allow_notifications),
            getStringRes(R.string.common_permission_allow_notifications_content_tips),
            MediaPermissionType.allowNotifications.type
        )
        //已安装的应用
        val getInstalledAppsBean = PermissionTipsVo(
            loadIcon(R.drawable.icon_default_permission_icon),
            getStringRes(R.string.common_permission_get_installed_apps),
            getStringRes(R.string.common_permission_get_installed_apps_content_tips),
            MediaPermissionType.installedApps.type
        )

        // Output order follows the first appearance of each group in the input, and contains() on
        // the shared instances keeps duplicates out. For example, [CAMERA, READ_MEDIA_IMAGES,
        // READ_MEDIA_VIDEO, CAMERA] on API 33 gives [camera, image and video]. Names that match no
        // branch contribute nothing, and an empty list returns an empty result.
        list.forEach {
            when (it) {
                // Read and write storage share one entry.
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE ->
                    if (!result.contains(storageBean)) {
                        result.add(storageBean)
                    }

                // Media permissions produce an entry only on API 33 or higher; on older devices
                // they are skipped.
                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
                -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (!result.contains(readVideoBean)) {
                        result.add(readVideoBean)
                    }
                }


                Manifest.permission.CAMERA -> if (!result.contains(cameraBean)) {
                    result.add(cameraBean)
                }

                "android.permission.NOTIFICATION_SERVICE" -> if (!result.contains(notificationBean)) {
                    result.add(notificationBean)
                }

                "com.android.permission.GET_INSTALLED_APPS" -> if (!result.contains(getInstalledAppsBean)) {
                    result.add(getInstalledAppsBean)
                }

            }
        }

        return result
    }

    private fun getStringRes(stringId: Int): String {
        return App.getInstance().getContext().resources.getString(stringId)
    }

    /**
     * Returns a new list on each call, holding entries only for the permission names buildTips
     * recognises.
     */
    fun getTips(permissions: List<String>): List<PermissionTipsVo> {

        return buildTips(permissions)
    }
}
