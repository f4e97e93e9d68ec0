/*
 * Saves an image from a web page to the device gallery. saveWebImage checks the MIME type and
 * requests media permission. dispatchSave then shows a loading dialog and sends http sources to a
 * download task and all other sources to a Base64SaveTask on a new thread. insertBitmap creates a
 * MediaStore entry and writes JPEG data into it, and notifySaveResult hides the dialog and shows a
 * toast on the UI thread.
 */
package app.manager

import android.app.Activity
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import app.model.MediaPermissionType
import app.task.DownloadImageTask
import java.io.IOException

/**
 * WebView图片保存管理器
 * 负责处理Base64图片和网络图片的保存功能
 */
class SaveWebImageManager private constructor() {
    companion object {
        val lazyInstance: Lazy<SaveWebImageManager> = lazy { SaveWebImageManager() }
        val instance: SaveWebImageManager
            get() = lazyInstance.value
    }

    fun saveImageFrom(activity: Activity, imageSource: String) = dispatchSave(activity, imageSource)
    fun saveBitmap(bitmap: Bitmap): Uri? = insertBitmap(bitmap)
    fun notifySaveResult(activity: Activity, success: Boolean) =
        notifyOnUiThread(activity, success)

    private fun saveBase64Async(activity: Activity, imageSource: String) {
        Thread(Base64SaveTask(imageSource, this, activity)).start()
    }

    private fun dispatchSave(activity: Activity, imageSource: String) {
        LoadingDialog.instance.showLoading(activity)
        // Any source starting with http, including https, is downloaded; everything else is
        // treated as a Base64 data string.
        if (imageSource.startsWith("http")) {
            DownloadImageTask().execute(imageSource)
        } else {
            saveBase64Async(activity, imageSource)
        }
    }

    private fun insertBitmap(bitmap: Bitmap): Uri? {
        // The name comes from the current time in milliseconds, so two saves in the same
        // millisecond share a display name.
        val fileName = "IMG_${System.currentTimeMillis()}.jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android Q onward; on older versions the store chooses
            // the folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = App.getInstance().getContext().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        return uri?.let {
            return try {
                App.getInstance().getContext().contentResolver.openOutputStream(it).use { out ->
                    // 无法打开输出流时不返回Uri
                    if (out == null) return null
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
                }
                it
            } catch (e: IOException) {
                Log.e("SaveWebImageManager", "保存失败: ${e.message}")
                // Removes the gallery entry inserted above when writing fails.
                App.getInstance().getContext().contentResolver.delete(it, null, null)
                null
            }
        }
    }

    private fun notifyOnUiThread(activity: Activity, success: Boolean) {
        activity.runOnUiThread { showSaveToast(success, activity) }
    }

    private fun showSaveToast(success: Boolean, activity: Activity) {
        // Dismisses the loading dialog opened by dispatchSave for both outcomes.
        LoadingDialog.instance.showLoadingDismiss()
        if (success)
            Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_LONG).show()
        else
            Toast.makeText(App.getInstance().getContext(), "图片保存失败", Toast.LENGTH_SHORT).show()
    }

    /**
     * 保存网络图片
     */
    fun saveWebImage(url: String, mimeType: String?) {
        // Returns without doing anything when no activity is current.
        val activity = App.getInstance().getCurrentActivity() ?: return
        // Missing or non-image MIME types are ignored without any message.
        if (mimeType != null && mimeType.startsWith("image/")) {
            PermissionHelper.instance.requestPermission(
                activity, MediaPermissionType.imageAndVideo) {
                saveImageFrom(activity, url)
            }
        }
    }
}
