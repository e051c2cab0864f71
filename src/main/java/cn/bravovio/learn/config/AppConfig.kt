package cn.bravovio.learn.config

/**
 * 应用配置
 */
object AppConfig {
    // App 版本
    const val APP_VERSION = "6.1.0"

    // 后端 API 地址
    const val BASE_URL = "https://service.example/api/"

    // 覆盖后端地址的系统属性（测试与本机运行时指向本机的后端）
    const val BASE_URL_PROPERTY = "app.baseUrl"

    /**
     * Const value is inlined into callers; rebuild them after changing it.
     */
    const val TOKEN_KEY = "que_token"
}
