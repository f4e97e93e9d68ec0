package com.obnoza.ui

import android.content.Intent
import android.net.Uri
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.MainWebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("obnoza://open$query"))

    @Test
    fun deepLinkAndPushHandTheirTypeToThePage() {
        TestHost.server
        // a deep link while the app runs: MainWebActivity opens on top of the app's task
        val controller = Robolectric.buildActivity(MainWebActivity::class.java, link("?data=" + Uri.encode("""{"type":"order"}""")))
        shadowOf(controller.get()).setIsTaskRoot(false)
        val main = controller.setup().get()
        val web = shadowOf(main.findViewById<DWebView>(R.id.x5_webView)!!)
        (web.getJavascriptInterface("_dsbridge") as DWebView.Bridge)
            .call("android_ObnoZa.setJumperCallback", """{"data": "onJump"}""")
        assertEquals("onJump(\"order\")", web.lastEvaluatedJavascript)

        controller.newIntent(Intent().putExtra("push_jump_scheme", """{"type":"msg"}"""))
        assertEquals("onJump(\"msg\")", web.lastEvaluatedJavascript)

        // no data parameter, bad JSON, an empty type: the page is not called
        for (query in listOf("?id=1", "?data=" + Uri.encode("{not json"), "?data=" + Uri.encode("""{"type":""}"""))) {
            controller.newIntent(link(query))
            assertEquals("onJump(\"msg\")", web.lastEvaluatedJavascript)
        }
    }
}
