/*
 * Obtains the OAID from the MSA SDK. getDeviceIds starts the SDK with this object as its listener.
 * onSupport then stores the support flags, saves the OAID in ClientIdHolder, and passes it to the
 * stored listener. The listener field is replaced on each call, so only the latest caller hears
 * the result.
 */
package com.obnoza.helper

import android.app.Activity
import android.content.Context
import android.util.Log
import app.manager.ClientIdHolder
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IPermissionCallbackListener
import com.bun.miitmdid.interfaces.IdSupplier

/**
 * 通过 MSA SDK 获取 OAID
 */
class CustomIIdentifierHelper private constructor() : IIdentifierListener {

    companion object {
        private val lazyInstance = lazy { CustomIIdentifierHelper() }

        fun getInstance(): CustomIIdentifierHelper = lazyInstance.value
    }

    var isSupported = false
        private set
    var isLimited = false
        private set
    var isSupportRequestOAIDPermission = false
        private set

    private var listener: ((String) -> Unit)? = null

    /**
     * 获取设备 id，OAID 保存到 ClientIdHolder
     */
    fun getDeviceIds(context: Context, isGetOAID: Boolean, listener: ((String) -> Unit)?) {
        this.listener = listener
        // The returned code is only logged, not acted on here.
        val code = MdidSdkHelper.InitSdk(context, isGetOAID, this)
        Log.d("CustomIIdentifierHelper", "InitSdk code = $code")
    }

    override fun onSupport(supplier: IdSupplier?) {
        // A null supplier leaves the flags and OAID as they were, and the listener is not called.
        if (supplier == null) return
        isSupported = supplier.isSupported
        isLimited = supplier.isLimited
        isSupportRequestOAIDPermission = supplier.isSupportRequestOAIDPermission
        // A null OAID is stored and reported as an empty string.
        val oaid = supplier.oaid ?: ""
        ClientIdHolder.instance.oaid = oaid
        listener?.invoke(oaid)
    }

    /**
     * 申请 OAID 权限
     */
    fun requestOAIDPermission(activity: Activity, callback: IPermissionCallbackListener) {
        MdidSdkHelper.requestOAIDPermission(activity, callback)
    }
}
