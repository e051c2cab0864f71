package cn.bravovio.learn

// 账号切换事件数据类
data class AccountSwitchEvent(
    val eventType: AccountSwitchType,
    val userId: Int? = null,
    val userName: String? = null
)
