/*
 * Application subclass that owns process-wide state and two event buses. onCreate stores the
 * singleton reference, builds DataStoreManager, blocks until loadToken finishes and then runs
 * LoginManager.init. The push SDK and the one-tap login SDK start only when
 * initializePrivacyRelatedSDKs is called, and a flag guards that call. Note-update and
 * account-switch events go through two replaying SharedFlows; the emit methods use tryEmit, never
 * suspend, and only log a failure. Lazy properties build the audio view model and the section
 * repository on first access.
 */
package cn.bravovio.learn

import android.app.Application
import android.content.Context
import android.util.Log
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.loadToken
import cn.bravovio.learn.push.DaibeiPushManager
import cn.bravovio.learn.repository.SectionRepository
import cn.bravovio.learn.util.LoginManager
import cn.bravovio.learn.viewmodel.GlobalAudioViewModel
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.g.gysdk.GyConfig
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.runBlocking

class DaibeiApplication : Application() {
    
    companion object {
        /**
         * Set in onCreate; calling getInstance or context before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var instance: DaibeiApplication
        
        fun getInstance(): DaibeiApplication {
            return instance
        }
        
        /**
         * Goes through instance on every read, so it also needs onCreate to have run.
         */
        val context: Context
            get() = instance.applicationContext
    }
    
    // DataStore 管理器
    lateinit var dataStoreManager: DataStoreManager
        /**
         * Only this class assigns it, once, in onCreate.
         */
        private set
    
    // GlobalAudioViewModel单例管理，懒加载，在首次访问时创建
    val globalAudioViewModel: GlobalAudioViewModel by lazy {
        // Built with this Application on first read; the default lazy is synchronized, so
        // concurrent first reads still create one instance.
        GlobalAudioViewModel(this)
    }
    
    // SectionRepository单例管理
    val sectionRepository: SectionRepository by lazy {
        SectionRepository.getInstance(this)
    }
    
    // 用于跨组件的笔记更新事件分发
    private val _noteUpdateEvents = MutableSharedFlow<NoteUpdateEvent>(replay = 1, extraBufferCapacity = 1)
    /**
     * With replay = 1, a collector that subscribes later still gets the latest event. With one
     * replay slot, one extra buffer slot and the default SUSPEND overflow, tryEmit returns false
     * only when a slow subscriber leaves both slots full. With no subscribers it succeeds and
     * overwrites the replayed value.
     */
    val noteUpdateEvents: SharedFlow<NoteUpdateEvent> = _noteUpdateEvents.asSharedFlow()
    
    // 用于账号切换事件分发的SharedFlow
    private val _accountSwitchEvents = MutableSharedFlow<AccountSwitchEvent>(replay = 1, extraBufferCapacity = 1)
    /**
     * Same replay and buffer shape as the note flow, so a screen that starts collecting after a
     * login or logout still receives the most recent one.
     */
    val accountSwitchEvents: SharedFlow<AccountSwitchEvent> = _accountSwitchEvents.asSharedFlow()
    
    // 隐私相关SDK初始化状态标识
    private var privacySDKInitialized = false
    
    /**
     * 初始化个推一键登录SDK
     */
    private fun initGetuiLogin() {
        // Exceptions are logged here and not rethrown, so initializePrivacyRelatedSDKs goes on to
        // log completion and set its flag even when this setup failed.
        try {
            // 初始化接入SDK
            GYManager.getInstance().setDebug(true)
            GYManager.getInstance().preInit(applicationContext)
            
            // 自定义GYConfig对象
            val config = GyConfig.with(applicationContext)
                .preLoginUseCache(true)
                .debug(true) // 调试模式
                .eLoginDebug(true)
                .channel("daibei") // 设置渠道名称
                .callBack(object : GyCallBack {
                    // Pre-login is chained from this callback, so it starts only after
                    // registration succeeds; a registration failure ends the chain with a log
                    // line.
                    override fun onSuccess(response: GYResponse) {
                        Log.d("GetuiLogin", "GYUID注册成功")
                        // 注册成功后，执行预登录
                        preLogin()
                    }
                    
                    override fun onFailed(response: GYResponse) {
                        Log.e("GetuiLogin", "GYUID注册失败: ${response.msg}")
                    }
                })
                .build()
            
            // 完成配置
            GYManager.getInstance().init(config)
            
        } catch (e: Exception) {
            Log.e("GetuiLogin", "初始化个推一键登录失败", e)
        }
    }
    
    /**
     * 执行预登录
     */
    private fun preLogin() {
        // 超时时间8000ms
        GYManager.getInstance().ePreLogin(8000, object : GyCallBack {
            // Both outcomes are only logged; preLogin keeps no state about the result.
            override fun onSuccess(response: GYResponse) {
                Log.d("GetuiLogin", "预登录成功")
            }
            
            override fun onFailed(response: GYResponse) {
                Log.e("GetuiLogin", "预登录失败: ${response.msg}")
            }
        })
    }
    
    override fun onCreate() {
        super.onCreate()
        // Assigned first so that getInstance and context work for anything the following lines
        // reach.
        instance = this
        dataStoreManager = DataStoreManager(this)
        // 读取已保存的登录令牌，重启后的请求继续携带它
        runBlocking { loadToken(this@DaibeiApplication) }
        // 服务端返回需要登录时回到登录页
        LoginManager.init()
        
        // 不在应用启动时自动初始化个推服务，等待用户同意隐私政策后再初始化
        Log.i("DaibeiApplication", "应用启动，等待用户同意隐私政策后再初始化个推服务")
    }
    
    /**
     * 初始化隐私相关SDK，仅在用户同意隐私政策后调用
     */
    fun initializePrivacyRelatedSDKs() {
        // Repeat calls do nothing once setup has finished. The flag is set only after both steps
        // return without throwing, so an exception from the push manager leaves it false and a
        // later call tries again.
        if (privacySDKInitialized) {
            Log.i("DaibeiApplication", "隐私相关SDK已经初始化过了")
            return
        }
        
        Log.i("DaibeiApplication", "用户已同意隐私政策，开始初始化个推相关服务")
        
        try {
            // 初始化个推推送服务
            val pushManager = DaibeiPushManager.getInstance(this)
            pushManager.initialize()
            Log.i("DaibeiApplication", "个推推送SDK初始化完成")
            
            // 初始化个推一键登录
            initGetuiLogin()
            Log.i("DaibeiApplication", "个推一键登录初始化完成")
            
            privacySDKInitialized = true
            Log.i("DaibeiApplication", "✅ 所有隐私相关SDK初始化完成")
        } catch (e: Exception) {
            Log.e("DaibeiApplication", "❌ 初始化隐私相关SDK时发生错误", e)
        }
    }
    
    /**
     * 发送账号切换事件到全局事件流
     */
    fun emitAccountSwitchEvent(event: AccountSwitchEvent) {
        try {
            Log.i("DaibeiApplication", "🔄 准备发送账号切换事件 - 类型: ${event.eventType}")
            Log.i("DaibeiApplication", "👤 用户信息: ${event.userName} (ID: ${event.userId})")
            Log.i("DaibeiApplication", "👥 当前订阅者数量: ${_accountSwitchEvents.subscriptionCount.value}")
            
            // tryEmit does not suspend, so callers need no coroutine; when it returns false the
            // event is dropped after the warning.
            val emitResult = _accountSwitchEvents.tryEmit(event)
            if (emitResult) {
                Log.i("DaibeiApplication", "✅ 账号切换事件发送成功")
            } else {
                Log.w("DaibeiApplication", "⚠️ 账号切换事件发送失败 - 可能缓冲区已满或没有活跃订阅者")
            }
        } catch (e: Exception) {
            Log.e("DaibeiApplication", "💥 发送账号切换事件时发生异常", e)
        }
    }
    
    /**
     * 发送笔记更新事件到全局事件流
     */
    fun emitNoteUpdateEvent(event: NoteUpdateEvent) {
        try {
            Log.i("DaibeiApplication", "🚀 准备发送笔记更新事件 - noteId: ${event.noteId}, 类型: ${event.updateType}")
            Log.i("DaibeiApplication", "📝 笔记信息: ${event.updatedNote.name}")
            Log.i("DaibeiApplication", "👥 当前订阅者数量: ${_noteUpdateEvents.subscriptionCount.value}")
            
            // Same non-suspending path as account events; a dropped note event is not retried.
            val emitResult = _noteUpdateEvents.tryEmit(event)
            if (emitResult) {
                Log.i("DaibeiApplication", "✅ 笔记更新事件发送成功 - noteId: ${event.noteId}")
            } else {
                Log.w("DaibeiApplication", "❌ 笔记更新事件发送失败 - noteId: ${event.noteId}")
                Log.w("DaibeiApplication", "💡 可能原因：缓冲区已满或没有活跃的订阅者")
            }
        } catch (e: Exception) {
            Log.e("DaibeiApplication", "💥 发送笔记更新事件时发生异常", e)
        }
    }
}
