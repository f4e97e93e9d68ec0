/*
 * Plain web screen with a white initial status colour and a dark status-bar font, started with its
 * target URL in the "link_url" extra.
 */
package com.obnoza.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 加载 web 页面
 */
class WebActivity : BaseWebActivity() {
    override val initStatusColor: String get() = "#ffffff"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun useBarDarkFont(): Boolean = true

    companion object{
        /**
         * The same key that MainWebActivity.startWebActivity writes as a literal.
         */
        private const val  LINK_URL = "link_url"
        fun startWebActivity(
                activity: Activity,
                linkUrl: String
        ) {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(LINK_URL, linkUrl)
            activity.startActivity(intent)
        }
    }
}
