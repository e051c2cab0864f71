package cn.bravovio.learn.model

import kotlinx.serialization.Serializable

/** 填空项类型 */
@Serializable
enum class ClozeItemType { TEXT, CLOZE, NEWLINE }
