/*
 * Registers a push client id together with the device type, model, app version and UUID by
 * wrapping them in a PushDeviceRegisterRequest and returning the raw response of
 * apiService.registerPushDevice.
 */
package cn.bravovio.learn.network

import kotlinx.serialization.json.JsonElement
import retrofit2.Response

internal suspend fun performRegisterPushDevice(
    clientId: String,
    deviceType: String,
    deviceModel: String,
    appVersion: String,
    deviceUuid: String
): Response<ApiResponse<JsonElement>> {
    val request = PushDeviceRegisterRequest(
        clientId = clientId,
        deviceType = deviceType,
        deviceModel = deviceModel,
        appVersion = appVersion,
        deviceUuid = deviceUuid
    )
    return NetworkUtil.apiService.registerPushDevice(request)
}
