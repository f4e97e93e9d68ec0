/*
 * Room row tracking one package's download: version, byte progress, APK file name and status.
 */
package com.obnoza.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "updateApp")
data class UpDateAppBean(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var versionCode: Int = 0,
    var versionName: String? = "",
    var totalSize: Long = 0L,
    var downloadSize: Long = 0L,
    var apkFileName: String? = "",
    var downLoadStatus: String = "error",
    val apkName: String = "obnoza",
)
