package com.obnoza.db

import androidx.lifecycle.ViewModel
import app.manager.App
import coroutine.launchTask

class SaveDownInfoViewModel : ViewModel() {
    private val database = AppUpdateDataBase.getInstance(App.getInstance().getContext())
    private val updateAppDao = database.upDateAppDao()

    fun insertAppDown(updateBean: UpDateAppBean) {
        launchTask { updateAppDao.insert(updateBean) } }

    fun delAppDown(updateBean: UpDateAppBean) {
        launchTask { updateAppDao.delete(updateBean) } }

    fun updateAppDown(updateBean: UpDateAppBean) {
        launchTask {
        getAppDownByAppName("obnoza")?.let {
            it.versionCode = updateBean.versionCode
            it.versionName = updateBean.versionName
            it.totalSize = updateBean.totalSize
            it.downloadSize = updateBean.downloadSize
            it.apkFileName = updateBean.apkFileName
            updateAppDao.update(it) }?:kotlin.run {
            insertAppDown(updateBean) } }
    }

    suspend fun getAppDownByAppName(apkName: String):UpDateAppBean? = updateAppDao.getDataByApkName(apkName)
}
