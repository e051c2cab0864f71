package cn.bravovio.learn.viewmodel

import cn.bravovio.learn.model.User

/**
 * 用户状态
 */
data class UserState(
    val user: User? = null,
    val error: String? = null
)
