/*
 * Reports whether any network known to the system is in the CONNECTED state, using the application
 * context's ConnectivityManager.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * 网络连接检查器
 */
object NetworkChecker {
    /**
     * 检查网络连接状态
     */
    @SuppressLint("MissingPermission")
    fun isNetworkConnected(context: Context): Boolean {
        val connectivityManager =
            context.applicationContext.getSystemService(
                Context.CONNECTIVITY_SERVICE,
            ) as? ConnectivityManager ?: return false
        // A missing service, a null list or an empty list all yield false. The first connected
        // entry returns true immediately.
        val networkInfo = connectivityManager.allNetworkInfo ?: return false
        for (info in networkInfo) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                return true
            }
        }
        return false
    }
}
