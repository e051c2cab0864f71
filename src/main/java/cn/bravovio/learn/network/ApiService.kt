package cn.bravovio.learn.network

import cn.bravovio.learn.model.ChangePasswordRequest
import cn.bravovio.learn.model.ChangePasswordResponse
import cn.bravovio.learn.model.CreateClozeNoteRequest
import cn.bravovio.learn.model.CustomerServiceResponse
import cn.bravovio.learn.model.EditUserProfileRequest
import cn.bravovio.learn.model.FeedbackRequest
import cn.bravovio.learn.model.FileUploadResponse
import cn.bravovio.learn.model.LogoffResponse
import cn.bravovio.learn.model.ReportRequest
import cn.bravovio.learn.model.ReportResponse
import cn.bravovio.learn.model.ReportTypesResponse
import cn.bravovio.learn.model.UpdateClozeNoteRequest

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit API 接口
 * 对应后端的各个API端点
 */
interface ApiService {
    // ========== 认证相关 ==========
    
    /**
     * 登录（邮箱或手机号）
     */
    @POST("auth/login")
    suspend fun login(
        @Body request: LoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 方式1：使用smsLogin接口，type=1 登录
     * POST /router?__type=smsLogin
     * body: { phone, code, type: 1 }
     * 返回：{ type: "success", data: { id, customer_id, name, phone, access_token } }
     */
    @POST("router")
    suspend fun loginWithCode(
        @Query("__type") type: String, // "smsLogin"
        @Body body: LoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 方式2：使用独立接口 POST /login/code
     * body: { phone, code }
     * 返回：{ type: "success", data: { id, customer_id, name, phone, access_token } }
     */
    @POST("login/code")
    suspend fun loginWithCode(
        @Body request: LoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 邮箱密码登录
     * POST /auth/login-by-email
     * body: { email, password }
     * 返回：{ code: "success", data: { access_token, user_name, user_id, user_phone, user_email, ... } }
     */
    @POST("auth/login-by-email")
    suspend fun loginByEmail(
        @Body request: EmailLoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 邮箱登录-发送验证码，POST /login/email，body: { email } */
    @POST("login/email")
    suspend fun sendLoginEmail(
        @Body request: SendEmailCodeRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 邮箱验证码登录，POST /login/qq，body: { email, code } */
    @POST("login/qq")
    suspend fun loginWithQQ(
        @Body request: QQLoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 手机号密码登录
     */
    @POST("login/password")
    suspend fun loginWithPassword(
        @Body request: LoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 刷新token
     */
    @POST("auth/refresh")
    suspend fun refreshToken(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 注册（邮箱或手机号）
     */
    @POST("auth/register")
    suspend fun register(
        @Body request: RegisterRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 邮箱注册-发送验证码
     * POST /register/email
     * body: { address }
     */
    @POST("register/email")
    suspend fun sendRegisterEmail(
        @Body request: SendEmailCodeRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 邮箱注册-注册
     * POST /auth/register-by-email
     * body: { name, email, password, code }
     */
    @POST("auth/register-by-email")
    suspend fun registerByEmail(
        @Body request: EmailRegisterRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    /**
     * 获取用户信息
     */
    @POST("auth/getUserInfo")
    suspend fun getUserInfo(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 发送登录验证码 POST /login/sms
     */
    @POST("login/sms")
    suspend fun sendSmsCode(
        @Body body: SendCodeRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 修改密码 POST /password/change
     */
    @POST("password/change")
    suspend fun changePassword(
        @Body request: ChangePasswordRequest
    ): Response<ChangePasswordResponse>

    /** 重命名分区节点 POST /section/edit，参数 id, new_name */
    @POST("section/edit")
    suspend fun editSection(
        @Body params: Map<String, String>,
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 删除分区节点 POST /section/delete，参数 node_id */
    @POST("section/delete")
    suspend fun deleteSection(
        @Body request: Map<String, String>,
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 删除文章 POST /note/delete，参数 article_id */
    @POST("note/delete")
    suspend fun deleteNote(
        @Body request: Map<String, String>,
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取注销协议 POST /user/logoff */
    @POST("user/logoff")
    suspend fun logoffAccount(): Response<LogoffResponse>
    
    /** 获取验证码（图形验证码） GET /get/captcha */
    @GET("get/captcha")
    suspend fun getCaptcha(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 发送注册验证码 POST /register/sms */
    @POST("register/sms")
    suspend fun sendRegisterCode(
        @Body request: SendRegisterCodeRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 发送验证码 POST send/code，body: { phone } */
    @POST("send/code")
    suspend fun sendVerificationCode(
        @Body request: SendCodeRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 编辑用户信息 POST /user/edit
     * 头像需先 /file/upload 获取 file_key 后在此接口使用
     */
    @POST("user/edit")
    suspend fun editUserProfile(
        @Body request: EditUserProfileRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 获取举报类型 POST /get/reports
     * 返回：{ data: [{ id, name }, ...] }
     */
    @POST("get/reports")
    suspend fun getReportTypes(): Response<ReportTypesResponse>

    /**
     * 提交举报 POST /report/push
     * 头像/文件需先 /file/upload 获取 file_key，content 传 file_key 数组
     */
    @POST("report/push")
    suspend fun submitReport(
        @Body request: ReportRequest
    ): Response<ReportResponse>

    // ========== 个推登录相关 ==========
    
    /**
     * 个推一键登录
     * POST /login/yj
     * body: { token, password }
     * 返回：{ type: "success", data: { access_token, user_data: { name, id, email } } }
     */
    @POST("login/yj")
    suspend fun loginWithGetui(
        @Body request: GetuiLoginRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 推送设备注册
     * POST /push/registerDevice
     * body: { platform_type, app_id, device_id, token }
     */
    @POST("push/registerDevice")
    suspend fun registerPushDevice(
        @Body request: PushDeviceRegisterRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
    
    // ========== VIP相关 ==========
    
    /**
     * 获取VIP商品列表
     */
    @POST("vip/list")
    suspend fun getVipGoodsList(): ApiResponse<List<cn.bravovio.learn.model.VipGoods>>
    
    /**
     * 生成VIP订单
     */
    @POST("vip/generateOrder")
    suspend fun generateVipOrder(@Query("id") id: String): ApiResponse<cn.bravovio.learn.model.OrderInfo>
    
    /**
     * 获取交易方式列表
     */
    @POST("pay/mode")
    suspend fun getPayModes(@Query("order_no") orderNo: String): ApiResponse<cn.bravovio.learn.model.PayModeInfo>
    
    /**
     * 根据交易模式生成支付订单
     */
    @POST("order/pay")
    suspend fun orderPay(
        @Query("order_no") orderNo: String,
        @Query("pay_type") payType: String,
        @Query("pay_mode") payMode: String
    ): ApiResponse<kotlinx.serialization.json.JsonElement>
    
    // ========== 通用路由 ==========
    
    /**
     * 通用路由接口
     */
    @POST("router")
    suspend fun router(
        @Query("__type") type: String,
        @Body request: Map<String, String>
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 首页数据（轮播图+推荐文章），GET /home/data */
    @GET("home/data")
    suspend fun getHomeData(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 意见反馈 POST /complain/push，body: { content, pics } */
    @POST("complain/push")
    suspend fun submitFeedback(
        @Body request: FeedbackRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取客服信息 GET /custom/service */
    @GET("custom/service")
    suspend fun getCustomerService(): Response<CustomerServiceResponse>

    /** 获取广播列表 POST /get/announcers */
    @POST("get/announcers")
    suspend fun getAnnouncers(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取文章详情 POST /post/detail，参数 id */
    @POST("post/detail")
    suspend fun getArticleDetail(
        @Query("id") id: Int,
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取轮播图 POST /get/banners。参数：page、page_size。响应 data: [{banner_id, title, img, url, desc, ...}] */
    @POST("get/banners")
    suspend fun getBanners(
        @Body params: BannerRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取一级分类列表 POST /note/parent_cats */
    @POST("note/parent_cats")
    suspend fun getCategories(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取全部分类列表（含二级、笔记数）POST /note/classify_cats */
    @POST("note/classify_cats")
    suspend fun getCategoryList(): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 获取笔记列表 POST /note/list，支持 cat_id、page、page_size 等过滤
     */
    @POST("note/list")
    suspend fun getNoteList(
        @Body request: NoteListRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 获取全部笔记分区+文章列表 POST /note/sections。参数：search_keywords, is_ordered? */
    @POST("note/sections")
    suspend fun getNoteSections(
        @Body request: NoteSectionsRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 根据id获取笔记 POST /note/detail，参数 id, is_tree(1) */
    @POST("note/detail")
    suspend fun getNoteDetail(
        @Body request: NoteDetailRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 上传文件 POST /file/upload
     * 返回 file_key，后续通过 file_key 使用
     */
    @Multipart
    @POST("file/upload")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part
    ): Response<ApiResponse<FileUploadResponse>>

    /**
     * 创建笔记 POST /note/edit
     * 不传 id 时创建新笔记
     */
    @POST("note/edit")
    suspend fun createNote(
        @Body request: CreateNoteRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 编辑笔记 POST /note/edit
     * 传 id 时更新现有笔记
     */
    @POST("note/edit")
    suspend fun updateNote(
        @Body request: UpdateNoteRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 获取分区节点详情 POST /section/detail
     */
    @POST("section/detail")
    suspend fun getSectionDetail(
        @Body request: SectionDetailRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 获取分区位置信息 POST /section/position
     */
    @POST("section/position")
    suspend fun getSectionPosition(
        @Body params: Map<String, String>
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /** 根据分类 id 获取笔记列表 POST /note/getNotesByCat，参数 id、page_size、page */
    @POST("note/getNotesByCat")
    suspend fun getNotesByCat(
        @Body request: GetNotesByCatRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    // ========== 填空题笔记相关 ==========

    /**
     * 获取题目集合和分页
     * GET /cloze-notes
     * 参数：page, per_page, search, status, difficulty, tag, date_from, date_to, needs_review
     */
    @GET("cloze-notes")
    suspend fun getClozeNotes(
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 20,
        @Query("search") search: String? = null,
        @Query("status") status: String? = null,
        @Query("difficulty") difficulty: Int? = null,
        @Query("tag") tag: String? = null,
        @Query("date_from") dateFrom: String? = null,
        @Query("date_to") dateTo: String? = null,
        @Query("needs_review") needsReview: Boolean = false
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 获取填空题笔记详情
     * GET /cloze-notes/{id}
     */
    @GET("cloze-notes/{id}")
    suspend fun getClozeNoteDetail(
        @retrofit2.http.Path("id") noteId: Int
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 创建填空题笔记
     * POST /cloze-notes
     */
    @POST("cloze-notes")
    suspend fun createClozeNote(
        @Body request: CreateClozeNoteRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 更新填空题笔记
     * POST /cloze-notes/{id}/update
     */
    @POST("cloze-notes/{id}/update")
    suspend fun updateClozeNote(
        @retrofit2.http.Path("id") noteId: Int,
        @Body request: UpdateClozeNoteRequest
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>

    /**
     * 删除填空题笔记
     * POST /cloze-notes/{id}/delete
     */
    @POST("cloze-notes/{id}/delete")
    suspend fun deleteClozeNote(
        @retrofit2.http.Path("id") noteId: Int
    ): Response<ApiResponse<kotlinx.serialization.json.JsonElement>>
}
