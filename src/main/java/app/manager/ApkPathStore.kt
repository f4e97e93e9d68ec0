/*
 * Persists one installer path under "apk_path"; reading it before it is set returns an empty
 * string.
 */
package app.manager

import app.util.MmkvPreferences

/**
 * 安装包路径存储
 */
object ApkPathStore {

    fun getApkPath(): String = MmkvPreferences.getString("apk_path")

    fun setApkPath(path: String) {
        MmkvPreferences.putString("apk_path", path)
    }
}
