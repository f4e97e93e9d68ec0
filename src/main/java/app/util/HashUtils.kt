/*
 * Hashes a string's UTF-8 bytes with MD5 and returns lowercase hex, or an empty string if hashing
 * fails.
 */
package app.util

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object HashUtils {

    fun md5(origin: String): String {
        val digest = try {
            MessageDigest.getInstance("MD5").digest(
                origin.toByteArray(
                    Charset.forName("UTF-8")
                )
            )
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return ""
        }

        val md5Buffer = StringBuilder(digest.size * 2)
        digest.forEach { eachV ->
            val v: Int = eachV.toInt() and 0xff
            if (v < 16) {
                md5Buffer.append("0")
            }
            md5Buffer.append(Integer.toHexString(v))
        }
        return md5Buffer.toString()
    }
}
