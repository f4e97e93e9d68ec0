package com.obnoza.service

import com.igexin.sdk.PushService

// 个推服务
class GetUiService: PushService()
