package com.obnoza.bean

/**
 * 版本更新
 */
data class UpDateVo(
    var appAndroidDownloadUrl: String = "",//版本下载地址
    var appVersion: String = "",//版本名称
    var updateTip: String = "",//更新内容
    var androidVersionCode: Int = 0) // 版本号
