/*
 * Resolves a stable guest ID by checking a set of stores in order: an in-memory copy, a preference
 * key, a file on shared external storage, a file in the app cache directory, another preference
 * key, and finally a freshly derived ID. generateGuestId derives the ID from a hashed MAC address,
 * or else from a hash of the Android ID joined with the device model, or else from a random UUID,
 * and saves it under its own key. On the path taken with storage permission, getGuestId writes the
 * resolved ID back to the preference and the external file so that later lookups agree.
 */
package app.manager

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.util.EmptyChecks
import app.util.FileChecker
import app.util.FileUtils
import app.util.HashUtils
import app.util.MmkvPreferences
import app.util.PermissionUtils
import java.io.File
import java.util.UUID

/**
 * 游客ID管理器
 * 负责生成、存储和读取游客ID
 */
class GuestIdManager private constructor() {

    companion object {
        val lazyInstance: Lazy<GuestIdManager> = lazy { GuestIdManager() }
        val instance : GuestIdManager
            get() = lazyInstance.value
    }

    /**
     * Holds the resolved ID between calls. The no-permission fallback returns without setting it,
     * so that fallback is recomputed on every call.
     */
    private var guestIdCache: String? = null

    private fun cacheGuestId(s: String) {
        // 尚未保存偏好游客ID时写入
        if (EmptyChecks.isEmpty(MmkvPreferences.getString("preference_guest_id", ""))) {
            MmkvPreferences.putString("preference_guest_id", s)
        }
        // 外部存储中尚无ID时写入外部存储
        if (TextUtils.isEmpty(readExternalGuestId())) {
            writeIdFile(s)
        }
    }

    private fun readCachedGuestId(): String? {
        // Uses the external cache directory when external storage is mounted, and internal cache
        // otherwise; nothing in this class writes this file.
        val cacheFile = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            File(App.getInstance().getContext().externalCacheDir, "init_uuid")
        } else {
            File(App.getInstance().getContext().cacheDir, "init_uuid")
        }

        return readIdFile(cacheFile)
    }

    private fun readIdFile(file: File): String? {
        if (FileChecker.isFileExists(file)) {
            val id = FileUtils.readFile(file)
            if (!TextUtils.isEmpty(id)) {
                return id
            }
        }
        return null
    }

    private fun writeIdFile(s: String) {
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(App.getInstance().getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val filePath = "${Environment.getExternalStorageDirectory().absolutePath}/com.example.wh/"
            val cacheFile = File(filePath, "init_uuid")
            FileUtils.writeFile(cacheFile, s)
        }
    }

    fun generateGuestId(): String? {
        var id = MmkvPreferences.getString("guest_id")
        if (TextUtils.isEmpty(id)) {
            val macAddress = ClientIdHolder.instance.macAddress
            val androidId = ClientIdHolder.instance.androidId

            // 优先使用 MAC 地址生成游客 ID
            if (EmptyChecks.isNotEmpty(macAddress) && !macAddress.startsWith("0000000")) {
                id = HashUtils.md5(macAddress)
                MmkvPreferences.putString("guest_id", id)
            } else if (EmptyChecks.isNotEmpty(androidId)) {
                id = HashUtils.md5(androidId + "_" + Build.MODEL)
                MmkvPreferences.putString("guest_id", id)
            } else {
                // 无可用设备标识时使用随机 UUID
                id = UUID.randomUUID().toString()
                MmkvPreferences.putString("guest_id", id)
            }
        }
        return id
    }

    /**
     * 获取存储在外部存储中的游客ID
     */
    fun readExternalGuestId(): String? {
        if (PermissionUtils.hasStoragePermission()) {
            val filePath = "${Environment.getExternalStorageDirectory().absolutePath}/com.example.wh/"
            val cacheFile = File(filePath, "init_uuid")
            return readIdFile(cacheFile)
        }
        return null
    }

    /**
     * 获取游客ID，如果不存在则生成一个新的
     */
    fun getGuestId(): String? {
        if (EmptyChecks.isNotEmpty(guestIdCache)) {
            return guestIdCache
        }

        // 根据权限状态选择ID来源
        guestIdCache = MmkvPreferences.getString("preference_guest_id", "")
        // When there is no saved preference ID and no storage permission, the ID comes from a
        // separate cache key, the cache-dir file or generation. It is kept only under that key and
        // is not promoted to the preference.
        if (EmptyChecks.isEmpty(guestIdCache) && !PermissionUtils.hasStoragePermission()) {
            var tempId = MmkvPreferences.getString("cache_guest_id", "")
            if (EmptyChecks.isEmpty(tempId)) {
                tempId = readCachedGuestId() ?: ""
            }
            if (EmptyChecks.isEmpty(tempId)) {
                tempId = generateGuestId() ?: ""
                MmkvPreferences.putString("cache_guest_id", tempId)
            }
            return tempId
        }

        if (EmptyChecks.isEmpty(guestIdCache)) {
            guestIdCache = readExternalGuestId()
        }
        if (EmptyChecks.isEmpty(guestIdCache)) {
            guestIdCache = readCachedGuestId()
        }
        if (EmptyChecks.isEmpty(guestIdCache)) {
            guestIdCache = MmkvPreferences.getString("cache_guest_id", "")
        }
        if (EmptyChecks.isEmpty(guestIdCache)) {
            guestIdCache = generateGuestId()
        }
        // Each store is written only if it is empty, so an ID that is already persisted is never
        // overwritten.
        cacheGuestId(guestIdCache ?: "")

        return guestIdCache
    }
}
