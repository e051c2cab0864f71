/*
 * Sends the app's HTTP calls through one OkHttp client. The client adds `_v` and `_b` query
 * parameters, attaches a bearer token from tokenCache and logs each request and raw response. A
 * lazily built Retrofit instance then turns ApiService calls into ApiResponse<JsonElement>
 * envelopes. Most public suspend methods wrap a single ApiService call in makeRequest, which
 * checks connectivity, calls the registered LoginCallback on body codes 401 or 10401, decodes the
 * data element with a caller-supplied serializer and turns HTTP errors and exceptions into
 * ApiResponse values instead of throwing. A smaller group calls ApiService directly and builds its
 * own result, several of them returning null on HTTP failure or exception. Token state lives in
 * tokenCache, which updateTokenCache and clearTokenCache change and the token interceptor reads on
 * every request, while getNoteSections and getSectionPosition also copy successful pages into the
 * application's globalAudioViewModel.
 */
package cn.bravovio.learn.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log

import cn.bravovio.learn.DaibeiApplication
import cn.bravovio.learn.config.AppConfig
import cn.bravovio.learn.model.Announcer
import cn.bravovio.learn.model.Article
import cn.bravovio.learn.model.Banner
import cn.bravovio.learn.model.CaptchaResponse
import cn.bravovio.learn.model.Category
import cn.bravovio.learn.model.ChangePasswordRequest
import cn.bravovio.learn.model.ChangePasswordResponse
import cn.bravovio.learn.model.ClozeNote
import cn.bravovio.learn.model.ClozeNoteListResponse
import cn.bravovio.learn.model.CreateClozeNoteRequest
import cn.bravovio.learn.model.CustomerServiceResponse
import cn.bravovio.learn.model.EditUserProfileRequest
import cn.bravovio.learn.model.FeedbackRequest
import cn.bravovio.learn.model.FeedbackResponse
import cn.bravovio.learn.model.FileUploadResponse
import cn.bravovio.learn.model.LogoffResponse
import cn.bravovio.learn.model.Note
import cn.bravovio.learn.model.NoteListResponse
import cn.bravovio.learn.model.Paragraph
import cn.bravovio.learn.model.ReportRequest
import cn.bravovio.learn.model.ReportResponse
import cn.bravovio.learn.model.ReportTypesResponse
import cn.bravovio.learn.model.Section
import cn.bravovio.learn.model.SectionListResponse
import cn.bravovio.learn.model.SectionPositionResponse
import cn.bravovio.learn.model.UpdateClozeNoteRequest
import cn.bravovio.learn.model.User
import cn.bravovio.learn.push.DaibeiPushManager
import cn.bravovio.learn.repository.SectionPageData

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor


import retrofit2.Retrofit

/**
 * Singleton object, so the token, the login callback and the Retrofit instance below are shared by
 * every caller in the process.
 */
object NetworkUtil {
    private const val TAG = "NetworkUtil"
    /**
     * Holds a single listener. setLoginCallback replaces any earlier one, and makeRequest invokes
     * it when a response body carries code 401 or 10401. While it is null, those codes are only
     * logged and returned.
     */
    private var loginCallback: LoginCallback? = null
    /**
     * Read only by makeRequest's exception log, which prints this response's protocol, status,
     * message and headers when it is non-null and a fixed note when it is null.
     */
    private var lastSuccessfulResponse: Response? = null
    /**
     * Bearer token that the second interceptor attaches at send time. It is internal so module
     * code can read it; it is written through updateTokenCache and reset by clearTokenCache. Null
     * or empty means requests go out with no Authorization header.
     */
    internal var tokenCache: String? = null

    /**
     * Hook for reacting when the server reports that login is required. makeRequest calls it on
     * the thread running the requesting coroutine, just before it returns the error response.
     */
    interface LoginCallback {
        fun onNeedLogin()
    }

    /**
     * Shared by the Retrofit converter, makeRequest, decodeFromJsonElement and editUserProfile.
     * ignoreUnknownKeys lets extra server fields pass. coerceInputValues turns a null for a
     * non-nullable property that has a default, or an unknown enum value, into that default.
     * isLenient accepts unquoted strings and keys. encodeDefaults writes properties that still
     * hold their default values into request bodies.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
        encodeDefaults = true
    }

    /**
     * Application interceptors run in the order they are added. A request is first given the query
     * parameters, then the token, then logged twice, and the response passes back through them in
     * reverse. Connect, read and write timeouts are 30 seconds each.
     */
    private val client = OkHttpClient.Builder()
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                val originalHttpUrl = request.url

                // addQueryParameter appends rather than replaces. A URL ending in
                // /post/detail?id=5 becomes /post/detail?id=5&_v=<app version>&_b=<device brand>,
                // and a URL that already has a `_v` would carry two.
                val newHttpUrl = originalHttpUrl.newBuilder()
                    .addQueryParameter("_v", AppConfig.APP_VERSION) // 客户端版本号
                    .addQueryParameter("_b", Build.BRAND ?: "unknown") // 品牌号
                    .build()

                val newRequest = request.newBuilder()
                    .url(newHttpUrl)
                    .build()

                // Every call made through this client gets these two parameters, including
                // multipart uploads and router calls.
                return chain.proceed(newRequest)
            }
        })
        .addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The token is read when each request is sent, not when the client is built. A
                // token stored by updateTokenCache after a login therefore applies to the next
                // request with no rebuild.
                val originalRequest = chain.request()
                // 缓存为空时再读取一次令牌缓存
                val token = tokenCache ?: runBlocking { tokenCache }

                // isNullOrEmpty treats an empty token like null, so the request passes through
                // unchanged. When a token exists, header() replaces any Authorization header
                // already present rather than adding a second one.
                val requestWithToken = if (!token.isNullOrEmpty()) {
                    originalRequest.newBuilder()
                        .header("Authorization", "Bearer $token")
                        .build()
                } else {
                    originalRequest
                }

                return chain.proceed(requestWithToken)
            }
        })
        .addInterceptor(HttpLoggingInterceptor().apply {
            // HEADERS level logs request and response lines plus headers, but no bodies. It runs
            // after the token interceptor, so the Authorization header that redactHeader hides is
            // the one actually being sent.
            level = HttpLoggingInterceptor.Level.HEADERS
            redactHeader("Authorization")
        })
        .addInterceptor(object : Interceptor {
            // Runs last among the application interceptors, so the URL it logs already has `_v`
            // and `_b`. Authorization is removed from a copy of the headers before printing, which
            // leaves the real request intact.
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                // contentLength() is -1 when the size is unknown. The fallback text appears only
                // when the request has no body at all, as for a GET.
                Log.d(TAG, """
                发送请求:
                URL: ${request.url}
                方法: ${request.method}
                请求头: ${request.headers.newBuilder().removeAll("Authorization").build()}
                请求体长度: ${request.body?.contentLength() ?: "无请求体"}
            """.trimIndent())

                val response = chain.proceed(request)

                // 记录原始响应
                val bodyString = response.peekBody(Long.MAX_VALUE).string()
                // peekBody copies the body without consuming it, so the Retrofit converter can
                // still read the stream afterwards. With Long.MAX_VALUE the whole body is buffered
                // in memory before it is logged.
                Log.d(TAG, """
                原始 JSON 响应:
                $bodyString
            """.trimIndent())

                // The original response is returned, not a rebuilt one, because peeking left its
                // body unread.
                return response
            }
        })
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    // 首次请求时才读取后端地址设置
    private val retrofit by lazy {
        // A base URL found in the system property wins over AppConfig.BASE_URL. Because lazy keeps
        // the first instance, changing the property after the first request has no effect.
        // Retrofit throws here on first use if the base URL's path does not end in a slash.
        Retrofit.Builder()
            .baseUrl(System.getProperty(AppConfig.BASE_URL_PROPERTY) ?: AppConfig.BASE_URL)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    /**
     * Returns false when there is no active network or its capabilities cannot be read. Otherwise
     * it returns whether the network declares NET_CAPABILITY_INTERNET. That capability is declared
     * rather than tested, so real connection failures surface later as exceptions caught in
     * makeRequest.
     */
    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val networkCapabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Lets callers decode a raw JsonElement, such as the data returned by editSection, with the
     * same settings the converter uses.
     */
    fun <T> decodeFromJsonElement(deserializer: DeserializationStrategy<T>, element: JsonElement): T =
        json.decodeFromJsonElement(deserializer, element)

    // 手机号登录
    suspend fun login(context: Context, mobile: String, password: String? = null, code: String? = null): ApiResponse<LoginResponse> {
        // The push client id goes to the server with the credentials and can be null. Logs show at
        // most its first 8 characters, or a placeholder when it is absent.
        val clientId = DaibeiPushManager.getClientId()
        // Only the first three characters of the number reach the log, followed by ***. For
        // example, 12345678901 is logged as 123***. Password and code are logged only as present
        // or absent.
        val maskedMobile = mobile.take(3)

        val maskedCode = if (code != null) "已提供" else "未提供"
        val maskedPassword = if (password != null) "已提供" else "未提供"
        val maskedClientId = clientId?.take(8) ?: "无"

        Log.d(TAG, "开始登录: 手机号=$maskedMobile***, 验证码=$maskedCode, 密码=$maskedPassword, ClientId: $maskedClientId")

        // Password and code both go into LoginRequest exactly as given, null included.
        val result = makeRequest(
            apiCall = { getApiService().login(LoginRequest(mobile, password, code, clientId)) },
            serializer = LoginResponse.serializer(),
            context = context
        )

        // result.data is already typed, so the as? cast only adds null handling. The placeholder
        // appears when data or its user is null.
        Log.d(TAG, "登录结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? LoginResponse)?.user?.nickname ?: "无用户"}")

        return result
    }

    // 验证码登录
    suspend fun loginWithCode(context: Context, phone: String, code: String): ApiResponse<LoginResponse> {
        val clientId = DaibeiPushManager.getClientId()
        val maskedPhone = phone.take(3)
        val maskedClientId = clientId?.take(8) ?: "无"

        Log.d(TAG, "开始验证码登录: 手机号=$maskedPhone***, ClientId: $maskedClientId")

        // Uses the same LoginRequest type as login, built with named arguments that skip the
        // password, but sends it to a different ApiService endpoint.
        val result = makeRequest(
            apiCall = { getApiService().loginWithCode(LoginRequest(mobile = phone, code = code, clientId = clientId)) },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "验证码登录结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? LoginResponse)?.user?.nickname ?: "无用户"}")

        return result
    }

    // 发送注册验证码
    suspend fun sendRegisterCode(
        context: Context,
        mobile: String,
        captchaAnswer: String,
        captchaId: String
    ): ApiResponse<Unit> {
        // The captcha id is logged in full, the mobile is cut to three characters and
        // captchaAnswer is never logged.
        Log.d(TAG, "发送注册验证码: 手机号=${mobile.take(3)}***, 图形验证码ID=$captchaId")

        // Unit.serializer makes makeRequest yield Unit for an empty-string data field, or for data
        // that fails to decode, instead of null.
        val result = makeRequest(
            apiCall = { getApiService().sendRegisterCode(SendRegisterCodeRequest(mobile, captchaAnswer, captchaId)) },
            serializer = Unit.serializer(),
            context = context
        )

        Log.d(TAG, "发送注册验证码结果: code=${result.code}, msg=${result.msg}")

        return result
    }

    // 用户注册
    suspend fun register(
        context: Context,
        mobile: String,
        code: String,
        password: String,
        passwordConfirmation: String
    ): ApiResponse<LoginResponse> {
        // passwordConfirmation is forwarded as typed; this method does not compare it with
        // password.
        val clientId = DaibeiPushManager.getClientId()
        val maskedMobile = mobile.take(3)
        val maskedClientId = clientId?.take(8) ?: "无"


        Log.d(TAG, "开始用户注册: 手机号=$maskedMobile***, ClientId: $maskedClientId")

        val result = makeRequest(
            apiCall = {
                getApiService().register(
                    RegisterRequest(
                        mobile = mobile,
                        code = code,
                        password = password,
                        passwordConfirmation = passwordConfirmation,
                        clientId = clientId
                    )
                )
            },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "用户注册结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? LoginResponse)?.user?.nickname ?: "无用户"}")

        return result
    }

    // 个推一键登录
    suspend fun loginWithGetui(token: String, gyuid: String): ApiResponse<LoginResponse> {
        // Takes no Context parameter: the application context from DaibeiApplication is used for
        // makeRequest's connectivity check.
        val clientId = DaibeiPushManager.getClientId()
        // The token and gyuid are each cut to six characters for the log.
        val maskedToken = token.take(6)
        val maskedGyuid = gyuid.take(6)
        val maskedClientId = clientId?.take(8) ?: "无"

        Log.d(TAG, "开始个推一键登录，Token: $maskedToken..., GYUID: $maskedGyuid..., ClientId: $maskedClientId")

        val context = DaibeiApplication.context
        val result = makeRequest(
            apiCall = { getApiService().loginWithGetui(GetuiLoginRequest(token, gyuid, clientId)) },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "个推登录结果: code=${result.code}, msg=${result.msg}, 数据: ${(result.data as? LoginResponse)?.user?.nickname ?: "无数据"}")

        return result
    }

    // 腾讯QQ授权登录
    suspend fun loginWithQQ(
        openid: String,
        accessToken: String,
        nickname: String,
        avatar: String,
        gender: String = "",
        province: String = "",
        city: String = "",
        year: String = "",
        constellation: String = "",
        figureurl: String = "",
        figureurl_1: String = "",
        figureurl_2: String = "",
        figureurl_qq_1: String = "",
        figureurl_qq_2: String = "",
        gender_type: String = "",
        is_yellow_vip: String = "",
        yellow_vip_level: String = "",
        is_yellow_year_vip: String = ""
    ): ApiResponse<LoginResponse> {
        // Each snake_case parameter maps onto one camelCase QQLoginRequest field; for example,
        // figureurl_qq_1 becomes figureurlQq1. Every optional field defaults to an empty string
        // rather than null.
        val clientId = DaibeiPushManager.getClientId()
        val maskedOpenid = openid.take(6)
        val maskedClientId = clientId?.take(8) ?: "无"

        // The nickname is logged in full; only openid and the client id are shortened.
        Log.d(TAG, "开始QQ登录，OpenID: $maskedOpenid..., 昵称: $nickname, ClientId: $maskedClientId")

        val context = DaibeiApplication.context
        val result = makeRequest(
            apiCall = {
                getApiService().loginWithQQ(
                    QQLoginRequest(
                        openid = openid,
                        accessToken = accessToken,
                        nickname = nickname,
                        avatar = avatar,
                        clientId = clientId,
                        gender = gender,
                        province = province,
                        city = city,
                        year = year,
                        constellation = constellation,
                        figureurl = figureurl,
                        figureurl1 = figureurl_1,
                        figureurl2 = figureurl_2,
                        figureurlQq1 = figureurl_qq_1,
                        figureurlQq2 = figureurl_qq_2,
                        genderType = gender_type,
                        isYellowVip = is_yellow_vip,
                        yellowVipLevel = yellow_vip_level,
                        isYellowYearVip = is_yellow_year_vip
                    )
                )
            },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "QQ登录结果: code=${result.code}, msg=${result.msg}, 数据: ${(result.data as? LoginResponse)?.user?.nickname ?: "无数据"}")

        return result
    }

    // 发送登录邮件
    suspend fun sendLoginEmail(context: Context, email: String): ApiResponse<Unit> {
        // Only the first three characters of the address reach the log.
        Log.d(TAG, "发送登录邮件: 邮箱=${email.take(3)}***")

        // SendEmailCodeRequest is also used by sendRegisterEmail; the two differ only in the
        // ApiService endpoint they call.
        val result = makeRequest(
            apiCall = { getApiService().sendLoginEmail(SendEmailCodeRequest(email)) },
            serializer = Unit.serializer(),
            context = context
        )

        Log.d(TAG, "发送登录邮件结果: code=${result.code}, msg=${result.msg}")

        return result
    }

    // 邮箱登录
    suspend fun loginByEmail(context: Context, email: String, code: String): ApiResponse<LoginResponse> {
        // Same shape as loginWithCode, except that the email and code travel in EmailLoginRequest
        // together with the push client id.
        val clientId = DaibeiPushManager.getClientId()
        val maskedEmail = email.take(3)
        val maskedClientId = clientId?.take(8) ?: "无"

        Log.d(TAG, "开始邮箱登录: 邮箱=$maskedEmail***, ClientId: $maskedClientId")

        val result = makeRequest(
            apiCall = { getApiService().loginByEmail(EmailLoginRequest(email, code, clientId)) },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "邮箱登录结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? LoginResponse)?.user?.nickname ?: "无用户"}")

        return result
    }



    // 发送注册邮箱验证码
    suspend fun sendRegisterEmail(context: Context, email: String): ApiResponse<Unit> {
        Log.d(TAG, "发送注册邮件: 邮箱=${email.take(3)}***")

        val result = makeRequest(
            apiCall = { getApiService().sendRegisterEmail(SendEmailCodeRequest(email)) },
            serializer = Unit.serializer(),
            context = context
        )

        Log.d(TAG, "发送注册邮件结果: code=${result.code}, msg=${result.msg}")

        return result
    }

    // 邮箱注册
    suspend fun registerByEmail(
        context: Context,
        email: String,
        code: String,
        password: String,
        passwordConfirmation: String
    ): ApiResponse<LoginResponse> {
        // Email counterpart of register. It returns the same LoginResponse type as the login
        // methods.
        val clientId = DaibeiPushManager.getClientId()
        val maskedEmail = email.take(3)
        val maskedClientId = clientId?.take(8) ?: "无"

        Log.d(TAG, "开始邮箱注册: 邮箱=$maskedEmail***, ClientId: $maskedClientId")

        val result = makeRequest(
            apiCall = {
                getApiService().registerByEmail(
                    EmailRegisterRequest(
                        email = email,
                        code = code,
                        password = password,
                        passwordConfirmation = passwordConfirmation,
                        clientId = clientId
                    )
                )
            },
            serializer = LoginResponse.serializer(),
            context = context
        )

        Log.d(TAG, "邮箱注册结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? LoginResponse)?.user?.nickname ?: "无用户"}")

        return result
    }

    // 推送设备注册API
    suspend fun registerPushDevice(context: Context, clientId: String, deviceType: String, deviceModel: String?, appVersion: String?, deviceUuid: String?): ApiResponse<Unit> {
        // Here clientId is a caller argument, not read from DaibeiPushManager. deviceModel,
        // appVersion and deviceUuid may be null and are passed through unchanged.
        Log.d(TAG, "开始注册推送设备: ClientId=${clientId.take(8)}..., DeviceType=$deviceType")

        val result = makeRequest(
            apiCall = { getApiService().registerPushDevice(PushDeviceRegisterRequest(clientId, deviceType, deviceModel, appVersion, deviceUuid)) },
            serializer = Unit.serializer(),
            context = context
        )

        Log.d(TAG, "推送设备注册结果: code=${result.code}, msg=${result.msg}")

        return result
    }

    // 通用的router调用方法
    suspend fun <T> router(
        context: Context,
        type: String,
        params: Map<String, String>,
        serializer: KSerializer<T>
    ): ApiResponse<T> {
        // Masks the value of any key whose name contains password or code, matched
        // case-sensitively. For example, {code=123, client_id=ab} is logged as [code=***,
        // client_id=ab].
        val maskedParams = params.map { (key, value) ->
            "$key=${if (key.contains("password") || key.contains("code")) "***" else value}"
        }
        Log.d(TAG, "开始router请求: type=$type, 参数=$maskedParams")

        // type selects the server action, as login.wechatLoginByCode does in loginWithWechat.
        // params are sent unmasked; the masking above affects only the log.
        val result = makeRequest(
            apiCall = { getApiService().router(type, params) },
            serializer = serializer,
            context = context
        )

        Log.d(TAG, "router请求结果: type=$type, code=${result.code}, msg=${result.msg}")

        return result
    }

    /**
     * The casts are unchecked because T is erased at runtime. The Unit branches cast Unit to T,
     * and the transformed envelope is cast to ApiResponse<T>.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> makeRequest(
        context: Context,
        apiCall: suspend () -> retrofit2.Response<ApiResponse<JsonElement>>,
        serializer: KSerializer<T>
    ): ApiResponse<T> {
        // No request is made when offline. The -1 code is also used for empty bodies and
        // exceptions, so msg carries the distinction.
        if (!isNetworkAvailable(context)) {
            return ApiResponse(-1, "网络不可用")
        }

        try {
            Log.d(TAG, "开始执行API请求: ${apiCall.javaClass.name}")
            val response = apiCall()
            Log.d(TAG, "API请求响应: ${response.code()}, ${response.message()}")

            // isSuccessful means an HTTP status from 200 to 299. Server-level errors that arrive
            // with such a status and a non-zero body.code go through the same decoding path as
            // successes.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // 检查是否为需要登录的错误码
                    when (body.code) {
                        // Both codes mean login is required. The callback fires first, then code
                        // and msg are returned without data, even if the server sent some.
                        401, 10401 -> {
                            // 未登录或Token未提供 - 触发需要登录回调
                            Log.d(TAG, "需要登录: code=${body.code}, msg=${body.msg}")
                            loginCallback?.onNeedLogin()
                            return ApiResponse(body.code, body.msg)
                        }
                        else -> {
                            Log.d(TAG, "API请求成功: code=${body.code}, msg=${body.msg}")
                            // transform is handed a mapper for the raw data element. A null
                            // element stays null; otherwise the element is decoded with
                            // serializer, and any decoding exception is caught inside the mapper
                            // rather than reaching the outer catch.
                            return body.transform { jsonElement: JsonElement? ->
                                jsonElement?.let {
                                    try {
                                        // Unit类型且数据为空字符串时，直接返回Unit
                                        if (serializer.descriptor.serialName == "kotlin.Unit" &&
                                            it is kotlinx.serialization.json.JsonPrimitive && it.content == "") {
                                            Log.d(TAG, "检测到Unit类型和空字符串，直接返回Unit")
                                            // This cast is sound only because the serialName check
                                            // has just shown that T is Unit.
                                            Unit as T
                                        } else {
                                            // For a ListSerializer call the data must be a JSON
                                            // array. The lenient and coercing settings of json
                                            // apply here too.
                                            val decoded = json.decodeFromJsonElement(serializer, it)
                                            Log.d(TAG, "数据解析成功: ${decoded.toString().take(500)}${if (decoded.toString().length > 500) "..." else ""}")
                                            decoded
                                        }
                                    } catch (e: Exception) {
                                        Log.e(TAG, "makeRequest Json解析错误", e)
                                        Log.e(TAG, "序列化器: ${serializer.descriptor.serialName}")
                                        Log.e(TAG, "JSON数据: $it")
                                        // 如果是Unit类型解析失败，直接返回Unit
                                        if (serializer.descriptor.serialName == "kotlin.Unit") {
                                            Log.d(TAG, "Unit类型解析失败，直接返回Unit")
                                            Unit as T
                                        } else {
                                            // For any type other than Unit, a decoding failure
                                            // gives null data alongside the server's code, and the
                                            // exception is only logged.
                                            null
                                        }
                                    }
                                }
                            } as ApiResponse<T>
                        }
                    }
                }
                // Reached when a 2xx reply has no body, as Retrofit reports for 204 and 205. That
                // case is returned as -1 rather than as success.
                return ApiResponse(-1, "响应为空")
            } else {
                // 详细的错误日志
                val errorBody = response.errorBody()?.string()
                val responseBody = response.body()
                // errorBody().string() consumes the error stream, so it can be read only once.
                // Authorization is stripped from the logged copy of the headers.
                val errorMessage = """
                    请求失败:
                    状态码: ${response.code()}
                    消息: ${response.message()}
                    错误响应: $errorBody
                    请求URL: ${response.raw().request.url}
                    请求方法: ${response.raw().request.method}
                    请求头: ${response.raw().request.headers.newBuilder().removeAll("Authorization").build()}
                    原始响应体: ${responseBody?.toString() ?: "空响应体"}
                """.trimIndent()

                Log.e(TAG, errorMessage)
                // The HTTP status becomes the code, so a 500 reply yields code 500. An HTTP 401
                // lands here without calling LoginCallback, which reacts only to body codes 401
                // and 10401.
                return ApiResponse(response.code(), "请求失败: ${response.message()}")
            }
        } catch (e: Exception) {
            // 详细的异常日志
            val stackFrame = e.stackTrace.firstOrNull()
            // Uses the innermost frame of the exception, which may lie inside OkHttp or the
            // converter rather than NetworkUtil. It falls back to unknown location when the trace
            // is empty.
            val filePosition = stackFrame?.let { frame ->
                "at ${frame.fileName}:${frame.lineNumber} in ${frame.methodName}"
            } ?: "unknown location"
            
            // This branch receives IO failures, timeouts, converter parse errors and exceptions
            // thrown in the interceptors, all of which propagate out of apiCall.
            val exceptionMessage = """
                NetworkUtil.makeRequest 发生错误 $filePosition
                异常类型: ${e.javaClass.name}
                异常消息: ${e.message}
                异常堆栈: ${e.stackTraceToString()}
                请求信息: $apiCall
                
                如果是流相关错误，这里是最后一次成功的响应信息:
                ${lastSuccessfulResponse?.let { response ->
                    """
                    协议: ${response.protocol}
                    状态码: ${response.code}
                    消息: ${response.message}
                    响应头: ${response.headers}
                    """
                } ?: "没有成功的响应记录"}
            """.trimIndent()

            Log.e(TAG, exceptionMessage, e)
            // For example, a read timeout returns code -1 with the exception text followed by its
            // location in parentheses. If e.message is null, the text reads null.
            return ApiResponse(-1, "${e.message} ($filePosition)")
        }
    }

    // 更新token缓存
    fun updateTokenCache(newToken: String?) {
        // Only the in-memory value changes. Requests already sent keep the header they had, and
        // passing null means later requests carry no token.
        tokenCache = newToken
        Log.d(TAG, "Token缓存已更新: ${newToken?.take(8) ?: "null"}...")
    }

    /**
     * Adds Info logs around a plain makeRequest call and returns the result unchanged.
     */
    suspend fun getArticleDetail(context: Context, articleId: Int): ApiResponse<Article> {
        Log.i(TAG, "🌐 开始获取文章详情: id=$articleId")
        
        Log.i(TAG, "📋 请求参数: articleId=$articleId")
        Log.i(TAG, "🔗 API端点: POST /post/detail")
        
        val result = makeRequest(
            apiCall = { getApiService().getArticleDetail(articleId) },
            serializer = Article.serializer(),
            context = context
        )
        
        Log.i(TAG, "🎯 文章详情获取结果:")
        Log.i(TAG, "   - code: ${result.code}")
        Log.i(TAG, "   - msg: ${result.msg}")
        if (result.data != null) {
            // The !! operators follow the null check on result.data, which is read again each
            // time.
            Log.i(TAG, "   - 标题: ${result.data!!.title}")
            Log.i(TAG, "   - 内容长度: ${result.data!!.content.length}")
            Log.i(TAG, "   - 状态: ${result.data!!.status}")
        }
        // Code 0 is treated as success here, as in the other callers in this object.
        if (result.code == 0) {
            Log.i(TAG, "✅ 文章详情API调用成功")
        } else {
            Log.w(TAG, "❌ 文章详情API调用失败: ${result.msg}")
        }
        
        return result
    }

    /**
     * Overwrites any earlier callback. Only one listener is kept, and this object has no way to
     * remove it.
     */
    fun setLoginCallback(callback: LoginCallback) {
        loginCallback = callback
    }

    /**
     * The email is logged in full; the feedback text is logged only by its length.
     */
    suspend fun submitFeedback(context: Context, text: String, email: String): ApiResponse<FeedbackResponse> {
        Log.i(TAG, "💬 开始提交意见反馈")
        Log.i(TAG, "📋 请求参数: text长度=${text.length}, email=$email")
        Log.i(TAG, "🔗 API端点: POST /complain/push")
        
        val result = makeRequest(
            apiCall = { getApiService().submitFeedback(FeedbackRequest(text, email)) },
            serializer = FeedbackResponse.serializer(),
            context = context
        )
        
        Log.i(TAG, "🎯 意见反馈提交结果:")
        Log.i(TAG, "   - code: ${result.code}")
        Log.i(TAG, "   - msg: ${result.msg}")
        if (result.data != null) {
            Log.i(TAG, "   - 响应消息: ${result.data!!.message}")
        }
        
        if (result.code == 0) {
            Log.i(TAG, "✅ 意见反馈提交成功")
        } else {
            Log.w(TAG, "❌ 意见反馈提交失败: ${result.msg}")
        }
        
        return result
    }

    @get:JvmName("apiServiceInstance")
    val apiService: ApiService get() = getApiService()

    fun getApiService(): ApiService {
        // The first call triggers the lazy Retrofit build and base URL lookup. After that, each
        // call asks the same Retrofit instance to create ApiService again.
        return retrofit.create(ApiService::class.java)
    }

    // 获取图形验证码
    suspend fun getCaptcha(context: Context): ApiResponse<CaptchaResponse> {
        // Sends no arguments; everything the caller needs comes back in the decoded
        // CaptchaResponse.
        return makeRequest(
            apiCall = { getApiService().getCaptcha() },
            serializer = CaptchaResponse.serializer(),
            context = context
        )
    }

    // 发送短信验证码
    suspend fun sendSmsCode(context: Context, mobile: String, captchaAnswer: String, captchaId: String): ApiResponse<Unit> {
        // Builds the same SendCodeRequest as sendVerificationCode; only the ApiService endpoint
        // differs.
        return makeRequest(
            apiCall = { getApiService().sendSmsCode(SendCodeRequest(mobile, captchaAnswer, captchaId)) },
            serializer = Unit.serializer(),
            context = context
        )
    }

    // 发送登录验证码 POST send/code
    suspend fun sendVerificationCode(context: Context, mobile: String, captchaAnswer: String, captchaId: String): ApiResponse<Unit> {
        return makeRequest(
            apiCall = { getApiService().sendVerificationCode(SendCodeRequest(mobile, captchaAnswer, captchaId)) },
            serializer = Unit.serializer(),
            context = context
        )
    }

    // 微信授权码登录
    suspend fun wxLogin(context: Context, code: String): ApiResponse<LoginResponse> = loginWithWechat(code)



    /**
     * page and type travel in a NoteListRequest body rather than as query parameters here.
     */
    suspend fun getNoteList(context: Context, type: String, page: Int): ApiResponse<NoteListResponse> {
        return makeRequest(
            apiCall = { getApiService().getNoteList(NoteListRequest(page = page, type = type)) },
            serializer = NoteListResponse.serializer(),
            context = context
        )
    }

    /**
     * Fetches one page through fetchNoteSections. When the server returns code 0 with data, it
     * also stores the page in the application-wide globalAudioViewModel under noteId.
     */
    suspend fun getNoteSections(context: Context, noteId: Int, page: Int = 1): ApiResponse<SectionListResponse> {
        val result = makeRequest(
            apiCall = { fetchNoteSections(noteId, page) },
            serializer = SectionListResponse.serializer(),
            context = context
        )

        if (result.code == 0 && result.data != null) {
            try {
                // The cast throws if the application object is not DaibeiApplication. The catch
                // keeps any caching failure from changing the returned result.
                val app = context.applicationContext as DaibeiApplication
                val data = result.data
                // data!! holds because this branch already checked that result.data is not null.
                app.globalAudioViewModel.saveSectionPage(
                    noteId,
                    SectionPageData(data!!.currentPage, data.lastPage, data.data)
                )
                Log.i(TAG, "网络请求成功，已保存分页数据到缓存 - noteId: $noteId, page: $page, 章节数量: ${data.data.size}")
            } catch (e: Exception) {
                Log.e(TAG, "保存分页数据到缓存失败", e)
            }
        }

        return result
    }

    // 获取分类下的笔记列表
    suspend fun getNotesByCat(context: Context, catId: Int, page: Int = 1): ApiResponse<NoteListResponse> {
        // fetchNotesByCat takes page before catId, the reverse of this method's parameter order.
        return makeRequest(
            apiCall = { fetchNotesByCat(page, catId) },
            serializer = NoteListResponse.serializer(),
            context = context
        )
    }

    // 获取分类列表
    suspend fun getCategories(context: Context): ApiResponse<List<Category>> {
        // Decodes data as a JSON array of categories. A data field of any other shape yields null
        // data after a logged error.
        return makeRequest(
            apiCall = { getApiService().getCategories() },
            serializer = ListSerializer(Category.serializer()),
            context = context
        )
    }

    // 获取笔记详情
    suspend fun getNoteDetail(context: Context, noteId: Int): ApiResponse<Note> {
        // makeRequest already catches Exception inside its try, so this catch sees only what
        // escapes it, such as an exception from the connectivity check that runs before that try.
        return try {
            makeRequest(
                apiCall = { fetchNoteDetail(noteId) },
                serializer = Note.serializer(),
                context = context
            )
        } catch (e: Exception) {
            Log.e(TAG, "获取笔记详情失败", e)
            ApiResponse(-1, e.message ?: "网络请求失败", null)
        }
    }

    // 创建挖空笔记
    suspend fun createClozeNote(context: Context, request: CreateClozeNoteRequest): ApiResponse<ClozeNote> {
        // The caller's request object is sent as built; only its title is logged.
        Log.d(TAG, "开始创建挖空笔记: title=${request.title}")

        val result = makeRequest(
            apiCall = {
                getApiService().createClozeNote(request)
            },
            serializer = ClozeNote.serializer(),
            context = context
        )

        // The logged id falls back to 0 when data is null.
        Log.d(TAG, "创建挖空笔记结果: code=${result.code}, msg=${result.msg}, id=${(result.data as? ClozeNote)?.id ?: 0}")

        return result
    }

    // 获取挖空笔记列表
    suspend fun getClozeNotes(
        context: Context,
        page: Int = 1,
        perPage: Int = 20,
        search: String? = null,
        status: String? = null,
        difficulty: Int? = null,
        tag: String? = null,
        dateFrom: String? = null,
        dateTo: String? = null,
        needsReview: Boolean = false
    ): ApiResponse<ClozeNoteListResponse> {
        // Every filter is forwarded even when it is null; needsReview defaults to false and
        // perPage to 20.
        Log.d(TAG, "开始获取挖空笔记列表: page=$page, perPage=$perPage, search=$search")

        val result = makeRequest(
            apiCall = {
                getApiService().getClozeNotes(
                    page = page,
                    perPage = perPage,
                    search = search,
                    status = status,
                    difficulty = difficulty,
                    tag = tag,
                    dateFrom = dateFrom,
                    dateTo = dateTo,
                    needsReview = needsReview
                )
            },
            serializer = ClozeNoteListResponse.serializer(),
            context = context
        )

        Log.d(TAG, "获取挖空笔记列表结果: code=${result.code}, msg=${result.msg}, 数量=${(result.data as? ClozeNoteListResponse)?.data?.size ?: 0}")

        return result
    }

    // 删除挖空笔记
    suspend fun deleteClozeNote(context: Context, noteId: Int): ApiResponse<Unit>? {
        // Does not use makeRequest. It runs its own connectivity check, never calls LoginCallback
        // and never decodes data.
        Log.d(TAG, "删除挖空笔记: noteId=$noteId")

        if (!isNetworkAvailable(context)) {
            return ApiResponse(-1, "网络不可用")
        }

        return try {
            val response = getApiService().deleteClozeNote(noteId)

            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    Log.d(TAG, "删除挖空笔记结果: code=${body.code}, msg=${body.msg}")
                    // Any non-null body is mapped to Unit data with the server's code and msg, so
                    // callers must read code to learn whether the delete worked.
                    ApiResponse(body.code, body.msg, Unit)
                } else {
                    Log.e(TAG, "删除挖空笔记响应体为空")
                    ApiResponse(-1, "响应体为空", null)
                }
            } else {
                Log.e(TAG, "删除挖空笔记失败: ${response.code()} ${response.message()}")
                ApiResponse(response.code(), response.message() ?: "删除失败", null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "删除挖空笔记异常", e)
            ApiResponse(-1, e.message ?: "网络请求异常", null)
        }
    }

    // 获取挖空笔记详情
    suspend fun getClozeNoteDetail(context: Context, noteId: Int): ApiResponse<ClozeNote> {
        Log.d(TAG, "获取挖空笔记详情: noteId=$noteId")

        val result = makeRequest(
            apiCall = {
                getApiService().getClozeNoteDetail(noteId)
            },
            serializer = ClozeNote.serializer(),
            context = context
        )

        Log.d(TAG, "获取挖空笔记详情结果: code=${result.code}, msg=${result.msg}, title=${(result.data as? ClozeNote)?.title}")

        return result
    }

    // 更新挖空笔记
    suspend fun updateClozeNote(context: Context, noteId: Int, request: UpdateClozeNoteRequest): ApiResponse<ClozeNote> {
        Log.d(TAG, "更新挖空笔记: noteId=$noteId, title=${request.title}")

        val result = makeRequest(
            apiCall = { getApiService().updateClozeNote(noteId, request) },
            serializer = ClozeNote.serializer(),
            context = context
        )

        Log.d(TAG, "更新挖空笔记结果: code=${result.code}, msg=${result.msg}")

        return result
    }



    // 创建笔记
    suspend fun createNote(context: Context, name: String, isHidden: Int, categoryIds: List<Int>): ApiResponse<CreateNoteResponse> {
        // The inner createNote(name, isHidden, categoryIds) call has three arguments, so it
        // resolves to another overload rather than calling this four-parameter method again.
        return makeRequest(
            apiCall = { createNote(name, isHidden, categoryIds) },
            serializer = CreateNoteResponse.serializer(),
            context = context
        )
    }

    // 删除笔记
    suspend fun deleteNote(context: Context, id: Int): ApiResponse<Unit> {
        // Data is decoded as a String only to satisfy makeRequest and is then dropped. The result
        // always carries Unit with the server's code and msg, even when decoding produced null.
        return makeRequest(
            apiCall = { deleteNote(id) },
            serializer = String.serializer(),
            context = context
        ).let { jsonResponse ->
            ApiResponse(jsonResponse.code, jsonResponse.msg, Unit)
        }
    }

    // 编辑段落
    suspend fun editSection(context: Context, params: Map<String, String>, paragraphs: List<Paragraph>): ApiResponse<JsonElement> {
        // Returns the raw data element, which callers can decode with decodeFromJsonElement. The
        // inner editSection(paragraphs, params) call has two arguments in swapped order, so it
        // resolves to another overload.
        return makeRequest(
            apiCall = { editSection(paragraphs, params) },
            serializer = JsonElement.serializer(),
            context = context
        )
    }

    // 删除段落
    suspend fun deleteSection(context: Context, sectionId: Int): ApiResponse<Unit> {
        // Follows the same pattern as deleteNote: a String decode whose value is discarded, then
        // code and msg rewrapped with Unit.
        return makeRequest(
            apiCall = { deleteSection(sectionId) },
            serializer = String.serializer(),
            context = context
        ).let { jsonResponse ->
            ApiResponse(jsonResponse.code, jsonResponse.msg, Unit)
        }
    }

    // 获取段落详情
    suspend fun getSectionDetail(context: Context, sectionId: Int): ApiResponse<Section> {
        return makeRequest(
            apiCall = { fetchSectionDetail(sectionId) },
            serializer = Section.serializer(),
            context = context
        )
    }

    // 获取分类列表
    suspend fun getCategoryList(context: Context): ApiResponse<List<Category>> {
        // Same decoding as getCategories, but it calls the getCategoryList endpoint instead.
        return makeRequest(
            apiCall = { getApiService().getCategoryList() },
            serializer = ListSerializer(Category.serializer()),
            context = context
        )
    }

    // 获取Banner列表
    suspend fun getBanners(context: Context): ApiResponse<List<Banner>> {
        // The zero-argument getBanners() inside the lambda is a different overload from this
        // method, which takes a Context.
        return makeRequest(
            apiCall = { getBanners() },
            serializer = ListSerializer(Banner.serializer()),
            context = context
        )
    }

    // 获取主播列表
    suspend fun getAnnouncers(context: Context): ApiResponse<List<Announcer>> {
        // As in getBanners, the inner getAnnouncers() resolves to the zero-argument overload.
        return makeRequest(
            apiCall = { getAnnouncers() },
            serializer = ListSerializer(Announcer.serializer()),
            context = context
        )
    }

    // 更新笔记
    suspend fun updateNote(context: Context, id: Int, name: String, isHidden: Int, categoryIds: List<Int>): ApiResponse<Unit> {
        // The Retrofit response comes from UpdateNoteCall's invoke(). Because data is decoded as
        // Unit, an empty-string or unexpected data field still yields Unit.
        return makeRequest(
            apiCall = { UpdateNoteCall(id, name, isHidden, categoryIds).invoke() },
            serializer = Unit.serializer(),
            context = context
        )
    }

    // 更新笔记分类
    suspend fun updateNoteCategory(context: Context, noteId: Int, categoryIds: List<Int>): ApiResponse<Unit> {
        // Same Unit handling as updateNote, applied to the category-only update.
        return makeRequest(
            apiCall = { UpdateNoteCategoryCall(noteId, categoryIds).invoke() },
            serializer = Unit.serializer(),
            context = context
        )
    }

    // 获取用户信息
    suspend fun getUserInfo(context: Context): ApiResponse<User> {
        // Depends on the bearer token in tokenCache. Body codes 401 or 10401 trigger LoginCallback
        // through makeRequest.
        Log.d(TAG, "获取用户信息")

        val result = makeRequest(
            apiCall = {
                getApiService().getUserInfo()
            },
            serializer = User.serializer(),
            context = context
        )

        Log.d(TAG, "获取用户信息结果: code=${result.code}, msg=${result.msg}, 用户=${(result.data as? User)?.nickname ?: "无用户"}")

        return result
    }

    // 获取章节位置
    suspend fun getSectionPosition(context: Context, sectionId: Int): ApiResponse<SectionPositionResponse> {
        Log.i(TAG, "开始获取章节位置: sectionId=$sectionId")

        val result = makeRequest(
            apiCall = {
                fetchSectionPosition(sectionId)
            },
            serializer = SectionPositionResponse.serializer(),
            context = context
        )

        // result.data is a SectionPositionResponse whose own data list holds the sections, so the
        // count logged is that list's size.
        Log.i(TAG, "获取章节位置结果: code=${result.code}, msg=${result.msg}, 数据=${(result.data as? SectionPositionResponse)?.data?.size ?: 0} 条")
    
        // 记录返回的每个章节的详细信息
        result.data?.data?.forEachIndexed { index, section ->
            Log.i(TAG, "章节[$index]: id=${section.id}, name=${section.name}, voices=${section.voices.size}")
        }
    
        // 成功获取到位置信息时缓存这些数据
        if (result.code == 0 && result.data != null) {
            try {
                val data = result.data!!
            
                // 取第一个章节的noteId作为缓存键
                val noteId = data.data.firstOrNull()?.noteId
                // An empty section list has no first element, so nothing is cached and a warning
                // is logged instead.
                if (noteId != null) {
                    val app = context.applicationContext as DaibeiApplication
                    // 构造分页数据对象
                    val pageData = SectionPageData(data.currentPage, data.lastPage, data.data)
                
                    // 缓存到globalAudioViewModel
                    app.globalAudioViewModel.saveSectionPage(noteId, pageData)
                    Log.i(TAG, "位置数据已保存到缓存 - noteId: $noteId, page: ${data.currentPage}, 章节数量: ${data.data.size}")
                } else {
                    Log.w(TAG, "无法从位置数据中获取noteId，跳过缓存保存")
                }
            
            } catch (e: Exception) {
                Log.e(TAG, "保存位置数据到缓存失败", e)
            }
        }

        return result
    }

    // 微信登录
    suspend fun loginWithWechat(code: String): ApiResponse<LoginResponse> {
        // Goes through the generic router rather than a dedicated ApiService method. The
        // authorization code is logged only to six characters.
        Log.d(TAG, "开始微信登录，授权码: ${code.take(6)}...")

        val clientId = DaibeiPushManager.getClientId()
        Log.d(TAG, "携带ClientId: ${clientId?.take(8) ?: "无"}")

        val context = DaibeiApplication.context
        // client_id is added only when a push id exists. Without one, the map holds just code, for
        // example {code=abc}.
        val params = buildMap<String, String> {
            put("code", code)
            if (clientId != null) {
                put("client_id", clientId)
            }
        }

        val result = router(
            context = context,
            type = "login.wechatLoginByCode",
            params = params,
            serializer = LoginResponse.serializer()
        )

        Log.d(TAG, "微信登录结果: code=${result.code}, msg=${result.msg}, 数据: ${(result.data as? LoginResponse)?.user?.nickname ?: "无数据"}")

        return result
    }

    // 修改密码
    suspend fun changePassword(password: String, passwordConfirmation: String): ChangePasswordResponse? {
        // Returns the body unchanged whenever HTTP succeeds, including a non-zero code or a null
        // body. Null means an HTTP error or an exception, both only logged. There is no
        // connectivity check and no LoginCallback here.
        try {
            Log.i(TAG, "🔐 开始修改密码")

            val request = ChangePasswordRequest(password, passwordConfirmation)

            val response = getApiService().changePassword(request)

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 密码修改成功: ${result.msg}")
                } else {
                    Log.e(TAG, "❌ 密码修改失败: ${result?.msg}")
                }
                return result
            } else {
                Log.e(TAG, "❌ 密码修改请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 修改密码时发生异常", e)
            return null
        }
    }

    // 文件上传
    suspend fun uploadFile(file: File): ApiResponse<FileUploadResponse>? {
        // Follows the same null contract as changePassword. file.length() logs 0 if the file does
        // not exist.
        try {
            Log.i(TAG, "📤 开始上传文件")
            Log.i(TAG, "   - 文件名: ${file.name}")
            Log.i(TAG, "   - 文件大小: ${file.length()} bytes")

            // 创建 RequestBody
            val requestFile = file.asRequestBody("multipart/form-data".toMediaType())

            // 创建 MultipartBody.Part，字段名为 "files"
            val body = MultipartBody.Part.createFormData("files", file.name, requestFile)

            // asRequestBody reads the file only when the request body is written, so the file must
            // still exist at that point.
            val response = getApiService().uploadFile(body)

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 文件上传成功")
                    Log.i(TAG, "   - 文件URL: ${result.data?.url}")
                    Log.i(TAG, "   - 文件URI: ${result.data?.uri}")
                } else {
                    Log.e(TAG, "❌ 文件上传失败: ${result?.msg}")
                }
                return result
            } else {
                Log.e(TAG, "❌ 文件上传请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 文件上传时发生异常", e)
            return null
        }

    }

    // 编辑用户资料
    suspend fun editUserProfile(avatar: String? = null, nickname: String? = null): ApiResponse<User> {
        // Unlike its neighbours, this always returns an ApiResponse. It gives -1 for empty data or
        // an exception, the HTTP status for a failed reply, and the server's code and msg for a
        // non-zero code.
        try {
            Log.i(TAG, "🔧 开始编辑用户资料")
            Log.i(TAG, "   - 头像: ${avatar?.take(50)}...")
            Log.i(TAG, "   - 昵称: $nickname")

            val request = EditUserProfileRequest(
                avatar = avatar,
                nickname = nickname
            )

            val response = getApiService().editUserProfile(request)

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 用户资料编辑成功: ${result.msg}")

                    // 解析用户信息（data 为 JsonElement）
                    val data = result.data
                    if (data != null) {
                        // Decodes with the shared json. A shape mismatch throws into the catch
                        // below and becomes code -1 with the error text.
                        val userData = json.decodeFromJsonElement(User.serializer(), data)
                        return ApiResponse(result.code, result.msg ?: "编辑成功", userData)
                    }
                    Log.e(TAG, "❌ 编辑用户资料响应数据为空")
                    return ApiResponse(-1, "响应数据为空", null)
                } else {
                    Log.e(TAG, "❌ 编辑用户资料失败: ${result?.msg}")
                    return ApiResponse(result?.code ?: -1, result?.msg ?: "编辑失败", null)
                }
            } else {
                Log.e(TAG, "❌ 编辑用户资料请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return ApiResponse(response.code(), "请求失败", null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 编辑用户资料时发生异常", e)
            return ApiResponse(-1, "编辑失败：${e.message}", null)
        }
    }

    // 获取举报类型列表
    suspend fun getReportTypes(): ReportTypesResponse? {
        // Returns the body for any 2xx reply, whatever its code, and null for an HTTP error or an
        // exception.
        try {
            Log.i(TAG, "📋 开始获取举报类型列表")

            val response = getApiService().getReportTypes()

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 举报类型获取成功")
                    Log.i(TAG, "   - 举报类型数量: ${result.data.size}")
                    result.data.forEachIndexed { index, type ->
                        Log.i(TAG, "   - [$index] $type")
                    }
                } else {
                    Log.e(TAG, "❌ 举报类型获取失败: ${result?.msg}")
                }
                return result
            } else {
                Log.e(TAG, "❌ 举报类型请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取举报类型时发生异常", e)
            return null
        }

    }

    // 获取客服信息
    suspend fun getCustomerService(): CustomerServiceResponse? {
        // Returns null for a non-zero code as well, so any non-null result it returns has code 0.
        try {
            Log.i(TAG, "📞 开始获取客服信息")

            val response = getApiService().getCustomerService()

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 客服信息获取成功")
                    Log.i(TAG, "📋 客服信息:")
                    Log.i(TAG, "   - 二维码: ${result.data.qrcode}")
                    Log.i(TAG, "   - 邮箱: ${result.data.email}")
                    return result
                } else {
                    Log.e(TAG, "❌ 客服信息获取失败: ${result?.msg}")
                    return null
                }
            } else {
                Log.e(TAG, "❌ 客服信息请求失败: HTTP ${response.code()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 获取客服信息时发生异常", e)
            return null
        }

    }

    // 注销账号
    suspend fun logoffAccount(): LogoffResponse? {
        // Leaves tokenCache unchanged; clearing the token after a logoff needs a separate call to
        // clearTokenCache.
        try {
            Log.i(TAG, "🚪 开始注销账号")

            val response = getApiService().logoffAccount()

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 账号注销成功: ${result.msg}")
                } else {
                    Log.e(TAG, "❌ 账号注销失败: ${result?.msg}")
                }
                return result
            } else {
                Log.e(TAG, "❌ 账号注销请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 注销账号时发生异常", e)
            return null
        }

    }

    // 提交举报
    suspend fun submitReport(index: Int, text: String, type: String, id: Int): ReportResponse? {
        // The four arguments go positionally into ReportRequest in the order index, text, type,
        // id. The report text is logged in full.
        try {
            Log.i(TAG, "🚨 开始提交举报")
            Log.i(TAG, "   - 举报类型索引: $index")
            Log.i(TAG, "   - 举报内容: $text")
            Log.i(TAG, "   - 内容类型: $type")
            Log.i(TAG, "   - 内容ID: $id")

            val request = ReportRequest(index, text, type, id)

            val response = getApiService().submitReport(request)

            if (response.isSuccessful) {
                val result = response.body()
                if (result?.code == 0) {
                    Log.i(TAG, "✅ 举报提交成功: ${result.msg}")
                } else {
                    Log.e(TAG, "❌ 举报提交失败: ${result?.msg}")
                }
                return result
            } else {
                Log.e(TAG, "❌ 举报提交请求失败: HTTP ${response.code()}")
                Log.e(TAG, "   - 错误内容: ${response.errorBody()?.string()}")
                return null
            }
        } catch (e: Exception) {
            Log.e(TAG, "❌ 提交举报时发生异常", e)
            return null
        }

    }

    // 清除token缓存
    fun clearTokenCache() {
        // Unlike updateTokenCache, this logs nothing. Afterwards the token interceptor sends
        // requests without Authorization.
        tokenCache = null
    }
}
