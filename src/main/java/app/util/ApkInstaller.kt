/*
 * Opens the system installer for an APK. A non-empty path is first saved through ApkPathStore,
 * then an ACTION_VIEW intent with the package-archive MIME type is started from the current
 * activity. Any exception is printed and swallowed, so callers see no failure.
 */
package app.util

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import app.manager.ApkPathStore
import app.manager.App
import java.io.File

object ApkInstaller {

    fun installApk(filePath: String) {
        try {
            if (EmptyChecks.isNotEmpty(filePath)) {
                ApkPathStore.setApkPath(filePath)
            }

            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // 版本在7.0以上是不能直接通过uri访问的
            val uri: Uri
            // From Android 7.0 (API 24), file URIs can't be passed to other apps, so FileProvider
            // supplies a content URI under the packageName + ".fileProvider" authority, which must
            // match a declared provider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(
                    App.getInstance().getApplicationContext(),
                    App.getInstance().getApplicationContext().packageName + ".fileProvider",
                    File(filePath)
                )
                // 临时添加一个读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(File(filePath))
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            App.getInstance().getCurrentActivity()?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
