/*
 * Hosts a DWebView that loads a link passed in the intent, or the base URL, and bridges the page
 * to native features. The page registers JavaScript handler names through the public setters, and
 * the activity later calls them with callHandler, passing keyboard state or a queued jump type. A
 * file chooser request from the page goes through a type lookup, a media permission request and
 * then PictureSelector. The chosen paths are handed to whichever upload callback is pending, and
 * that callback is cleared afterwards. Back handling walks the WebView history when a subclass
 * turns on useGoBack, and onCreate also starts an app version check.
 */
package com.obnoza.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.databinding.DataBindingUtil
import app.jsbridge.AndroidJsBridge
import app.listener.SoftInputChangeListener
import app.manager.App
import app.manager.BlobDownloader
import app.manager.PermissionHelper
import app.manager.SaveWebImageManager
import app.mime.MimeTypeMapper
import app.model.MediaPermissionType
import app.util.ApiUrls
import app.util.DensityUtils
import app.util.EmptyChecks
import app.util.GlideImageEngine
import app.util.InterceptListenerFactory
import app.util.SoftInputObserver
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.obnoza.R
import com.obnoza.db.SaveDownInfoViewModel
import com.obnoza.jsApi.JsInterface
import com.obnoza.net.launch
import com.obnoza.ui.dialog.UpDateAppDialog
import com.obnoza.viewModel.NetViewModel
import databinding.WebViewBinding
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wendu.dsbridge.DWebView

/**
 * Subclasses customise behaviour by overriding useGoBack, initStatusColor and useBarDarkFont; the
 * layout is always R.layout.act_web.
 */
abstract class BaseWebActivity : AppCompatActivity() {
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast, because now minus 0 is well over 2000.
     */
    private var firstBackTime: Long = 0
    private var mBinding: WebViewBinding? = null

    /**
     * The selector allows maxUploadImgSize minus successUploadImgSize items, so with the defaults
     * 1 - 0 the user can pick exactly one file.
     */
    private var maxUploadImgSize = 1
    private var successUploadImgSize = 0
    /**
     * Saved in onShowCustomView so onHideCustomView can tell the WebView that the full-screen view
     * has been dismissed.
     */
    private var mCallback: WebChromeClient.CustomViewCallback? = null
    private val netViewModel: NetViewModel by lazy { NetViewModel() }
    /**
     * Pending callback from the single-Uri openFileChooser overloads; answered and nulled after
     * one result.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser; when both are set, this one is answered first.
     */
    private var uploadMessages: ValueCallback<Array<Uri>>? = null
    /**
     * Type codes compared against the result of MimeTypeMapper.typeOf; showSelectFile maps video
     * to video mode, TYPE_FILE to all media and every other code, including TYPE_AUDIO, to image
     * mode.
     */
    private val TYPE_IMG: Int = 1
    private val TYPE_VIDEO: Int = 2
    private var TYPE_FILE: Int = 0
    private val TYPE_AUDIO: Int = 3

    // 默认图片类型
    private var type = TYPE_IMG
    /**
     * Gate for keyboard events; onCreate resets it to false, so nothing reaches the page until the
     * page enables it.
     */
    private var openKeyBoardListenerStatus = false
    /**
     * Name of the page handler that receives keyboard visibility and height.
     */
    private var keyBoardCallbackJs: String = ""
    /**
     * Name of the page handler that performs page jumps; until it is set, jump requests wait in
     * jumperType.
     */
    private var jumpWebPagerCallbackJs: String = ""
    /**
     * Jump type still waiting for jumpWebPagerCallbackJs; it is cleared once it has been
     * dispatched.
     */
    private var jumperType = ""
    private var upDateAppDialog: UpDateAppDialog? = null

    companion object {
        const val LINK_URL = "link_url"
    }

    /**
     * Null until onCreate inflates the layout, so subclasses must not read it earlier.
     */
    open val binding: WebViewBinding?
        get() = mBinding

    /**
     * Returning false sends both onKeyDown and onBackPressed straight to the default activity
     * behaviour.
     */
    open fun useGoBack(): Boolean {
        return false
    }

    /** 默认 */
    open val initStatusColor: String
        get() = "#FFF999"

    /**
     * 设置状态栏字体颜色
     */
    open fun useBarDarkFont(): Boolean {
        return false
    }

    fun setKeyBoardListenerStatus(openKeyBoardListenerStatus: Boolean) {
        this.openKeyBoardListenerStatus = openKeyBoardListenerStatus
    }

    fun setKeyBoardCallback(keyBoardCallback: String) {
        keyBoardCallbackJs = keyBoardCallback
    }

    /**
     * Stores the handler name, then sends any jump type that was queued before the handler
     * existed.
     */
    fun setJumperCallback(jumpCallback: String) {
        jumpWebPagerCallbackJs = jumpCallback
        if (EmptyChecks.isNotEmpty(jumperType)) {
            jumperTargetWebPage(jumperType)
        }
    }

    /**
     * 跳转指定类型的页面，回调还未设置时先保存类型，设置回调后再跳转
     */
    fun jumperTargetWebPage(jumperType: String) {
        // The type is stored before the check so that it survives while no handler is registered.
        // For example, jumperTargetWebPage("x") followed by setJumperCallback("cb") calls cb with
        // ["x"] and then clears the queue.
        this.jumperType = jumperType
        if (EmptyChecks
                .isNotEmpty(jumpWebPagerCallbackJs) && EmptyChecks
                .isNotEmpty(jumperType)
        ) {
            mBinding?.x5WebView?.callHandler(
                jumpWebPagerCallbackJs,
                arrayOf(jumperType)
            )
            this.jumperType = ""
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is configured before setContentView, and only when a subclass asks for
        // dark status bar text.
        if (useBarDarkFont()) {
            setStatusBarDarkFont()
        }
        val binding: WebViewBinding = DataBindingUtil.setContentView(this, R.layout.act_web)
        // mBinding must be set before initWebView, because the WebView callbacks and the bridge
        // setters reach the view through it.
        mBinding = binding
        openKeyBoardListenerStatus = false
        initWebView(binding)
        checkApkVersion()
        registerSoftInput()
    }

    /**
     * Keeps the keyboard hidden when the screen opens and resizes the window when it appears.
     */
    private fun onKeyboardMode(): Int {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    /**
     * 注册软键盘监听
     */
    private fun registerSoftInput() {
        // When useBarDarkFont is true, the ImmersionBar listener also feeds onKeyListener, so
        // keyboard changes can arrive from both sources.
        SoftInputObserver.addSoftInputListener(this, object : SoftInputChangeListener {
            override fun onSoftInputChanged(isShow: Boolean, height: Int) {
                onKeyListener(isShow, height)
            }
        })
    }

    /**
     * 设置状态栏字体原色
     */
    private fun setStatusBarDarkFont() {
        ImmersionBar
            .with(this)
            .keyboardMode(onKeyboardMode())
            .keyboardEnable(false)
            .transparentNavigationBar()
            .setOnKeyboardListener { isPopup, keyboardHeight ->
                onKeyListener(isPopup, keyboardHeight)
            }
            .navigationBarEnable(false)
            .statusBarColorInt(Color.parseColor(initStatusColor))
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    /**
     * Forwards a keyboard change only when listening is enabled and a handler name is set. Null
     * values become false and 0, and the height is converted from px to dp before being sent as
     * [isPopup, dp].
     */
    open fun onKeyListener(isShow: Boolean?, keyboardHeight: Int?) {
        if (openKeyBoardListenerStatus) {
            if (EmptyChecks.isNotEmpty(keyBoardCallbackJs)) {
                val height = keyboardHeight ?: 0
                val isPopup: Boolean = isShow ?: false
                val keyboardDp = DensityUtils.pxToDpInt(pxValue = height.toFloat())
                mBinding?.x5WebView?.callHandler(
                    keyBoardCallbackJs,
                    arrayOf<Any>(isPopup, keyboardDp)
                )
            }
        }
    }

    /**
     * Consumes the back key to step back through WebView history. When there is no history, the
     * first press shows a toast and is consumed, and a second press within 2000 ms falls through
     * to the default handling.
     */
    public override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (useGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            val canGoBack = mBinding?.x5WebView?.canGoBack() ?: false
            return if (canGoBack) {
                // 获取webview的浏览记录
                mBinding?.x5WebView?.goBack()
                //这个事件不向下传递，不会触发onBackPressed方法
                true
            } else {
                /** 不做任何页面回退操作,只做返回键确认退出逻辑 */
                if (System.currentTimeMillis() - firstBackTime >= 2000) {
                    firstBackTime = System.currentTimeMillis()
                    Toast.makeText(
                        this,
                        getString(R.string.main_back_again_quik),
                        Toast.LENGTH_SHORT
                    ).show()
                    true
                } else {
                    super.onKeyDown(keyCode, event)
                }
            }
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Uses the LINK_URL extra and falls back to ApiUrls.getBaseUrl() when the extra is null or
     * counts as empty for EmptyChecks.
     */
    private fun getLinkUrl(): String {
        var baseUrl: String? = intent.getStringExtra(LINK_URL)
        if (EmptyChecks.isEmpty(baseUrl)) {
            baseUrl = ApiUrls.getBaseUrl()
        }
        return baseUrl ?: ApiUrls.getBaseUrl()
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface", "WebViewClientOnReceivedSslError")
    private fun initWebView(binding: WebViewBinding) {
        val webSettings: WebSettings = binding.x5WebView.settings
        webSettings.javaScriptEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode =
            true // 缩放至屏幕的大小
        webSettings.displayZoomControls = false // 隐藏zoom按钮
        webSettings.builtInZoomControls = true
        // A fixed 100 percent text zoom keeps page text independent of the system font scale.
        webSettings.textZoom = 100
        webSettings.layoutAlgorithm =
            WebSettings.LayoutAlgorithm.NARROW_COLUMNS // 网页展示类型
        webSettings.savePassword = true
        webSettings.saveFormData = true
        webSettings.setGeolocationEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
        webSettings.loadsImagesAutomatically = true
        webSettings.databaseEnabled = true
        webSettings.setBlockNetworkImage(false)
        webSettings.allowFileAccess = true
        // With multiple windows turned off, links that ask for a new window load in this same
        // WebView.
        webSettings.setSupportMultipleWindows(false)
        // Lets page audio and video start without a user tap.
        webSettings.mediaPlaybackRequiresUserGesture = false
        webSettings.cacheMode = WebSettings.LOAD_NORMAL

        binding.x5WebView.apply {
            // The page reaches these bridges under the names "android_ObnoZa" (DSBridge object)
            // and "Android" (plain JavaScript interface).
            addJavascriptObject(JsInterface(this@BaseWebActivity, this), "android_ObnoZa")
            // 供网页调用的JS接口，方法需使用@JavascriptInterface注解
            addJavascriptInterface(AndroidJsBridge(), "Android")
            setWebViewClient(object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // true means the URL is handled here. Matching schemes are passed to another
                    // app through ACTION_VIEW, and if starting that app throws, true is still
                    // returned so the WebView does not try to load a scheme it cannot show.
                    var result = true
                    try {
                        val url = request?.url?.toString() ?: ""
                        result = when (isUrlScheme(url)) {
                            true -> {
                                val intent =
                                    Intent(Intent.ACTION_VIEW, url.toUri())
                                startActivity(intent)
                                true
                            }

                            else -> false
                        }
                    } catch (e: Exception) {
                        return true
                    }
                    return if (result) {
                        true
                    } else {
                        // Any other URL goes to the default handling, which lets the WebView load
                        // it itself.
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            })
            // The webChromeClient property is declared further down, but it is initialised during
            // construction, so it is already non-null when onCreate runs.
            setWebChromeClient(this@BaseWebActivity.webChromeClient);
            // 设置下载的监听
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                downloadImage(url, mimetype, binding.x5WebView)
            }
            // 加载链接
            loadUrl(getLinkUrl(), mapOf(Pair("Cache-Control", "no-cache")))
        }
    }

    /**
     * 只拦截这几种scheme
     */
    private fun isUrlScheme(url: String): Boolean {
        // Only these prefixes leave the WebView; every other URL stays in the page.
        return url.startsWith("weixin://") // 微信
                || url.startsWith("alipays://") // 支付宝
                || url.startsWith("mailto:") || url.startsWith("tel:")
                || url.startsWith("mqqwpa://")//跳转QQ
    }

    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
        }

        override fun onHideCustomView() {
            // Notifies the callback saved by onShowCustomView.
            if (mCallback != null) {
                mCallback?.onCustomViewHidden()
            }
            super.onHideCustomView()
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            mCallback = callback
            super.onShowCustomView(view, callback)
        }

        override fun onPermissionRequest(request: PermissionRequest?) {
            // 只向门户页面授权，其他来源拒绝
            if (request?.origin?.host == ApiUrls.getBaseUrl().toUri().host) {
                request?.grant(request.resources)
            } else {
                request?.deny()
            }
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // Only the first accept type is used. With no accept types, the type from the previous
            // chooser stays in effect because the field persists between calls.
            if (fileChooserParams?.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty()) {
                val accept = fileChooserParams.acceptTypes[0]
                type = MimeTypeMapper.typeOf(accept)
            }
            // The callback is stored before the selector opens. Returning true obliges this code
            // to answer it later, either with selected URIs or with null through
            // setDefaultValueCallBack.
            uploadMessages = filePathCallback
            showSelectFile(type)
            return true
        }

        // 旧版WebView的文件选择回调
        fun openFileChooser(uploadMsg: ValueCallback<Uri>) {
            uploadMessage = uploadMsg
            showSelectFile(type)
        }

        fun openFileChooser(uploadMsg: ValueCallback<Uri>, accept: String?) {
            uploadMessage = uploadMsg
            showSelectFile(MimeTypeMapper.typeOf(accept!!))
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>?,
            acceptType: String?,
            capture: String?
        ) {
            uploadMessage = uploadMsg
            acceptType?.let {
                showSelectFile(MimeTypeMapper.typeOf(acceptType))
            }
        }
    }

    /**
     * 申请权限后打开文件选择
     */
    private fun showSelectFile(type: Int) {
        try {
            // The permission request is always for images and video, whatever chooseMode turns out
            // to be.
            var chooseMode: Int = SelectMimeType.ofImage()
            val types: MediaPermissionType = MediaPermissionType.imageAndVideo
            if (type == TYPE_VIDEO) {
                chooseMode = SelectMimeType.ofVideo()
            } else if (type == TYPE_FILE) {
                chooseMode = SelectMimeType.ofAll()
            }
            PermissionHelper.instance.requestPermission(this, types) { isSuccess: Boolean ->
                if (isSuccess) {
                    showPictureSelector(chooseMode)
                } else {
                    // When permission is denied, the chooser is answered with null so the page is
                    // not left waiting for a result.
                    setDefaultValueCallBack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showPictureSelector(chooseMode: Int) {
        PictureSelector.create(this)
            .openGallery(chooseMode)
            .isDisplayCamera(false)
            .setImageEngine(GlideImageEngine.getEngine())
            .setMaxSelectNum(maxUploadImgSize - successUploadImgSize)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            .setPermissionsInterceptListener(InterceptListenerFactory.createInterceptListener())
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: ArrayList<LocalMedia?>?) {
                    if (result != null && result.size != 0) {
                        val path = ArrayList<String?>()
                        for (media in result) {
                            // Items without a real path are dropped; if none are left, the chooser
                            // is answered with null.
                            val selectedPath = media?.realPath ?: ""
                            if (!EmptyChecks.isEmpty(selectedPath)) {
                                path.add(selectedPath)
                            }
                        }
                        if (path.size == 0) {
                            setDefaultValueCallBack()
                            return
                        }
                        val uris = arrayOfNulls<Uri?>(path.size)
                        val pathSize = path.size
                        for (i in 0..<pathSize) {
                            if (uploadMessages != null) {
                                uris[i] = File(path[i]).toUri()
                            } else if (uploadMessage != null) {
                                uris[i] = ("file:///" + path[i]).toUri()
                            }
                        }
                        if (uploadMessages != null) {
                            uploadMessages?.onReceiveValue(uris.map { it ?: Uri.parse("") }.toTypedArray())
                            uploadMessages = null
                        } else if (uploadMessage != null) {
                            // The legacy callback accepts a single Uri, so only the first
                            // selection is sent.
                            uploadMessage?.onReceiveValue(uris[0])
                            uploadMessage = null
                        }
                    } else {
                        setDefaultValueCallBack()
                    }
                }

                override fun onCancel() {
                    setDefaultValueCallBack()
                }
            })
    }

    /**
     * Answers whichever chooser callback is pending with null, which the WebView treats as a
     * cancelled selection, and clears it so it is not answered twice.
     */
    private fun setDefaultValueCallBack() {
        if (uploadMessages != null) {
            uploadMessages?.onReceiveValue(null)
            uploadMessages = null
        } else if (uploadMessage != null) {
            uploadMessage?.onReceiveValue(null)
            uploadMessage = null
        }
    }


    /**
     * 保存网页中的图片
     */
    private fun downloadImage(url: String, contentType: String?, webView: DWebView) {
        // Only image MIME types are saved. Blob URLs exist only inside the page, so they are read
        // through the WebView, while other URLs are fetched directly with their content type.
        if (contentType != null && contentType.startsWith("image/")) {
            if (url.startsWith("blob:")) {
                BlobDownloader.instance.loadBlob(url, webView)
            } else {
                SaveWebImageManager.instance.saveWebImage(url, contentType)
            }
        }
    }

    /**
     * Shares firstBackTime with onKeyDown, so a toast shown on either path starts the same
     * two-second window.
     */
    public override fun onBackPressed() {
        if (useGoBack()) {
            if (mBinding?.x5WebView?.canGoBack() ?: false) {
                // 获取webview的浏览记录
                mBinding?.x5WebView?.goBack()
            } else {
                agentOnBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /** 添加返回键确认退出逻辑 */
    private fun agentOnBackPressed() {
        // For example, a toast at time 0 means a press at 1500 ms closes the screen, while a press
        // at 2500 ms shows the toast again and restarts the window.
        if (System.currentTimeMillis() - firstBackTime < 2000) {
            super.onBackPressed()
            return
        }
        firstBackTime = System.currentTimeMillis()
        Toast.makeText(
            this,
            getString(R.string.main_back_again_quik),
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onStop() {
        // Called on every onStop, before super.onStop.
        MobclickAgent.onKillProcess(App.getInstance().getContext())
        super.onStop()
    }

    private fun checkApkVersion() {
        // The callback either shows the update dialog or, when no update applies, deletes a saved
        // install package.
        netViewModel.getAppVersion {
            // 服务器版本较新时弹出更新提示
            if (it.androidVersionCode > 7) {
                // Skips the update if a dialog is already visible, so repeated version replies do
                // not stack dialogs.
                if (upDateAppDialog != null && upDateAppDialog!!.isShowing) {
                    return@getAppVersion
                }
                upDateAppDialog = UpDateAppDialog(this@BaseWebActivity, it);
                upDateAppDialog?.show()
                return@getAppVersion
            }
            try {
                val saveDownInfoViewModel = SaveDownInfoViewModel()
                // The file lookup runs inside launch, and the deletion is switched to the IO
                // dispatcher.
                launch({
                    // 已是最新版本，删除本地保存的安装包
                    val apkFile: File? = saveDownInfoViewModel.getDownApkFile()
                    if (apkFile != null && apkFile.exists()) {
                        withContext<Unit>(Dispatchers.IO) {
                            apkFile.delete()
                        }
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An unparsable colour string makes Color.parseColor throw; the error is caught and logged,
     * and the status bar is left unchanged.
     */
    fun setStatusColor(barColor: String, textColorDark: Boolean) {
        try {
            val colorInt = Color.parseColor(barColor)
            ImmersionBar
                .with(this)
                .statusBarColorInt(colorInt)
                .statusBarDarkFont(textColorDark)
                .init()
        } catch (e: Exception) {
            Log.e("error", "error = " + e.message)
        }
    }

    /**
     * Takes effect the next time showPictureSelector runs, with the limit being maxSize minus
     * successUploadImgSize.
     */
    fun setMaxUploadPictureSize(maxSize: Int) {
        maxUploadImgSize = maxSize
    }

}
