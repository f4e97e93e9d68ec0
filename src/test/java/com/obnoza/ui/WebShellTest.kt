package com.obnoza.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.PermissionRequest
import android.webkit.WebResourceRequest
import app.util.ApiUrls
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.MainWebActivity
import com.obnoza.ui.activity.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class WebShellTest {

    /**
     * Main-frame GET with a gesture and no redirect; only the URL changes between calls.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Each decision is recorded as "grant <origin>" or "deny <origin>", so the test checks both
     * the order of decisions and which origin got which.
     */
    private fun permissionRequest(origin: String, answers: MutableList<String>) = object : PermissionRequest() {
        override fun getOrigin(): Uri = Uri.parse(origin)
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<out String>?) { answers += "grant $origin" }
        override fun deny() { answers += "deny $origin" }
    }

    /**
     * A whole press is a DOWN followed by an UP. Both are sent, so the activity sees a full back
     * press whichever of the two it acts on.
     */
    private fun back(activity: Activity) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun loadsItsLinkSendsAppSchemesOutAndBacksThroughHistoryThenLeaves() {
        TestHost.server
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainWebActivity.startWebActivity(caller, ApiUrls.getBaseUrl(), "")
        // The intent that startWebActivity built is handed to the new activity, so the activity
        // reads the URL and extras from it.
        val main = Robolectric.buildActivity(MainWebActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val webView = main.findViewById<DWebView>(R.id.x5_webView)!!
        val web = shadowOf(webView)
        assertEquals(ApiUrls.getBaseUrl(), web.lastLoadedUrl)
        assertEquals("no-cache", web.lastAdditionalHttpHeaders["Cache-Control"])
        assertNotNull(web.getJavascriptInterface("_dsbridge"))
        assertNotNull(web.getJavascriptInterface("Android"))
        assertFalse("new-window links open in place", webView.settings.supportMultipleWindows())

        // camera and microphone for the portal's pages only
        val answers = mutableListOf<String>()
        for (origin in listOf(ApiUrls.getBaseUrl(), "https://other.example/")) {
            web.webChromeClient!!.onPermissionRequest(permissionRequest(origin, answers))
        }
        assertEquals(listOf("grant ${ApiUrls.getBaseUrl()}", "deny https://other.example/"), answers)

        val link = ApiUrls.getBaseUrl() + "agreement"
        WebActivity.startWebActivity(main, link)
        val page = Robolectric.buildActivity(WebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(link, shadowOf(page.findViewById<DWebView>(R.id.x5_webView)).lastLoadedUrl)

        for (url in listOf("weixin://dl/scan", "tel://10086", "tel:10086", "mailto:service@portal.example")) {
            assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, request(url)))
            val out = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, out.action)
            assertEquals(url, out.dataString)
        }
        // A link under the base URL stays in the WebView: false, and no intent is started.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(webView, request(link)))
        assertNull(shadowOf(main).nextStartedActivity)

        // Two history entries leave one step back, so the first back press is spent going back in
        // the WebView.
        web.pushEntryToHistory(ApiUrls.getBaseUrl())
        web.pushEntryToHistory(link)
        // A volume key must not count as back.
        main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(0, web.goBackInvocations)
        back(main)
        assertEquals(1, web.goBackInvocations)
        assertNull(ShadowToast.getTextOfLatestToast())
        back(main)
        // Once history is spent, a back press only shows the press-again toast. Only the press
        // after that finishes the activity.
        assertEquals(main.getString(R.string.main_back_again_quik), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        back(main)
        assertTrue(main.isFinishing)
    }
}
