/*
 * Stand-in for the app's backend server, which can't be had here. A small HTTP server on 127.0.0.1 (JDK HttpServer,
 * ephemeral port) that answers the endpoints the app calls under /api/ with the envelope {code, msg, data}
 * (0 = success, 401 = log in again), Bearer tokens and paging. What users create lives in memory; catalogue data that
 * only a server holds comes from stubs/server/catalogue.json. SMS/e-mail codes and captcha answers are made here and
 * read by tests through this object (the SMS/e-mail gateway is a sign-in service). VIP is set only by a test's call,
 * and orders stay unpaid.
 */
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.sin
import kotlin.random.Random

class UserRec(
    val id: Int, var mobile: String?, var email: String?, var password: String?, var nickname: String,
    val registerFrom: String, var avatar: String? = null, var vip: Boolean = false, var admin: Boolean = false,
    var qqOpenid: String? = null, var wechatOpenid: String? = null, var clientId: String? = null,
    val createdAt: String = now(), var updatedAt: String = createdAt,
)

class NoteRec(val id: Int, val userId: Int, var name: String, var hidden: Int, var catIds: List<Int>,
              val createdAt: String = now(), var updatedAt: String = createdAt)

class TtsRec(val id: Int, val text: String, val showText: String, val customShow: Int, val voiceType: Int?,
             val voiceName: String?, val voiceDesc: String?, var fileUrl: String, val composeAt: Long)

class ParagraphRec(val id: Int, val showType: Int, val content: String, val customShow: Int, val sort: Int,
                   val ttss: List<TtsRec>)

class SectionRec(val id: Int, val noteId: Int, var name: String, var paragraphs: List<ParagraphRec>,
                 val createdAt: String = now())

class ClozeRec(
    val id: Int, val userId: Int, var title: String, var originalContent: String, var processedContent: String?,
    var contentFormat: String, var tags: List<String>, var description: String?, var difficultyLevel: Int,
    var status: String, val createdAt: String = now(), var updatedAt: String = createdAt,
)

class OrderRec(val orderNo: String, val userId: Int, val goodsId: Int, val price: String,
               var payMode: String? = null, val status: String = "unpaid")

class ReportRec(val userId: Int?, val index: Int, val reason: String, val text: String, val type: String, val targetId: Int)
class FeedbackRec(val userId: Int?, val text: String, val email: String)
class PushDeviceRec(val clientId: String, val deviceType: String?, val deviceModel: String?, val appVersion: String?,
                    val deviceUuid: String?, val userId: Int?)

private class Code(val code: String, var expiresAt: Long)
private class Token(val userId: Int, var expired: Boolean = false)
private class Fail(val code: Int, msg: String) : Exception(msg)
private class Part(val name: String, val fileName: String?, val bytes: ByteArray)
private class Req(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject,
                  val parts: List<Part>, val token: String?)

internal fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

object BackendStub {
    private const val PAGE = 10
    private var server: HttpServer? = null
    private val catalogue: JsonObject by lazy {
        Json.parseToJsonElement(File(System.getProperty("backend.catalogue", "stubs/server/catalogue.json")).readText()).jsonObject
    }

    private val usersById = LinkedHashMap<Int, UserRec>()
    private val notesById = LinkedHashMap<Int, NoteRec>()
    private val sectionsById = LinkedHashMap<Int, SectionRec>()
    private val clozeById = LinkedHashMap<Int, ClozeRec>()
    private val orderList = ArrayList<OrderRec>()
    private val reportList = ArrayList<ReportRec>()
    private val feedbackList = ArrayList<FeedbackRec>()
    private val deviceList = ArrayList<PushDeviceRec>()
    /** Note ids a user has favourited / liked, by user id (the profile's 收藏 and 赞过 tabs). */
    private val favorites = HashMap<Int, MutableSet<Int>>()
    private val likes = HashMap<Int, MutableSet<Int>>()
    private val tokens = HashMap<String, Token>()
    private val smsCodes = HashMap<String, Code>()
    private val emailCodes = HashMap<String, Code>()
    private val captchas = HashMap<String, String>()
    private var lastCaptcha: String? = null
    private val files = HashMap<String, Pair<String, ByteArray>>()
    private val seq = HashMap<String, Int>()

    /** Paths of the requests received since the last reset, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** Delay before the stand-in has "made" the audio of a newly saved TTS line (need_compose until then). */
    @Volatile var composeDelayMs = 0L

    // ---------------------------------------------------------------- harness API

    /** Starts the server once (later calls reuse it) and returns the base URL, ending in "/api/". */
    @Synchronized fun start(): String {
        if (server == null) {
            catalogue
            server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { ex -> serve(ex) }
                executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stub").apply { isDaemon = true } }
                start()
            }
        }
        return baseUrl
    }

    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/api/"

    @Synchronized fun stop() { server?.stop(0); server = null }

    /** Forgets everything users made (accounts, notes, codes, tokens, ...); the catalogue stays. */
    @Synchronized fun reset() {
        listOf(usersById, notesById, sectionsById, clozeById, tokens, smsCodes, emailCodes, captchas, files, seq, favorites, likes).forEach { it.clear() }
        listOf(orderList, reportList, feedbackList, deviceList).forEach { it.clear() }
        lastCaptcha = null
        composeDelayMs = 0
        requests.clear()
    }

    @Synchronized fun lastSmsCode(mobile: String): String? = smsCodes[mobile]?.code
    @Synchronized fun lastEmailCode(email: String): String? = emailCodes[email]?.code
    /** The answer of captcha [id], or of the latest captcha handed out when [id] is null. */
    @Synchronized fun captchaAnswer(id: String? = null): String? = if (id == null) lastCaptcha else captchas[id]
    @Synchronized fun expireTokens() = tokens.values.forEach { it.expired = true }
    @Synchronized fun expireCodes() = (smsCodes.values + emailCodes.values).forEach { it.expiresAt = 0 }
    @Synchronized fun setVip(userId: Int, vip: Boolean) { usersById.getValue(userId).vip = vip }

    @Synchronized fun createUser(mobile: String? = null, email: String? = null, password: String = "123456",
                                 nickname: String? = null, vip: Boolean = false, admin: Boolean = false): UserRec =
        newUser(mobile, email, password, nickname, if (mobile != null) "mobile" else "email").also { it.vip = vip; it.admin = admin }

    /** A fresh token for [userId], as a login would hand out. */
    @Synchronized fun tokenFor(userId: Int): String = newToken(usersById.getValue(userId))

    @Synchronized fun addNote(userId: Int, name: String, hidden: Boolean = false, catIds: List<Int> = emptyList()): NoteRec =
        NoteRec(next("note"), userId, name, if (hidden) 1 else 0, catIds).also { notesById[it.id] = it }

    /** [userId] favourites / likes [noteId] (no call of the app does this); note/list "favorite" / "like" list them. */
    @Synchronized fun favorite(userId: Int, noteId: Int) { favorites.getOrPut(userId, ::LinkedHashSet) += noteId }
    @Synchronized fun like(userId: Int, noteId: Int) { likes.getOrPut(userId, ::LinkedHashSet) += noteId }

    /** A section of one paragraph (show_type 1) holding one TTS line per text, read by the first announcer. */
    @Synchronized fun addSection(noteId: Int, name: String, ttsTexts: List<String>, composed: Boolean = true): SectionRec {
        val announcer = announcers().first()
        val ttss = ttsTexts.map {
            val id = next("tts")
            TtsRec(id, it, "", 0, announcer.int("voice_type"), announcer.str("voice_name"), announcer.str("voice_desc"), "",
                if (composed) 0 else Long.MAX_VALUE)
        }
        val section = SectionRec(next("section"), noteId, name, listOf(ParagraphRec(next("paragraph"), 1, "", 0, 0, ttss)))
        sectionsById[section.id] = section
        section.paragraphs.forEach { p -> p.ttss.forEach(::compose) }
        return section
    }

    @Synchronized fun addClozeNote(userId: Int, title: String, content: String, processed: String? = null): ClozeRec =
        ClozeRec(next("cloze"), userId, title, content, processed, "html", emptyList(), null, 1, "active").also { clozeById[it.id] = it }

    /** Makes the audio of every TTS line still waiting for synthesis now. */
    @Synchronized fun finishComposing() = sectionsById.values.forEach { s -> s.paragraphs.forEach { p -> p.ttss.forEach { compose(it, force = true) } } }

    val users: List<UserRec> get() = synchronized(this) { usersById.values.toList() }
    val notes: List<NoteRec> get() = synchronized(this) { notesById.values.toList() }
    val sections: List<SectionRec> get() = synchronized(this) { sectionsById.values.toList() }
    val clozeNotes: List<ClozeRec> get() = synchronized(this) { clozeById.values.toList() }
    val orders: List<OrderRec> get() = synchronized(this) { orderList.toList() }
    val reports: List<ReportRec> get() = synchronized(this) { reportList.toList() }
    val feedback: List<FeedbackRec> get() = synchronized(this) { feedbackList.toList() }
    val pushDevices: List<PushDeviceRec> get() = synchronized(this) { deviceList.toList() }

    // ---------------------------------------------------------------- HTTP

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath.removePrefix("/api/")
            requests += path
            if (path.startsWith("files/") || path.startsWith("static/")) return serveFile(ex, path)
            val req = parse(ex, path)
            val body = synchronized(this) {
                var msg = "success"
                try {
                    checkToken(req)
                    val data = route(req) { msg = it }
                    j("code" to 0, "msg" to msg, "data" to data)
                } catch (f: Fail) {
                    j("code" to f.code, "msg" to f.message, "data" to null)
                }
            }
            send(ex, 200, "application/json; charset=utf-8", body.toString().toByteArray())
        } catch (e: Exception) {
            send(ex, 500, "application/json; charset=utf-8", j("code" to 500, "msg" to e.toString(), "data" to null).toString().toByteArray())
        }
    }

    private fun serveFile(ex: HttpExchange, path: String) {
        val file = synchronized(this) { files[path] } ?: when {
            path.startsWith("static/") && path.endsWith(".png") -> "image/png" to placeholderPng(path)
            path.startsWith("static/") && path.endsWith(".wav") -> "audio/wav" to wav(path.hashCode())
            else -> null
        }
        if (file == null) send(ex, 404, "text/plain", "not found".toByteArray()) else send(ex, 200, file.first, file.second)
    }

    private fun send(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parse(ex: HttpExchange, path: String): Req {
        val query = form(ex.requestURI.rawQuery ?: "")
        val bytes = ex.requestBody.readBytes()
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val parts = ArrayList<Part>()
        val body: Map<String, JsonElement> = when {
            type.startsWith("multipart/") -> {
                val boundary = "--" + type.substringAfter("boundary=").trim('"', ' ')
                val fields = HashMap<String, JsonElement>()
                for (raw in String(bytes, Charsets.ISO_8859_1).split(boundary).drop(1)) {
                    if (raw.startsWith("--")) break
                    val head = raw.substringBefore("\r\n\r\n")
                    val content = raw.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                    val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                    val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                    if (fileName != null) parts += Part(name, fileName, content.toByteArray(Charsets.ISO_8859_1))
                    else fields[name] = JsonPrimitive(String(content.toByteArray(Charsets.ISO_8859_1)))
                }
                fields
            }
            bytes.isEmpty() -> emptyMap()
            type.contains("json") || String(bytes).trimStart().startsWith("{") ->
                Json.parseToJsonElement(String(bytes)) as? JsonObject ?: emptyMap()
            else -> form(String(bytes)).mapValues { JsonPrimitive(it.value) }
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
        return Req(ex.requestMethod, path, query, JsonObject(body), parts, token)
    }

    private fun form(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    // ---------------------------------------------------------------- request values and checks

    private fun Req.str(vararg keys: String): String? = keys.firstNotNullOfOrNull { k ->
        (body[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content ?: query[k]
    }
    private fun Req.int(vararg keys: String): Int? = str(*keys)?.trim()?.toDoubleOrNull()?.toInt()
    private fun Req.need(key: String, msg: String): String = str(key)?.trim()?.takeIf { it.isNotEmpty() } ?: fail(msg)
    private fun Req.ints(key: String): List<Int> = when (val v = body[key]) {
        is JsonArray -> v.mapNotNull { it.jsonPrimitive.content.toIntOrNull() }
        else -> str(key)?.split(',', '[', ']', ' ')?.mapNotNull { it.toIntOrNull() } ?: emptyList()
    }

    private fun fail(msg: String, code: Int = 1): Nothing = throw Fail(code, msg)

    /** A sent token that is unknown or expired answers 401 everywhere but on the ways to log in. */
    private fun checkToken(r: Req) {
        val open = r.path.startsWith("auth/login") || r.path.startsWith("login/") || r.path.startsWith("register/") ||
            r.path in setOf("get/captcha", "send/code", "auth/register", "auth/register-by-email", "router")
        if (r.token != null && !open) r.user()
    }

    private fun Req.user(): UserRec {
        val t = tokens[token ?: fail("未登录，请先登录", 401)] ?: fail("登录已失效，请重新登录", 401)
        if (t.expired) fail("登录已过期，请重新登录", 401)
        return usersById[t.userId] ?: fail("账号不存在，请重新登录", 401)
    }
    private fun Req.userOrNull(): UserRec? = if (token == null) null else user()

    private fun next(kind: String): Int = seq.merge(kind, 1, Int::plus)!!

    private fun newToken(u: UserRec): String = UUID.randomUUID().toString().replace("-", "").also { tokens[it] = Token(u.id) }

    private fun newUser(mobile: String?, email: String?, password: String?, nickname: String?, from: String): UserRec {
        val id = next("user")
        val name = nickname ?: "用户" + (mobile?.takeLast(4) ?: id.toString())
        return UserRec(id, mobile, email, password, name, from).also { usersById[id] = it }
    }

    private fun loggedIn(r: Req, u: UserRec, setMsg: (String) -> Unit): JsonObject {
        r.str("client_id")?.let { u.clientId = it }
        setMsg("登录成功")
        return j("access_token" to newToken(u), "token_type" to "Bearer", "user" to userJson(u))
    }

    private fun checkMobile(m: String) { if (!Regex("1\\d{10}").matches(m)) fail("手机号格式不正确") }
    private fun checkEmail(e: String) { if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(e)) fail("邮箱格式不正确") }
    private fun checkPassword(r: Req): String {
        val p = r.str("password") ?: ""
        if (p.length < 6) fail("密码长度不能少于6位")
        if (p != r.str("password_confirmation")) fail("两次输入的密码不一致")
        return p
    }

    private fun newCode(map: HashMap<String, Code>, key: String) {
        map[key] = Code((1..6).map { Random.nextInt(10) }.joinToString(""), System.currentTimeMillis() + 5 * 60_000)
    }
    private fun useCode(map: HashMap<String, Code>, key: String, code: String?) {
        val c = map[key]
        if (c == null || code.isNullOrBlank() || c.code != code.trim()) fail("验证码错误")
        if (c.expiresAt < System.currentTimeMillis()) fail("验证码已过期，请重新获取")
        map.remove(key)
    }
    /** Checks the captcha answer; the captcha is used up only when the whole request succeeds. */
    private fun checkCaptcha(r: Req) {
        val answer = captchas[r.need("captcha_id", "请先获取图形验证码")] ?: fail("图形验证码已失效，请刷新")
        if (!answer.equals(r.str("captcha_answer")?.trim(), ignoreCase = true)) fail("图形验证码错误")
    }

    // ---------------------------------------------------------------- endpoints

    private fun route(r: Req, setMsg: (String) -> Unit): Any? = when (r.path) {
        "get/captcha" -> {
            val answer = (1..4).map { Random.nextInt(10) }.joinToString("")
            val id = UUID.randomUUID().toString()
            captchas[id] = answer
            lastCaptcha = answer
            j("captcha" to "data:image/png;base64," + Base64.getEncoder().encodeToString(captchaPng(answer)), "captcha_id" to id)
        }
        "send/code", "login/sms", "register/sms" -> {
            val mobile = r.need("mobile", "请输入手机号").also(::checkMobile)
            checkCaptcha(r)
            val known = usersById.values.any { it.mobile == mobile }
            if (r.path == "register/sms" && known) fail("该手机号已注册，请直接登录")
            if (r.path != "register/sms" && !known) fail("该手机号未注册，请先注册")
            newCode(smsCodes, mobile)
            captchas.remove(r.str("captcha_id"))
            setMsg("验证码已发送")
            null
        }
        "auth/login", "login/code", "login/password" -> {
            val mobile = r.need("mobile", "请输入手机号")
            val code = r.str("code")
            val u = usersById.values.firstOrNull { it.mobile == mobile }
                ?: fail(if (code.isNullOrBlank()) "手机号或密码错误" else "该手机号未注册，请先注册")
            if (!code.isNullOrBlank()) useCode(smsCodes, mobile, code)
            else if (u.password == null || u.password != r.str("password")) fail("手机号或密码错误")
            loggedIn(r, u, setMsg)
        }
        "auth/register" -> {
            val mobile = r.need("mobile", "请输入手机号").also(::checkMobile)
            if (usersById.values.any { it.mobile == mobile }) fail("该手机号已注册，请直接登录")
            val password = checkPassword(r)
            useCode(smsCodes, mobile, r.str("code", "verification_code"))
            loggedIn(r, newUser(mobile, null, password, null, "mobile"), setMsg)
        }
        "login/email", "register/email" -> {
            val email = r.need("email", "请输入邮箱").also(::checkEmail)
            val known = usersById.values.any { it.email == email }
            if (r.path == "register/email" && known) fail("该邮箱已注册，请直接登录")
            if (r.path == "login/email" && !known) fail("该邮箱未注册，请先注册")
            newCode(emailCodes, email)
            setMsg("验证码已发送至邮箱")
            null
        }
        "auth/login-by-email" -> {
            val email = r.need("email", "请输入邮箱")
            val u = usersById.values.firstOrNull { it.email == email } ?: fail("该邮箱未注册，请先注册")
            useCode(emailCodes, email, r.str("code", "verification_code"))
            loggedIn(r, u, setMsg)
        }
        "auth/register-by-email" -> {
            val email = r.need("email", "请输入邮箱").also(::checkEmail)
            if (usersById.values.any { it.email == email }) fail("该邮箱已注册，请直接登录")
            val password = checkPassword(r)
            useCode(emailCodes, email, r.str("code", "verification_code"))
            loggedIn(r, newUser(null, email, password, email.substringBefore('@'), "email"), setMsg)
        }
        "login/yj" -> {
            // The operator's side turns the one-click token back into the SIM's number.
            val phone = com.g.gysdk.GYManager.phoneNumberOf(r.need("token", "一键登录凭证无效")) ?: fail("一键登录凭证无效")
            r.need("gyuid", "一键登录凭证无效")
            val u = usersById.values.firstOrNull { it.mobile == phone } ?: newUser(phone, null, null, null, "yj")
            loggedIn(r, u, setMsg)
        }
        "login/qq" -> {
            val openid = r.need("openid", "QQ授权信息无效")
            r.need("access_token", "QQ授权信息无效")
            val u = usersById.values.firstOrNull { it.qqOpenid == openid } ?: newUser(null, null, null,
                r.str("nickname")?.takeIf { it.isNotBlank() } ?: "QQ用户", "qq").also {
                it.qqOpenid = openid
                it.avatar = listOf("avatar", "figureurl_qq_2", "figureurl_qq_1").firstNotNullOfOrNull { k -> r.str(k)?.takeIf(String::isNotBlank) }
            }
            loggedIn(r, u, setMsg)
        }
        "router" -> when (r.query["__type"]) {
            "login.wechatLoginByCode" -> {
                // WeChat's login turns an authorisation code into an openid on WeChat's server.
                // Here the openid is just "wx-" plus the code, so code "abc" always signs in the
                // account with openid "wx-abc", and each new code makes a new account.
                val openid = "wx-" + r.need("code", "微信授权码无效")
                val u = usersById.values.firstOrNull { it.wechatOpenid == openid }
                    ?: newUser(null, null, null, "微信用户", "wechat").also { it.wechatOpenid = openid }
                loggedIn(r, u, setMsg)
            }
            else -> fail("未知接口", 404)
        }
        "auth/getUserInfo" -> userJson(r.user())
        "user/edit" -> {
            val u = r.user()
            r.str("nickname")?.let { if (it.isBlank()) fail("昵称不能为空"); u.nickname = it.trim() }
            r.str("avatar")?.let { u.avatar = it }
            u.updatedAt = now()
            setMsg("修改成功")
            userJson(u)
        }
        "file/upload" -> {
            val u = r.user()
            val part = r.parts.firstOrNull { it.name == "files" } ?: r.parts.firstOrNull() ?: fail("请选择文件")
            val id = next("file")
            val name = (part.fileName ?: "file").replace(Regex("[^A-Za-z0-9._-]"), "_")
            val uri = "uploads/$id/$name"
            files["files/$uri"] = (if (name.endsWith(".png")) "image/png" else if (name.matches(Regex(".*\\.jpe?g"))) "image/jpeg"
                else "application/octet-stream") to part.bytes
            val t = now()
            j("origin_name" to part.fileName, "uri" to uri, "platform" to "local", "user_id" to u.id, "type" to 1,
                "visible" to 1, "for_download" to 0, "created_at" to t, "updated_at" to t, "id" to id, "is_admin" to "0",
                "url" to baseUrl + "files/" + uri)
        }
        "password/change" -> {
            val u = r.user()
            u.password = checkPassword(r)
            setMsg("密码修改成功")
            null
        }
        "user/logoff" -> {
            val u = r.user()
            usersById.remove(u.id)
            tokens.values.removeIf { it.userId == u.id }
            favorites.remove(u.id)
            likes.remove(u.id)
            notesById.values.filter { it.userId == u.id }.forEach { n -> deleteNote(n) }
            clozeById.values.removeIf { it.userId == u.id }
            setMsg("账号已注销")
            null
        }
        "push/registerDevice" -> {
            val clientId = r.str("client_id", "clientId")?.takeIf { it.isNotBlank() } ?: fail("client_id不能为空")
            deviceList.removeIf { it.clientId == clientId }
            deviceList += PushDeviceRec(clientId, r.str("device_type", "deviceType"), r.str("device_model", "deviceModel"),
                r.str("app_version", "appVersion"), r.str("device_uuid", "deviceUuid"), r.userOrNull()?.id)
            setMsg("设备注册成功")
            null
        }

        "get/banners" -> list("banners").filter { (it.jsonObject.str("type") ?: "home") == (r.str("type") ?: "home") }
        "note/parent_cats", "note/classify_cats" -> cat("categories")
        "get/announcers" -> announcers()
        "get/reports" -> cat("report_types")
        "custom/service" -> cat("customer_service")
        "post/detail" -> list("articles").firstOrNull { it.jsonObject.int("id") == r.int("id") } ?: fail("文章不存在")
        "vip/list" -> cat("vip_goods")

        "note/list" -> {
            val type = r.str("type") ?: "index"
            val list = if (type == "index") notesById.values.filter { it.hidden == 0 } else {
                val me = r.user()
                val marked = mapOf("favorite" to favorites, "like" to likes)[type]?.get(me.id).orEmpty()
                notesById.values.filter {
                    if (type == "favorite" || type == "like") it.id in marked
                    else it.userId == me.id && when (type) { "public" -> it.hidden == 0; "private", "hidden" -> it.hidden == 1; else -> true }
                }
            }
            page(list.sortedByDescending { it.id }, r.int("page") ?: 1, PAGE, ::noteJson)
        }
        "note/getNotesByCat" -> {
            val catId = r.int("id") ?: fail("请选择分类")
            val ids = setOf(catId) + (categories().firstOrNull { it.int("id") == catId }?.get("children")?.jsonArray
                ?.mapNotNull { it.jsonObject.int("id") } ?: emptyList())
            val list = notesById.values.filter { n -> n.hidden == 0 && n.catIds.any { it in ids } }.sortedByDescending { it.id }
            page(list, r.int("page") ?: 1, PAGE, ::noteJson)
        }
        "note/edit" -> {
            val u = r.user()
            val catIds = r.ints("cat_ids_arr")
            val known = categories().flatMap { c -> listOf(c) + (c["children"]?.jsonArray?.map { it.jsonObject } ?: emptyList()) }
                .mapNotNull { it.int("id") }
            if (catIds.any { it !in known }) fail("分类不存在")
            val hidden = if ((r.int("is_hidden") ?: 0) != 0) 1 else 0
            val id = r.int("id") ?: 0
            val note = if (id > 0) ownNote(r, id, u).apply {
                r.str("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { name = it }
                this.hidden = hidden
                this.catIds = catIds
                updatedAt = now()
            } else {
                val name = r.need("name", "笔记名称不能为空")
                if (catIds.isEmpty()) fail("请至少选择一个分类")
                NoteRec(next("note"), u.id, name, hidden, catIds).also { notesById[it.id] = it }
            }
            setMsg("保存成功")
            noteJson(note)
        }
        "note/delete" -> { deleteNote(ownNote(r, r.int("id") ?: 0, r.user())); setMsg("删除成功"); null }
        "note/detail" -> noteJson(visibleNote(r, r.int("id") ?: 0))
        "note/sections" -> {
            val note = visibleNote(r, r.int("id") ?: 0)
            page(sectionsById.values.filter { it.noteId == note.id }, r.int("page") ?: 1, PAGE, ::sectionJson)
        }
        "section/position" -> {
            val s = sectionsById[r.int("section_id", "id") ?: 0] ?: fail("章节不存在")
            visibleNote(r, s.noteId)
            val list = sectionsById.values.filter { it.noteId == s.noteId }
            val index = list.indexOf(s)
            JsonObject(page(list, index / PAGE + 1, PAGE, ::sectionJson) + ("current_page_index" to JsonPrimitive(index % PAGE)))
        }
        "section/detail" -> {
            val s = sectionsById[r.int("id", "section_id") ?: 0] ?: fail("章节不存在")
            visibleNote(r, s.noteId)
            sectionJson(s)
        }
        "section/edit" -> editSection(r, setMsg)
        "section/delete" -> {
            val s = sectionsById[r.int("id") ?: 0] ?: fail("章节不存在")
            ownNote(r, s.noteId, r.user())
            sectionsById.remove(s.id)
            setMsg("删除成功")
            null
        }
        "report/push" -> {
            val u = r.userOrNull()
            val reasons = list("report_types").map { it.jsonPrimitive.content }
            val index = r.int("index")?.takeIf { it in reasons.indices } ?: fail("请选择举报类型")
            val text = r.str("text")?.trim()?.takeIf { it.isNotEmpty() } ?: fail("请填写举报内容")
            val type = r.str("type")?.takeIf { it in setOf("user", "comment", "note", "section") } ?: fail("举报对象类型无效")
            val id = r.int("id") ?: 0
            val exists = when (type) { "note" -> id in notesById; "section" -> id in sectionsById; "user" -> id in usersById; else -> true }
            if (!exists) fail("举报对象不存在")
            reportList += ReportRec(u?.id, index, reasons[index], text, type, id)
            setMsg("举报成功，我们会尽快处理")
            null
        }
        "complain/push" -> {
            val text = r.str("text")?.trim()?.takeIf { it.isNotEmpty() } ?: fail("请填写反馈内容")
            val email = r.str("email")?.trim() ?: ""
            checkEmail(email)
            feedbackList += FeedbackRec(r.userOrNull()?.id, text, email)
            setMsg("提交成功")
            j("message" to "感谢您的反馈")
        }

        "vip/generateOrder" -> {
            val u = r.user()
            val goods = list("vip_goods").map { it.jsonObject }.firstOrNull { it.int("id") == r.int("id") } ?: fail("商品不存在")
            val order = OrderRec("VO" + SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + next("order"), u.id,
                goods.int("id")!!, goods.str("price")!!)
            orderList += order
            j("total_price" to order.price.toDouble(), "order_no" to order.orderNo)
        }
        "pay/mode" -> {
            val order = ownOrder(r)
            val modes = cat("pay_modes").jsonObject
            j("default" to modes["default"], "price" to order.price, "list" to modes["list"])
        }
        "order/pay" -> {
            val order = ownOrder(r)
            val mode = r.str("pay_mode") ?: ""
            if (cat("pay_modes").jsonObject["list"]!!.jsonArray.none { it.jsonObject.str("key") == mode }) fail("不支持的支付方式")
            order.payMode = mode
            val accounts = cat("pay_accounts").jsonObject
            val nonce = UUID.randomUUID().toString().replace("-", "")
            if (mode == "wxpay") {
                // WeChat Pay hands out the prepay id from its order call, but here it is "wx" plus
                // 28 characters of a local nonce. The sign is the uppercase MD5 of the sorted
                // pairs joined as "appid=…&noncestr=…&…", with no merchant key appended as WeChat
                // Pay's app signature requires.
                val params = sortedMapOf("appid" to accounts.str("wx_app_id")!!, "partnerid" to accounts.str("wx_partner_id")!!,
                    "prepayid" to "wx" + nonce.take(28), "package" to "Sign=WXPay", "noncestr" to nonce,
                    "timestamp" to (System.currentTimeMillis() / 1000).toString())
                JsonObject((params + ("sign" to md5(params.entries.joinToString("&")))).mapValues { JsonPrimitive(it.value) })
            } else {
                val biz = j("out_trade_no" to order.orderNo, "total_amount" to order.price, "subject" to "会员订单",
                    "product_code" to "QUICK_MSECURITY_PAY").toString()
                // The params declare sign_type RSA2, which for Alipay means an RSA signature over
                // SHA-256. The sign added below is an uppercase MD5 hex of the sorted "key=value"
                // pairs instead, so only the string's shape matches what the payment SDK expects.
                val params = sortedMapOf("app_id" to accounts.str("alipay_app_id")!!, "biz_content" to biz, "charset" to "utf-8",
                    "method" to "alipay.trade.app.pay", "sign_type" to "RSA2", "timestamp" to now(), "version" to "1.0")
                val signed = params + ("sign" to md5(params.entries.joinToString("&")))
                // Each value is URL-encoded, but the keys are not, and the pairs keep the sorted
                // order with "sign" appended last.
                JsonPrimitive(signed.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") })
            }
        }

        "cloze-notes" -> if (r.method == "GET") {
            val u = r.user()
            val q = r.query
            val list = clozeById.values.filter { c ->
                c.userId == u.id &&
                    (q["search"]?.let { c.title.contains(it) || c.originalContent.contains(it) } ?: true) &&
                    (q["status"]?.let { c.status == it } ?: true) &&
                    (q["difficulty"]?.toIntOrNull()?.let { c.difficultyLevel == it } ?: true) &&
                    (q["tag"]?.let { it in c.tags } ?: true) &&
                    (q["date_from"]?.let { c.createdAt.take(10) >= it } ?: true) &&
                    (q["date_to"]?.let { c.createdAt.take(10) <= it } ?: true)
            }.sortedByDescending { it.id }
            page(list, q["page"]?.toIntOrNull() ?: 1, q["per_page"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20, ::clozeJson)
        } else {
            setMsg("保存成功")
            clozeJson(saveCloze(r, r.user(), null))
        }
        else -> {
            val m = Regex("cloze-notes/(\\d+)(/update|/delete)?").matchEntire(r.path) ?: fail("接口不存在", 404)
            val u = r.user()
            val c = clozeById[m.groupValues[1].toInt()]?.takeIf { it.userId == u.id } ?: fail("笔记不存在")
            when (m.groupValues[2]) {
                "/update" -> { setMsg("更新成功"); clozeJson(saveCloze(r, u, c).also { it.updatedAt = now() }) }
                "/delete" -> { clozeById.remove(c.id); setMsg("删除成功"); null }
                else -> clozeJson(c)
            }
        }
    }

    private fun ownNote(r: Req, id: Int, u: UserRec): NoteRec {
        val note = notesById[id] ?: fail("笔记不存在")
        if (note.userId != u.id) fail("无权操作该笔记")
        return note
    }

    private fun visibleNote(r: Req, id: Int): NoteRec {
        val note = notesById[id] ?: fail("笔记不存在")
        if (note.hidden != 0 && note.userId != r.userOrNull()?.id) fail("笔记不存在")
        return note
    }

    private fun deleteNote(n: NoteRec) {
        notesById.remove(n.id)
        sectionsById.values.removeIf { it.noteId == n.id }
    }

    private fun ownOrder(r: Req): OrderRec {
        val u = r.user()
        return orderList.firstOrNull { it.orderNo == r.str("order_no") && it.userId == u.id } ?: fail("订单不存在")
    }

    /** section/edit: name, note_id, id (when editing) and paragraphs, the JSON text of the paragraph list. */
    private fun editSection(r: Req, setMsg: (String) -> Unit): JsonObject {
        val u = r.user()
        val note = ownNote(r, r.int("note_id") ?: 0, u)
        val old = r.int("id")?.let { id -> sectionsById[id]?.takeIf { it.noteId == note.id } ?: fail("章节不存在") }
        val name = r.need("name", "章节名称不能为空")
        val raw = r.body["paragraphs"]
        val list = (if (raw is JsonPrimitive) Json.parseToJsonElement(raw.content) else raw ?: JsonArray(emptyList())).jsonArray
        val oldTts = old?.paragraphs?.flatMap { it.ttss }?.associateBy { it.id } ?: emptyMap()
        val voices = announcers()
        var chars = 0
        var shown = 0
        val paragraphs = list.mapIndexed { i, el ->
            val p = el.jsonObject
            val showType = p.int("show_type") ?: fail("段落类型无效")
            val ttss = (p["ttss"] as? JsonArray ?: JsonArray(emptyList())).mapIndexed { k, t ->
                val o = t.jsonObject
                val text = o.str("text")?.trim()?.takeIf { it.isNotEmpty() } ?: fail("第${i + 1}段第${k + 1}条语音文本不能为空")
                val voiceType = o.int("voice_type") ?: voices.first().int("voice_type")
                val voice = voices.firstOrNull { it.int("voice_type") == voiceType } ?: fail("播音员不存在")
                val prev = o.int("id")?.let { oldTts[it] }?.takeIf { it.text == text && it.voiceType == voiceType && it.fileUrl.isNotEmpty() }
                TtsRec(next("tts"), text, o.str("show_text") ?: "", o.int("custom_show") ?: 0, voiceType, voice.str("voice_name"),
                    voice.str("voice_desc"), prev?.fileUrl ?: "", System.currentTimeMillis() + composeDelayMs.coerceAtMost(1L shl 50))
            }
            chars += ttss.sumOf { it.text.length }
            shown += if (showType == 2) p.str("content").orEmpty().length
                else if (showType == 1) ttss.sumOf { if (it.customShow == 1) it.showText.length else it.text.length } else 0
            ParagraphRec(next("paragraph"), showType, p.str("content") ?: "", p.int("custom_show") ?: 0, i, ttss)
        }
        if (!u.vip && (maxOf(chars, shown) > 800 || paragraphs.sumOf { it.ttss.size } > 4)) fail("超出非会员限制（800字、4条语音），请开通会员", 1001)
        val section = old?.apply { this.name = name; this.paragraphs = paragraphs }
            ?: SectionRec(next("section"), note.id, name, paragraphs).also { sectionsById[it.id] = it }
        note.updatedAt = now()
        setMsg("保存成功")
        return sectionJson(section)
    }

    private fun saveCloze(r: Req, u: UserRec, c: ClozeRec?): ClozeRec {
        val title = r.need("title", "标题不能为空")
        val content = r.need("original_content", "内容不能为空")
        val text = content.replace(Regex("<[^>]*>"), "").replace(Regex("&[#a-zA-Z0-9]+;"), "x")
        if (!u.vip && text.length > 1000) fail("非会员最多1000字，请开通会员", 1001)
        val rec = c ?: ClozeRec(next("cloze"), u.id, title, content, null, "text", emptyList(), null, 1, "active")
        clozeById[rec.id] = rec
        return rec.apply {
            this.title = title
            originalContent = content
            processedContent = r.str("processed_content")
            contentFormat = r.str("content_format") ?: "text"
            tags = (r.body["tags"] as? JsonArray)?.map { it.jsonPrimitive.content } ?: emptyList()
            description = r.str("description")
            difficultyLevel = r.int("difficulty_level") ?: 1
            status = r.str("status") ?: "active"
        }
    }

    /** The audio of a TTS line is "made" (a short WAV) once its time has come. */
    private fun compose(t: TtsRec, force: Boolean = false) {
        // The "audio" for a TTS line is a tone chosen by the line's id, not speech of its text. It
        // is made at most once, because a line that already has a fileUrl returns at once. Lines
        // saved by section/edit wait until composeAt has passed, unless force is set.
        if (t.fileUrl.isNotEmpty() || (!force && t.composeAt > System.currentTimeMillis())) return
        val path = "files/tts/${t.id}.wav"
        files[path] = "audio/wav" to wav(t.id)
        t.fileUrl = baseUrl + path
    }

    // ---------------------------------------------------------------- JSON

    private fun v(x: Any?): JsonElement = when (x) {
        null -> JsonNull
        is JsonElement -> x
        is Number -> JsonPrimitive(x)
        is Boolean -> JsonPrimitive(x)
        is Iterable<*> -> JsonArray(x.map(::v))
        else -> JsonPrimitive(x.toString())
    }
    private fun j(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to v(it.second) })
    private fun JsonObject.str(k: String) = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content
    private fun JsonObject.int(k: String) = (this[k] as? JsonPrimitive)?.intOrNull

    /** Catalogue data, with "static/..." paths turned into URLs of this server. */
    private fun cat(key: String): JsonElement = resolve(catalogue.getValue(key))
    private fun list(key: String) = cat(key).jsonArray
    private fun categories() = list("categories").map { it.jsonObject }
    private fun announcers() = list("announcers").map { it.jsonObject }
    private fun resolve(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.mapValues { resolve(it.value) })
        is JsonArray -> JsonArray(e.map(::resolve))
        is JsonPrimitive -> if (e.isString && e.content.startsWith("static/")) JsonPrimitive(baseUrl + e.content) else e
        else -> e
    }

    private fun <T> page(items: List<T>, page: Int, perPage: Int, f: (T) -> JsonElement): JsonObject {
        val p = page.coerceAtLeast(1)
        val slice = items.drop((p - 1) * perPage).take(perPage)
        val from = (p - 1) * perPage + 1
        return j("current_page" to p, "last_page" to maxOf(1, (items.size + perPage - 1) / perPage), "per_page" to perPage,
            "total" to items.size, "from" to if (slice.isEmpty()) null else from,
            "to" to if (slice.isEmpty()) null else from + slice.size - 1, "data" to slice.map(f))
    }

    /** Only keys of the app's User model: user/edit is decoded strictly. */
    private fun userJson(u: UserRec) = j(
        "id" to u.id, "email" to u.email, "username" to (u.mobile ?: u.email ?: "user${u.id}"), "nickname" to u.nickname,
        "avatar" to u.avatar, "status" to 1, "mail_verified" to if (u.email != null) 1 else 0, "is_admin" to if (u.admin) 1 else 0,
        "is_vip" to if (u.vip) 1 else 0, "vip" to u.vip, "vip_expired_at" to null, "register_from" to u.registerFrom,
        "qq_openid" to u.qqOpenid, "wechat_openid" to u.wechatOpenid, "created_at" to u.createdAt, "updated_at" to u.updatedAt,
    )

    private fun noteJson(n: NoteRec): JsonObject {
        val names = categories().flatMap { c -> listOf(c) + (c["children"]?.jsonArray?.map { it.jsonObject } ?: emptyList()) }
            .filter { it.int("id") in n.catIds }.mapNotNull { it.str("name") }
        val count = sectionsById.values.count { it.noteId == n.id }
        return j("id" to n.id, "name" to n.name, "description" to null, "user_id" to n.userId, "views" to 0, "in_home" to 1,
            "tags" to names.joinToString(","), "is_hidden" to n.hidden, "in_review" to 0, "is_discover" to 0,
            "sec_count" to count, "sections_count" to count, "note_cat_id" to n.catIds.firstOrNull(), "likes_count" to 0,
            "favorites_count" to 0, "created_at" to n.createdAt, "updated_at" to n.updatedAt, "deleted_at" to null,
            "user" to usersById[n.userId]?.let(::userJson))
    }

    /** voices: one per TTS line, in paragraph order, as the player walks them. */
    private fun sectionJson(s: SectionRec): JsonObject {
        s.paragraphs.forEach { p -> p.ttss.forEach { compose(it) } }
        fun tts(t: TtsRec) = j("id" to t.id, "text" to t.text, "show_text" to t.showText, "custom_show" to t.customShow,
            "voice_type" to t.voiceType, "voice_name" to t.voiceName, "voice_desc" to t.voiceDesc, "file_url" to t.fileUrl,
            "need_compose" to if (t.fileUrl.isEmpty()) 1 else 0)
        return j("id" to s.id, "name" to s.name, "note_id" to s.noteId, "created_at" to s.createdAt,
            "voices" to s.paragraphs.flatMap { it.ttss }.map { j("text" to it.text, "ttss" to listOf(tts(it))) },
            "paragraphs" to s.paragraphs.map { p ->
                j("id" to p.id, "section_id" to s.id, "show_type" to p.showType, "content" to p.content,
                    "custom_show" to p.customShow, "sort" to p.sort, "ttss" to p.ttss.map(::tts))
            })
    }

    private fun clozeJson(c: ClozeRec) = j(
        "id" to c.id, "user_id" to c.userId, "title" to c.title, "original_content" to c.originalContent,
        "processed_content" to c.processedContent, "content_format" to c.contentFormat, "tags" to c.tags,
        "description" to c.description, "difficulty_level" to c.difficultyLevel, "study_count" to 0, "correct_count" to 0,
        "last_studied_at" to null, "status" to c.status, "created_at" to c.createdAt, "updated_at" to c.updatedAt,
        "accuracy_rate" to 0.0, "study_progress" to "not_started", "user" to usersById[c.userId]?.let(::userJson),
    )

    // ---------------------------------------------------------------- media: PNG and WAV made here

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02X".format(it) }

    private fun png(w: Int, h: Int, pixel: (Int, Int) -> Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until h) {
            raw.write(0)
            for (x in 0 until w) pixel(x, y).let { raw.write(it shr 16 and 255); raw.write(it shr 8 and 255); raw.write(it and 255) }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, bytes: ByteArray) {
            val crc = CRC32().apply { update(type.toByteArray()); update(bytes) }
            data.writeInt(bytes.size); data.write(type.toByteArray()); data.write(bytes); data.writeInt(crc.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(byteArrayOf(8, 2, 0, 0, 0)).array())
        chunk("IDAT", ByteArrayOutputStream().also { b -> DeflaterOutputStream(b).use { it.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    /** 3x5 bitmaps of the digits 0-9, row by row. */
    private val digits = listOf("111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111")

    /** The captcha: the answer's digits drawn 5 px a dot on a speckled light background. */
    private fun captchaPng(answer: String): ByteArray {
        val shift = answer.map { Random.nextInt(0, 8) }
        return png(100, 40) { x, y ->
            val i = (x - 10) / 20
            val col = (x - 10) % 20 / 5
            val row = if (i in answer.indices) (y - 4 - shift[i]) / 5 else -1
            val on = x >= 10 && i in answer.indices && col < 3 && y >= 4 + shift[i] && row < 5 &&
                digits[answer[i] - '0'][row * 3 + col] == '1'
            if (on) 0x203080 else if (Random.nextInt(12) == 0) 0x9090A0 else 0xEEF0F4
        }
    }

    /** A solid placeholder picture whose colour comes from its name. */
    private fun placeholderPng(name: String): ByteArray {
        val c = (name.hashCode() and 0x7F7F7F) or 0x404040
        return png(64, 64) { _, _ -> c }
    }

    /** Half a second of a tone, 8 kHz 16-bit mono. */
    private fun wav(seed: Int): ByteArray {
        val rate = 8000
        val n = rate / 2
        val b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN)
        b.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(rate).putInt(rate * 2).putShort(2).putShort(16).put("data".toByteArray()).putInt(n * 2)
        // The tone's pitch is picked from seven values between 300 and 660 Hz. For example, seed
        // 10 gives floorMod 3 and so 480 Hz, and a negative seed such as -1 still gives 6 and so
        // 660 Hz. Different TTS ids can therefore share a tone.
        val f = 300 + Math.floorMod(seed, 7) * 60
        // The amplitude of 8000 stays well inside the 16-bit range, so the cast to short never
        // wraps. The 4000 samples last half a second at 8000 Hz.
        repeat(n) { b.putShort((sin(2 * PI * f * it / rate) * 8000).toInt().toShort()) }
        return b.array()
    }
}
