package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 批量操作请求
 */
@Serializable
data class BatchOperationRequest(
    @SerialName("note_ids") val noteIds: List<Int>,
    val action: String
)
