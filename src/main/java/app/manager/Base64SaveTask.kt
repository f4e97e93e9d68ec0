/*
 * Decodes a comma-separated Base64 image string into a bitmap on a worker thread. The manager then
 * stores the bitmap in the gallery, and success or failure goes back to the manager for display on
 * the UI thread.
 */
package app.manager

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log

class Base64SaveTask(
    private val imageSource: String,
    private val manager: SaveWebImageManager,
    private val activity: Activity
) : Runnable {
    override fun run() {
        try {
            // Only the text between the first and second comma is decoded; a string with no comma
            // fails at once.
            val base64Data = imageSource.split(",")
            if (base64Data.size < 2) {
                manager.notifySaveResult(activity, false)
                return
            }
            val bytes = Base64.decode(base64Data[1], Base64.DEFAULT)
            val bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            if (bmp == null) {
                Log.e("SaveWebImageManager", "图片解码失败")
                manager.notifySaveResult(activity, false)
                return
            }
            val uri = manager.saveBitmap(bmp)
            manager.notifySaveResult(activity, uri != null)
        } catch (e: Exception) {
            manager.notifySaveResult(activity, false)
            Log.e("SaveWebImageManager", e.message ?: "")
        }
    }
}
