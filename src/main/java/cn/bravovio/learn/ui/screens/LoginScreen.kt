/*
 * Renders one screen that signs users in or registers them by phone or email, with either a
 * password or a one-time code, and passes every submission to LoginViewModel. The screen reads
 * loading, error, countdown, captcha and success state back from the view model to decide what to
 * show. One-click and QQ sign-in run in separate activities through result launchers, and their
 * callbacks set local loading and error flags. Every sign-in route is gated by the terms checkbox.
 * If the box is unchecked, the route is stored in pendingLoginAction and runs only after the
 * consent dialog is accepted. Each success path ends in onLoginSuccess.
 */
package cn.bravovio.learn.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.R
import cn.bravovio.learn.ui.activity.QQLoginActivity
import cn.bravovio.learn.viewmodel.LoginViewModel

/**
 * Log tag used only by the QQ result handler. The agreement-state log and the captcha decode log
 * use the literal "LoginScreen" instead.
 */
private const val TAG = "QQLogin"

/**
 * Stateless toward its caller apart from the callbacks. onLoginSuccess is reached from five
 * places: the QQ result with a server_token key, an OK one-click result, and the three success
 * effects for loginState, wxLoginState and registerState.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    onNavigateToAgreement: () -> Unit,  // 用户协议或隐私政策页面跳转回调
    viewModel: LoginViewModel = viewModel()
) {
    val context = LocalContext.current
    
    // 同意协议状态
    var isAgreedToTerms by remember {
        // The remember block runs only on the first composition, so this log appears once per
        // screen instance and not on every recomposition.
        val state = mutableStateOf(false)
        Log.d("LoginScreen", "初始化协议同意状态为: false")
        state
    }
    
    // QQ登录加载状态
    var qqLoginLoading by remember { mutableStateOf(false) }
    // Holds a message waiting to be toasted. The composition body shows it and then resets it to
    // null, so each message appears once.
    var qqLoginError by remember { mutableStateOf<String?>(null) }
    
    // 一键登录状态
    var getuiLoginLoading by remember { mutableStateOf(false) }
    // Same show-once-then-clear pattern as qqLoginError, for failures reported by the one-click
    // result launcher.
    var getuiLoginError by remember { mutableStateOf<String?>(null) }
    
    // 输入框状态
    var email by remember { mutableStateOf("") }
    var verificationCode by remember { mutableStateOf("") }
    // The password is shared by password login and registration, so text typed in one mode is
    // still there after switching to the other.
    var password by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    
    // 手机号和图形验证码输入状态
    var phone by remember { mutableStateOf("") }
    // User input for the image captcha. It is sent together with captchaState.captchaId when
    // requesting an SMS code and is never part of the final submit.
    var captchaCode by remember { mutableStateOf("") }
    
    // 登录/注册切换状态
    var isRegisterMode by remember { mutableStateOf(false) }
    // Only read while isRegisterMode is true. false means SMS registration and true means email
    // registration.
    var isEmailRegister by remember { mutableStateOf(false) }
    // Starts true, so the first screen asks for a phone number and a password and does not fetch a
    // captcha.
    var isPasswordLogin by remember { mutableStateOf(true) }
    // Only read while not in register mode. Turning it on also forces isPasswordLogin to false, so
    // email login always uses a code.
    var isEmailLogin by remember { mutableStateOf(false) }
    
    // 用户协议和隐私政策弹窗状态
    var showAgreementDialog by remember { mutableStateOf(false) }
    // A deferred sign-in action saved while the terms box is unchecked. The consent dialog either
    // runs it once and clears it, or drops it.
    var pendingLoginAction by remember { mutableStateOf<(() -> Unit)?>(null) }

    // These two flags open the WebViewDialog for each document. They can be set from the main form
    // or from inside the consent dialog.
    var showUserAgreement by remember { mutableStateOf(false) }
    var showPrivacyPolicy by remember { mutableStateOf(false) }
    
    // 密码显示状态
    var passwordVisible by remember { mutableStateOf(false) }
    // Kept separate from passwordVisible, so the two password fields can be revealed one at a
    // time.
    var confirmPasswordVisible by remember { mutableStateOf(false) }
    
    // QQ登录结果处理
    val qqLoginLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d(TAG, "========== QQ登录结果处理开始 ==========")
        // The two constants are logged next to the result code so the raw value can be matched
        // against them in the log.
        Log.d(TAG, "Activity结果: resultCode=${result.resultCode}")
        Log.d(TAG, "RESULT_OK常量: ${Activity.RESULT_OK}")
        Log.d(TAG, "RESULT_CANCELED常量: ${Activity.RESULT_CANCELED}")
        
        // Cleared before branching, so the QQ button's spinner stops whatever the outcome is.
        qqLoginLoading = false
        
        when (result.resultCode) {
            android.app.Activity.RESULT_OK -> {
                Log.d(TAG, "QQ登录成功，处理登录结果")
                // Turns the user_info bundle into a map. A key whose value is not a String, or is
                // null, maps to "" instead of null.
                val userInfo = result.data?.getBundleExtra("user_info")?.let { bundle ->
                    bundle.keySet().associateWith { bundle.getString(it) ?: "" }
                }
                userInfo?.let { info ->
                    Log.d(TAG, "获取到用户信息: ${info.keys}")
                    // Because null values were replaced with "", this test only depends on whether
                    // the server_token key is present, not on its content.
                    if (info["server_token"] != null) {
                        Log.d(TAG, "获取到服务器token，调用登录成功回调")
                        // 调用登录成功回调
                        onLoginSuccess()
                    } else {
                        Log.e(TAG, "未获取到服务器token，后端验证失败")
                        qqLoginError = "QQ登录失败：后端验证失败"
                    }
                } ?: run {
                    // Reached when the result is OK but carries no user_info bundle, or carries no
                    // intent data at all.
                    Log.e(TAG, "未获取到用户信息")
                    qqLoginError = "QQ登录失败：未获取到用户信息"
                }
            }
            else -> {
                Log.d(TAG, "Activity结果不是OK，处理失败情况")
                // Every result code other than RESULT_OK lands here, including a user cancel. If
                // the intent has no "message" extra, the cancel text is used as the reason.
                val errorMessage = result.data?.getStringExtra("message") ?: "用户取消登录"
                qqLoginError = "QQ登录失败: $errorMessage"
                Log.e(TAG, "QQ登录失败: $errorMessage")
            }
        }
        Log.d(TAG, "========== QQ登录结果处理结束 ==========")
    }
    
    // 一键登录结果处理
    val getuiLoginLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        getuiLoginLoading = false
        
        // Only the result code is inspected. No data from the returned intent is used.
        when (result.resultCode) {
            android.app.Activity.RESULT_OK -> {
                onLoginSuccess()
            }
            else -> {
                getuiLoginError = "一键登录失败"
            }
        }
    }

    // 初始化隐私相关SDK后延迟启动一键登录页面
    fun startOneClickLogin() {
        // Ignores taps while a one-click launch is pending, so a second tap cannot queue another
        // activity start.
        if (!getuiLoginLoading) {
            getuiLoginLoading = true
            getuiLoginError = null
            (context.applicationContext as DaibeiApplication).initializePrivacyRelatedSDKs()
            // The activity is started 1000 ms after the SDK initialization call returns. The
            // loading flag stays true until the launcher callback resets it.
            Handler(Looper.getMainLooper()).postDelayed({
                getuiLoginLauncher.launch(Intent(context, OneClickLoginActivity::class.java))
            }, 1000L)
        }
    }
    
    // 获取状态
    val loginState = viewModel.loginState.value

    // 显示错误提示
    loginState.error?.let { error ->
        LaunchedEffect(error) { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
    }
    
    // Each view-model error is toasted from a LaunchedEffect keyed on the message. The toast fires
    // when a message first appears or changes, not on every recomposition while it stays set.
    viewModel.smsState.error?.let { error ->
        LaunchedEffect(error) { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
    }
    
    viewModel.emailState.error?.let { error ->
        LaunchedEffect(error) { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
    }
    
    // 显示QQ登录错误
    qqLoginError?.let { error ->
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        // Writing null inside the composition body schedules another recomposition, and in that
        // pass the let block is skipped, so the toast is not repeated.
        qqLoginError = null
    }
    
    // 显示一键登录错误
    getuiLoginError?.let { error ->
        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
        getuiLoginError = null
    }
    
    // 显示加载状态
    if (loginState.isLoading || qqLoginLoading || getuiLoginLoading || viewModel.registerState.isLoading) {
        // A full-screen spinner shown while any of the four loading flags is set: view-model
        // login, QQ, one-click or registration.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The form scrolls vertically, so the stacked fields and the other-login row stay
        // reachable on short screens.
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title depends only on the local isRegisterMode, while the submit button label
            // further down also checks the view-model register flags.
            Text(
                text = if (isRegisterMode) "注册" else "登陆",
                modifier = Modifier.padding(vertical = 32.dp),
                style = MaterialTheme.typography.headlineMedium
            )


            
            if (isRegisterMode) {
                // The channel chips only show in register mode. Choosing one flips
                // isEmailRegister, which changes the identity field, the captcha row and the code
                // source below.
                Row(
                     modifier = Modifier.fillMaxWidth(),
                     horizontalArrangement = Arrangement.spacedBy(16.dp),
                     verticalAlignment = Alignment.Top
                 ) {
                     FilterChip(
                         selected = !isEmailRegister,
                         onClick = { isEmailRegister = false },
                         label = { Text("短信验证码") },
                         modifier = Modifier.weight(1f)
                     )
                     FilterChip(
                         selected = isEmailRegister,
                         onClick = { isEmailRegister = true },
                         label = { Text("邮箱验证码") },
                         modifier = Modifier.weight(1f)
                     )
                 }
                 Spacer(modifier = Modifier.height(16.dp))

            }
            
            // 邮箱或手机号输入框
            val useEmailInput = if (isRegisterMode) isEmailRegister else isEmailLogin
            // useEmailInput picks the identity field: isEmailRegister during registration and
            // isEmailLogin otherwise. Email and phone keep separate state, so switching does not
            // clear either one.
            if (useEmailInput) {
                OutlinedTextField(
                    value = email,
                    onValueChange = { email = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("邮箱") }
                )
            } else {
                OutlinedTextField(
                    value = phone,
                    onValueChange = { phone = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("手机号") }
                )
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // 根据模式显示不同的输入框
            if (isPasswordLogin && !isRegisterMode) {
                // 密码登录模式
                OutlinedTextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("密码") },
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    trailingIcon = {
                        // Eye icon or text button for toggling visibility
                        Row {
                            // This toggle and the one on the register password field share
                            // passwordVisible, so a revealed password stays revealed across modes.
                            TextButton(onClick = { passwordVisible = !passwordVisible }) {
                                Text(if (passwordVisible) "隐藏" else "显示")
                            }
                        }
                    }
                )
            } else {
                // 注册模式或验证码登录模式
                if (isRegisterMode) {
                    // 密码输入框
                    OutlinedTextField(
                        value = password,
                        onValueChange = { password = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("密码") },
                        visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = {
                            Row {
                                TextButton(onClick = { passwordVisible = !passwordVisible }) {
                                    Text(if (passwordVisible) "隐藏" else "显示")
                                }
                            }
                        }
                    )
                    
                    // Registration always asks for the password twice. The submit button stays
                    // disabled until both entries are non-empty and equal.
                    Spacer(modifier = Modifier.height(16.dp))
                    
                    // 确认密码输入框
                    OutlinedTextField(
                        value = confirmPassword,
                        onValueChange = { confirmPassword = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("确认密码") },
                        visualTransformation = if (confirmPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                        trailingIcon = {
                            Row {
                                TextButton(onClick = { confirmPasswordVisible = !confirmPasswordVisible }) {
                                    Text(if (confirmPasswordVisible) "隐藏" else "显示")
                                }
                            }
                        }
                    )
                }

                
                Spacer(modifier = Modifier.height(16.dp))
                
                // 图形验证码
                if (!useEmailInput) {
                    // The captcha row only appears for phone flows. Email codes are requested
                    // without one.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        OutlinedTextField(
                            value = captchaCode,
                            onValueChange = { captchaCode = it },
                            modifier = Modifier.weight(1f),
                            label = { Text("图形验证码") },
                            singleLine = true
                        )

                        // Tapping the 100 by 44 dp image area asks the view model for a fresh
                        // captcha, replacing the current one.
                        Box(
                            modifier = Modifier.size(width = 100.dp, height = 44.dp)
                                .background(MaterialTheme.colorScheme.surface)
                                .clickable { viewModel.getCaptcha(context) }
                        ) {
                            // While a captcha request is in flight, a spinner replaces the image.
                            // When captchaImage is null the box stays empty but can still be
                            // tapped.
                            if (viewModel.captchaState.isLoading) {
                                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                            } else {
                                viewModel.captchaState.captchaImage?.let { captchaImage ->
                                    val base64Data = if (captchaImage.startsWith("data:")) {
                                        // A data URI such as "data:image/png;base64,<payload>" is
                                        // cut down to "<payload>". A string without the "data:"
                                        // prefix is decoded as plain base64.
                                        captchaImage.substringAfter("base64,")
                                    } else {
                                        captchaImage
                                    }
                                    val bytes = try {
                                        // Base64.decode throws IllegalArgumentException on
                                        // malformed input. That is caught and turned into null, so
                                        // the fallback text shows instead of a crash.
                                        Base64.decode(base64Data, Base64.DEFAULT)
                                    } catch (e: IllegalArgumentException) {
                                        Log.e("LoginScreen", "Error decoding base64", e)
                                        null
                                    }
                                    // BitmapFactory returns null for bytes it cannot decode as an
                                    // image. Both this failure and a bad base64 string end in the
                                    // same "图片加载失败" message.
                                    val bitmap = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                                    if (bitmap != null) {
                                        Image(
                                            bitmap = bitmap.asImageBitmap(),
                                            contentDescription = "验证码",
                                            modifier = Modifier.fillMaxSize(),
                                            contentScale = ContentScale.Fit
                                        )
                                    } else {
                                        Text(
                                            text = "图片加载失败",
                                            modifier = Modifier.align(Alignment.Center),
                                            color = MaterialTheme.colorScheme.error
                                        )
                                    }
                                }
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // One code field serves both channels. Its label and the send button beside it
                    // follow useEmailInput.
                    OutlinedTextField(
                        value = verificationCode,
                        onValueChange = { verificationCode = it },
                        modifier = Modifier.weight(1f),
                        label = { Text(if (useEmailInput) "邮件验证码" else "短信验证码") },
                        singleLine = true
                    )
                    
                    if (useEmailInput) {
                        // 邮箱验证码
                        Button(
                            onClick = {
                                if (isRegisterMode && isEmailRegister || viewModel.emailState.isRegisterMode) {
                                    // The register email is chosen when the form is in
                                    // email-register mode, or when emailState reports register
                                    // mode itself. Because && binds tighter than ||, the
                                    // view-model flag alone is enough.
                                    viewModel.sendRegisterEmail(context, email)
                                } else {
                                    viewModel.sendLoginEmail(context, email)
                                }
                            },
                            enabled = email.isNotEmpty() &&
                                Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                                viewModel.emailState.countdown == 0
                        ) {
                            // While the countdown runs, the button is disabled and shows the
                            // remaining seconds, for example "42s". It returns to "获取验证码" at zero.
                            Text(if (viewModel.emailState.countdown > 0) {
                                "${viewModel.emailState.countdown}s"
                            } else {
                                "获取验证码"
                            })
                        }
                    } else {
                        // 短信验证码
                        Button(
                            onClick = {
                                val cleanPhone = phone.replace(Regex("\\s"), "")
                                if (isRegisterMode) {
                                    // Whitespace is stripped before sending. If no captcha has
                                    // been loaded, an empty captcha id is passed.
                                    viewModel.sendRegisterVerificationCode(context, cleanPhone, captchaCode, viewModel.captchaState.captchaId ?: "")
                                } else {
                                    viewModel.sendVerificationCode(context, cleanPhone, captchaCode, viewModel.captchaState.captchaId ?: "")
                                }
                            },
                            enabled = phone.replace(Regex("\\s"), "").length == 11 &&
                                captchaCode.isNotEmpty() &&
                                viewModel.smsState.countdown == 0
                        ) {
                            // Enabled only when the stripped phone number has exactly 11
                            // characters, a captcha has been typed and smsState.countdown is zero.
                            // An entry of 11 digits with two spaces (13 characters) still
                            // qualifies.
                            Text(if (viewModel.smsState.countdown > 0) {
                                "${viewModel.smsState.countdown}s"
                            } else {
                                "获取验证码"
                            })
                        }
                    }
                }
            }
            
            Spacer(modifier = Modifier.height(24.dp))
            
            // 同意协议
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The checkbox only sets the flag. Every sign-in route reads isAgreedToTerms at
                // tap time.
                Checkbox(
                    checked = isAgreedToTerms,
                    onCheckedChange = { isAgreedToTerms = it }
                )
                Text(
                    text = buildAnnotatedString {
                        append("我已阅读并同意")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)) {
                            append("《用户协议》")
                        }
                        append("和")
                        withStyle(style = SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline)) {
                            append("《隐私政策》")
                        }
                    },
                    modifier = Modifier.weight(1f)
                        .clickable {
                            // Tapping anywhere in the sentence toggles agreement. It does not open
                            // the documents; that is done by the two buttons below.
                            isAgreedToTerms = !isAgreedToTerms
                        },
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 查看用户协议和隐私政策
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Opens the user agreement in a WebViewDialog without changing the consent state.
                TextButton(
                    onClick = { showUserAgreement = true },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("用户协议")
                }
                TextButton(
                    onClick = { showPrivacyPolicy = true },
                    modifier = Modifier.weight(1f)
                ) {
                    Text("隐私政策")
                }
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // 登录/注册按钮

            Button(
                onClick = {
                    if (!isAgreedToTerms) {
                        // Without consent, the same routing as the agreed branch below is wrapped
                        // in a lambda and run later from the dialog. Any change to one branch has
                        // to be made to the other as well.
                        pendingLoginAction = {
                            if (useEmailInput) {
                                if (isRegisterMode && isEmailRegister || viewModel.emailState.isRegisterMode) {
                                    viewModel.registerByEmail(context, email, verificationCode, password, confirmPassword)
                                } else {
                                    viewModel.loginByEmail(context, email, verificationCode)
                                }
                            } else {
                                val cleanPhone = phone.replace(Regex("\\s"), "")
                                // On the phone side, isEmailRegister is false whenever
                                // isRegisterMode is true (otherwise useEmailInput would be true),
                                // so this selects SMS registration.
                                if (isRegisterMode && !isEmailRegister) {
                                    viewModel.registerUser(context, cleanPhone, verificationCode, password, confirmPassword)
                                } else if (isPasswordLogin) {
                                    // The phone branch falls to password login or code login,
                                    // depending on isPasswordLogin, when not registering.
                                    viewModel.loginWithPassword(context, cleanPhone, password)
                                } else {
                                    viewModel.loginWithCode(context, cleanPhone, verificationCode)
                                }
                            }
                        }
                        // Opening the dialog is the only thing this tap does when consent is
                        // missing. Nothing is sent until "同意" is pressed.
                        showAgreementDialog = true
                    } else {
                        if (useEmailInput) {
                            if (isRegisterMode && isEmailRegister || viewModel.emailState.isRegisterMode) {
                                viewModel.registerByEmail(context, email, verificationCode, password, confirmPassword)
                            } else {
                                viewModel.loginByEmail(context, email, verificationCode)
                            }
                        } else {
                            val cleanPhone = phone.replace(Regex("\\s"), "")
                            if (isRegisterMode && !isEmailRegister) {
                                viewModel.registerUser(context, cleanPhone, verificationCode, password, confirmPassword)
                            } else if (isPasswordLogin) {
                                viewModel.loginWithPassword(context, cleanPhone, password)
                            } else {
                                viewModel.loginWithCode(context, cleanPhone, verificationCode)
                            }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = if (useEmailInput) {
                    // The enabled rule mirrors the routing in onClick. Registration needs a valid
                    // identity, a code and matching non-empty passwords. Email login needs a valid
                    // address and a code. Phone password login needs 11 characters and a password.
                    // Phone code login needs 11 characters and a code. The captcha is not required
                    // to submit.
                    if (isRegisterMode && isEmailRegister || viewModel.emailState.isRegisterMode) {
                        email.isNotEmpty() &&
                            Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                            verificationCode.isNotEmpty() &&
                            password.isNotEmpty() &&
                            confirmPassword.isNotEmpty() &&
                            password == confirmPassword
                    } else {
                        email.isNotEmpty() &&
                            Patterns.EMAIL_ADDRESS.matcher(email).matches() &&
                            verificationCode.isNotEmpty()
                    }
                } else if (isRegisterMode && !isEmailRegister) {
                    phone.replace(Regex("\\s"), "").length == 11 &&
                        verificationCode.isNotEmpty() &&
                        password.isNotEmpty() &&
                        confirmPassword.isNotEmpty() &&
                        password == confirmPassword
                } else if (isPasswordLogin) {
                    phone.replace(Regex("\\s"), "").length == 11 && password.isNotEmpty()
                } else {
                    phone.replace(Regex("\\s"), "").length == 11 && verificationCode.isNotEmpty()
                }
            ) {
                // The label reads "注册" if the local mode or either view-model channel is in
                // register mode, even when the form itself is in login mode.
                Text(if (isRegisterMode || viewModel.smsState.isRegisterMode || viewModel.emailState.isRegisterMode) "注册" else "登录")
            }
            
            Spacer(modifier = Modifier.height(16.dp))
            
            // 切换登录方式
            if (!isRegisterMode) {
                // 密码/验证码登录切换
                if (!isEmailLogin) {
                    // Hidden during email login, because email login is always code-based.
                    TextButton(
                        onClick = { isPasswordLogin = !isPasswordLogin },
                    ) {
                        Text(if (isPasswordLogin) "使用验证码登录" else "使用密码登录")
                    }
                }
                
                // 邮箱/手机号登录切换
                TextButton(
                    onClick = {
                        isEmailLogin = !isEmailLogin
                        if (isEmailLogin) {
                            // Forcing code login keeps the email form on the code layout.
                            // Switching back to phone leaves the flag false, so phone login
                            // returns as code login, and the captcha effect then fetches a
                            // captcha.
                            isPasswordLogin = false
                        }
                    },
                ) {
                    Text(if (isEmailLogin) "使用手机号登录" else "使用邮箱登录")
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            
            // 注册/登录切换
            TextButton(
                onClick = {
                    isRegisterMode = !isRegisterMode
                    if (isRegisterMode) {
                        // Entering register mode always starts on SMS registration with
                        // isPasswordLogin false. That also makes the captcha effect fetch a
                        // captcha. Leaving register mode keeps isPasswordLogin false, so the form
                        // returns in code-login mode.
                        isPasswordLogin = false
                        isEmailRegister = false
                    }
                },
            ) {
                Text(if (isRegisterMode) "已有账号？去登录" else "没有账号？去注册")
            }
            
            Spacer(modifier = Modifier.height(32.dp))
            
            // 其他登录方式
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "其他登录方式",
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
                
                Row(
                    horizontalArrangement = Arrangement.spacedBy(32.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 一键登录
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Same consent gate as the main button. The stored action is
                        // startOneClickLogin, which repeats its own loading check when it runs.
                        Box(
                            modifier = Modifier.size(36.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.1f))
                                .clickable {
                                    if (!isAgreedToTerms) {
                                        pendingLoginAction = { startOneClickLogin() }
                                        showAgreementDialog = true
                                    } else {
                                        startOneClickLogin()
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_one_click_login),
                                contentDescription = "一键登录",
                                modifier = Modifier.size(36.dp)
                            )
                        }
                        Text(
                            text = "一键登录",
                            modifier = Modifier.padding(top = 8.dp),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }

                    // 微信登录
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier.size(36.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF2BAD13).copy(alpha = 0.1f))
                                .clickable { 
                                    if (!isAgreedToTerms) {
                                        // WeChat login is handled entirely by the view model. Its
                                        // progress, error and success come back through
                                        // wxLoginState further down.
                                        pendingLoginAction = { viewModel.loginWithWechat(context) }
                                        showAgreementDialog = true
                                    } else {
                                        viewModel.loginWithWechat(context)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.ic_wechat),
                                contentDescription = "微信登录",
                                modifier = Modifier.size(36.dp)
                            )
                        }
                        Text(
                            text = "微信登录",
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color(0xFF2BAD13),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                    
                    // QQ登录
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier.size(36.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF12B7F5).copy(alpha = 0.1f))
                                .clickable { 
                                    if (!isAgreedToTerms) {
                                        // The deferred QQ action checks qqLoginLoading again when
                                        // it runs, so consenting while a QQ launch is still
                                        // pending does not start a second activity.
                                        pendingLoginAction = {
                                            if (!qqLoginLoading) {
                                                qqLoginLoading = true
                                                qqLoginError = null
                                                qqLoginLauncher.launch(Intent(context, QQLoginActivity::class.java))
                                            }
                                        }
                                        showAgreementDialog = true
                                    } else if (!qqLoginLoading) {
                                        qqLoginLoading = true
                                        qqLoginError = null
                                        val intent = Intent(context, QQLoginActivity::class.java)
                                        qqLoginLauncher.launch(intent)
                                    }
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // While waiting for the QQ result, the icon is replaced by a small
                            // spinner in the same box.
                            if (qqLoginLoading) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(24.dp),
                                    color = Color(0xFF12B7F5),
                                    strokeWidth = 2.dp
                                )
                            } else {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_qq_2),
                                    contentDescription = "QQ登录",
                                    modifier = Modifier.size(36.dp)
                                )
                            }
                        }
                        Text(
                            text = "QQ登录",
                            modifier = Modifier.padding(top = 8.dp),
                            color = Color(0xFF12B7F5),
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }
            
            Spacer(modifier = Modifier.height(24.dp))
        }

        // 微信登录加载状态
        if (viewModel.wxLoginState.isLoading) {
            // WeChat loading gets its own overlay inside the main Box, apart from the spinner
            // driven by the other four flags.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // Shown with the same keyed-toast pattern as the other view-model errors.
        viewModel.wxLoginState.error?.let { error ->
            LaunchedEffect(error) { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
        }
    }

    // 验证码登录或短信注册时加载图形验证码
    LaunchedEffect(isPasswordLogin, isEmailLogin, isRegisterMode, isEmailRegister) {
        // Fetches a captcha only in phone code flows. For example, phone code login (password
        // false, register false, email login false) fetches one, and SMS registration (password
        // false, register true, email register false) fetches one. Password login and both email
        // flows do not. The effect re-runs whenever any of the four flags changes.
        if (!isPasswordLogin && (!isRegisterMode && !isEmailLogin || isRegisterMode && !isEmailRegister)) {
            viewModel.getCaptcha(context)
        }
    }

    // 检查登录成功
    LaunchedEffect(viewModel.loginState.value.isSuccess) {
        // Keyed on the success flag, so onLoginSuccess fires once when the flag turns true, not on
        // every recomposition while it stays true.
        if (viewModel.loginState.value.isSuccess) {
            onLoginSuccess()
        }
    }

    LaunchedEffect(viewModel.wxLoginState.isSuccess) {
        if (viewModel.wxLoginState.isSuccess) {
            onLoginSuccess()
        }
    }

    // A successful registration is treated as signed in and goes through the same callback.
    LaunchedEffect(viewModel.registerState.isSuccess) {
        if (viewModel.registerState.isSuccess) {
            onLoginSuccess()
        }
    }

    viewModel.registerState.error?.let { error ->
        LaunchedEffect(error) { Toast.makeText(context, error, Toast.LENGTH_SHORT).show() }
    }

    // 同意协议弹窗
    if (showAgreementDialog) {
        // Dismissing the dialog or pressing "不同意" drops the stored action without running it. "同意"
        // ticks the checkbox, closes the dialog, runs the action once and then clears it.
        AlertDialog(
            onDismissRequest = {
                showAgreementDialog = false
                pendingLoginAction = null
            },
            confirmButton = {
                TextButton(
                    onClick = {
                        // 用户同意协议，自动勾选协议状态
                        isAgreedToTerms = true
                        
                        showAgreementDialog = false
                        // 执行之前暂存的登录操作
                        pendingLoginAction?.invoke()
                        pendingLoginAction = null
                    }
                ) {
                    Text("同意")
                }
            },
            dismissButton = {
                TextButton(
                    onClick = {
                        showAgreementDialog = false
                        pendingLoginAction = null
                    }
                ) {
                    Text("不同意")
                }
            },
            title = {
                Text("用户协议与隐私政策")
            },
            text = {
                Column {
                    Text("请阅读并同意用户协议和隐私政策")
                    // The document buttons open a WebViewDialog while showAgreementDialog stays
                    // true, so closing the document returns to the consent dialog.
                    Row {
                        TextButton(onClick = { showUserAgreement = true }) {
                            Text("《用户协议》")
                        }
                        TextButton(onClick = { showPrivacyPolicy = true }) {
                            Text("《隐私政策》")
                        }
                    }
                }
            }
        )
    }

    // 显示用户协议和隐私政策对话框
    if (showUserAgreement) {
        // The user agreement address is written inline, while the privacy policy uses the shared
        // PRIVACY_POLICY_URL constant.
        WebViewDialog(
            title = "用户协议",
            url = "https://legal.example/articles/category/app/user_agreement",
            onDismiss = { showUserAgreement = false }
        )
    }

    if (showPrivacyPolicy) {
        WebViewDialog(
            title = "隐私政策",
            url = PRIVACY_POLICY_URL,
            onDismiss = { showPrivacyPolicy = false }
        )
    }

}

/** The privacy policy's address; the agreement page shows it too. */
internal const val PRIVACY_POLICY_URL = "https://legal.example/articles/category/app/privacy_policy"

/**
 * Shows the title and the document, loaded from its address in a WebView. Both the close button
 * and an outside dismiss call onDismiss.
 */
@Composable
private fun WebViewDialog(
    title: String,
    url: String,
    onDismiss: () -> Unit,
) {
    // The WebView is created once by the AndroidView factory. Setting a WebViewClient keeps link
    // navigation inside the dialog, and onRelease destroys the view when the dialog leaves the
    // composition.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("关闭")
            }
        },
        title = { Text(title) },
        text = { AndroidView(factory = { WebView(it).apply { webViewClient = WebViewClient(); loadUrl(url) } }, onRelease = { it.destroy() }) },
    )
}
