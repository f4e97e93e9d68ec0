/*
 * Keeps one download record for package "obnoza", writing through launchIO and reading via suspend
 * calls on the IO dispatcher.
 */
package com.obnoza.db

import androidx.lifecycle.ViewModel
import app.manager.App
import com.obnoza.net.launchIO
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.StorageHelper

class SaveDownInfoViewModel : ViewModel() {
    private val database = AppUpdateDataBase.getInstance(App.getInstance().getContext())
    private val updateAppDao = database.upDateAppDao()

    fun insertAppDown(updateBean: UpDateAppBean) {
        launchIO({ updateAppDao.insert(updateBean) }) }

    fun delAppDown(updateBean: UpDateAppBean) {
        launchIO({ updateAppDao.delete(updateBean) }) }

    /**
     * Upserts: if a row for "obnoza" exists, its id and apkName are kept and the other fields are
     * copied from updateBean; otherwise updateBean is inserted as a new row.
     */
    fun updateAppDown(updateBean: UpDateAppBean) {
        launchIO({
        getAppDownByAppName("obnoza")?.let {
            it.versionCode = updateBean.versionCode
            it.versionName = updateBean.versionName
            it.totalSize = updateBean.totalSize
            it.downloadSize = updateBean.downloadSize
            it.apkFileName = updateBean.apkFileName
            it.downLoadStatus = updateBean.downLoadStatus
            // update returns a row count, never null, so the insert branch runs only when no row
            // was found.
            updateAppDao.update(it) }?:kotlin.run {
            insertAppDown(updateBean) } })
    }

    suspend fun getAppDownByAppName(apkName: String):UpDateAppBean? = withContext(Dispatchers.IO) { updateAppDao.getDataByApkName(apkName) }

    /**
     * 已记录的安装包文件，无记录时为 null
     */
    suspend fun getDownApkFile(): File? = getAppDownByAppName("obnoza")?.apkFileName?.let { File(StorageHelper.getFilesDirPath(), it) }
}
