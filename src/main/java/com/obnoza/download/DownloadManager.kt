/*
 * Downloads an installer file inside launchIO, copying it into StorageHelper's files directory in
 * 8 KB chunks. Progress goes out as DownloadInfo events on the default EventBus: "start" before
 * the request, "downloading" after each chunk, and a final event with "over" or "error". The final
 * byte counts and status are also recorded through SaveDownInfoViewModel.
 */
package com.obnoza.download

import android.util.Log
import app.util.StorageHelper
import com.obnoza.db.SaveDownInfoViewModel
import com.obnoza.db.UpDateAppBean
import com.obnoza.net.launchIO
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * 安装包下载：进度通过 EventBus 发送，结果记录到数据库
 */
class DownloadManager private constructor() {

    companion object {
        private val lazyInstance = lazy { DownloadManager() }

        fun getInstance(): DownloadManager = lazyInstance.value
    }

    private val client by lazy { OkHttpClient() }
    private val saveDownInfoViewModel by lazy { SaveDownInfoViewModel() }

    fun download(url: String, fileName: String) {
        EventBus.getDefault().post(DownloadInfo(0L, 0L, "start", fileName))
        launchIO({
            var progress = 0L
            var total = 0L
            // Stays "error" unless the whole body is copied; an HTTP failure, a missing body, or
            // an exception all leave it unchanged.
            var status = "error"
            try {
                client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        // OkHttp gives -1 when the length is unknown, and that -1 is passed on as
                        // total in every event.
                        total = body.contentLength()
                        val file = File(StorageHelper.getFilesDirPath(), fileName)
                        file.parentFile?.mkdirs()
                        body.byteStream().use { input ->
                            file.outputStream().use { output ->
                                val buffer = ByteArray(8192)
                                var read = input.read(buffer)
                                while (read != -1) {
                                    output.write(buffer, 0, read)
                                    // Example: a 20,000-byte body posts at least three progress
                                    // events, the last with progress 20,000.
                                    progress += read
                                    EventBus.getDefault().post(DownloadInfo(progress, total, "downloading", fileName))
                                    read = input.read(buffer)
                                }
                            }
                        }
                        status = "over"
                    }
                }
            } catch (e: Exception) {
                Log.e("DownloadManager", e.message ?: "")
            }
            // 安装包名为 obnoza_<版本号>.apk
            val versionCode = fileName.filter { it.isDigit() }.toIntOrNull() ?: 0
            // The version code is the file name's digits read as one number: "obnoza_12.apk" gives
            // 12, while a name with no digits, or with too many to fit an Int, gives 0.
            saveDownInfoViewModel.updateAppDown(UpDateAppBean(versionCode = versionCode, totalSize = total,
                downloadSize = progress, apkFileName = fileName, downLoadStatus = status))
            EventBus.getDefault().post(DownloadInfo(progress, total, status, fileName))
        })
    }
}
