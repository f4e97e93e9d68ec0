/*
 * Shows an update prompt that downloads an APK through DownloadManager and then installs it with
 * ApkInstaller. On creation it sets the expected APK name in StorageHelper, then checks a stored
 * download record on a background coroutine. That check decides whether the button offers install
 * or download and what partial progress to show. DownloadInfo events arrive over EventBus, which
 * is registered in onCreate and unregistered in dismiss. They drive the progress bar, install on
 * completion and reset the button on cancel or error. downingApk picks the button's action, and
 * installFilePath is shared by the record check, the event handler and the install calls.
 */
package com.obnoza.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.obnoza.net.launch
import com.obnoza.net.launchIO
import app.util.ApkInstaller
import app.util.DensityUtils
import app.util.StorageHelper
import com.obnoza.R
import com.obnoza.bean.UpDateVo
import com.obnoza.db.SaveDownInfoViewModel
import com.obnoza.db.UpDateAppBean
import com.obnoza.download.DownloadInfo
import com.obnoza.download.DownloadManager
import databinding.DialogUpdateAppBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * 文件名:UpDateAppDialog
 * 更新弹窗
 */
class UpDateAppDialog(context: Context, val upDateVo: UpDateVo) : BaseFullScreenDialog<DialogUpdateAppBinding>(context) {
    /**
     * Cleared when a download starts, so the first event afterwards refreshes installFilePath; set
     * once that has been done.
     */
    private var enterSetApkPath = false
    /**
     * True means the update button starts a download, false means it installs installFilePath;
     * only setTvDownString changes it.
     */
    private var downingApk = true
    /**
     * Absolute path of the APK under StorageHelper.getFilesDirPath(), written by the stored-record
     * check and by download events.
     */
    internal var installFilePath = ""

    /**
     * If the screen is wider than 360dp in pixels, the dialog is 360dp wide; otherwise it is
     * 320dp.
     */
    private fun checkLimitWidth(): Int {
        val maxWidth = DensityUtils.dpToPx(dipValue = 360f)
        return if (DensityUtils.getScreenWidth() > maxWidth) maxWidth.toInt() else DensityUtils.dpToPxInt(dipValue = 320f)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        EventBus.getDefault().register(this)
        initView()
    }

    private fun initView() {
        //设置弹窗的宽度
        binding.contentLayout.layoutParams.width = checkLimitWidth()
        // The name embeds the version code, e.g. code 12 gives obnoza_12.apk; the record check
        // below compares the stored file name against it.
        StorageHelper.setApkFileName(
           "obnoza_${upDateVo.androidVersionCode}.apk")
        binding.tvUpdateTip.text = upDateVo.updateTip
        binding.tvAppVersion.text = upDateVo.appVersion
        //取消
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        //确认
        binding.btnUpdate.setOnClickListener {
            if(downingApk){
                enterSetApkPath = false
                DownloadManager.getInstance().download(upDateVo.appAndroidDownloadUrl,
                    StorageHelper.getApkFileName()
                )
                binding.btnUpdate.visibility =View.GONE
                binding.llProgress.visibility =View.VISIBLE
            }else{
                ApkInstaller.installApk(installFilePath)
            }
        }
        // Starts in download mode; the background check may switch to install mode or show partial
        // progress.
        setTvDownString(true)
        val mViewModel = SaveDownInfoViewModel()
        launchIO({
            //是否下载过
            val downAppUpDateBean: UpDateAppBean? = mViewModel.getAppDownByAppName("obnoza")
            if (downAppUpDateBean != null) {
                try {
                    // A stored record whose versionCode is 7 is skipped, leaving the dialog in
                    // download mode.
                    if(downAppUpDateBean.versionCode != 7){
                        val apkFileName = downAppUpDateBean.apkFileName?:""
                        installFilePath = File(
                            StorageHelper.getFilesDirPath(), apkFileName
                        ).absolutePath
                        //安装包存在，且下载的文件名与当前需要下载的文件名一致
                        if (File(installFilePath).isFile && File(installFilePath).exists()
                            && StorageHelper.getApkFileName() == apkFileName) {
                            launch({
                                //文件是否下载完毕
                                if (downAppUpDateBean.downloadSize >= downAppUpDateBean.totalSize) {
                                    // A fully downloaded file switches the button to install;
                                    // otherwise only the bar shows progress, and the button keeps
                                    // offering a download.
                                    setTvDownString(false)
                                } else {
                                    downAppUpDateBean.let {
                                        binding.progressBar.progress =
                                            getDownLoadProgress(
                                                it.downloadSize, it.totalSize
                                            )
                                    }
                                }
                            })
                        }else{
                            launch({
                                setTvDownString(true)
                            })
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    //获取下载进度
    internal fun getDownLoadProgress(downSize: Long, downTotal: Long): Int {
        // Example: 30 of 200 bytes gives 30/200*100 = 15. A size above the total gives 0. The tip
        // text is updated as a side effect either way.
        if (downSize <= downTotal) {
            val progress = (downSize.toFloat().div(downTotal) * 100).toInt()
            setDownProgressTips(progress)
            return progress
        }
        setDownProgressTips(0)
        return 0
    }

    private fun setDownProgressTips(downProgress:Int) {
        binding.tvDownloadTip.text = "新版本正在更新中$downProgress%..."
    }

    //显示下载状态
    internal fun setTvDownString(isDown: Boolean){
        if (isDown) {
            downingApk = true
            binding.btnUpdate.text = context.getString(R.string.string_update_app)
        } else {
            downingApk = false
            binding.btnUpdate.text = context.getString(R.string.string_install_app)
        }
        binding.btnUpdate.visibility =View.VISIBLE
        binding.llProgress.visibility =View.GONE
    }
    override fun dismiss() {
        // Unregistering here pairs with register in onCreate, so no events reach this dialog's
        // views after it closes.
        EventBus.getDefault().unregister(this)
        super.dismiss()
    }

    override fun createBinding(): DialogUpdateAppBinding {
        return DialogUpdateAppBinding.inflate(layoutInflater)
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    fun update(info: DownloadInfo) {
        binding.progressBar.progress = getDownLoadProgress(info.progress, info.total)
        if (info.downloadStatus.contains("over")){
            ApkInstaller.installApk(installFilePath)
            setTvDownString(false)
        }
        if (info.downloadStatus.contains("cancel") || info.downloadStatus.contains("error")) {
            setTvDownString(true)
        }
        launch({
            // Only the first event after a download starts rebuilds installFilePath from
            // info.fileName in the files directory.
            if (!enterSetApkPath) {
                try {
                    val apkFileName = info.fileName?:""
                    installFilePath = File(
                        StorageHelper.getFilesDirPath(), apkFileName
                    ).absolutePath
                    enterSetApkPath = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }
}
