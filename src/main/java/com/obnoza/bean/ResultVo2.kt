/*
 * Response wrapper like ResultVo, except that code 200 means success.
 */
package com.obnoza.bean

import com.obnoza.annotation.NotProguard

/**
 * 200: 返回成功
 * 0 or null：返回失败
 */
@NotProguard
data class ResultVo2<T>(
        val code: Int?,
        val msg: String?,
        val data: T? = null,
        val flag: Int? = 0) {

    fun isSuccess(): Boolean = (code != null && 200 == code)

    /**
     * The text is labelled ResultVo, and flag is left out.
     */
    override fun toString(): String {
        return "ResultVo(code=$code, msg=$msg, data=$data)"
    }

}
