/*
 * Holds how many notes a batch operation affected, serialized under the JSON key affected_count.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BatchOperationResponse(
    @SerialName("affected_count") val affectedCount: Int
)
