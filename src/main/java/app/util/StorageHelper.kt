/*
 * Resolves the app's external files directory, keeps a mutable APK file name that defaults to
 * app.apk, and deletes a named file inside that directory.
 */
package app.util

import app.manager.App
import java.io.File

object StorageHelper {

    private var apkFileName = "app.apk"

    fun getFilesDirPath(): String {
        // Empty when there is no context or external storage is unavailable.
        return App.getInstance().getContext()?.getExternalFilesDir("files")?.path
            ?: ""
    }

    fun setApkFileName(name: String) {
        apkFileName = name
    }

    fun getApkFileName(): String {
        return apkFileName
    }

    fun deleteFile(fileName: String): Boolean {
        var success = false
        val securityManager = SecurityManager()
        var path = getFilesDirPath()
        // the file name is resolved inside the directory path
        val filePath = File(path, fileName)
        if (filePath.exists()) {
            securityManager.checkDelete(filePath.toString())
            if (filePath.isFile) {
                try {
                    success = filePath.delete()
                } catch (ex: SecurityException) {
                    ex.printStackTrace()
                }
            }
        }
        // False when the file is missing, is a directory, or could not be deleted.
        return success
    }
}
