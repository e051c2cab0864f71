/*
 * Keeps one process-wide push manager around the com.igexin push SDK, holding the application
 * context. initialize() starts the SDK and then registers the device on a background coroutine.
 * That registration needs the client id that saveCid stored in the "push_prefs" SharedPreferences,
 * and on code 0 it sets a registered flag in the same file. The companion's static helpers reach
 * that context through the singleton, so getInstance must run before saveCid, setOnlineState,
 * getClientId, isOnline or getVersion. Push settings are kept apart, in DataStoreManager.
 */
package cn.bravovio.learn.push

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import cn.bravovio.learn.config.AppConfig
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The constructor is private, so only getInstance creates instances, and it always passes the
 * application context.
 */
class DaibeiPushManager private constructor(private val context: Context) {

    private val dataStoreManager = DataStoreManager(context)

    /**
     * 获取或生成设备UUID
     */
    private fun getOrCreateDeviceUuid(): String {
        // The UUID is stored under "device_uuid" in the push_prefs file, so it is made once and
        // reused on later calls and launches until that file is cleared.
        val prefs = getPrefs(context)
        var uuid = prefs.getString("device_uuid", null)

        if (uuid == null) {
            uuid = UUID.randomUUID().toString()
            prefs.edit().putString("device_uuid", uuid).apply()
            log("🔒 用户已同意隐私政策，生成新的设备UUID: $uuid")
        } else {
            log("🔒 使用已有的设备UUID: $uuid")
        }

        return uuid
    }

    private fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * 注册设备到推送服务器
     */
    private fun registerDeviceToServer() {
        // The work runs in a new IO scope that no lifecycle cancels, and the caller returns at
        // once; the only outcomes are log lines and the device_registered flag.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val clientId = getClientId()

                // The client id is read from prefs, where saveCid writes it; if it is not saved
                // yet, registration stops with no retry, and manualRegisterDevice can run it again
                // later.
                if (clientId.isNullOrEmpty()) {
                    log("ClientId为空，无法注册设备")
                    return@launch
                }

                // 获取设备信息
                val deviceUuid = getOrCreateDeviceUuid()
                val deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}"
                val systemType = "android"
                val appVersion = AppConfig.APP_VERSION

                log("🔒 用户已同意隐私政策，开始收集设备信息用于推送服务")
                log("设备信息 - 型号: $deviceModel, 系统: $systemType, 版本: $appVersion")
                // Only the first 8 characters of the client id go to the log, for example
                // "abcdefgh..." for a longer id.
                log("开始注册设备到服务器: ClientId=${clientId.take(8)}..., UUID=$deviceUuid")

                // 调用注册API
                val response = NetworkUtil.registerPushDevice(
                    context = context,
                    clientId = clientId,
                    deviceType = systemType,
                    deviceModel = deviceModel,
                    appVersion = appVersion,
                    deviceUuid = deviceUuid
                )

                // Response code 0 means success. Only success sets the flag, and a later failure
                // never clears it.
                if (response.code == 0) {
                    log("设备注册成功: ${response.msg}")
                    // 保存注册状态
                    getPrefs(context).edit()
                        .putBoolean("device_registered", true)
                        .apply()
                } else {
                    log("设备注册失败: code=${response.code}, msg=${response.msg}")
                }
            } catch (e: Exception) {
                log("注册设备到服务器失败: ${e.message}")
            }
        }
    }

    /**
     * This calls the same SDK method as the companion turnOffPush, but it uses the stored context
     * and reports nothing back.
     */
    fun disablePush() {
        try {
            PushManager.getInstance().turnOffPush(context)
            log("推送通知已禁用")
        } catch (e: Exception) {
            log("禁用推送通知失败: ${e.message}")
        }
    }

    fun enablePush() {
        try {
            PushManager.getInstance().turnOnPush(context)
            log("推送通知已启用")
        } catch (e: Exception) {
            log("启用推送通知失败: ${e.message}")
        }
    }

    suspend fun getPushSettings(): PushSettings {
        return try {
            // first() returns the flow's current value; if reading fails, the caller gets a
            // default-constructed PushSettings instead.
            dataStoreManager.pushSettings.first()
        } catch (e: Exception) {
            log("获取推送设置失败: ${e.message}")
            PushSettings() // 返回默认设置
        }
    }

    /**
     * 初始化个推推送服务
     */
    fun initialize() {
        try {
            Log.d(TAG, "🔒 开始初始化个推推送服务（用户已同意隐私政策）")

            // Registration runs only when this call does not throw.
            PushManager.getInstance().initialize(context)
            log("个推推送服务初始化成功")

            // 初始化成功后自动注册设备
            registerDeviceToServer()
        } catch (e: Exception) {
            log("个推推送服务初始化失败: ${e.message}")
        }
    }

    /**
     * 检查设备是否已注册到服务器
     */
    fun isDeviceRegistered(): Boolean {
        // Returns false until a registration has returned code 0.
        return getPrefs(context).getBoolean("device_registered", false)
    }

    /**
     * 手动触发设备注册
     */
    fun manualRegisterDevice() {
        Log.d(TAG, "手动触发设备注册")
        registerDeviceToServer()
    }

    fun savePushSettings(settings: PushSettings) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                dataStoreManager.savePushSettings(settings)
                log("推送设置保存成功")
            } catch (e: Exception) {
                log("保存推送设置失败: ${e.message}")
            }
        }
    }

    /**
     * Builds the notification locally through NotificationHelper; nothing passes through the push
     * server.
     */
    fun testNotification() {
        try {
            // 发送测试推送通知
            val notificationHelper = NotificationHelper(context)
            notificationHelper.showNotification(
                title = "测试推送通知",
                text = "这是一条来自个推的测试消息",
                payload = "test_payload"
            )
            log("发送测试推送通知成功")
        } catch (e: Exception) {
            log("发送测试推送通知失败: ${e.message}")
        }
    }


    companion object {
        private const val TAG = "DaibeiPushManager"
        private const val PREFS_NAME = "push_prefs"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_ONLINE_STATE = "online_state"

        @Volatile
        private var instance: DaibeiPushManager? = null

        fun getInstance(context: Context): DaibeiPushManager {
            return instance ?: synchronized(this) {
                instance ?: DaibeiPushManager(context.applicationContext)
                    .also { instance = it }
            }
        }

        private fun getAppContext(): Context {
            // Throws until getInstance has run. getClientId, isOnline and getVersion catch this
            // and return their fallbacks, while saveCid and setOnlineState let it escape.
            return instance?.context ?: throw IllegalStateException("DaibeiPushManager未初始化")
        }

        private fun getPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }

        /**
         * This returns true whenever the SDK call does not throw; it ignores whatever the SDK
         * reports. The other Boolean helpers below follow the same rule.
         */
        fun bindAlias(context: Context, alias: String): Boolean {
            return try {
                PushManager.getInstance().bindAlias(context, alias)
                Log.d(TAG, "绑定别名: $alias")
                true
            } catch (e: Exception) {
                Log.e(TAG, "绑定别名失败: ${e.message}")
                false
            }
        }

        fun getClientId(): String? {
            return try {
                getPrefs(getAppContext()).getString(KEY_CLIENT_ID, null)
            } catch (e: Exception) {
                Log.e(TAG, "获取ClientId失败: ${e.message}")
                null
            }
        }

        fun getVersion(): String {
            return try {
                val context = getAppContext()
                // A null version from the SDK gives the "未知版本" text, and an exception gives
                // "获取失败".
                PushManager.getInstance().getVersion(context) ?: "未知版本"
            } catch (e: Exception) {
                Log.e(TAG, "获取SDK版本失败: ${e.message}")
                "获取失败"
            }
        }

        fun isOnline(): Boolean {
            return try {
                getPrefs(getAppContext()).getBoolean(KEY_ONLINE_STATE, false)
            } catch (e: Exception) {
                Log.e(TAG, "检查在线状态失败: ${e.message}")
                false
            }
        }

        fun isPushTurnedOn(context: Context): Boolean {
            return try {
                PushManager.getInstance().isPushTurnedOn(context)
            } catch (e: Exception) {
                Log.e(TAG, "检查推送状态失败: ${e.message}")
                false
            }
        }

        fun saveCid(cid: String) {
            val context = getAppContext()
            // getInstance returns the instance that already exists here, so instance.context is
            // the same application context.
            val instance = getInstance(context)
            getPrefs(instance.context).edit().putString(KEY_CLIENT_ID, cid).apply()
            Log.d(TAG, "ClientId已保存: $cid")
        }

        fun setOnlineState(online: Boolean) {
            val context = getAppContext()
            val instance = getInstance(context)
            // The stored online flag is what isOnline reads back; it stays false until this is
            // called.
            getPrefs(instance.context).edit().putBoolean(KEY_ONLINE_STATE, online).apply()
            Log.d(TAG, "在线状态已更新: $online")
        }

        fun setTags(context: Context, tags: List<String>): Boolean {
            return try {
                // The sequence number is the current epoch milliseconds as text, so two calls in
                // the same millisecond pass the same value.
                val sn = System.currentTimeMillis().toString()
                // Each name becomes its own Tag, so an empty list sends an empty array to the SDK.
                val tagArray = tags.map { tagName ->
                    Tag().apply { this.setName(tagName) }
                }.toTypedArray()

                PushManager.getInstance().setTag(context, tagArray, sn)
                Log.d(TAG, "设置标签: $tags, sn: $sn")
                true
            } catch (e: Exception) {
                Log.e(TAG, "设置标签失败: ${e.message}")
                false
            }
        }

        fun turnOffPush(context: Context): Boolean {
            return try {
                PushManager.getInstance().turnOffPush(context)
                Log.d(TAG, "推送已关闭")
                true
            } catch (e: Exception) {
                Log.e(TAG, "关闭推送失败: ${e.message}")
                false
            }
        }

        fun turnOnPush(context: Context): Boolean {
            return try {
                PushManager.getInstance().turnOnPush(context)
                Log.d(TAG, "推送已开启")
                true
            } catch (e: Exception) {
                Log.e(TAG, "开启推送失败: ${e.message}")
                false
            }
        }

        fun unbindAlias(context: Context, alias: String): Boolean {
            return try {
                PushManager.getInstance().unBindAlias(context, alias, false)
                Log.d(TAG, "解绑别名: $alias")
                true
            } catch (e: Exception) {
                Log.e(TAG, "解绑别名失败: ${e.message}")
                false
            }
        }
    }
}
