/*
 * Runs an operator one-click login screen through the GY SDK and then signs in with the app's own
 * backend. onCreate passes this activity's number, slogan, login button, privacy checkbox and
 * privacy text views to the SDK in an EloginActivityParam, then calls eAccountLogin with a 5000
 * timeout value and a callback. On success, the token from the SDK response is exchanged through
 * NetworkUtil.loginWithGetui inside lifecycleScope. A code 0 reply stores the access token and
 * user info, logs out QQ, marks LoginManager as logged in and finishes with RESULT_OK. The loading
 * indicator is shown when login is clicked and hidden again in each result branch and in
 * onDestroy.
 */
package cn.bravovio.learn.ui.screens

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import cn.bravovio.learn.R
import cn.bravovio.learn.data.DataStoreManager
import cn.bravovio.learn.network.NetworkUtil
import cn.bravovio.learn.util.LoginManager
import cn.bravovio.learn.util.QQLoginManager

import com.g.gysdk.EloginActivityParam
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack

import kotlinx.coroutines.launch

import org.json.JSONObject

class OneClickLoginActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read by the SDK login click listener, so the check uses the live
     * checkbox state; while null, the listener treats it as unchecked.
     */
    private var mCheckBox: CheckBox? = null
    private var mLoginBtn: View? = null

    internal val TAG: String = "OneClickLoginActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 设置状态栏透明
        setStatusBarTransparent()
        
        setContentView(R.layout.activity_getui_login)

        // 初始化返回按钮
        val backButton = findViewById<ImageButton>(R.id.back_button)
        backButton.setOnClickListener {
            finish()
        }

        // 设置ActionBar
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = "一键登录"
        }

        // 添加详细的SDK状态检查
        Log.d(TAG, "=== 个推SDK状态检查 ===")
        // This block only logs the pre-login state and never changes the flow; any exception is
        // swallowed so the screen still opens.
        try {
            val preLoginResult = GYManager.getInstance().preLoginResult
            if (preLoginResult != null) {
                Log.d(TAG, "预登录结果存在: ${preLoginResult.privacyName}")
                val isValid = GYManager.getInstance().isPreLoginResultValid
                Log.d(TAG, "预登录是否有效: $isValid")
            } else {
                Log.w(TAG, "预登录结果为空，可能需要重新预登录")
            }
        } catch (e: Exception) {
            Log.e(TAG, "检查预登录状态时发生错误", e)
        }
        
        Log.d(TAG, "=== SDK状态检查完成 ===")

        val numberKey = findViewById<TextView>(R.id.number_text)
        val sloganKey = findViewById<TextView>(R.id.slogan_text)
        val loginBtnKey = findViewById<View>(R.id.login_button)
        val cb = findViewById<CheckBox>(R.id.privacy_checkbox)
        val privacyKey = findViewById<TextView>(R.id.privacy_text)
        
        // 确保复选框初始状态为未选中
        cb.isChecked = false
        Log.d(TAG, "初始化隐私协议checkBox，设置为未选中状态：${cb.isChecked}")
        
        // This listener only logs; the CheckBox itself toggles its checked state.
        cb.setOnClickListener {
            Log.d(TAG, "点击了隐私协议checkBox，当前状态：${(it as CheckBox).isChecked}")
        }
        mCheckBox = cb
        mLoginBtn = loginBtnKey
        initPrivacyTv(privacyKey)
        initCustomerViews()

        val param = EloginActivityParam().apply {
            setActivity(this@OneClickLoginActivity)
            setNumberTextview(numberKey)
            setSloganTextview(sloganKey)
            setLoginButton(loginBtnKey)
            setPrivacyCheckbox(cb)
            setPrivacyTextview(privacyKey)
            // A UI error hides the indicator but does not finish, so the user stays on the screen.
            setUiErrorListener { error ->
                Log.e(TAG, "UIErrorListener.onError: $error")
                showToast("UI错误: $error")
                hideLoadingDialog()
            }
            setLoginOnClickListener {
                Log.d(TAG, "一键登录按钮 onLoginClick:")
                // 检查隐私协议复选框是否选中
                if (mCheckBox?.isChecked != true) {
                    val message = "请先仔细阅读协议并勾选，然后再点击登录"
                    Log.w(TAG, message)
                    showToast(message)
                    // Throwing here skips showLoadingDialog, and the exception goes back to the
                    // SDK code that called the listener.
                    throw IllegalStateException(message)
                }
                showLoadingDialog()
            }
        }
        
        Log.d(TAG, "开始调用个推一键登录...")
        GYManager.getInstance().eAccountLogin(param, 5000, object : GyCallBack {

            override fun onFailed(response: GYResponse) {

                Log.e(TAG, "个推登录失败 response: $response")
                Log.e(TAG, "错误详情: msg=${response.msg}")
                
                try {
                    // The SDK message is parsed as JSON with an integer errorCode; for example,
                    // {"errorCode":200048} gives the cancel text and {"errorCode":1} gives the
                    // generic text with code 1. If the message is not JSON or has no errorCode,
                    // the catch shows the raw message instead.
                    val json = JSONObject(response.msg)
                    val errorCode = json.getInt("errorCode")
                    Log.e(TAG, "个推登录错误码: $errorCode")
                    
                    val errorMessage = when (errorCode) {
                        200022 -> "网络异常，请检查网络连接"
                        200023 -> "请求超时，请重试"
                        200025 -> "当前网络不支持一键登录"
                        200027 -> "未检测到SIM卡"
                        200048 -> "用户取消登录"
                        else -> "一键登录失败，错误码: $errorCode"
                    }
                    showToast(errorMessage)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "解析个推登录失败响应失败", e)
                    showToast("一键登录失败: ${response.msg}")
                }
                // Every SDK failure, parsed or not, ends by hiding the indicator and closing the
                // screen.
                hideLoadingDialog()
                finish()
            }

            override fun onSuccess(response: GYResponse) {

                Log.d(TAG, "个推登录成功 response: $response")
                
                try {

                    // The message is expected to be JSON with data.token and data.expiredTime. A
                    // missing key throws into the outer catch, which hides the indicator but keeps
                    // the screen open. expiredTime is only logged.
                    val json = JSONObject(response.msg)
                    val data = json.getJSONObject("data")
                    val token = data.getString("token")
                    val expiredTime = data.getLong("expiredTime")
                    Log.d(TAG, "个推token已获取" + "  expiredTime: $expiredTime")
                    
                    // A null gyuid is sent to the backend as an empty string.
                    val gyuid = response.gyuid ?: ""
                    Log.d(TAG, "GYUID: $gyuid")
                    
                    // 执行后端API登录
                    lifecycleScope.launch {
                        // The outer try cannot catch what is thrown inside the launched coroutine,
                        // so backend errors need this inner try. lifecycleScope cancels the
                        // request if the activity is destroyed.
                        try {

                            val apiResponse = NetworkUtil.loginWithGetui(token, gyuid)
                            Log.d(TAG, "后端登录结果: code=${apiResponse.code}, msg=${apiResponse.msg}")
                            
                            // Both a zero code and non-null data are required. Otherwise the
                            // screen stays open with the backend message so the user can retry.
                            if (apiResponse.code == 0 && apiResponse.data != null) {
                                // 登录成功，保存用户信息和token
                                val dataStoreManager = DataStoreManager(this@OneClickLoginActivity)
                                // The new access token is saved through DataStoreManager and also
                                // passed to NetworkUtil.updateTokenCache before the user info is
                                // stored.
                                dataStoreManager.saveToken(apiResponse.data.accessToken)
                                NetworkUtil.updateTokenCache(apiResponse.data.accessToken)

                                // A failed QQ logout is only logged; saving the user info and
                                // marking the login still happen.
                                try {
                                    // 通过getui一键登录登录时，清除并登出qq登录
                                    QQLoginManager.logout(this@OneClickLoginActivity)
                                } catch (e: Exception) {
                                    Log.w(TAG, "清除QQ登录状态失败: ${e.message}")
                                }
                                dataStoreManager.saveUserInfo(apiResponse.data.user)

                                // 通知LoginManager更新登录状态
                                LoginManager.setLoggedIn(true)
                                
                                Log.d(TAG, "个推一键登录成功，用户: ${apiResponse.data.user.nickname}")
                                showToast("登录成功")

                                // RESULT_OK lets the caller tell a completed login from leaving by
                                // back or up, which keeps Android's default canceled result.
                                setResult(RESULT_OK)
                                hideLoadingDialog()
                                finish()
                            } else {
                                Log.e(TAG, "后端登录失败: ${apiResponse.msg}")
                                showToast("登录失败: ${apiResponse.msg}")
                                hideLoadingDialog()
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "后端登录异常", e)
                            showToast("登录失败: ${e.message}")
                            hideLoadingDialog()
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "解析个推登录响应失败", e)
                    showToast("登录失败: 响应解析错误")
                    hideLoadingDialog()
                }
            }
        })
    }

    /**
     * Assigning systemUiVisibility replaces any earlier flags with only the light-status-bar flag,
     * which gives dark status bar icons over the transparent bars.
     */
    private fun setStatusBarTransparent() {
        // 设置状态栏透明
        window.statusBarColor = android.graphics.Color.TRANSPARENT
        window.navigationBarColor = android.graphics.Color.TRANSPARENT
        
        // 设置状态栏图标为深色
        window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * The toolbar up arrow goes through the same back handling as the system back key.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The indicator is hidden before super so a pending login does not leave it visible.
     */
    override fun onDestroy() {
        hideLoadingDialog()
        super.onDestroy()
    }

    /**
     * Both indicator helpers look the view up again on each call; the safe call skips the change
     * if the layout has no view with that id.
     */
    private fun showLoadingDialog() {
        // 显示加载指示器
        val loadingView = findViewById<View>(cn.bravovio.learn.R.id.loading_progress)
        loadingView?.visibility = View.VISIBLE
    }

    private fun hideLoadingDialog() {
        // 隐藏加载指示器
        val loadingView = findViewById<View>(cn.bravovio.learn.R.id.loading_progress)
        loadingView?.visibility = View.GONE
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun initCustomerViews() {
        // 初始化自定义视图（如果需要）
    }

    private fun initPrivacyTv(tv: TextView) {

        // LinkMovementMethod is needed for the ClickableSpan pieces to receive taps.
        tv.setLineSpacing(8f, 1f)
        tv.movementMethod = LinkMovementMethod.getInstance()
        val preResult = GYManager.getInstance().getPreLoginResult()

        // Clearing the text first keeps a repeated call from adding a second copy of the sentence.
        // The pieces are then appended in order: lead-in, optional operator agreement plus
        // separator, user agreement, separator, privacy policy and closing clause.
        tv.text = ""
        tv.append("请仔细阅读并勾选同意")
        // Before pre-login has answered there is no operator agreement yet; the sentence starts
        // with the app's own two.
        if (preResult != null) {
            tv.append(generateSpan(preResult.getPrivacyName(), preResult.getPrivacyUrl()))
            tv.append("、")
        }
        tv.append(generateSpan("用户协议", "https://legal.example/articles/category/app/user_agreement"))

        tv.append("、")
        tv.append(generateSpan("隐私政策", "https://legal.example/articles/category/app/privacy_policy"))

        tv.append("后，才能使用本机号码登录服务")
    }

    /**
     * The span covers the whole name, from 0 to name.length. A tap opens that name and URL in a
     * WebView dialog.
     */
    private fun generateSpan(name: String, url: String): SpannableString {
        val span = SpannableString(name)
        span.setSpan(object : ClickableSpan() {
            
            override fun onClick(widget: View) {
                Log.d(TAG, "点击了隐私协议：$name  $url")
                showWebViewDialog(name, url)
            }

            // super.updateDrawState is not called, so the default link color and underline are not
            // applied; only the fixed color is used, with no underline. Paint errors are printed
            // instead of thrown.
            override fun updateDrawState(ds: TextPaint) {
                runCatching {
                    ds.setColor(-0xc68c01)
                    ds.isUnderlineText = false
                }.onFailure {
                    it.printStackTrace()
                }
            }
        }, 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    /**
     * 显示WebView对话框
     */
    private fun showWebViewDialog(title: String, url: String) {
        try {
            // 创建WebView
            val webView = WebView(this).apply {
                // The height is a fixed 800 pixels, with no dp conversion, so the on-screen size
                // varies with screen density.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    800 // 设置高度
                )
                
                // 配置WebView
                webViewClient = WebViewClient()
                
                // 启用JavaScript
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    setSupportZoom(true)
                    builtInZoomControls = true
                    displayZoomControls = false
                }
            }
            
            // 创建布局
            val layout = LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(webView)
            }
            
            // 显示对话框
            val dialog = AlertDialog.Builder(this)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("关闭") { dialog, _ -> dialog.dismiss() }
                .setOnDismissListener {
                    // However the dialog closes, by button or by tapping outside, the WebView is
                    // detached and destroyed so it is released with the dialog.
                    layout.removeView(webView)
                    webView.destroy()
                }
                .create()
            
            // The URL is loaded only after the dialog is shown; any failure while building,
            // showing or loading becomes a toast.
            dialog.show()
            
            // 加载URL
            webView.loadUrl(url)
            
            Log.d(TAG, "WebView对话框已显示: $title - $url")
            
        } catch (e: Exception) {
            Log.e(TAG, "显示WebView对话框失败", e)
            showToast("打开网页失败: ${e.message}")
        }
    }

}
