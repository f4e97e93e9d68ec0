/*
 * Null-or-empty string checks; isNotEmpty is the exact negation of isEmpty.
 */
package app.util

object EmptyChecks {
    fun isEmpty(str: String?): Boolean {
        return str == null || str.isEmpty() || "" == str
    }

    fun isNotEmpty(str: String?): Boolean {
        return !isEmpty(str)
    }
}
