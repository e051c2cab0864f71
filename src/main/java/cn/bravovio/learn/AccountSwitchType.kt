package cn.bravovio.learn

// 账号切换类型枚举
enum class AccountSwitchType {
    /**
     * Only these two values exist, so a when over this type needs no else branch.
     */
    LOGIN,   // 登录事件
    LOGOUT   // 退出事件
}
