/*
 * Declares one callback with no arguments and no result.
 */
package listener

/**
 * 文字片段点击监听
 */
interface SpanClickListener {
    fun click()
}
