/*
 * Backs the login and registration screens by holding Compose state for the login result, captcha,
 * SMS code, WeChat, registration and email flows, each written only by this class. Every public
 * action launches a coroutine in viewModelScope that calls NetworkUtil and treats response code 0
 * as success. The login and register actions save the token and user through DataStoreManager,
 * update NetworkUtil's token cache and call LoginManager.setLoggedIn before raising a success
 * flag; most failures set an error that is cleared 2000 ms later. WeChat login runs in two steps:
 * loginWithWechat opens the WeChat client, and its answer arrives as an EventBus event, subscribed
 * in init and unsubscribed in onCleared. Sending a code sets a countdown of 60, which a one-second
 * timer lowers to 0.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context
import android.util.Log

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.ApiResponse
import cn.bravovio.learn.network.LoginResponse
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.util.LoginManager
import cn.bravovio.learn.util.QQLoginManager
import cn.bravovio.learn.wxapi.WXLoginManager
import cn.bravovio.learn.wxapi.WXLoginResultEvent

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All coroutines run in viewModelScope, so pending 2000 ms error clears and running countdown
 * timers are cancelled when the ViewModel is cleared.
 */
class LoginViewModel : ViewModel() {

    /**
     * Kept private and mutable, and exposed read-only through loginState. The phone, password,
     * email and WeChat paths all set isSuccess here, so one observer can react to any of them.
     */
    private val _loginState = mutableStateOf(LoginState())
    val loginState: State<LoginState> = _loginState

    /**
     * captchaImage and captchaId come from getCaptcha, and the send-code methods take a captchaId
     * as a parameter.
     */
    var captchaState by mutableStateOf(CaptchaState())
        private set

    /**
     * Shared by sendVerificationCode and sendRegisterVerificationCode, so both use the same
     * countdown.
     */
    var smsState by mutableStateOf(SmsState())
        private set

    /**
     * isLoading is set by loginWithWechat and stays true until a failure there or until
     * onWXLoginResult resets it.
     */
    var wxLoginState by mutableStateOf(WXLoginState())
        private set

    /**
     * Written by both registerByEmail and registerUser.
     */
    var registerState by mutableStateOf(RegisterState())
        private set

    /**
     * Shared by sendLoginEmail and sendRegisterEmail, so one countdown covers both kinds of email.
     */
    var emailState by mutableStateOf(EmailState())
        private set

    /**
     * Registration is required for EventBus to deliver WXLoginResultEvent to onWXLoginResult. The
     * isRegistered check matters because EventBus throws if the same subscriber registers twice.
     */
    init {
        // 注册EventBus监听微信登录回调
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun handleLoginResult(
        context: Context,
        result: ApiResponse<LoginResponse>
    ) {
        _loginState.value = if (result.code == 0) {
            result.data?.let { loginData ->
                viewModelScope.launch {
                    val dataStore = DataStoreManager(DaibeiApplication.context)
                    dataStore.saveToken(loginData.accessToken)
                    loginData.user?.let { userInfo ->
                        dataStore.saveUserInfo(userInfo)
                    }
                }
            }
            LoginState(isSuccess = true)
        } else {
            viewModelScope.launch {
                kotlinx.coroutines.delay(2000)
                _loginState.value = _loginState.value.copy(error = null)
            }
            LoginState(error = result.msg)
        }
    }

    /**
     * Lowers smsState.countdown by one each second until it reaches 0. Example: starting at 60, it
     * shows 59 after 1 s and 0 after 60 s, then the loop exits. A start value of 0 or less is set
     * to 0 at once and no timer runs, so callers must set countdown before calling this.
     */
    private fun startCountdown() {
        viewModelScope.launch {
            if (smsState.countdown <= 0) {
                smsState = smsState.copy(countdown = 0)
                return@launch
            }
            
            // The wait comes before the first decrement, so the starting value stays on screen for
            // a full second.
            kotlinx.coroutines.delay(1000)
            while (true) {
                // Each step copies from the current smsState, so fields set while the timer runs,
                // such as error, are kept.
                smsState = smsState.copy(countdown = smsState.countdown - 1)
                // Stops at zero and pins the value to 0 instead of letting it go negative.
                if (smsState.countdown <= 0) {
                    smsState = smsState.copy(countdown = 0)
                    break
                }
                kotlinx.coroutines.delay(1000)
            }
        }
    }

    /**
     * Same timer as startCountdown but on emailState. Each step copies the current emailState, so
     * an error set while it runs is kept.
     */
    private fun startEmailCountdown() {
        viewModelScope.launch {
            if (emailState.countdown <= 0) {
                emailState = emailState.copy(countdown = 0)
                return@launch
            }
            
            kotlinx.coroutines.delay(1000)
            while (true) {
                emailState = emailState.copy(countdown = emailState.countdown - 1)
                if (emailState.countdown <= 0) {
                    emailState = emailState.copy(countdown = 0)
                    break
                }
                kotlinx.coroutines.delay(1000)
            }
        }
    }

    /**
     * Sets isLoading, then asks the server for a captcha. On code 0 with data, it stores the image
     * and its id. Otherwise the server message becomes error, and unlike most failures here it is
     * not cleared after a delay.
     */
    fun getCaptcha(context: Context) {
        viewModelScope.launch {
            try {
                captchaState = captchaState.copy(isLoading = true)
                val result = NetworkUtil.getCaptcha(context)
                
                // 打印完整的 API 响应
                Log.d("LoginViewModel", "getCaptcha result: $result")
                Log.d("LoginViewModel", "getCaptcha data: ${result.data}")
                // This value is read only for the log line below.
                val captchaBase64 = result.data?.captcha
                Log.d("LoginViewModel", "getCaptcha image: $captchaBase64")
                
                if (result.code == 0) {
                    result.data?.let { captchaData ->
                        captchaState = captchaState.copy(
                            isLoading = false,
                            captchaImage = captchaData.captcha,
                            captchaId = captchaData.captchaId
                        )
                    }
                } else {
                    captchaState = captchaState.copy(
                        isLoading = false,
                        error = result.msg
                    )
                }
            } catch (e: Exception) {
                // On an exception, error takes e.message, which may be null. Unlike the other
                // failures, this one is not cleared after a delay.
                Log.e("LoginViewModel", "Error getting captcha", e)
                captchaState = captchaState.copy(
                    isLoading = false,
                    error = e.message
                )
            }
        }
    }

    /**
     * On code 0 with data, the token is written to storage and to NetworkUtil's cache before
     * LoginManager is marked logged in and isSuccess is set, so observers of isSuccess run after
     * all of these calls return.
     */
    fun loginByEmail(context: Context, email: String, code: String) {
        viewModelScope.launch {
            try {
                // copy keeps the other fields of the current state, such as an earlier isSuccess.
                _loginState.value = _loginState.value.copy(isLoading = true)
                
                val result = NetworkUtil.loginByEmail(context, email, code)
                if (result.code == 0) {
                    result.data?.let { loginData ->
                        val dataStore = DataStoreManager(DaibeiApplication.context)
                        dataStore.saveToken(loginData.accessToken)
                        NetworkUtil.updateTokenCache(loginData.accessToken)

                        loginData.user?.let { userInfo ->
                            dataStore.saveUserInfo(userInfo)
                        }

                        // 设置登录状态
                        LoginManager.setLoggedIn(true)

                        _loginState.value = _loginState.value.copy(isLoading = false, isSuccess = true)
                    }
                } else {
                    // The message shows for 2000 ms and is then cleared. The clear copies the
                    // current state, so only error is reset.
                    _loginState.value = _loginState.value.copy(isLoading = false, error = result.msg)
                    kotlinx.coroutines.delay(2000)
                    _loginState.value = _loginState.value.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Email login error", e)
                // Falls back to a fixed message when the exception has no message.
                _loginState.value = _loginState.value.copy(
                    isLoading = false,
                    error = e.message ?: "邮箱登录失败"
                )
                // The delay runs inside this same coroutine, so the clear happens 2000 ms after
                // the error is shown unless the scope is cancelled first.
                kotlinx.coroutines.delay(2000)
                _loginState.value = _loginState.value.copy(error = null)
            }
        }
    }

    /**
     * Uses the same NetworkUtil.login as password login, but passes code as a named argument. It
     * is the only path here that also calls QQLoginManager.logout.
     */
    fun loginWithCode(context: Context, phone: String, code: String) {
        viewModelScope.launch {
            try {
                _loginState.value = _loginState.value.copy(isLoading = true)
                val result = NetworkUtil.login(context, phone, code = code)
                if (result.code == 0) {
                    result.data?.let { loginData ->
                        val dataStore = DataStoreManager(DaibeiApplication.context)
                        dataStore.saveToken(loginData.accessToken)
                        NetworkUtil.updateTokenCache(loginData.accessToken)
                        
                        // 清除QQ登录状态
                        try {
                            // Has its own try so that a logout failure is only logged. Without it,
                            // the outer catch would show a login error even though the token was
                            // already saved.
                            QQLoginManager.logout(DaibeiApplication.context)
                        } catch (e: Exception) {
                            Log.w("LoginViewModel", "清除QQ登录状态失败: ${e.message}")
                        }
                        
                        loginData.user?.let { userInfo ->
                            dataStore.saveUserInfo(userInfo)
                        }
                        
                        // 设置登录状态
                        LoginManager.setLoggedIn(true)
                        
                        _loginState.value = _loginState.value.copy(isLoading = false, isSuccess = true)
                    }
                } else {
                    _loginState.value = _loginState.value.copy(isLoading = false, error = result.msg)
                    kotlinx.coroutines.delay(2000)
                    _loginState.value = _loginState.value.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Login error", e)
                _loginState.value = _loginState.value.copy(
                    isLoading = false,
                    error = e.message ?: "登录失败"
                )
                kotlinx.coroutines.delay(2000)
                _loginState.value = _loginState.value.copy(error = null)
            }
        }
    }

    /**
     * Same flow as loginWithCode but without the QQ logout. The password goes in as the third
     * positional argument to NetworkUtil.login.
     */
    fun loginWithPassword(context: Context, phone: String, password: String) {
        viewModelScope.launch {
            try {
                _loginState.value = _loginState.value.copy(isLoading = true)
                val result = NetworkUtil.login(context, phone, password)
                if (result.code == 0) {
                    result.data?.let { loginData ->
                        val dataStore = DataStoreManager(DaibeiApplication.context)
                        dataStore.saveToken(loginData.accessToken)
                        NetworkUtil.updateTokenCache(loginData.accessToken)
                        loginData.user?.let { userInfo ->
                            dataStore.saveUserInfo(userInfo)
                        }
                        // 设置登录状态
                        LoginManager.setLoggedIn(true)
                        _loginState.value = _loginState.value.copy(isLoading = false, isSuccess = true)
                    }
                } else {
                    _loginState.value = _loginState.value.copy(isLoading = false, error = result.msg)
                    // 2秒后自动清除错误信息
                    kotlinx.coroutines.delay(2000)
                    _loginState.value = _loginState.value.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Login error", e)
                _loginState.value = _loginState.value.copy(
                    isLoading = false,
                    error = e.message ?: "登录失败"
                )
                // 2秒后自动清除错误信息
                kotlinx.coroutines.delay(2000)
                _loginState.value = _loginState.value.copy(error = null)
            }
        }
    }

    /**
     * The checks and the WeChat request run on the caller's thread with no coroutine. On a
     * successful launch, isLoading stays true and no result is set here, because the outcome
     * arrives later through onWXLoginResult.
     */
    fun loginWithWechat(context: Context) {
        wxLoginState = wxLoginState.copy(isLoading = true)
        
        // 检查微信是否已安装
        if (!WXLoginManager.isWXAppInstalled(context)) {
            wxLoginState = wxLoginState.copy(
                isLoading = false,
                error = "未安装微信，请先安装微信"
            )
            viewModelScope.launch {
                kotlinx.coroutines.delay(2000)
                wxLoginState = wxLoginState.copy(error = null)
            }
            return
        }

        // 发起微信登录
        val success = WXLoginManager.login(context)
        if (!success) {
            wxLoginState = wxLoginState.copy(
                isLoading = false,
                error = "发起微信登录失败"
            )
            viewModelScope.launch {
                kotlinx.coroutines.delay(2000)
                wxLoginState = wxLoginState.copy(error = null)
            }
        }
    }

    /**
     * Pairs with the registration in init, so EventBus stops holding this ViewModel and stops
     * delivering events to it once it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        // 取消EventBus注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 监听微信登录回调结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWXLoginResult(event: WXLoginResultEvent) {
        // Continues only when authorization succeeded and an auth code is present. Any other
        // combination is treated as failure or cancellation below.
        if (event.success && event.code != null) {
            // 微信授权成功，使用授权码登录
            viewModelScope.launch {
                // The code is read again inside the coroutine because a property of another class
                // cannot be smart-cast across the lambda. The return is a fallback for null.
                val authCode = event.code ?: return@launch
                try {
                    // Uses the application context because the event carries no Context.
                    val result = NetworkUtil.wxLogin(DaibeiApplication.context, authCode)
                    if (result.code == 0) {
                        result.data?.let { loginData ->
                            val dataStore = DataStoreManager(DaibeiApplication.context)
                            dataStore.saveToken(loginData.accessToken)
                            NetworkUtil.updateTokenCache(loginData.accessToken)
                            loginData.user?.let { userInfo ->
                                dataStore.saveUserInfo(userInfo)
                            }
                            LoginManager.setLoggedIn(true)
                            wxLoginState = wxLoginState.copy(isLoading = false)
                            // Sets isSuccess on the shared login state, so the same success
                            // handling as the other login paths applies to WeChat.
                            // loginState.isLoading is left as it is.
                            _loginState.value = _loginState.value.copy(isSuccess = true)
                        } ?: run {
                            // Runs only when code is 0 but data is null, because the let block
                            // above returns Unit whenever data is present.
                            wxLoginState = wxLoginState.copy(isLoading = false, error = "微信登录失败")
                        }
                    } else {
                        // This server error and the exception error below are not cleared after a
                        // delay, unlike the authorization failure in the else branch.
                        wxLoginState = wxLoginState.copy(isLoading = false, error = result.msg)
                    }
                } catch (e: Exception) {
                    Log.e("LoginViewModel", "WeChat login error", e)
                    wxLoginState = wxLoginState.copy(isLoading = false, error = e.message)
                }
            }
        } else {
            // 微信授权失败或取消
            wxLoginState = wxLoginState.copy(
                isLoading = false,
                error = "微信登录失败: ${event.errMsg ?: "未知错误"}"
            )
            viewModelScope.launch {
                kotlinx.coroutines.delay(2000)
                wxLoginState = wxLoginState.copy(error = null)
            }
        }
    }

    /**
     * Registration signs the user in directly: on code 0 it saves the token and user, marks
     * LoginManager logged in, and sets registerState.isSuccess rather than loginState.
     */
    fun registerByEmail(context: Context, email: String, code: String, password: String, passwordConfirmation: String) {
        viewModelScope.launch {
            try {
                registerState = registerState.copy(isLoading = true)
                val result = NetworkUtil.registerByEmail(context, email, code, password, passwordConfirmation)
                if (result.code == 0) {
                    result.data?.let { registerData ->
                        val dataStore = DataStoreManager(DaibeiApplication.context)
                        dataStore.saveToken(registerData.accessToken)
                        NetworkUtil.updateTokenCache(registerData.accessToken)
                        registerData.user?.let { userInfo ->
                            dataStore.saveUserInfo(userInfo)
                        }
                        LoginManager.setLoggedIn(true)
                        registerState = registerState.copy(isLoading = false, isSuccess = true)
                    }
                } else {
                    registerState = registerState.copy(isLoading = false, error = result.msg)
                    kotlinx.coroutines.delay(2000)
                    registerState = registerState.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Email register error", e)
                registerState = registerState.copy(
                    isLoading = false,
                    error = e.message ?: "邮箱注册失败"
                )
                kotlinx.coroutines.delay(2000)
                registerState = registerState.copy(error = null)
            }
        }
    }

    /**
     * Same flow as registerByEmail, but with a phone number and SMS code passed to
     * NetworkUtil.register.
     */
    fun registerUser(context: Context, phone: String, code: String, password: String, passwordConfirmation: String) {
        viewModelScope.launch {
            try {
                registerState = registerState.copy(isLoading = true)
                val result = NetworkUtil.register(context, phone, code, password, passwordConfirmation)
                if (result.code == 0) {
                    result.data?.let { registerData ->
                        val dataStore = DataStoreManager(DaibeiApplication.context)
                        dataStore.saveToken(registerData.accessToken)
                        NetworkUtil.updateTokenCache(registerData.accessToken)
                        registerData.user?.let { userInfo ->
                            dataStore.saveUserInfo(userInfo)
                        }
                        LoginManager.setLoggedIn(true)
                        registerState = registerState.copy(isLoading = false, isSuccess = true)
                    }
                } else {
                    registerState = registerState.copy(isLoading = false, error = result.msg)
                    kotlinx.coroutines.delay(2000)
                    registerState = registerState.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Register error", e)
                registerState = registerState.copy(
                    isLoading = false,
                    error = e.message ?: "注册失败"
                )
                kotlinx.coroutines.delay(2000)
                registerState = registerState.copy(error = null)
            }
        }
    }

    /**
     * On code 0 it sets countdown to 60 and starts the email timer. Every other code shows the
     * server message for 2000 ms.
     */
    fun sendLoginEmail(context: Context, email: String) {
        viewModelScope.launch {
            try {
                emailState = emailState.copy(isLoading = true)
                val response = NetworkUtil.sendLoginEmail(context, email)
                when (response.code) {
                    0 -> {
                        // The countdown value alone drives the timer.
                        emailState = emailState.copy(isLoading = false, countdown = 60)
                        startEmailCountdown()
                    }
                    // Code 10005 gets its own branch. It leaves countdown unchanged and starts
                    // no timer.
                    10005 -> {
                        emailState = emailState.copy(isLoading = false, error = response.msg)
                        kotlinx.coroutines.delay(2000)
                        emailState = emailState.copy(error = null)
                    }
                    else -> {
                        emailState = emailState.copy(isLoading = false, error = response.msg)
                        kotlinx.coroutines.delay(2000)
                        emailState = emailState.copy(error = null)
                    }
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Send login email error", e)
                emailState = emailState.copy(
                    isLoading = false,
                    error = e.message ?: "发送登录邮件失败"
                )
                kotlinx.coroutines.delay(2000)
                emailState = emailState.copy(error = null)
            }
        }
    }

    /**
     * Same as sendLoginEmail but calls the register endpoint, with no separate branch for any
     * error code.
     */
    fun sendRegisterEmail(context: Context, email: String) {
        viewModelScope.launch {
            try {
                emailState = emailState.copy(isLoading = true)
                val response = NetworkUtil.sendRegisterEmail(context, email)
                if (response.code == 0) {
                    emailState = emailState.copy(isLoading = false, countdown = 60)
                    startEmailCountdown()
                } else {
                    emailState = emailState.copy(isLoading = false, error = response.msg)
                    kotlinx.coroutines.delay(2000)
                    emailState = emailState.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Send register email error", e)
                emailState = emailState.copy(
                    isLoading = false,
                    error = e.message ?: "发送注册邮件失败"
                )
                kotlinx.coroutines.delay(2000)
                emailState = emailState.copy(error = null)
            }
        }
    }

    /**
     * Sends an SMS code for registration using the captcha answer and captchaId. On code 0 it
     * starts the 60-second smsState countdown.
     */
    fun sendRegisterVerificationCode(context: Context, phone: String, captcha: String, captchaId: String) {
        viewModelScope.launch {
            try {
                smsState = smsState.copy(isLoading = true)
                val response = NetworkUtil.sendRegisterCode(context, phone, captcha, captchaId)
                if (response.code == 0) {
                    // countdown is set before startCountdown for the same reason as in the email
                    // flow: the timer returns at once on 0.
                    smsState = smsState.copy(isLoading = false, countdown = 60)
                    startCountdown()
                } else {
                    smsState = smsState.copy(isLoading = false, error = response.msg)
                    kotlinx.coroutines.delay(2000)
                    smsState = smsState.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Send register code error", e)
                smsState = smsState.copy(
                    isLoading = false,
                    error = e.message ?: "发送验证码失败"
                )
                kotlinx.coroutines.delay(2000)
                smsState = smsState.copy(error = null)
            }
        }
    }

    /**
     * Same as sendRegisterVerificationCode but calls the login-code endpoint. Both write smsState,
     * so either one restarts the shared countdown display.
     */
    fun sendVerificationCode(context: Context, phone: String, captcha: String, captchaId: String) {
        viewModelScope.launch {
            try {
                smsState = smsState.copy(isLoading = true)
                val response = NetworkUtil.sendVerificationCode(context, phone, captcha, captchaId)
                if (response.code == 0) {
                    smsState = smsState.copy(isLoading = false, countdown = 60)
                    startCountdown()
                } else {
                    smsState = smsState.copy(isLoading = false, error = response.msg)
                    kotlinx.coroutines.delay(2000)
                    smsState = smsState.copy(error = null)
                }
            } catch (e: Exception) {
                Log.e("LoginViewModel", "Send code error", e)
                // Unlike the other handlers, this passes e.message through with no fallback, so
                // error may end up null.
                smsState = smsState.copy(isLoading = false, error = e.message)
                kotlinx.coroutines.delay(2000)
                smsState = smsState.copy(error = null)
            }
        }
    }
}
