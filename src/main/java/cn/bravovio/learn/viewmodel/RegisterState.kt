/*
 * Registration screen status: a loading flag, a success flag and an optional error message.
 */
package cn.bravovio.learn.viewmodel

data class RegisterState(
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val error: String? = null
)
