/*
 * Decodes a String-to-Int map from JSON by reading the raw element first and choosing a result by
 * its shape. An object goes through the standard map serializer, and any other non-null value
 * becomes an empty map. JSON null and any decode failure become null. Encoding writes either null
 * or the same map format, so the output is only ever a JSON object or null.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * 自定义序列化器，容错处理非 Map 字段
 */
object FlexibleMapSerializer : KSerializer<Map<String, Int>?> {
    /**
     * Shared by decoding and encoding so that both sides use one map format.
     */
    private val mapSerializer: KSerializer<Map<String, Int>> =
        MapSerializer(String.serializer(), Int.serializer())
    
    override val descriptor: SerialDescriptor = mapSerializer.descriptor

    override fun deserialize(decoder: Decoder): Map<String, Int>? {
        return try {
            val jsonDecoder = decoder as JsonDecoder
            val element = jsonDecoder.decodeJsonElement()
            
            when {
                element is JsonObject -> {
                    // An object with a non-integer value, such as {"a":"x"}, makes
                    // decodeFromJsonElement throw, and the catch returns null instead of an empty
                    // map.
                    if (element.isEmpty()) emptyMap()
                    else jsonDecoder.json.decodeFromJsonElement(mapSerializer, element)
                }
                // Both branches return an empty map, so [1,2] and [] decode to the same result.
                element is JsonArray -> {
                    // 数组一律视为空 Map
                    if (element.isEmpty()) emptyMap()
                    else emptyMap()
                }
                // A string, number or boolean falls through to the else branch and becomes an
                // empty map.
                element == JsonNull -> null
                else -> emptyMap()
            }
        } catch (e: Exception) {
            // This null looks the same as the null returned for JSON null.
            println("FlexibleMapSerializer解析失败: ${e.message}")
            null
        }
    }

    override fun serialize(encoder: Encoder, value: Map<String, Int>?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            mapSerializer.serialize(encoder, value)
        }
    }
}
