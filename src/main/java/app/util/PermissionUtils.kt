/*
 * Tells whether WRITE_EXTERNAL_STORAGE is currently granted, checked against the application
 * context.
 */
package app.util

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.manager.App

object PermissionUtils {

    fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(App.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
