package com.obnoza.download

/**
 * 下载进度事件
 */
data class DownloadInfo(
    val progress: Long = 0L,
    val total: Long = 0L,
    val downloadStatus: String = "",
    val fileName: String? = ""
)
