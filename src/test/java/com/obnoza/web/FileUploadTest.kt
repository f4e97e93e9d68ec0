/*
 * Plays the page's file input against MainWebActivity: its WebChromeClient is called directly, the
 * permission tips dialog is answered, and the result the page's callback gets is collected in
 * answers. Refusals at either step answer null and start no activity; a grant opens
 * PictureSelector, whose config is then read from SelectorProviders to check the choose mode, the
 * maximum set over the JS bridge, and how its result or cancel reaches the page. The last test
 * asks through PictureSelector's permission interceptor directly and checks that a refused media
 * permission shows the setting tip once and reports false once.
 */
package com.obnoza.web

import android.Manifest
import android.net.Uri
import android.os.Looper
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.fragment.app.Fragment
import app.util.InterceptListenerFactory
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.MainWebActivity
import com.obnoza.ui.dialog.PermissionClickDialog
import com.obnoza.ui.dialog.PermissionSettingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import wendu.dsbridge.DWebView
import java.time.Duration

/** The page's file input, the media permission with its tips dialog, the gallery, the files back to the page. */
@RunWith(RobolectricTestRunner::class)
class FileUploadTest {

    /**
     * One entry per answer the page received, in order; null marks a refusal or cancel.
     */
    private val answers = mutableListOf<Array<Uri>?>()
    private lateinit var activity: MainWebActivity
    private lateinit var webView: WebView

    private fun start() {
        TestHost.server
        activity = Robolectric.buildActivity(MainWebActivity::class.java).setup().get()
        webView = activity.findViewById(R.id.x5_webView)!!
        // Runs the main-looper work queued while building, so the web view and its clients are in
        // place before the tests call them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page's `<input type=file accept=...>` is tapped; the tips dialog is answered. */
    private fun pick(accept: String, allow: Boolean) {
        // Multiple mode with a single accept type, as a page input with a multiple attribute would
        // give; createIntent is never needed here.
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = null
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the gallery ignores taps within 600 ms
        // The callback only records what would go back to the page.
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, { answers += it }, params)
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if a tap brought no tips dialog.
        val tips = ShadowDialog.getLatestDialog() as PermissionClickDialog
        val rows = tips.binding.rvPermission.adapter!!
        assertEquals(1, rows.itemCount) // one row: images and videos
        (if (allow) tips.binding.okButton else tips.binding.noButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refusedPermissionGivesThePageNull() {
        start()
        pick("image/*", allow = false)   // No in the tips dialog
        pick("image/*", allow = true)    // OK, but the system prompt refuses
        // Each pick answers exactly once, with null both times.
        assertEquals(listOf<Array<Uri>?>(null, null), answers)
        // Null means no gallery was opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun grantedOpensTheGalleryAndItsResultReachesThePage() {
        start()
        // The Android 13 media permissions, which the file input needs here.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        (shadowOf(webView).getJavascriptInterface("_dsbridge") as DWebView.Bridge)
            .call("android_ObnoZa.setMaxUploadPictureSize", """{"data": 2}""")
        // Each accept type maps to its own gallery mode; the message names the accept type that
        // failed.
        for ((accept, mode) in listOf("video/*" to SelectMimeType.ofVideo(), "*/*" to SelectMimeType.ofAll(),
            "image/*" to SelectMimeType.ofImage())) {
            pick(accept, allow = true)
            assertEquals(PictureSelectorSupporterActivity::class.java.name,
                shadowOf(activity).nextStartedActivity.component!!.className)
            assertEquals(accept, mode, SelectorProviders.getInstance().selectorConfig.chooseMode)
        }
        // The config left by the last pick, the image one.
        val config = SelectorProviders.getInstance().selectorConfig
        assertEquals(2, config.maxSelectNum)
        // Stands in for the user choosing two photos; the page gets file URIs built from their
        // real paths.
        config.onResultCallListener.onResult(arrayListOf(
            LocalMedia().apply { realPath = "/sdcard/DCIM/a.jpg" },
            LocalMedia().apply { realPath = "/sdcard/DCIM/b.jpg" }))
        // single() also shows that the earlier video and all-files picks, never finished, sent
        // nothing to the page.
        assertEquals(listOf("file:///sdcard/DCIM/a.jpg", "file:///sdcard/DCIM/b.jpg"), answers.single()!!.map { it.toString() })

        pick("image/*", allow = true)
        // Cancelling the gallery gives the page null, as the second answer.
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onCancel()
        assertEquals(2, answers.size)
        assertNull(answers[1])
    }

    @Test
    fun galleryAsksForMediaDespiteCameraAndARefusalAnswersOnceWithTheSettingTip() {
        start()
        // Camera is granted but the media permissions are not, so the request below must still be
        // refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val fragment = Fragment()
        // commitNow attaches the fragment at once, before the request needs it.
        activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
        val results = mutableListOf<Boolean>()
        // PictureSelector asks through its permission interceptor
        InterceptListenerFactory.createInterceptListener()
            .requestPermission(fragment, arrayOf(Manifest.permission.READ_MEDIA_IMAGES)) { _, granted -> results += granted }
        shadowOf(Looper.getMainLooper()).idle()
        // single() shows the refusal produced exactly one setting tip.
        val tip = ShadowDialog.getShownDialogs().filterIsInstance<PermissionSettingDialog>().single()
        assertEquals(activity.getString(R.string.photo_setting_tip_title), tip.binding.tvTipTitle.text.toString())
        assertEquals(activity.getString(R.string.photo_setting_tip_content), tip.binding.tvTipContent.text.toString())
        tip.binding.includedLayout.cancelButton.performClick()
        // The callback ran once, reporting the refusal.
        assertEquals(listOf(false), results)
    }
}
