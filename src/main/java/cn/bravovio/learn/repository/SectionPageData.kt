package cn.bravovio.learn.repository

import cn.bravovio.learn.model.Section

/**
 * 页面数据结构
 *
 * 存储单页的数据及其分页信息。
 *
 * @property currentPage 当前页码
 * @property lastPage 最后一页的页码
 * @property data 当前页包含的所有Section数据
 */
data class SectionPageData(
    val currentPage: Int,
    val lastPage: Int,
    val data: List<Section>
)
