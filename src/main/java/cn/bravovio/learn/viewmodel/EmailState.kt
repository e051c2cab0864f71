/*
 * Immutable form state with loading flag, countdown, register-mode flag and optional error.
 */
package cn.bravovio.learn.viewmodel

data class EmailState(
    val isLoading: Boolean = false,
    val countdown: Int = 0,
    val isRegisterMode: Boolean = false,
    val error: String? = null
)
