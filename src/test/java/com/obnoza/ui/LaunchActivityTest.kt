package com.obnoza.ui

import android.content.Intent
import android.view.View
import app.manager.App
import com.obnoza.R
import com.obnoza.TestHost
import com.obnoza.ui.activity.LaunchActivity
import com.obnoza.ui.view.ProgressDrawable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import android.widget.ImageView

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    @Test
    fun startsThroughTheAppAndShowsItsLayout() {
        TestHost.server
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LaunchActivity::class.java)
        val activity = Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup().get()

        assertEquals(activity, App.getInstance().getCurrentActivity())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_loading_root)!!.visibility)
        val loading = activity.findViewById<ImageView>(R.id.iv_loading)!!.drawable
        assertTrue(loading is ProgressDrawable)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_splash)!!.visibility)
    }
}
