/*
 * Requests an SMS code for a phone number, using a captcha answer and its id, and maps the outcome
 * onto smsState. Code 0 starts a 60-second countdown. Code 10005 marks the state as rate-limited.
 * Any other code, and any exception, shows the message and then fetches a new captcha. Each branch
 * shows its message for two seconds before clearing it.
 */
package cn.bravovio.learn.viewmodel

import android.content.Context

import cn.bravovio.learn.network.NetworkUtil

import kotlinx.coroutines.delay

suspend fun LoginViewModel.sendVerificationCode(
        context: Context,
        phone: String,
        captcha: String,
        captchaId: String
    ) {
        try {
            val response = NetworkUtil.sendSmsCode(context, phone, captcha, captchaId)
            when (response.code) {
                0 -> {
                    // Log any data returned with the success response
                    val data = response.data
                    if (data != null) {
                        android.util.Log.d("LoginViewModel", "Other JSON type: $data")
                    }
                    // The server's msg goes into the error field on success too, and it is cleared
                    // after two seconds just as on the failure paths.
                    smsState = smsState.copy(
                        isSending = false,
                        countdown = 60,
                        error = response.msg
                    )

                    startCountdown()
                    // 延迟清除错误
                    delay(2000)
                    smsState = smsState.copy(error = null)
                }
                // Unlike the other failures, this branch keeps the current captcha and only sets
                // isRateLimited.
                10005 -> {
                    smsState = smsState.copy(
                        isSending = false,
                        isRateLimited = true,
                        error = response.msg
                    )
                    // 延迟清除错误
                    delay(2000)
                    smsState = smsState.copy(error = null)
                }
                else -> {
                    smsState = smsState.copy(
                        isSending = false,
                        error = response.msg
                    )
                    // 延迟清除错误
                    delay(2000)
                    smsState = smsState.copy(error = null)
                    // The new captcha is requested only after the two-second message has been
                    // cleared.
                    getCaptcha(context)
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("LoginViewModel", "Send SMS error", e)
            smsState = smsState.copy(
                isSending = false,
                error = e.message
            )
            // 延迟清除错误
            delay(2000)
            smsState = smsState.copy(error = null)
            getCaptcha(context) // 失败后刷新验证码
        }
    }
