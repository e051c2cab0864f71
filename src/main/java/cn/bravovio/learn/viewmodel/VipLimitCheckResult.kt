package cn.bravovio.learn.viewmodel

/**
 * VIP限制检查结果
 */
enum class VipLimitCheckResult {
    /**
     * PASSED means neither the character limit nor the listening limit was hit.
     */
    PASSED,                  // 检查通过
    CHAR_LIMIT_EXCEEDED,     // 字符数超限
    TTS_LIMIT_EXCEEDED       // 听书次数超限
}
