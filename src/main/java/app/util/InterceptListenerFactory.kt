/*
 * Routes PictureSelector permission checks and requests through PermissionHelper.
 */
package app.util

import androidx.fragment.app.Fragment
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener

/**
 * PictureSelector 的权限拦截：通过 PermissionHelper 申请
 */
object InterceptListenerFactory {

    fun createInterceptListener(): OnPermissionsInterceptListener = object : OnPermissionsInterceptListener {
        override fun requestPermission(fragment: Fragment, permissionArray: Array<String>?, call: OnRequestPermissionListener) {
            // The lambda forwards each result of the request to PictureSelector with the original
            // permission array.
            val granted = PermissionHelper.requestPhotoPermission(fragment.requireActivity()) {
                call.onCall(permissionArray, it)
            }
            // A true return reports success at once, without waiting for the lambda.
            if (granted) {
                call.onCall(permissionArray, true)
            }
        }

        override fun hasPermissions(fragment: Fragment, permissionArray: Array<String>?): Boolean {
            // Whether the permissions count as held is decided by PermissionHelper alone.
            return PermissionHelper.isLastPermissionGranted(permissionArray)
        }
    }
}
