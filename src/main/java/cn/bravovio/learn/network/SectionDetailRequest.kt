package cn.bravovio.learn.network

import kotlinx.serialization.Serializable

/** 章节详情请求 */
@Serializable
data class SectionDetailRequest(val id: Int)
