package com.obnoza.bean

class ResponseBean<T>(val code: Int = 0,
                      val msg: String = "",
                      val t: T? = null) {

    /**
     * 成功或失败之后，抽出来公用的方法
     * success 只有在 code 为 200 时调用
     * error 在其他 code 时调用
     */
    fun result(success: (T?) -> Unit = {},
               error: (Int, String) -> Unit = { _, _ -> }) {
        // Only code 200 reaches success, and t may still be null there. The default code 0 goes to
        // error.
        when (code) {
            200 -> success(t)
            else -> error(code, msg)
        }
    }

}
