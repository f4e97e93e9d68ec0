/*
 * Keeps the latest push token in memory inside a lazily created singleton. Whenever a token is
 * set, it immediately asks the view model to register the client with the push service.
 */
package app.manager

import com.obnoza.viewModel.PushViewModel

/**
 * 推送令牌管理器
 * 负责管理和操作推送令牌、注册推送等功能
 */
class PushTokenManager private constructor() {
    companion object {
        val lazyInstance: Lazy<PushTokenManager> = lazy { PushTokenManager() }
        val instance: PushTokenManager
            get() = lazyInstance.value
    }

    private var token: String? = null
    /**
     * Created on first registration, not when the manager is created.
     */
    private val pushViewModel by lazy { PushViewModel() }

    /**
     * 获取当前推送令牌
     * @return 返回当前保存的推送令牌，如果为空则返回空字符串
     */
    fun getToken(): String {
        return token ?: ""
    }

    /**
     * 注册推送服务
     * 调用此方法向推送服务器注册客户端
     */
    fun registerPush() {
        pushViewModel.registerPushClient()
    }

    /**
     * 设置推送令牌
     * @param token 新的推送令牌
     * 更新本地令牌并自动注册到推送服务器
     */
    fun setToken(token: String) {
        this.token = token
        registerPush()
    }
}
