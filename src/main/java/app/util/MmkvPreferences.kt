/*
 * Stores booleans and strings in the private "obnoza_mmkv" SharedPreferences file.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import app.manager.App

/**
 * 持久化键值存储（MMKV 的原生库在 JVM 上无法加载，基于 SharedPreferences）
 */
object MmkvPreferences {

    /**
     * Fetched again on every access from the application context, so any call before App.onCreate
     * fails.
     */
    private val preferences: SharedPreferences
        get() = App.getInstance().getContext().getSharedPreferences("obnoza_mmkv", Context.MODE_PRIVATE)

    /**
     * A key that was never written reads as false.
     */
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getString(key: String, defaultValue: String = ""): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    /**
     * A null value removes the key, so later reads return the default. apply writes to disk
     * asynchronously.
     */
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
