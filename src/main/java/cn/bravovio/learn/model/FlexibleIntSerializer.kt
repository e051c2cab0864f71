/*
 * Decodes an Int from JSON without failing: it reads the raw JSON element, parses numeric strings,
 * and returns 0 for anything else that cannot be read as an Int. Encoding writes the Int
 * unchanged.
 */
package cn.bravovio.learn.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int

/**
 * 自定义 Int 序列化器，容错处理空字符串、null、非数字字符串
 */
object FlexibleIntSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = Int.serializer().descriptor

    override fun deserialize(decoder: Decoder): Int {
        return try {
            val jsonDecoder = decoder as JsonDecoder
            val element = jsonDecoder.decodeJsonElement()

            when {
                // 处理 JSON 原始值
                element is JsonPrimitive -> {
                    // A JSON null or a non-integer number such as 3.5 makes element.int throw, and
                    // the catch below turns that into 0.
                    when {
                        // For example, "42" gives 42, while "" or "abc" gives 0.
                        element.isString -> element.content.toIntOrNull() ?: 0
                        else -> element.int
                    }
                }
                else -> 0
            }
        } catch (e: Exception) {
            // A failure is only printed, so the caller cannot tell a fallback 0 from a real 0.
            println("FlexibleIntSerializer解析失败: ${e.message}")
            0
        }
    }

    override fun serialize(encoder: Encoder, value: Int) {
        encoder.encodeInt(value)
    }
}
