/*
 * Looks up the saved download record named "obnoza" and, when that record names an apk file that
 * exists in the app's files directory, deletes the record and then starts installing the file in a
 * launched coroutine.
 */
package com.obnoza.ui.activity

import app.util.ApkInstaller
import com.obnoza.net.launch
import app.util.EmptyChecks
import app.util.StorageHelper
import com.obnoza.db.SaveDownInfoViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * 检查本地SQL记录 和实际本地apk文件，如果都存在，表示有apk，则删除记录并启动apk安装
 */
suspend fun CoroutineScope.checkApkVersion(
    viewModel: SaveDownInfoViewModel
) {
    val appInfoByAppName = viewModel.getAppDownByAppName("obnoza")
    if (appInfoByAppName != null) {
        // A null or empty file name ends the check here, so the `?: ""` below only satisfies the
        // nullable type.
        if (EmptyChecks.isNotEmpty(appInfoByAppName.apkFileName)) {
            val file =
                File(
                    StorageHelper.getFilesDirPath(),
                    appInfoByAppName.apkFileName ?: ""
                )
            // If the file is missing, the record is kept, so a later call can still find it.
            if (file.exists()) {
                // 删除数据库记录
                viewModel.delAppDown(appInfoByAppName)
                // 安装
                launch({
                    ApkInstaller.installApk(file.absolutePath)
                })
            }
        }
    }
}
