/*
 * Closes each given resource in turn, skipping nulls and ignoring close failures.
 */
package app.util

import java.io.Closeable

object CloseUtils {

    fun closeIOQuietly(vararg closeables: Closeable?) {
        closeables.forEach {
            try {
                it?.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
