/*
 * Downloads an image on a new thread, decodes it, saves it through SaveWebImageManager, and then
 * reports the outcome to the current activity.
 */
package app.task

import android.graphics.BitmapFactory
import android.util.Log
import app.manager.App
import app.manager.SaveWebImageManager
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * 下载网络图片并保存到相册
 */
class DownloadImageTask {

    fun execute(url: String) {
        Thread {
            val success = try {
                val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use {
                    if (it.isSuccessful) it.body?.bytes() else null
                }
                val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                // Success needs a 2xx response with a body, a decodable bitmap and a non-null save
                // result; any exception counts as failure.
                bitmap != null && SaveWebImageManager.instance.saveBitmap(bitmap) != null
            } catch (e: Exception) {
                Log.e("DownloadImageTask", e.message ?: "")
                false
            }
            // If no activity is current, the result is not reported.
            App.getInstance().getCurrentActivity()?.let {
                SaveWebImageManager.instance.notifySaveResult(it, success)
            }
        }.start()
    }
}
