/*
 * Reads the data parameter from a deep link and parses it as jump JSON, passing a non-empty type
 * to the callback.
 */
package app.manager

import android.net.Uri
import android.util.Log
import app.util.EmptyChecks
import app.util.GsonHelper
import com.obnoza.bean.SchemeJumpBean

/**
 * 深链接 / 推送跳转解析
 */
class SchemeHandler private constructor() {
    companion object {
        val instance: SchemeHandler by lazy {
            SchemeHandler()
        }
    }

    /**
     * 取深链接的 data 参数，无则为空串
     */
    fun parse(uri: Uri?): String {
        return try {
            // A null URI, a missing parameter, or an opaque URI (which makes getQueryParameter
            // throw) all give an empty string.
            uri?.getQueryParameter("data") ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * 解析跳转 json，类型不为空时回调
     */
    fun jump(scheme: String, callback: (String) -> Unit) {
        try {
            val bean = GsonHelper.getInstance().fromJson(scheme, SchemeJumpBean::class.java)
            // A null bean or an empty type skips the callback without logging.
            if (bean != null && EmptyChecks.isNotEmpty(bean.type)) {
                callback(bean.type)
            }
        } catch (e: Exception) {
            // Malformed JSON is logged, and the callback is not called.
            Log.e("SchemeHandler", e.message ?: "")
        }
    }
}
