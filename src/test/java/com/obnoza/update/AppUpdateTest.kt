/*
 * Drives the in-app update flow end to end under Robolectric: the test server offers version code
 * 8, MainWebActivity's check shows UpDateAppDialog, and a click downloads the apk and starts its
 * install through FileProvider. Each test starts from an empty update table and a cleared
 * FileProvider root cache, and restores the server settings afterwards. Progress is followed
 * through the dialog's views, the Room record read back by app name, and the activities
 * Robolectric saw started. Network, database and dialog work finish asynchronously, so every such
 * check polls with TestHost.runUntil instead of asserting at once.
 */
package com.obnoza.update

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.util.StorageHelper
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.db.AppUpdateDataBase
import com.obnoza.db.SaveDownInfoViewModel
import com.obnoza.db.UpDateAppBean
import com.obnoza.ui.activity.MainWebActivity
import com.obnoza.ui.activity.checkApkVersion
import com.obnoza.ui.dialog.UpDateAppDialog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    /**
     * A getter, not a stored value, so each access reads the Application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Recomputed on each access; the name carries the offered version code 8, matching the record
     * inserted in the first test.
     */
    private val apk get() = File(StorageHelper.getFilesDirPath(), "obnoza_8.apk")

    @Before
    fun offerVersion8() {
        // Code 8 is the one newer than the 7 that restore() puts back, so every test starts with
        // an update on offer.
        TestHost.server.setting("version.code", "8")
        // FileProvider caches its roots statically: drop the previous test's files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // Room's database outlives the Application: start from an empty table (off the main thread)
        runBlocking(Dispatchers.IO) { AppUpdateDataBase.getInstance(app).upDateAppDao().deleteAll() }
    }

    @After
    fun restore() {
        // Resets both settings the tests change, including the apk path that the failure test
        // points at a missing file.
        TestHost.server.setting("version.code", "7")
        TestHost.server.setting("version.apk", "files/obnoza_8.apk")
        // Closes any dialog still open so a later test's getLatestDialog does not find it.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
    }

    /**
     * Null when no row for "obnoza" exists, which the final check of the failure test waits for.
     */
    private fun row(): UpDateAppBean? = runBlocking { SaveDownInfoViewModel().getAppDownByAppName("obnoza") }

    /**
     * Building the activity starts its update check; the dialog appears only after that check
     * answers, so this polls and fails the test if it never shows.
     */
    private fun openDialog(): UpDateAppDialog {
        Robolectric.buildActivity(MainWebActivity::class.java, Intent(app, MainWebActivity::class.java)).setup()
        assertTrue(TestHost.runUntil { (ShadowDialog.getLatestDialog() as? UpDateAppDialog)?.isShowing == true })
        return ShadowDialog.getLatestDialog() as UpDateAppDialog
    }

    /**
     * Throws if the id is not in the dialog's layout.
     */
    private fun UpDateAppDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun assertInstallStarted() {
        // peek leaves the intent queued, and the next line then takes it off, so a later call here
        // sees only a newly started install.
        assertTrue(TestHost.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.obnoza.fileProvider", install.data!!.authority)
        assertTrue(install.data!!.path!!.endsWith("/obnoza_8.apk"))
    }

    @Test
    fun newerVersionDownloadsAndInstallsThenLeftoverIsDeleted() {
        // an earlier download failed and left its record
        runBlocking(Dispatchers.IO) { AppUpdateDataBase.getInstance(app).upDateAppDao().insert(UpDateAppBean(versionCode = 8, apkFileName = "obnoza_8.apk")) }
        val dialog = openDialog()
        assertEquals("v1.0.6", dialog.text(R.id.tv_app_version))
        assertEquals("1.修复已知问题 2.优化使用体验", dialog.text(R.id.tv_update_tip))

        dialog.findViewById<View>(R.id.btn_update)!!.performClick()
        assertInstallStarted()
        // 200 * 1024 = 204800 bytes, the whole file served for version 8.
        assertEquals(200 * 1024L, apk.length())
        assertTrue(dialog.text(R.id.tv_download_tip).contains("100%"))
        assertEquals(app.getString(R.string.string_install_app), dialog.text(R.id.btn_update))
        // The record is written after the file, so this waits until both sizes match the finished
        // file.
        assertTrue(TestHost.runUntil { row()?.let { it.downloadSize == apk.length() && it.totalSize == apk.length() } == true })
        assertEquals("obnoza_8.apk", row()!!.apkFileName)
        assertEquals("over", row()!!.downLoadStatus)
        dialog.findViewById<View>(R.id.btn_cancel)!!.performClick()

        // opened again, the finished download is offered for install at once
        val again = openDialog()
        // No click is needed: a finished, recorded download turns the button into the install
        // label on its own.
        assertTrue(TestHost.runUntil { again.text(R.id.btn_update) == app.getString(R.string.string_install_app) })
        again.findViewById<View>(R.id.btn_update)!!.performClick()
        assertInstallStarted()
        again.dismiss()

        // no newer version: no dialog, and the leftover apk is deleted
        TestHost.server.setting("version.code", "7")
        // A third launch of the activity, now with code 7 on offer.
        Robolectric.buildActivity(MainWebActivity::class.java, Intent(app, MainWebActivity::class.java)).setup()
        assertTrue(TestHost.runUntil { !apk.exists() })
        // Two, from the two openDialog calls; the third launch added none.
        assertEquals(2, ShadowDialog.getShownDialogs().count { it is UpDateAppDialog })
    }

    @Test
    fun failedDownloadOffersUpdateAgainAndRecordedApkIsInstalledByTheCheck() {
        // The download now fails instead of producing an apk.
        TestHost.server.setting("version.apk", "files/missing.bin")
        val dialog = openDialog()
        val update = dialog.findViewById<TextView>(R.id.btn_update)!!
        update.performClick()
        // Checked straight after the click: the button hides while the download runs.
        assertEquals(View.GONE, update.visibility)
        assertTrue(TestHost.runUntil { update.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.string_update_app), update.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.ll_progress)!!.visibility)
        assertTrue(TestHost.runUntil { row()?.downLoadStatus == "error" })
        assertFalse(apk.exists())

        // checkApkVersion: a record without its apk is left alone ...
        val viewModel = SaveDownInfoViewModel()
        runBlocking { checkApkVersion(viewModel) }
        // The condition is never true, so this just lets time pass for any late install to start.
        TestHost.runUntil(300) { false }
        assertNull(shadowOf(app).peekNextStartedActivity())
        assertEquals("obnoza_8.apk", row()?.apkFileName)
        // ... a recorded, existing apk is installed and its record deleted
        apk.writeBytes(ByteArray(16))
        runBlocking { checkApkVersion(viewModel) }
        assertInstallStarted()
        // The row is removed asynchronously after the install starts.
        assertTrue(TestHost.runUntil { row() == null })
    }
}
