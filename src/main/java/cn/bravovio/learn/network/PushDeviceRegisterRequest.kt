package cn.bravovio.learn.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 推送设备注册请求 */
@Serializable
data class PushDeviceRegisterRequest(
    @SerialName("client_id") val clientId: String,
    @SerialName("device_type") val deviceType: String,
    @SerialName("device_model") val deviceModel: String?,
    @SerialName("app_version") val appVersion: String?,
    @SerialName("device_uuid") val deviceUuid: String?
)
