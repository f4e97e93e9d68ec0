/*
 * Maps a failure to a user-facing message. Only the no-network case yields text, read from
 * resources; otherwise an IOException is logged and null is returned.
 */
package app.util

import android.util.Log
import app.manager.App
import com.obnoza.R
import java.io.IOException

object ErrorCodeUtils {

    private const val TAG = "ErrorCodeUtils"

    fun getErrorMessage(e: Throwable): String? {
        // Connectivity is checked first, so the no-network text wins for any throwable.
        val isNetworkConnected = NetworkChecker.isNetworkConnected(App.getInstance().getApplicationContext())
        if (!isNetworkConnected) {
            return App.getInstance().getApplicationContext().resources.getString(R.string.error_code_hint_no_network)
        }
        if (e is IOException) {
            Log.e(TAG, "异常：msg> ${e.message} ${e.cause}")
        }
        return null;
    }
}
