/*
 * Bundles an email, code, password and its confirmation into one serializable registration body.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The confirmation and client id use snake_case keys, and clientId defaults to null.
 */
@Serializable
data class EmailRegisterRequest(
    val email: String,
    val code: String,
    val password: String,
    @SerialName("password_confirmation")
    val passwordConfirmation: String,
    @SerialName("client_id")
    val clientId: String? = null,
)
