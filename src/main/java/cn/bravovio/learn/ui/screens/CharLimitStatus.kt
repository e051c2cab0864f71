/*
 * Three outcomes of checking a character count against the free and VIP limits.
 */
package cn.bravovio.learn.ui.screens

enum class CharLimitStatus {
    NORMAL,         // 正常使用，在免费限制内
    VIP_ONLY,       // 超出免费限制，需要VIP才能导入
    EXCEEDED        // 超出VIP限制，无法导入
}
