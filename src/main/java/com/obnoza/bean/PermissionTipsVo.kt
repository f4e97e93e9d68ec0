package com.obnoza.bean

import android.graphics.drawable.Drawable

/**
 * 权限申请信息封装类
 *
 */
data class PermissionTipsVo(
        val imageDrawable: Drawable? = null,         // 自定义图片
        val title: String = "",                   // 标题
        val contentTips: String = "",                  // 内容
        val permissionType: Int = 0                    // 需要检查的权限
)
