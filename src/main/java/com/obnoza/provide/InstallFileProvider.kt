package com.obnoza.provide

import androidx.core.content.FileProvider

/**
 * 安装文件授权
 */
class InstallFileProvider: FileProvider()
