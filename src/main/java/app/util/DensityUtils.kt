/*
 * Converts between dp and pixels using the display density, and reads the screen width and
 * status-bar height from resources. A null context yields -1 as a marker instead of throwing. The
 * default arguments use the application context.
 */
package app.util

import android.content.Context
import app.manager.App

object DensityUtils {

    fun dpToPx(context: Context? = App.getInstance().getApplicationContext(), dipValue: Float): Float {
        if (context == null) return -1f
        val scale = context.resources.displayMetrics.density
        // For example, 10dp at density 2.75 gives 27.5px, which dpToPxInt truncates to 27.
        return dipValue * scale
    }

    fun dpToPxInt(context: Context? = App.getInstance().getApplicationContext(), dipValue: Float): Int {
        return dpToPx(context, dipValue).toInt()
    }

    fun pxToDp(context: Context?, pxValue: Float): Float {
        if (context == null) return -1f
        val scale = context.resources.displayMetrics.density
        return pxValue / scale
    }

    fun pxToDpInt(context: Context? = App.getInstance().getApplicationContext(), pxValue: Float): Int {
        return pxToDp(context, pxValue).toInt()
    }

    fun getScreenWidth(context: Context? = App.getInstance().getApplicationContext()): Float {
        return context?.resources?.displayMetrics?.widthPixels?.toFloat() ?: -1f
    }

    /**
     * get status bar height
     * @param c context
     */
    fun getStatusBarHeight(c: Context) : Int {
        val r = c.resources
        // Looks up the platform's status_bar_height dimension; if it is absent the id is 0 and
        // getDimensionPixelSize throws.
        val resourceId = r.getIdentifier("status_bar_height", "dimen", "android")
        return r.getDimensionPixelSize(resourceId)
    }
}
