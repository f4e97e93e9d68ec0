package com.obnoza.start

import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.manager.ClientIdHolder
import app.manager.GuestIdManager
import app.util.ApiUrls
import app.util.MmkvPreferences
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.LaunchActivity
import com.obnoza.ui.activity.MainWebActivity
import com.obnoza.ui.activity.WebActivity
import com.obnoza.ui.dialog.AgentAgreementDialog
import com.obnoza.ui.dialog.AgreementDialog
import com.obnoza.ui.view.ProgressDrawable
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowLog

/** The start through LaunchActivity: splash, first-run agreement, device registration. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launch(): LaunchActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
        return Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
    }

    /** Waits until the activity starts MainWebActivity (the app goes on) and returns that intent. */
    private fun goesOn(activity: LaunchActivity): Intent {
        val shadow = shadowOf(activity)
        assertTrue(TestHost.runUntil { shadow.peekNextStartedActivity()?.component?.className == MainWebActivity::class.java.name })
        return shadow.nextStartedActivity
    }

    private inline fun <reified D : Dialog> shownDialog(): D {
        assertTrue(TestHost.runUntil { (ShadowDialog.getLatestDialog() as? D)?.isShowing == true })
        return ShadowDialog.getLatestDialog() as D
    }

    @Test
    fun splashKeepsLoadingWithoutPicAndShowsTheServersPic() {
        val server = TestHost.server
        MmkvPreferences.putBoolean("first_open_app", true)
        val plain = launch()
        goesOn(plain)
        assertEquals(View.VISIBLE, plain.findViewById<View>(R.id.ll_loading_root)!!.visibility)
        assertTrue(plain.findViewById<ImageView>(R.id.iv_loading)!!.drawable is ProgressDrawable)
        assertEquals(View.GONE, plain.findViewById<View>(R.id.iv_splash)!!.visibility)

        try {
            server.setting("launch.pic", "none") // success without data
            val none = launch()
            goesOn(none)
            assertEquals(View.VISIBLE, none.findViewById<View>(R.id.ll_loading_root)!!.visibility)

            server.setting("launch.pic", "files/splash.png")
            val withPic = launch()
            goesOn(withPic)
            val splash = withPic.findViewById<ImageView>(R.id.iv_splash)!!
            assertEquals(View.GONE, withPic.findViewById<View>(R.id.ll_loading_root)!!.visibility)
            assertEquals(View.VISIBLE, splash.visibility)
            assertTrue("Glide loads the pic", TestHost.runUntil { splash.drawable != null })
        } finally {
            server.setting("launch.pic", "")
        }
    }

    @Test
    fun agreementLinksOpenTheirPagesAndCancelAsksAgainThenGoesOn() {
        TestHost.server
        val activity = launch()
        val agreement = shownDialog<AgreementDialog>()
        val links = agreement.findViewById<TextView>(R.id.tv_private_link)!!
        val text = links.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).forEach { it.onClick(links) }
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(setOf(WebActivity::class.java.name), opened.map { it.component!!.className }.toSet())
        assertEquals(setOf(ApiUrls.getUserAgreementUrl(), ApiUrls.getPrivacyPolicyUrl()), opened.map { it.getStringExtra("link_url") }.toSet())

        agreement.findViewById<View>(R.id.tv_cancel_agreement)!!.performClick()
        val again = shownDialog<AgentAgreementDialog>()
        assertFalse(agreement.isShowing)
        assertFalse(MmkvPreferences.getBoolean("first_open_app"))
        again.findViewById<View>(R.id.tv_commit)!!.performClick()
        goesOn(activity)
        assertTrue(MmkvPreferences.getBoolean("first_open_app"))
    }

    @Test
    fun firstRunRegistersTheDeviceThenLaterOpensUseTheCachedId() {
        val server = TestHost.server
        val before = server.deviceRequests().size
        ClientIdHolder.instance.oaid = "stale-oaid"
        val first = launch()
        shownDialog<AgreementDialog>().findViewById<View>(R.id.tv_commit_agreement)!!.performClick()
        val main = goesOn(first)

        assertTrue(MmkvPreferences.getBoolean("first_open_app"))
        assertTrue("push SDK initialised", ShadowLog.getLogsForTag("PushManager").any { it.msg.startsWith("initialize") })
        assertEquals("OAID read through the MSA SDK", "", ClientIdHolder.instance.oaid)
        assertEquals(before + 1, server.deviceRequests().size)
        val sent = server.deviceRequests().last()
        assertEquals(GuestIdManager.instance.getGuestId(), sent["guestId"])
        assertEquals(Build.MODEL, sent["model"])
        assertEquals("", sent["oaid"])
        val info = JSONObject(String(Base64.decode(sent["xl_device_info"], Base64.DEFAULT)))
        assertEquals(sent["guestId"], info.getString("guestId"))
        val id = ClientIdHolder.instance.xlDeviceId
        assertTrue(id.startsWith("xl-"))
        assertEquals(ApiUrls.getBaseUrl(), main.getStringExtra("link_url"))
        val active = { server.events().count { it.get("xl_device_id")?.asString == id && it.get("event_id")?.asString == "active" } }
        assertTrue(TestHost.runUntil { active() == 1 })

        goesOn(launch()) // a later open: no dialog, no new id
        assertEquals(before + 1, server.deviceRequests().size)
        assertTrue(TestHost.runUntil { active() == 2 })
    }
}
