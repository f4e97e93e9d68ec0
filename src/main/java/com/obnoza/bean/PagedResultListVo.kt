/*
 * Wraps a paged list response; isSuccess checks the code and toString prints code, msg and data,
 * leaving out flag.
 */
package com.obnoza.bean

import com.obnoza.annotation.NotProguard

/**
 * 列表请求返回实体封装
 *
 */
@NotProguard
data class PagedResultListVo<T>(val code: Int?,
                                val msg: String?,
                                val data: PageResponseListVo<T>? = null,
                                val flag: Int? = 0) {

    fun isSuccess(): Boolean {
        // A null or non-200 code fails.
        return ((code != null) && (200 == code))
    }

    override fun toString(): String {
        return "ResultVo(code=$code, msg=$msg, data=$data)"
    }
}
