package com.obnoza.jsApi

import android.app.Activity
import android.graphics.Color
import app.manager.ClientIdHolder
import app.util.ApiUrls
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.MainWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDisplay
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class JsInterfaceTest {

    @Test
    fun pageCallsReachTheAppThroughTheBridge() {
        val server = TestHost.server
        ClientIdHolder.instance.xlDeviceId = "xl-page"
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        MainWebActivity.startWebActivity(caller, ApiUrls.getBaseUrl(), """{"type":"mine"}""")
        val main = Robolectric.buildActivity(MainWebActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val web = shadowOf(main.findViewById<DWebView>(R.id.x5_webView)!!)
        val bridge = web.getJavascriptInterface("_dsbridge") as DWebView.Bridge
        fun page(method: String, data: String) = bridge.call("android_ObnoZa.$method", """{"data": $data}""")

        page("setStatusColor", """{"barColor": "#123456", "textColorDark": true}""")
        @Suppress("DEPRECATION")
        assertEquals(Color.parseColor("#123456"), main.window.statusBarColor)

        // the jump type from the push extra waits for the page's callback
        page("setJumperCallback", "\"onJump\"")
        assertEquals("onJump(\"mine\")", web.lastEvaluatedJavascript)

        // the soft keyboard shows: the visible frame (the display here) is 200 px short of the window
        page("setKeyBoardListenerStatus", "true")
        page("setKeyBoardCallback", "\"kb\"")
        val decor = main.window.decorView
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(decor.height - 200)
        decor.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals("kb(true,${(200 / main.resources.displayMetrics.density).toInt()})", web.lastEvaluatedJavascript)

        page("h5ReportData", """{"event_id": "page_open", "ext": {"from": "home"}}""")
        assertTrue(TestHost.runUntil { server.events().any { it.get("event_id")?.asString == "page_open" } })
        val event = server.events().last { it.get("event_id")?.asString == "page_open" }
        assertEquals("xl-page", event.get("xl_device_id").asString)
    }
}
