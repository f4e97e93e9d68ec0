/*
 * Wraps a paged response of PageResponseVo data; only a non-null code of 200 counts as success.
 */
package com.obnoza.bean

import com.obnoza.annotation.NotProguard

/**
 * 分页结果类
 *
 */
@NotProguard
data class PagedResultVo<T>(val code: Int?,
                            val msg: String?,
                            val data: PageResponseVo<T>? = null,
                            val flag: Int? = 0) {

    fun isSuccess(): Boolean {
        return ((code != null) && (200 == code))
    }

    /**
     * Prints under the ResultVo label and omits flag.
     */
    override fun toString(): String {
        return "ResultVo(code=$code, msg=$msg, data=$data)"
    }
}
