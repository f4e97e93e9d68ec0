package com.obnoza.bean

/**
 * 设备唯一id
 */
data class CreateDeviceIdVo(
    var xl_device_id: String = ""
)
