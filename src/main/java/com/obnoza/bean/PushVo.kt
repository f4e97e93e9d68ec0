/*
 * Holds a mutable per-device record of identifiers, with timestamps stored as strings.
 */
package com.obnoza.bean

/**
 * All fields have defaults, so a no-argument constructor exists.
 */
data class PushVo(
    var channelCode: String = "",
    var clientAppId: String = "",
    var clientType: String = "",
    var createTime: String = "",
    var deviceId: String = "",
    var deviceName: String = "",
    var gtCid: String = "",
    var id: Int = 0,
    var lastActiveTime: String = "",
    var memberId: Int = 0,
    var status: String = "0",
    var updateTime: String = ""
)
