/*
 * Immutable snapshot of one login attempt: whether it is loading, whether it succeeded, and an
 * optional error message.
 */
package cn.bravovio.learn.viewmodel

data class LoginState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: String? = null)
