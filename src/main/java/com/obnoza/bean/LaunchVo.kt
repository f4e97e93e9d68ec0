package com.obnoza.bean

/**
 * 启动页数据
 */
data class LaunchVo(
    var pic: String = ""
)
