/*
 * Receives a web page's blob image result: Base64 data is saved through SaveWebImageManager, and
 * an error is logged and reported as a failed save.
 */
package app.jsbridge

import android.util.Log
import android.webkit.JavascriptInterface
import app.manager.App
import app.manager.SaveWebImageManager

/**
 * 供网页 window.Android 调用：Blob 图片读取结果
 */
class AndroidJsBridge {

    @JavascriptInterface
    fun handleBlobData(base64Data: String) {
        // With no current activity, the data is dropped without feedback.
        val activity = App.getInstance().getCurrentActivity() ?: return
        SaveWebImageManager.instance.saveImageFrom(activity, base64Data)
    }

    @JavascriptInterface
    fun handleBlobError(message: String) {
        Log.e("AndroidJsBridge", message)
        val activity = App.getInstance().getCurrentActivity() ?: return
        SaveWebImageManager.instance.notifySaveResult(activity, false)
    }
}
