/*
 * Pairs optional data with a mutable integer status, whose default 0 matches no code below.
 */
package com.obnoza.bean

/**
 * 类描述：页面加载状态回调 类
 *
 */
class PageVo<T>(var status: Int = 0, val data: T? = null) {

    companion object {
        val STATUE_SUCCESS = 1          // 正常页面状态
        val STATUE_EMPTY = 2            // 数据为空状态
        val STATUE_ERROR = 3            // 超时异常重试状态
        /**
         * Codes 4 to 6 repeat 1 to 3 for load-more requests.
         */
        val STATUE_LOADMORE_SUCCESS = 4    // 下拉加载成功状态
        val STATUE_LOADMORE_EMPTY = 5    // 下拉加载数据为空状态
        val STATUE_LOADMORE_ERROR = 6     // 下拉超时异常重试状态
    }
}
