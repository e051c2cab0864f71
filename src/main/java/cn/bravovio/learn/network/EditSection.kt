/*
 * Submits a section's paragraphs by serializing them into one JSON string, adding it to
 * caller-supplied parameters and sending the combined map.
 */
package cn.bravovio.learn.network

import cn.bravovio.learn.model.Paragraph

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonElement

import retrofit2.Response

suspend fun editSection(
    paragraphs: List<Paragraph>,
    baseParams: Map<String, String>
): Response<ApiResponse<JsonElement>> {
    val paragraphsJson = NetworkUtil.json.encodeToString(ListSerializer(Paragraph.serializer()), paragraphs)

    // With Map plus, this "paragraphs" entry replaces any "paragraphs" key already in baseParams.
    val params = baseParams + mapOf("paragraphs" to paragraphsJson)

    return NetworkUtil.apiService.editSection(params)
}
