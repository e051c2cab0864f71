package cn.bravovio.learn.repository

import cn.bravovio.learn.model.Section

/**
 * 页面数据更新事件
 *
 * 描述某个笔记的页面数据发生的变化。
 *
 * @property noteId 被更新的笔记ID
 * @property updatedSections 更新后的所有Section数据
 * @property updateType 更新类型，指示具体发生了什么变化
 */
data class SectionDataUpdateEvent(
    val noteId: Int,
    val updatedSections: List<Section>,
    val updateType: UpdateType
)
