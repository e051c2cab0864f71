/*
 * Supplies null as the content type for every index, so all list items share one type.
 */
package cn.bravovio.learn.ui.screens

/**
 * 列表项内容类型生成类
 * 所有项目的内容类型均为 null
 */
class ItemContentTypeLambda(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
