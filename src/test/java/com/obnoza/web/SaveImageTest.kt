/*
 * Follows an image download from the page into MediaStore: the web view's download listener is
 * called as WebView would, and each save must show the loading dialog until a success or failure
 * toast, after which the image count is compared. A blob URL cannot be fetched by the app, so it
 * loads a javascript: URL that asks the page for the data, and the test answers by calling
 * handleBlobData on the "Android" interface. Http images are saved only after the permission tips
 * dialog is accepted, while other types are ignored.
 */
package com.obnoza.web

import android.Manifest
import android.graphics.Bitmap
import android.os.Looper
import android.provider.MediaStore
import android.util.Base64
import android.webkit.WebView
import app.jsbridge.AndroidJsBridge
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.MainWebActivity
import com.obnoza.ui.dialog.DowningTipsDialog
import com.obnoza.ui.dialog.PermissionClickDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream

/** An image download from the page ends in the gallery (MediaStore) with a toast, a loading dialog meanwhile. */
@RunWith(RobolectricTestRunner::class)
class SaveImageTest {

    private lateinit var webView: WebView

    private fun start() {
        TestHost.server
        val activity = Robolectric.buildActivity(MainWebActivity::class.java).setup().get()
        webView = activity.findViewById(R.id.x5_webView)!!
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Content disposition is empty and the length 0, so only the URL and mime type decide.
     */
    private fun download(url: String, mime: String) =
        shadowOf(webView).downloadListener.onDownloadStart(url, "Mozilla/5.0", "", mime, 0)

    /**
     * use closes the cursor once counted.
     */
    private fun images(): Int = RuntimeEnvironment.getApplication().contentResolver
        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { it.count }

    /** The loading dialog shows until the toast [text]; then it is gone. */
    private fun awaitToast(text: String) {
        // Must be called right after the save is triggered, while that dialog is the latest and
        // still showing.
        val loading = ShadowDialog.getLatestDialog() as DowningTipsDialog
        assertTrue(loading.isShowing)
        // Waits up to 10000; the message shows the expected toast on failure.
        assertTrue(text, TestHost.runUntil(10000) { ShadowToast.getTextOfLatestToast() == text })
        assertFalse(loading.isShowing)
        // Clears the toast so the next call cannot match this one.
        ShadowToast.reset()
    }

    @Test
    fun blobImageIsReadBackThroughThePageAndSaved() {
        start()
        val blob = "blob:${TestHost.server.baseUrl()}3f2a-77"
        download(blob, "image/png")
        val script = shadowOf(webView).lastLoadedUrl
        // The loaded script must carry the blob URL and name the callback the page answers
        // through.
        assertTrue(script, script.startsWith("javascript:") && script.contains(blob) && script.contains("handleBlobData"))

        // A real 8x8 PNG, so decoding and saving succeed.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val page = shadowOf(webView).getJavascriptInterface("Android") as AndroidJsBridge
        val before = images()
        page.handleBlobData("data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP))
        awaitToast("图片已保存到相册")
        assertEquals(before + 1, images())

        // Undecodable data gives the failure toast and adds no image.
        page.handleBlobData("data:image/png;base64,@@not base64@@")
        awaitToast("图片保存失败")
        assertEquals(before + 1, images())
    }

    @Test
    fun httpImageIsDownloadedAfterThePermissionAndOtherFilesAreNot() {
        start()
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val before = images()
        val loaded = shadowOf(webView).lastLoadedUrl
        download(TestHost.server.baseUrl() + "files/readme.pdf", "application/pdf")
        shadowOf(Looper.getMainLooper()).idle()
        // An unchanged last URL and no dialog show the pdf was ignored.
        assertEquals(loaded, shadowOf(webView).lastLoadedUrl)
        assertEquals(null, ShadowDialog.getLatestDialog())

        download(TestHost.server.baseUrl() + "files/pic.png", "image/png")
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as PermissionClickDialog).binding.okButton.performClick()
        awaitToast("图片已保存到相册")
        assertEquals(before + 1, images())
    }
}
