/*
 * Returns true only for a non-null sequence containing some non-whitespace character.
 */
package app.util

object BlankChecks {

    fun isNotBlank(str: CharSequence?): Boolean {
        return str != null && str.isNotEmpty() && str.trim().isNotEmpty()
    }

}
